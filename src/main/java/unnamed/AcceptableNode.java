/*
 * Event subtype whose accept passes itself to the visitor's visit method.
 */
package unnamed;

public final class AcceptableNode extends Event {

    @Override
    public final void accept(Visitor visitor) {
        visitor.visit(this);
    }

}
