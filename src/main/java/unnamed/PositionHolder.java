/*
 * A mutable integer position in which Integer.MIN_VALUE means "unspecified". toString appends the
 * value after the default object string.
 */
package unnamed;

public final class PositionHolder {
    public int value;

    public PositionHolder(int i) {
        this.value = i;
    }

    public final boolean isSpecified() {
        return this.value != Integer.MIN_VALUE;
    }

    @Override
    public final String toString() {
        StringBuilder append = new StringBuilder().append(super.toString()).append("{ location = ");
        return append.append(this.value).append(" }").toString();
    }
}
