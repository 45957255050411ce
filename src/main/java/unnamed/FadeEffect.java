/*
 * Immutable pair of an alpha float and a t61 spec, with equality, hashing and text all built from
 * both fields.
 */
package unnamed;

public final class FadeEffect {
    public final float alpha;
    public final t61 animationSpec;

    public FadeEffect(final float alpha, final t61 animationSpec) {
        this.alpha = alpha;
        this.animationSpec = animationSpec;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FadeEffect)) {
            return false;
        }
        final FadeEffect fadeEffect = (FadeEffect)o;
        // Float.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches
        // Float.hashCode.
        return Float.compare(this.alpha, fadeEffect.alpha) == 0 && nw1.e(this.animationSpec, fadeEffect.animationSpec);
    }

    @Override
    public final int hashCode() {
        // Calls animationSpec.hashCode() directly, so a null spec makes hashCode throw.
        return this.animationSpec.hashCode() + Float.hashCode(this.alpha) * 31;
    }

    @Override
    public final String toString() {
        return "Fade(alpha=" + this.alpha + ", animationSpec=" + this.animationSpec + ")";
    }
}
