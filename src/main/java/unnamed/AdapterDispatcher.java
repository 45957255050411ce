/*
 * Applies the ContentNode from argument 0 through the given applier. The applier is wrapped in an
 * OffsetApplier when argument 1 holds a positive IntHolder offset. A MediaInfo is passed only when
 * an error context exists.
 */
package unnamed;

public final class AdapterDispatcher extends ChangeOperation {
    public static final AdapterDispatcher INSTANCE = new AdapterDispatcher(0, 2, 1);

    public AdapterDispatcher(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override
    public final void dispatch(OperationArgs args, NodeApplier applier, SlotEditor slots, RememberTracker tracker, ErrorContext errorContext) {
        // The offset stays 0 when argument 1 is null, and a zero or negative offset also leaves
        // the applier unwrapped.
        int i = 0;
        IntHolder offsetHolder = (IntHolder) args.getArg(1);
        if (offsetHolder != null) {
            i = offsetHolder.value;
        }
        ((ContentNode) args.getArg(0)).apply(i > 0 ? new OffsetApplier(applier, i) : applier, slots, tracker, errorContext != null ? new MediaInfo(errorContext, slots, (byte) 15) : null);
    }
}
