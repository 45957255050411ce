/*
 * Combines two l15 values by subtracting the second from the first in each of the four methods a
 * to d. Density, and layout direction where needed, are passed to both operands, and a negative
 * result becomes 0. Equality and hashing use both operands in order, so (x - y) differs from (y -
 * x).
 */
package unnamed;

public final class ClampedDifference implements l15 {
    public final l15 minuend;
    public final l15 subtrahend;

    public ClampedDifference(l15 minuend, l15 subtrahend) {
        this.minuend = minuend;
        this.subtrahend = subtrahend;
    }

    @Override
    public final int a(aq0 density) {
        // Example: 24 minus 40 is -16, so 0 is returned, while 40 minus 24 returns 16.
        int delta = this.minuend.a(density) - this.subtrahend.a(density);
        if (delta >= 0) {
            return delta;
        }
        return 0;
    }

    @Override
    public final int b(aq0 density, wz1 layoutDirection) {
        int delta = this.minuend.b(density, layoutDirection) - this.subtrahend.b(density, layoutDirection);
        if (delta >= 0) {
            return delta;
        }
        return 0;
    }

    @Override
    public final int c(aq0 density) {
        int delta = this.minuend.c(density) - this.subtrahend.c(density);
        if (delta >= 0) {
            return delta;
        }
        return 0;
    }

    @Override
    public final int d(aq0 density, wz1 layoutDirection) {
        int delta = this.minuend.d(density, layoutDirection) - this.subtrahend.d(density, layoutDirection);
        if (delta >= 0) {
            return delta;
        }
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClampedDifference)) {
            return false;
        }
        ClampedDifference other = (ClampedDifference) obj;
        return nw1.e(other.minuend, this.minuend) && nw1.e(other.subtrahend, this.subtrahend);
    }

    public final int hashCode() {
        return this.subtrahend.hashCode() + (this.minuend.hashCode() * 31);
    }

    public final String toString() {
        return "(" + this.minuend + " - " + this.subtrahend + ")";
    }
}
