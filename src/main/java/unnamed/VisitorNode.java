/*
 * A go2 node whose method a passes this node to the visitor's s method.
 */
package unnamed;

public final class VisitorNode extends go2 {
    @Override
    public final void a(xz4 visitor) {
        visitor.s(this);
    }
}
