/*
 * Adapts two kinds of menu views to ActionProviderBase, and the constructor that ran decides
 * which: kind 0 wraps an ActionMenuItemView and kind 1 a MenuHost. Each override branches on kind
 * and casts the stored view to match, so kind and view type must stay paired. For kind 0,
 * invokeItem runs the item's invoker and then asks getItemPayload for the result, while kind 1
 * calls go to the host's popup helper.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

public final class MenuItemActionProvider extends ActionProviderBase {
    public final byte kind;
    public final View view;


    public MenuItemActionProvider(ActionMenuItemView view) {
        super(view);
        kind = 0;
        this.view = view;

    }


    @Override
    public final ItemPayload getItemPayload() {
        byte kind = this.kind;
        View view = this.view;
        ItemPayloadImpl itemPayloadImpl = null;
        switch (kind) {
            case 0:
                // A null menu data or payload provider yields null instead of throwing.
                MenuItemData menuItemData = ((ActionMenuItemView) view).m;
                if (menuItemData != null) {
                    PayloadProvider payloadProvider = ((MenuItemWrapper) menuItemData).item.payloadProvider;
                    if (payloadProvider != null) {
                        itemPayloadImpl = payloadProvider.create();
                    }
                }
                return itemPayloadImpl;
            default:
                PayloadProvider payloadProvider2 = ((MenuHost) view).helper.payloadProvider;
                itemPayloadImpl = payloadProvider2 != null ? payloadProvider2.create() : null;
                break;
        }
        return itemPayloadImpl;
    }

    @Override
    public final boolean invokeItem() {
        byte kind = this.kind;
        View view = this.view;
        boolean z = true;
        switch (kind) {
            case 0:
                ActionMenuItemView actionMenuItemView = (ActionMenuItemView) view;
                ItemInvoker invoker = actionMenuItemView.k;
                if (invoker == null) {
                    return false;
                }
                // Success needs the invoker to accept the item and a payload that exists and
                // reports enabled. A rejected invoke returns false without checking the payload.
                if (invoker.tryInvoke(actionMenuItemView.h)) {
                    ItemPayload itemPayload = getItemPayload();
                    if (itemPayload == null || !itemPayload.isEnabled()) {
                        z = false;
                    }
                    return z;
                }
                return false;
            default:
                ((MenuHost) view).helper.showMenu();
                break;
        }
        return true;
    }

    @Override
    public boolean tryShowSubmenu() {
        switch (this.kind) {
            case 1:
                MenuPopupHelper menuPopupHelper = ((MenuHost) this.view).helper;
                // If a submenu is already set, nothing is shown and false is returned.
                if (menuPopupHelper.submenu != null) {
                    return false;
                }
                menuPopupHelper.show();
                return true;
            default:
                return super.tryShowSubmenu();
        }
    }

    /**
     * The superclass receives context while view is menuHost, so the two arguments may be
     * different objects.
     */
    public MenuItemActionProvider(MenuHost menuHost, MenuHost context) {
        super(context);
        this.kind = (byte) 1;
        this.view = menuHost;
    }
}
