/*
 * Supplies no-op defaults for create, start, resume and stop, so implementers override only the
 * events they need. onStart and onStop still throw NullPointerException on a null handler.
 */
package unnamed;

public interface LifecycleCallbacks extends LifecycleListener {
    default void onCreate(ErrorHandler errorHandler) {
    }

    default void onStart(ErrorHandler errorHandler) {
        errorHandler.getClass();
    }

    default void onResume(ErrorHandler errorHandler) {
    }

    default void onStop(ErrorHandler errorHandler) {
        errorHandler.getClass();
    }
}
