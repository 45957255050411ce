/*
 * Wraps a result value. failed is the shared FailedMarker, which getOrNull turns into null while
 * passing any other object through. Equality and hashing follow the wrapped value, with null
 * hashing to 0.
 */
package unnamed;

public final class ValueBox {
    public final Object value;
    public static final FailedMarker failed = new FailedMarker();

    public ValueBox(Object value) {
        this.value = value;
    }

    public static final Object getOrNull(Object obj) {
        if (obj instanceof FailedMarker) {
            return null;
        }
        return obj;
    }

    public final boolean equals(Object other) {
        if (!(other instanceof ValueBox)) {
            return false;
        }
        Object value = ((ValueBox) other).value;
        return BrushEquality.equal(this.value, value);
    }

    public final int hashCode() {
        Object obj = this.value;
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }

    public final String toString() {
        Object obj = this.value;
        // A ClosedMarker prints as itself; any other value prints as Value(x), for example
        // Value(null).
        if (obj instanceof ClosedMarker) {
            return obj.toString();
        }
        StringBuilder sb = new StringBuilder("Value(");
        sb.append(obj);
        sb.append(')');
        return sb.toString();
    }
}
