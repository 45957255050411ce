/*
 * Wraps an EntryKey so that equality and hashing depend on the key alone, compared through
 * Dimensions.areEqual.
 */
package unnamed;

public final class KeyWrapper {
    public final EntryKey value;

    public KeyWrapper(EntryKey key) {
        this.value = key;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof KeyWrapper) {
            if (Dimensions.areEqual(this.value, ((KeyWrapper) obj).value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        EntryKey key = this.value;
        // A null key hashes to 0. Any other key's hash is multiplied by a fixed constant, and
        // overflow wraps.
        return (key != null ? key.hashCode() : 0) * -505558625;
    }
}
