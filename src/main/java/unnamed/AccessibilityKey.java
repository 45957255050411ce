/*
 * Holds a named key with a category function and a mutable primary flag; constructors that omit
 * them use AccessibilityKeyDefaults.DEFAULT_CATEGORY and false.
 */
package unnamed;

public final class AccessibilityKey {
    public final String name;
    public boolean primary;
    public final Function2 category;

    public AccessibilityKey(String n, Function2 c) {
        this.name = n;
        this.category = c;
    }

    public AccessibilityKey(String n) {
        this(n, AccessibilityKeyDefaults.DEFAULT_CATEGORY);
    }

    /**
     * Always marks the key primary; the int argument is not read.
     */
    public AccessibilityKey(String n, int p) {
        this(n);
        this.primary = true;
    }

    public AccessibilityKey(String n, boolean p, Function2 c) {
        this(n, c);
        this.primary = p;
    }

    @Override
    public final String toString() {
        String result = "AccessibilityKey: " + this.name;
        return result;
    }
}
