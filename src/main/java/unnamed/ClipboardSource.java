/*
 * Picks cq0.a as clipboardOptions on SDK 34 and above and b13.v below it, then passes the eight
 * values 1, 2, 4 up to 128 to p9.n.
 */
package unnamed;

import android.os.Build;

public final class ClipboardSource implements c35 {
    public final bq0 clipboardOptions;

    public ClipboardSource() {
        bq0 source;
        if (Build.VERSION.SDK_INT >= 34) {
            source = cq0.a;
        } else {
            source = b13.v;
        }
        this.clipboardOptions = source;
        p9.n(new Integer[]{1, 2, 4, 8, 16, 32, 64, 128});
    }
}
