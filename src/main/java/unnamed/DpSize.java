/*
 * Two float bit patterns packed in one long. a decodes the low 32 bits and b the high 32 bits, and
 * toString prints b, then a, around " x ".
 */
package unnamed;

public final class DpSize {
    // width in the high 32 bits, height in the low 32 bits
    public final long a;

    public DpSize(long j) {
        this.a = j;
    }

    public static final float a(long j) {
        return Float.intBitsToFloat((int) (j & 4294967295L));
    }

    public static final float b(long j) {
        return Float.intBitsToFloat((int) (j >> 32));
    }

    public final boolean equals(Object obj) {
        if (obj instanceof DpSize) {
            long j = ((DpSize) obj).a;
            return this.a == j;
        }
        return false;
    }

    public final int hashCode() {
        return Long.hashCode(this.a);
    }

    public final String toString() {
        long j = this.a;
        // This exact long prints as DpSize.Unspecified. Every other value prints both decoded
        // halves through FloatUtils.formatFloat.
        if (j != 9205357640488583168L) {
            return FloatUtils.formatFloat(b(j)) + " x " + FloatUtils.formatFloat(a(j));
        }
        return "DpSize.Unspecified";
    }
}
