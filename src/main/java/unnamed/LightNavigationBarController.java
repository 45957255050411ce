/*
 * Status bar controller that, when light is true, clears one window flag, adds another and sets
 * bit 0x10 of the decor view's system UI visibility. When light is false it only clears that bit.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public final class LightNavigationBarController extends StatusBarController {
    public LightNavigationBarController(Window window) {
        super(window);
    }

    @Override
    public final void setLightStatusBar(boolean light) {
        Window window = this.window;
        if (light) {
            window.clearFlags(134217728);
            window.addFlags(Integer.MIN_VALUE);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | 0x10);
        } else {
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~0x10);
        }
    }
}
