/*
 * Snapshot record holding one float that copyAt duplicates under the given long and copyFrom
 * overwrites from another record.
 */
package unnamed;

public final class FloatAnimationValue extends SnapshotRecord {
    public float value;

    public FloatAnimationValue(float f, long j) {
        super(j);
        this.value = f;
    }

    @Override
    public final void copyFrom(SnapshotRecord record) {
        // A null record throws NullPointerException here.
        record.getClass();
        this.value = ((FloatAnimationValue) record).value;
    }

    @Override
    public final SnapshotRecord copyAt(long j) {
        return new FloatAnimationValue(this.value, j);
    }
}
