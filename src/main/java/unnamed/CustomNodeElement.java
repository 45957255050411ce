/*
 * Describes a modifier node by an owner, a node function and an extra value. create builds a fresh
 * NodeImpl from owner and node, and update rewrites an existing NodeImpl with the same two fields.
 * equals and hashCode decide whether two elements are the same from owner and extra only.
 */
package unnamed;

final class CustomNodeElement extends ModifierNodeElement {
    public final ElementOwner owner;
    public final Function2 node;
    public final Object extra;

    public CustomNodeElement(ElementOwner elementOwner, Function2 function2, Object obj) {
        this.owner = elementOwner;
        this.node = function2;
        this.extra = obj;
    }

    @Override // unnamed.ModifierNodeElement
    public final ModifierNode create() {
        NodeImpl nodeImpl = new NodeImpl();
        // Only owner and node reach the NodeImpl; extra is used solely for equality and hashing.
        nodeImpl.data = this.owner;
        nodeImpl.node = this.node;
        return nodeImpl;
    }

    @Override // unnamed.ModifierNodeElement
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CustomNodeElement.class != obj.getClass()) {
            return false;
        }
        CustomNodeElement customNodeElement = (CustomNodeElement) obj;
        // node is not compared, so two elements that differ only in node are equal; owner is
        // compared by reference.
        return this.owner == customNodeElement.owner && BrushEquality.isEqual(this.extra, customNodeElement.extra);
    }

    @Override // unnamed.ModifierNodeElement
    public final void update(ModifierNode modifierNode) {
        NodeImpl nodeImpl = (NodeImpl) modifierNode;
        ElementOwner elementOwner = this.owner;
        nodeImpl.data = elementOwner;
        nodeImpl.node = this.node;
    }

    @Override // unnamed.ModifierNodeElement
    public final int hashCode() {
        // The hash draws on the same two fields as equals, extra and owner, so equal elements hash
        // alike.
        return this.extra.hashCode() + StringFormat.combine(this.owner.hashCode() * 31, 31, false);
    }
}
