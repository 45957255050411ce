/*
 * Continuation that saves its resumed value and re-enters PointerInputUtils.awaitPressCancellation
 * with itself.
 */
package unnamed;

public final class SuspendingContinuation extends Continuation2 {
    public PointerScope state;
    public PointerResult result;
    public PointerContext context;
    public Object value;
    public int stateBits;

    public SuspendingContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // Sets only the top bit of stateBits, keeping the lower bits.
        this.stateBits |= Integer.MIN_VALUE;

        return PointerInputUtils.awaitPressCancellation(null, null, null, this);
    }
}
