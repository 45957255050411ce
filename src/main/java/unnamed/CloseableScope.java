/*
 * Wraps a SessionConfig as a coroutine scope whose close() cancels that config with a null cause,
 * so try-with-resources ends the scope.
 */
package unnamed;

public final class CloseableScope implements AutoCloseable, CoroutineScope {
    public final SessionConfig scope;

    public CloseableScope(SessionConfig scope) {
        scope.getClass();
        this.scope = scope;
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        FlowUtils.cancel(this.scope, null);
    }

    @Override // unnamed.CoroutineScope
    public final SessionConfig w() {
        return this.scope;
    }
}
