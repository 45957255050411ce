/*
 * Placement action that shifts a measured box against its offset. Kind 0 passes (0, -offset) to
 * shiftBy and any other kind passes (-offset, 0); e.g. offset 12 gives (0, -12) or (-12, 0).
 */
package unnamed;

public final class OffsetLambda implements Action1 {
    public final byte kind;
    public final MeasuredBox node;
    public final int offset;

    public OffsetLambda(MeasuredBox measuredBox, int i2, byte b2) {
        this.kind = b2;
        this.node = measuredBox;
        this.offset = i2;
    }

    @Override // unnamed.Action1
    public final Object invoke(Object obj) {
        byte b2 = this.kind;
        Unit shiftBy = Unit.INSTANCE;
        int i2 = this.offset;
        MeasuredBox measuredBox = this.node;
        ResultHolder2 scope = (ResultHolder2) obj;
        switch (b2) {
            case 0:
                ResultHolder2.shiftBy(scope, measuredBox, 0, -i2);
                return shiftBy;
            default:
                ResultHolder2.shiftBy(scope, measuredBox, -i2, 0);
                return shiftBy;
        }
    }
}
