/*
 * A corner size given as a percentage of a size's minimum dimension, with value equality on the
 * percent.
 */
package unnamed;

public final class PercentCornerSize implements CornerSize {
    public final float percent;

    public PercentCornerSize(float f) {
        this.percent = f;
        // A value outside 0 to 100 is reported through Logger, but it is still stored.
        if (f < 0.0f || f > 100.0f) {
            Logger.reportIllegalArgument("The percent should be in the range of [0, 100]");
        }
    }

    @Override
    public final float toPx(long j, Defaults2 density) {
        float minDimension = SizeMath.minDimension(j);
        // Takes percent / 100 of the minimum dimension. For example, 25 percent of a minimum
        // dimension of 80 gives 20.
        return this.percent / 100.0f * minDimension;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PercentCornerSize)) {
            return false;
        }
        return Float.compare(this.percent, ((PercentCornerSize) obj).percent) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.percent);
    }

    public final String toString() {
        // Gives text such as CornerSize(size = 25.0%).
        StringBuilder sb = new StringBuilder("CornerSize(size = ");
        sb.append(this.percent);
        sb.append("%)");
        return sb.toString();
    }
}
