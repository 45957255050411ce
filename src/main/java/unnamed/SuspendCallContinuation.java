/*
 * Continuation for a suspending call made by CoroutineBlock.emit: on resume it stores the result,
 * sets the sign bit of label, and calls emit again with itself.
 */
package unnamed;

public final class SuspendCallContinuation extends Continuation2 {
    public final CoroutineBlock owner;
    public DeferredContext deferredContext;
    public Object result;
    public int label;

    public SuspendCallContinuation(CoroutineBlock BlocksOwner, Continuation completion) {
        super(completion);
        this.owner = BlocksOwner;
    }

    @Override
    public final Object invokeSuspend(Object resultOfCallSuspend) {
        result = resultOfCallSuspend;
        label |= Integer.MIN_VALUE;
        return owner.emit(null, this);
    }
}
