/*
 * Runs one text-menu operation on a TextMenuHost, chosen by the action code fixed at construction.
 * Codes 0 and 4 refresh the host and return UnitValue. Codes 1 to 6 act on the selection, the
 * toolbar owner or the cursor and return Boolean.TRUE, and the default toggle returns it too.
 */
package unnamed;

public final class ActionRunnable implements Thunk {
    public final TextMenuHost target;
    public final byte action;

    public ActionRunnable(TextMenuHost target, byte action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        byte b = this.action;
        UnitValue unit = UnitValue.VALUE;
        TextMenuHost host = this.target;
        // Each action code selects one operation on the target
        switch (b) {
            case 0:
                UiUtils2.refresh(host);
                return unit;
            case 1:
                host.selection.copySelection(true);
                break;
            case 2:
                host.selection.cutSelection(true);
                break;
            case 3:
                host.selection.pasteText();
                break;
            case 4:
                UiUtils2.refresh(host);
                return unit;
            case 5:
                host.selection.selectAllText();
                break;
            case 6:
                ToolbarOwner owner = host.toolbar.owner;
                int position = host.cursor.position;
                owner.state.controller.moveCursor(position);
                break;
            // Any other code toggles the toolbar. A visible toolbar is hidden through its handle
            // when one exists; otherwise the menu anchor is shown. A visible toolbar with no
            // handle is left as it is.
            default:
                ToolbarState toolbar = host.toolbar;
                AesHelper2 menuAnchor = host.menuAnchor;
                if (toolbar.isVisible()) {
                    ToolbarHandle handle = toolbar.handle;
                    if (handle != null) {
                        ToolbarHandleImpl handleImpl = (ToolbarHandleImpl) handle;
                        handleImpl.hide();
                    }
                } else {
                    AesHelper2.show(menuAnchor);
                }
                return Boolean.TRUE;
        }
        return Boolean.TRUE;
    }
}
