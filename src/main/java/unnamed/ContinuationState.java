/*
 * Continuation frame for searchOffsetCoroutine whose fields keep locals across suspensions.
 * invokeSuspend stores the result, sets the sign bit of label and resumes that function with this
 * frame.
 */
package unnamed;

public final class ContinuationState extends Continuation2 {
    public ContinuationState(Continuation completion) {
        super(completion);
    }

    public int label;
    public Object result;
    public byte state;
    public int index;
    public float startX;
    public float startY;
    public float velocity;
    public TaskHolder scope;
    public FileSource track;
    public Owner owner;
    public LazyState pager;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        label |= Integer.MIN_VALUE;
        return ComposeContentHelper.searchOffsetCoroutine(null, 0, null, this);
    }
}
