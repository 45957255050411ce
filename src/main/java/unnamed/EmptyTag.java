/*
 * A marker type in which every instance equals every other and all share the class's hash code, so
 * any EmptyTag matches INSTANCE.
 */
package unnamed;

public final class EmptyTag {
    public static final EmptyTag INSTANCE = new EmptyTag();

    @Override
    public boolean equals(Object other) {
        return other instanceof EmptyTag;
    }

    @Override
    public int hashCode() {
        return EmptyTag.class.hashCode();
    }
}
