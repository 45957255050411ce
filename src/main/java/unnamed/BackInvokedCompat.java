/*
 * Thin helpers over the platform back-invoked dispatcher: they get it from an activity, register a
 * back action wrapped in BackCallbackBridge, and unregister it again.
 */
package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;

public abstract class BackInvokedCompat {
    public static OnBackInvokedDispatcher getDispatcher(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    /**
     * Returns the registered bridge, which is the object unregisterCallback later needs. A
     * dispatcher that is not an OnBackInvokedDispatcher fails the cast.
     */
    public static OnBackInvokedCallback registerCallback(Object dispatcher, BackAction action) {
        Objects.requireNonNull(action);
        BackCallbackBridge callback = new BackCallbackBridge(action, (byte) 1);
        PlatformCalls.registerBackCallback((OnBackInvokedDispatcher) dispatcher, callback);
        return callback;
    }

    public static void unregisterCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback(PlatformCalls.asBackCallback(callback));
    }
}
