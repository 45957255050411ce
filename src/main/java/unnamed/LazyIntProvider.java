/*
 * Wraps an int in a mutable state, created once from an IntInitializer.
 */
package unnamed;

public final class LazyIntProvider implements LazyProvider {
    public final MutableState lazyValue;

    public LazyIntProvider(int initialValue) {
        this.lazyValue = CommonUtils.createMutableState(new IntInitializer(initialValue));
    }
}
