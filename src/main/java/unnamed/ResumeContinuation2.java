/*
 * Continuation frame that, when resumed, stores the result, sets the top bit of label and
 * re-enters TaskRunner.execute with itself.
 */
package unnamed;

public final class ResumeContinuation2 extends Continuation2 {
    public Object result;
    public int label;
    public final TaskRunner owner;

    public ResumeContinuation2(TaskRunner taskRunner, Continuation2 continuationImpl) {
        super(continuationImpl);
        this.owner = taskRunner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE sets only the sign bit, so the lower label bits stay as they were.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(this);
    }
}
