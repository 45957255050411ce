/*
 * Immutable path segment holding two x, y pairs, built with 1 passed to PathSegment, with
 * value-based equality, hashing and a readable text form.
 */
package unnamed;

public final class QuadToSegment extends PathSegment {
    public final float x1;
    public final float x2;
    public final float y1;
    public final float y2;

    public QuadToSegment(final float x1, final float y1, final float x2, final float y2) {
        super(1);
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    public final boolean equals(final Object other) {
        // Float.compare treats NaN as equal to NaN and tells 0.0 apart from -0.0, which matches
        // Float.hashCode.
        return this == other || (other instanceof QuadToSegment && Float.compare(this.x1, ((QuadToSegment)other).x1) == 0 && Float.compare(this.y1, ((QuadToSegment)other).y1) == 0 && Float.compare(this.x2, ((QuadToSegment)other).x2) == 0 && Float.compare(this.y2, ((QuadToSegment)other).y2) == 0);
    }

    @Override
    public final int hashCode() {
        // The hash folds x1, y1 and x2 in turn through CanvasUtils.combineHash with 31, then adds
        // y2's hash.
        return Float.hashCode(this.y2) + CanvasUtils.combineHash(this.x2, CanvasUtils.combineHash(this.y1, Float.hashCode(this.x1) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        // Builds QuadTo(x1=..., y1=..., x2=..., y2=...), with the last field and the closing
        // parenthesis appended by appendFieldAndClose.
        final StringBuilder sb = new StringBuilder("QuadTo(x1=");
        sb.append(this.x1);
        sb.append(", y1=");
        sb.append(this.y1);
        sb.append(", x2=");
        sb.append(this.x2);
        sb.append(", y2=");
        return CanvasUtils.appendFieldAndClose(sb, this.y2, ')');
    }
}
