/*
 * Final subclass of ClassKeyedBase that passes the given class straight to its constructor.
 */
package unnamed;

public final class ClassKeyed extends ClassKeyedBase {
    public ClassKeyed(Class type) {
        super(type);
    }
}
