/*
 * A vertical bias that turns a float into an offset within the free space between two sizes.
 * Equality and hashing both use the float's bit-level comparison.
 */
package unnamed;

public final class VerticalBias {
    public final float bias;

    public VerticalBias(float bias) {
        this.bias = bias;
    }

    public final int calculatePosition(int i, int i2) {
        // Bias -1 maps to 0, bias 0 to the middle and bias 1 to the full gap. For example, with i
        // 100 and i2 300, bias 0 gives round(1 × 100) = 100, and bias 1 gives 200.
        return Math.round((1.0f + this.bias) * ((i2 - i) / 2.0f));
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerticalBias)) {
            return false;
        }
        VerticalBias verticalBias = (VerticalBias) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching
        // Float.hashCode.
        if (Float.compare(this.bias, verticalBias.bias) != 0) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return Float.hashCode(this.bias);
    }

    public String toString() {
        return new StringBuilder("Vertical(bias=").append(this.bias).append(')').toString();
    }
}
