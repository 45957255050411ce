/*
 * Styles a window by passing its layout attributes to WindowAttributeUtils.applyAttributes.
 */
package unnamed;

import android.view.Window;

public class WindowStyler extends BaseWindowStyler {
    @Override
    public void applyWindowStyle(Window window) {
        window.getClass();
        WindowAttributeUtils.applyAttributes(window.getAttributes());
    }
}
