/*
 * Modifier element that carries a ScrollPosition and a boolean flag into a ScrollingNode. create
 * builds a new node holding both values, and update writes the same two values onto an existing
 * node. equals and hashCode are built from exactly those two fields.
 */
package unnamed;

public final class AlignmentModifier extends ModifierElement {
    public final ScrollPosition alignment;
    public final boolean flag;

    public AlignmentModifier(ScrollPosition position, boolean flag) {
        this.alignment = position;
        this.flag = flag;
    }

    @Override
    public final ModifierNode create() {
        ScrollingNode node = new ScrollingNode();
        node.state = this.alignment;
        node.flag = this.flag;
        return node;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AlignmentModifier)) {
            return false;
        }
        AlignmentModifier alignmentModifier = (AlignmentModifier) obj;
        return BrushEquality.areEqual(this.alignment, alignmentModifier.alignment) && this.flag == alignmentModifier.flag;
    }

    @Override
    public final int hashCode() {
        // The alignment hash times 31 goes through LogUtils.mix, and the flag's hash is added
        // after, so both fields compared by equals affect the result.
        return Boolean.hashCode(this.flag) + LogUtils.mix(this.alignment.hashCode() * 31, 31, false);
    }

    @Override
    public final void update(ModifierNode modifierNode) {
        ScrollingNode node = (ScrollingNode) modifierNode;
        node.state = this.alignment;
        node.flag = this.flag;
    }
}
