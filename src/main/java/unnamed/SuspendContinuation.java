/*
 * Resume frame for awaitMainLoop. invokeSuspend stores the result and sets the sign bit of label,
 * then calls awaitMainLoop again with a null first argument and this frame.
 */
package unnamed;

public final class SuspendContinuation extends Continuation2 {
    public AwaitHandle owner;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ComposeUiKt.awaitMainLoop(null, this);
    }

    public SuspendContinuation(CallerFrame frame) {
        super(frame);
    }
}
