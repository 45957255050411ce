/*
 * An immutable wrapper around one string. The constructor rejects null through its getClass call.
 */
package unnamed;

public final class TextHolder {
    public final String text;

    public TextHolder(String str) {
        str.getClass();
        this.text = str;
    }
}
