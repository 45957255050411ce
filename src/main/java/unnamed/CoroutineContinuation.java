/*
 * Continuation frame for a suspending body: its public fields hold state across suspension, and
 * invokeSuspend records the resumed value, marks the frame as resumed and re-enters the delegate's
 * execute.
 */
package unnamed;

public final class CoroutineContinuation extends Continuation2 {
    public SuspendBody owner;
    public final SuspendBody delegate;
    public Flow flow;
    public Job job;
    public Object pending;
    public Object lastValue;
    public Scope scope;
    public CallState state;
    public int index;
    public int labelBits;

    public CoroutineContinuation(final SuspendBody suspendBody, final Continuation2 from) {
        super(from);
        this.delegate = suspendBody;
    }

    @Override
    public final Object invokeSuspend(final Object lastValue) {
        this.lastValue = lastValue;
        // sign bit marks this call as a resumption
        this.labelBits |= Integer.MIN_VALUE;
        // The frame is passed as the last argument, so execute receives the lastValue and
        // labelBits set just above; the other five arguments are null on this path.
        return this.delegate.execute((Object)null, (Object)null, (Object)null, (Object)null, (Object)null, (Object)this);
    }
}
