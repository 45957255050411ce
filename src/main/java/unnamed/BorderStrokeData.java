/*
 * Immutable value pairing a stroke width with a StrokeBrush, with equality, hashing and text
 * output derived from both fields.
 */
package unnamed;

public final class BorderStrokeData {
    public final float width;
    public final StrokeBrush brush;

    public BorderStrokeData(float f, StrokeBrush shader) {
        this.width = f;
        this.brush = shader;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BorderStrokeData)) {
            return false;
        }
        BorderStrokeData borderStrokeData = (BorderStrokeData) obj;
        // Width goes through FloatUtils.equalsFloat rather than ==, and the brush uses its own
        // equals.
        return FloatUtils.equalsFloat(this.width, borderStrokeData.width) && this.brush.equals(borderStrokeData.brush);
    }

    @Override
    public final int hashCode() {
        // The brush hash plus the width hash times 31 keeps the result consistent with equals.
        return this.brush.hashCode() + (Float.hashCode(this.width) * 31);
    }

    @Override
    public final String toString() {
        return "BorderStroke(width=" + FloatUtils.formatFloat(this.width) + ", brush=" + this.brush + ")";
    }
}
