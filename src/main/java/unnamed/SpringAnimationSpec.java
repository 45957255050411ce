/*
 * Animation spec holding a damping ratio, a stiffness and an optional anchor value; convert turns
 * the anchor into a vector through the converter and hands all three to a ShaderWrapper, while
 * equals and hashCode use all three fields.
 */
package unnamed;

public final class SpringAnimationSpec implements AnimationSpecSource {
    public final Object anchor;
    public final float dampingRatio;
    public final float stiffness;

    // Bit 0 of the mask keeps the full damping ratio, bit 2 drops the anchor.
    public SpringAnimationSpec(int i, Object anchor) {
        // Stiffness is fixed at 1500; mask 5 gives damping 1.0 and a null anchor, while mask 0
        // gives 0.3 and keeps the anchor.
        this((i & 1) != 0 ? 1.0f : 0.3f, 1500.0f, (i & 4) != 0 ? null : anchor);
    }

    @Override // unnamed.AnimationSpecSource
    public final VectorizedSpec convert(ValueConverter converter) {
        Object obj = this.anchor;
        // A null anchor stays null without calling toVector.
        return new ShaderWrapper(this.dampingRatio, this.stiffness, obj == null ? null : (VectorValue) converter.toVector.invoke(obj));
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof SpringAnimationSpec)) {
            return false;
        }
        SpringAnimationSpec springAnimationSpec = (SpringAnimationSpec) obj;
        return springAnimationSpec.dampingRatio == this.dampingRatio && springAnimationSpec.stiffness == this.stiffness && BrushEquality.areEqual(springAnimationSpec.anchor, this.anchor);
    }

    @Override
    public final int hashCode() {
        Object obj = this.anchor;
        // A null anchor contributes 0 before being mixed with the damping ratio and the stiffness.
        return Float.hashCode(this.stiffness) + CanvasUtils.hashWithFloat(this.dampingRatio, (obj != null ? obj.hashCode() : 0) * 31, 31);
    }

    public SpringAnimationSpec(float dampingRatio, float stiffness, Object anchor) {
        this.dampingRatio = dampingRatio;
        this.stiffness = stiffness;
        this.anchor = anchor;
    }
}
