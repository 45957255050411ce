/*
 * Modifier element that carries a corner radius and a clip flag. create builds a new CornerNode
 * with both values, and update copies the same two values into an existing node, so the two
 * methods must set identical fields; equals and hashCode also rest on exactly these two fields.
 */
package unnamed;

public final class CornerElement extends NodeElement {
    public final boolean clip;
    public final float radius;

    public CornerElement(final float radius, final boolean clip) {
        this.radius = radius;
        this.clip = clip;
    }

    @Override
    public final ModifierNode create() {
        final CornerNode cornerNode = new CornerNode();
        cornerNode.radius = this.radius;
        cornerNode.clip = this.clip;
        return (ModifierNode)cornerNode;
    }

    @Override
    public final boolean equals(final Object o) {
        // Anything that is not a CornerElement, including null, becomes null through this cast and
        // compares unequal.
        final CornerElement other = (CornerElement)((o instanceof CornerElement) ? o : null);
        return other != null && this.radius == other.radius && this.clip == other.clip;
    }

    @Override
    public final void update(final ModifierNode modifierNode) {
        final CornerNode cornerNode = (CornerNode)modifierNode;
        cornerNode.radius = this.radius;
        cornerNode.clip = this.clip;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.clip) + Float.hashCode(this.radius) * 31;
    }
}
