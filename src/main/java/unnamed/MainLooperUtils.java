/*
 * Captures the main thread's id once, during class initialization, so later reads of mainThreadId
 * never touch Looper.
 */
package unnamed;

import android.os.Looper;

public abstract class MainLooperUtils {
    // -1 when the main thread id cannot be read
    public static final long mainThreadId;

    static {
        long threadId = -1;
        try {
            threadId = Looper.getMainLooper().getThread().getId();
        } catch (Exception unused) {
        }
        mainThreadId = threadId;
    }
}
