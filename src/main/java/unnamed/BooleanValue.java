package unnamed;

/**
 * State whose value never changes. getValue returns the constructor value boxed.
 */
public final class BooleanValue implements androidx.compose.runtime.State {

    public final boolean value;

    public BooleanValue(boolean z) {

        this.value = z;

    }

    @Override
    public final Object getValue() {

        return this.value;

    }
}
