/*
 * The continuation frame for RetryOps.execute. On resume it stores the result, sets the sign bit
 * of label to mark the call as a resumption, and re-enters execute with null arguments so the
 * state is read from this frame.
 */
package unnamed;

public final class RetryContinuation extends ContinuationImpl {
    public Object result;
    public SuspendHelper helper;
    public DataFlow flow;
    public int label;

    public RetryContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return RetryOps.execute(null, null, this);
    }
}
