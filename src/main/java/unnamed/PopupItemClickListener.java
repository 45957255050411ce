/*
 * Relays a click in a dropdown popup's list to the owner AdapterView, then dismisses the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class PopupItemClickListener implements AdapterView.OnItemClickListener {
    public final DropdownPopup popup;

    public PopupItemClickListener(DropdownPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long id) {
        DropdownPopup popup = this.popup;
        AdapterView ownerView = popup.ownerView;
        // The selection is set first, so the owner's listener already sees the clicked position as
        // selected. The id passed on comes from the popup's listAdapter.
        ownerView.setSelection(i);
        if (ownerView.getOnItemClickListener() != null) {
            ownerView.performItemClick(view, i, popup.listAdapter.getItemId(i));
        }
        popup.dismiss();
    }
}
