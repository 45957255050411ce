/*
 * Immutable record of a name, a char code, a byte of modifiers and an index; the int arguments are
 * narrowed by cast, and the three-argument constructor sets index to -1.
 */
package unnamed;

public final class KeyCodeEntry {
    public final char code;
    public final int index;
    public final String name;
    public final byte modifiers;

    public KeyCodeEntry(String str, int i2, int i3, int i4) {
        this.name = str;
        this.code = (char) i2;
        this.modifiers = (byte) i3;
        this.index = i4;
    }

    public KeyCodeEntry(String str, int i2, int i3) {
        this.name = str;
        this.code = (char) i2;
        this.modifiers = (byte) i3;
        this.index = -1;
    }
}
