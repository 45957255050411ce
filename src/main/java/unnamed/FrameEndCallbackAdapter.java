/*
 * Adapts a FrameCallbackHost to FrameCallbackScheduler by exposing its scheduleFrameEndCallback
 * method as a bound method reference.
 */
package unnamed;

public final class FrameEndCallbackAdapter implements FrameCallbackScheduler, DelegatingFunction {
    public final FrameCallbackHost host;

    public FrameEndCallbackAdapter(FrameCallbackHost host) {
        this.host = host;
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof FrameCallbackScheduler) && (obj instanceof DelegatingFunction)) {
            return getDelegate().equals(((DelegatingFunction) obj).getDelegate());
        }
        return false;
    }

    @Override // unnamed.DelegatingFunction
    public final SlotBinding getDelegate() {
        // Builds a new reference on every call, and equals and hashCode rely on it, so adapters
        // over the same host compare equal; arity 1 matches the single Function0 parameter.
        return new BoundMethodReference(1, this.host, FrameCallbackHost.class, "scheduleFrameEndCallback", "scheduleFrameEndCallback(Lkotlin/jvm/functions/Function0;)Landroidx/compose/runtime/CancellationHandle;", 0);
    }

    @Override
    public final int hashCode() {
        return getDelegate().hashCode();
    }
}
