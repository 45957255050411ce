/*
 * Continuation for BaseSession.run. When resumed, it stores the result, sets the sign bit of
 * label, and calls run again with null arguments and itself. The L$ and I$ fields are left for run
 * to fill and read.
 */
package unnamed;

public final class StateMachineContinuation extends Continuation2 {
    public BaseSession L$0;
    public StepArgument L$1;
    public StepTarget L$2;
    public StepSource L$3;
    public Object L$4;
    public StepHolder L$5;
    public StepRecord L$6;
    public int I$0;
    public Object result;
    public int label;
    public final BaseSession this$0;

    public StateMachineContinuation(BaseSession session, Continuation2 completion) {
        super(completion);
        this.this$0 = session;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.run(null, null, null, null, null, null, this);
    }
}
