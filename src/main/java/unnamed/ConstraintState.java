/*
 * Mutable holder of packed layout constraints, a progress value and a spring for one SizeOwner;
 * constraints start from ConstraintPacking.pack of zeros.
 */
package unnamed;

public final class ConstraintState {
    public long constraints;
    public final SizeOwner owner;
    public float progress;
    public MediaInfo spring;

    public ConstraintState(SizeOwner owner) {
        this.owner = owner;
        this.constraints = ConstraintPacking.pack(0, 0, 0, 0, 15);
    }
}
