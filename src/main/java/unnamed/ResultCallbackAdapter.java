/*
 * Relays one callback result into a PendingResult, either as a plain value or, for failures,
 * wrapped in FailureValue.
 */
package unnamed;

public final class ResultCallbackAdapter implements ResultListener {
    public final PendingResult continuation;
    public final byte mode;

    public ResultCallbackAdapter(PendingResult continuation, byte mode) {
        this.mode = mode;
        this.continuation = continuation;
    }

    @Override
    public final void onResult(Object result) {
        byte b = this.mode;
        PendingResult continuation = this.continuation;
        // Mode 0 forwards a value, any other mode forwards a failure
        switch (b) {
            case 0:
                // A continuation that has already finished ignores later results, so only the
                // first delivery takes effect.
                if (!continuation.isFinished()) {
                    continuation.complete(result);
                    return;
                }
                return;
            default:
                Throwable th = (Throwable) result;
                if (!continuation.isFinished()) {
                    // Forces a NullPointerException on a null failure before it is wrapped.
                    th.getClass();
                    continuation.complete(new FailureValue(th));
                    return;
                }
                return;
        }
    }
}
