/*
 * Modifier element that gives an OffsetNode an Action1 offset, with rtlAware always true. Equality
 * uses the offset's reference identity, and update requests relayout only when something changed.
 */
package unnamed;

final class OffsetModifier extends ModifierElement {

    public final Action1 offset;

    public OffsetModifier(Action1 Offset2D) {
        this.offset = Offset2D;
    }

    @Override
    public final ModifierNode create() {

        OffsetNode node = new OffsetNode();

        node.offset = this.offset;
        node.rtlAware = true;
        return node;

    }

    @Override
    public final boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        OffsetModifier offsetModifier = (OffsetModifier) (obj instanceof OffsetModifier ? obj : null);
        // Offsets are compared with ==, so two distinct Action1 instances are unequal even if
        // their own equals would say otherwise.
        return offsetModifier != null && this.offset == offsetModifier.offset;

    }

    @Override
    public final void update(ModifierNode modifierNode) {

        OffsetNode node = (OffsetNode) modifierNode;
        Action1 lastOffset = node.offset;
        Action1 currentOffset = this.offset;

        // Relayout is requested only when the offset reference changed or the node was not
        // rtlAware. An update with the same offset skips it.
        if (lastOffset != currentOffset || !node.rtlAware) {

            UiUtils2.getNodeCoordinator(node).requestRelayout(false);

        }

        node.offset = currentOffset;

        node.rtlAware = true;

    }

    @Override
    public final int hashCode() {
        // The offset hash times 31 plus the hash of true mirrors the fixed rtlAware value.
        return Boolean.hashCode(true) + (this.offset.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "OffsetPxModifier(offset=" + this.offset + ", rtlAware=" + true + ")";
    }
}
