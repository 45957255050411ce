/*
 * Wraps a raw long unit code that is compared by exact value. Its text form maps 0 to Unspecified,
 * 4294967296 to Sp and 8589934592 to Em, and every other value to Invalid.
 */
package unnamed;

public final class TextUnit {
    public final long rawValue;

    public TextUnit(long rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * This is plain equality, so two instances match only when their raw values are identical.
     */
    public static final boolean isEqual(long first, long second) {
        return first == second;
    }

    public static String toString(long rawValue) {
        if (isEqual(rawValue, 0L)) {
            return "Unspecified";
        }
        if (isEqual(rawValue, 4294967296L)) {
            return "Sp";
        }
        if (isEqual(rawValue, 8589934592L)) {
            return "Em";
        }
        return "Invalid";
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof TextUnit) {
            long other = ((TextUnit) obj).rawValue;
            if (this.rawValue == other) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(rawValue);
    }

    @Override
    public final String toString() {
        return toString(rawValue);
    }
}
