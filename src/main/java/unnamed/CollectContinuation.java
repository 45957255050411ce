/*
 * Holds resume state for the suspending ExpandableSheet.peek call. invokeSuspend stores the
 * incoming result and marks the label, then calls peek again, passing this frame.
 */
package unnamed;

public final class CollectContinuation extends Continuation2 {
    public final ExpandableSheet owner;
    public ExpandableSheet flow;
    public PointerOffset collector;
    public SheetAnchor second;
    public SheetAnchor first;
    public boolean started;
    public Object value;
    public int label;

    public CollectContinuation(ExpandableSheet sheet, Continuation2 continuation) {
        super(continuation);
        this.owner = sheet;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Sets the sign bit of label before peek is re-entered; the lower bits of label stay as
        // they were.
        this.label |= Integer.MIN_VALUE;
        return owner.peek(false, null, this);
    }
}
