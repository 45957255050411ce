/*
 * Suspend state for AppHelpers.animateDecayOffset: resumeStep stores the result, sets the sign bit
 * of label, and calls it again with this object.
 */
package unnamed;

public final class WaveformContinuation extends Continuation2 {

    public Object result;
    public int label;
    public MutexState current;
    public float offset;

    public WaveformContinuation(SuspendContinuation continuation) {
        super(continuation);
    }

    @Override
    public final Object resumeStep(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AppHelpers.animateDecayOffset(null, null, 0.0f, null, null, this);
    }
}
