/*
 * Runs click-style actions on a host chosen by the mode byte. Mode 0 treats the target as a
 * PopupHost and any other mode as a PanelHost, and a mismatched target fails with
 * ClassCastException. For popups, execute toggles visibility and a quick second tap selects the
 * first item, while in panel mode the popup-only methods do nothing.
 */
package unnamed;

import android.os.SystemClock;

import com.luck.picture.lib.widget.TitleBar;

public final class ViewActionTask extends BaseAction {
    public final byte mode;
    public final ActionHost target;

    public ViewActionTask(ActionHost target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void execute() {
        byte mode = this.mode;
        ActionHost target = this.target;
        switch (mode) {
            case 0:
                PopupHost popupHost = (PopupHost) target;
                if (popupHost.popupWindow.isShowing()) {
                    popupHost.popupWindow.dismiss();
                } else {
                    popupHost.showPopup();
                }
                break;
            default:
                PanelHost panelHost = (PanelHost) target;
                // When expanded, an enabled config runs the action, and otherwise a non-empty
                // selection collapses and refreshes the panel. When collapsed, a pinned or
                // disabled panel expands, and otherwise the action runs.
                if (panelHost.expanded) {
                    if (panelHost.config.enabled) {
                        panelHost.action.run();
                    } else if (!CoroutineUtils.isEmpty(panelHost.getSelection())) {
                        panelHost.config.getClass();
                        panelHost.collapse();
                        panelHost.refresh();
                    }
                } else if (panelHost.pinned || !panelHost.config.enabled) {
                    panelHost.expand();
                } else {
                    panelHost.action.run();
                }
                break;
        }
    }

    @Override
    public void showPopupBelow(TitleBar anchor) {
        switch (mode) {
            case 0:
                ((PopupHost) target).popupWindow.showAsDropDown(anchor);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleDoubleTap() {
        switch (mode) {
            case 0:
                PopupHost popupHost = (PopupHost) target;
                popupHost.config.getClass();
                // Example: a tap at 1000 ms stores 1000, and a tap at 1300 is 300 ms later, so it
                // selects item 0 without updating the time. A tap at 1450 is still within 500 ms
                // of 1000, so it also selects.
                if (SystemClock.uptimeMillis() - popupHost.lastClickTime < 500 && popupHost.items.size() > 0) {
                    popupHost.adapter.selectItem(0);
                } else {
                    popupHost.lastClickTime = SystemClock.uptimeMillis();
                }
                break;
            default:
                break;
        }
    }
}
