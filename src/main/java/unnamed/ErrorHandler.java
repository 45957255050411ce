/*
 * Coroutine context element that receives a failure together with its session configuration.
 */
package unnamed;

public interface ErrorHandler extends CoroutineContextElement {
    void handleError(SessionConfig config, Throwable exception) throws Throwable;
}
