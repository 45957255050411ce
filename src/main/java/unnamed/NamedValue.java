/*
 * Immutable pair in which a null name throws NullPointerException and value may be null.
 */
package unnamed;

public final class NamedValue {
    public final String name;
    public final String value;

    public NamedValue(String name, String value) {
        name.getClass();
        this.name = name;
        this.value = value;
    }
}
