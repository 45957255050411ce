/*
 * Immutable pair of an l43 span style and a c43 paragraph style with value equality. Two instances
 * are equal when both fields match by nw1.e, and the hash combines both fields.
 */
package unnamed;

public final class PlatformTextStyle {
    public final c43 paragraphStyle;
    public final l43 spanStyle;

    public PlatformTextStyle(l43 spanStyle, c43 paragraphStyle) {
        this.spanStyle = spanStyle;
        this.paragraphStyle = paragraphStyle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlatformTextStyle)) {
            return false;
        }
        PlatformTextStyle platformTextStyle = (PlatformTextStyle) obj;
        if (!nw1.e(this.paragraphStyle, platformTextStyle.paragraphStyle)) {
            return false;
        }
        if (!nw1.e(this.spanStyle, platformTextStyle.spanStyle)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        l43 span = this.spanStyle;
        c43 paragraph = this.paragraphStyle;
        // A null field counts as 0, so a span hash of 2 and a paragraph hash of 5 give 2 * 31 + 5
        // = 67.
        return (paragraph != null ? paragraph.hashCode() : 0) + ((span != null ? span.hashCode() : 0) * 31);
    }

    @Override
    public final String toString() {
        return "PlatformTextStyle(spanStyle=" + this.spanStyle + ", paragraphSyle=" + this.paragraphStyle + ')';
    }
}
