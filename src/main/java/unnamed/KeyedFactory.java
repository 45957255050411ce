/*
 * Factory identified by a one-byte key: create ignores the registry and returns a new
 * KeyedValueImpl for that key, and two factories are equal exactly when their keys match.
 */
package unnamed;

public final class KeyedFactory implements KeyFactory {
    public final byte key;

    public KeyedFactory(final int key) {
        // The int is narrowed to a byte, so 256 and 0 make equal factories and 200 is stored as
        // -56.
        this.key = (byte) key;
    }

    @Override
    public final KeyedValue create(final Registry source) {
        return new KeyedValueImpl(this.key);
    }

    @Override
    public final boolean equals(final Object other) {
        return other instanceof KeyedFactory && ((KeyedFactory)other).key == this.key;
    }

    @Override
    public final int hashCode() {
        return this.key;
    }
}
