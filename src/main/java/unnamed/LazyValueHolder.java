/*
 * On the first resolveValue, wraps a PackedValue in mutable state and returns its long field;
 * later calls read that state and do not run the initializer again. isLoading starts as false.
 */
package unnamed;

public final class LazyValueHolder implements LongSupplier {
    public ez2 cache;
    public ee1 initializer;
    public final ez2 isLoading = CommonUtils.createMutableState(Boolean.FALSE);

    public final long resolveValue() {
        PackedValue value;
        ez2 state = this.cache;
        if (state == null) {
            ee1 initializer = this.initializer;
            // A missing initializer and a null result both fall back to PackedValue.DEFAULT.
            if (initializer == null || (value = (PackedValue) initializer.invoke()) == null) {
                value = PackedValue.DEFAULT;
            }
            state = CommonUtils.createMutableState(value);
            this.cache = state;
            this.initializer = null;
        }
        return ((PackedValue) state.getValue()).value;
    }
}
