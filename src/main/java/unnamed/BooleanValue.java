package unnamed;

/**
 * LiveFlag whose value never changes. getValue returns the constructor value boxed.
 */
public final class BooleanValue implements LiveFlag {

    public final boolean value;

    public BooleanValue(boolean z) {

        this.value = z;

    }

    @Override
    public final Object getValue() {

        return this.value;

    }
}
