/*
 * A path command holding three points as six float coordinates, with value equality and hashing
 * over all of them.
 */
package unnamed;

public final class CurveTo extends PathCommand {
    public final float x1;
    public final float y1;
    public final float x2;
    public final float y2;
    public final float x3;
    public final float y3;

    public CurveTo(float f, float f2, float f3, float f4, float f5, float f6) {
        super(2);
        this.x1 = f;
        this.y1 = f2;
        this.x2 = f3;
        this.y2 = f4;
        this.x3 = f5;
        this.y3 = f6;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CurveTo)) {
            return false;
        }
        CurveTo other = (CurveTo) obj;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==. This
        // keeps equals consistent with the Float.hashCode values used in hashCode.
        if (Float.compare(this.x1, other.x1) != 0) {
            return false;
        }
        if (Float.compare(this.y1, other.y1) != 0) {
            return false;
        }
        if (Float.compare(this.x2, other.x2) != 0) {
            return false;
        }
        if (Float.compare(this.y2, other.y2) != 0) {
            return false;
        }
        if (Float.compare(this.x3, other.x3) != 0) {
            return false;
        }
        return Float.compare(this.y3, other.y3) == 0;
    }

    public final int hashCode() {
        // Starts from x1's hash times 31, folds y1, x2, y2 and x3 in through PathUtils.mixHash
        // with multiplier 31, and adds y3's hash last.
        return Float.hashCode(this.y3) + PathUtils.mixHash(this.x3, PathUtils.mixHash(this.y2, PathUtils.mixHash(this.x2, PathUtils.mixHash(this.y1, Float.hashCode(this.x1) * 31, 31), 31), 31), 31);
    }

    public final String toString() {
        // Gives text such as CurveTo(x1=1.0, y1=2.0, x2=3.0, y2=4.0, x3=5.0, y3=6.0);
        // PathUtils.appendAndClose receives the last value and the closing parenthesis.
        return PathUtils.appendAndClose(new StringBuilder("CurveTo(x1=").append(this.x1).append(", y1=").append(this.y1).append(", x2=").append(this.x2)
                .append(", y2=").append(this.y2).append(", x3=").append(this.x3).append(", y3="), this.y3, ')');
    }
}
