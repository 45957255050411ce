/*
 * Immutable path node carrying two relative coordinate pairs (dx1, dy1) and (dx2, dy2), with value
 * equality over all four floats and a text form that labels it RelativeReflectiveCurveTo.
 */
package unnamed;

public final class RelativeCurveTo2 extends PathNodeBase {
    public final float dx1;
    public final float dy1;
    public final float dx2;
    public final float dy2;

    public RelativeCurveTo2(float f, float f2, float f3, float f4) {
        super(2);
        this.dx1 = f;
        this.dy1 = f2;
        this.dx2 = f3;
        this.dy2 = f4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RelativeCurveTo2)) {
            return false;
        }
        RelativeCurveTo2 relativeCurveTo2 = (RelativeCurveTo2) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        return Float.compare(this.dx1, relativeCurveTo2.dx1) == 0 && Float.compare(this.dy1, relativeCurveTo2.dy1) == 0 && Float.compare(this.dx2, relativeCurveTo2.dx2) == 0 && Float.compare(this.dy2, relativeCurveTo2.dy2) == 0;
    }

    @Override
    public final int hashCode() {
        // Folds the four floats in the order dx1, dy1, dx2, dy2 with multiplier 31, starting from
        // the hash of dx1.
        return Float.hashCode(this.dy2) + CanvasUtils.hashFloat(this.dx2, CanvasUtils.hashFloat(this.dy1, Float.hashCode(this.dx1) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        return CanvasUtils.appendAndClose(new StringBuilder("RelativeReflectiveCurveTo(dx1=").append(this.dx1).append(", dy1=").append(this.dy1).append(", dx2=").append(this.dx2).append(", dy2="), this.dy2, ')');
    }
}
