/*
 * Popup menu list that reports pointer hover changes to a listener and uses the horizontal arrow
 * keys to open and close submenus. Hover events find the row under the pointer through the
 * adapter, which may be wrapped in a HeaderViewListAdapter. hoveredItem remembers the last item
 * reported, so exit and enter callbacks fire only when the hovered item changes. Key handling
 * reads the selected row, which must be a ListMenuItemView, together with the adapter's menu.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

public final class HoverMenuListView extends PopupListView {
    public final byte submenuCloseKey;
    public final byte submenuOpenKey;
    /**
     * Last item passed to onHoverEnter, or null when the pointer is over no item row; it is
     * compared by reference.
     */
    public MenuEntry hoveredItem;
    public ItemHoverListener hoverListener;

    public HoverMenuListView(Context context, boolean enabled) {
        super(context, enabled);
        // Right-to-left layouts swap the arrow keys that open and close submenus
        if (1 == context.getResources().getConfiguration().getLayoutDirection()) {
            this.submenuOpenKey = (byte) 21;
            this.submenuCloseKey = (byte) 22;
            return;
        }
        this.submenuOpenKey = (byte) 22;
        this.submenuCloseKey = (byte) 21;
    }

    @Override
    public final boolean onHoverEvent(MotionEvent event) {
        if (this.hoverListener != null) {
            MenuEntryAdapter menuAdapter;
            ListAdapter listAdapter = getAdapter();
            int headersCount = 0;
            if (listAdapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) listAdapter;
                headersCount = headerViewListAdapter.getHeadersCount();
                menuAdapter = (MenuEntryAdapter) headerViewListAdapter.getWrappedAdapter();
            } else {
                menuAdapter = (MenuEntryAdapter) listAdapter;
            }
            MenuEntry item = null;
            // Action 10 is MotionEvent.ACTION_HOVER_EXIT, which leaves item null, so leaving the
            // list sends an exit for the last hovered item.
            if (event.getAction() != 10) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                int pointToPosition = pointToPosition(x, y);
                // pointToPosition counts header rows, so the header count is subtracted: with one
                // header, row 3 maps to adapter item 2. A result of -1 (no row), a header row or
                // an index past the adapter's count all leave item null.
                if (!(pointToPosition == -1 || (pointToPosition = pointToPosition - headersCount) < 0 || pointToPosition >= menuAdapter.getCount())) {
                    item = menuAdapter.getItem(pointToPosition);
                }
            }
            MenuEntry previous = this.hoveredItem;
            // The exit for the old item is always sent before the enter for the new one, and both
            // use the current adapter's menu.
            if (previous != item) {
                MenuModel menu = menuAdapter.menu;
                if (previous != null) {
                    this.hoverListener.onHoverExit(menu, previous);
                }
                this.hoveredItem = item;
                if (item != null) {
                    this.hoverListener.onHoverEnter(menu, item);
                }
            }
        }
        return super.onHoverEvent(event);
    }

    @Override
    public final boolean onKeyDown(int i, KeyEvent event) {
        ListMenuItemView listMenuItemView = (ListMenuItemView) getSelectedView();
        // The open key is consumed whenever a row is selected, even if that row is disabled or has
        // no submenu. Only an enabled row with a submenu is clicked.
        if (listMenuItemView != null && i == this.submenuOpenKey) {
            if (listMenuItemView.isEnabled() && listMenuItemView.getItemData().hasSubMenu()) {
                performItemClick(listMenuItemView, getSelectedItemPosition(), getSelectedItemId());
            }
            return true;
        } else if (listMenuItemView == null || i != this.submenuCloseKey) {
            return super.onKeyDown(i, event);
        } else {
            // The close key clears the selection first and then calls closeMenu(false) on the
            // adapter's menu. When no row is selected, both keys fall through to the list's
            // default handling.
            setSelection(-1);
            ListAdapter adapter = getAdapter();
            (adapter instanceof HeaderViewListAdapter ? (MenuEntryAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter() : (MenuEntryAdapter) adapter).menu.closeMenu(false);
            return true;
        }
    }

    /**
     * Passing null turns off hover tracking, but hoveredItem keeps its last value.
     */
    public void setHoverListener(ItemHoverListener listener) {
        this.hoverListener = listener;
    }
}
