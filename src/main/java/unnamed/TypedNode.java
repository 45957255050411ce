/*
 * A block parser whose behavior is set by kind. Kind 0 is a container that accepts any child block
 * and always continues at the parser's current index. Every other kind defers to the base class
 * for containment and container status, and never continues. Lines passed to addLine are discarded
 * for all kinds.
 */
package unnamed;

public final class TypedNode extends BlockParserBase {
    public final byte kind;
    public final BlockNode node;

    public TypedNode(byte b) {
        super();
        this.kind = b;
        // Only kind 1 gets a SimpleBlock. Every other kind, including 0, wraps a DocumentNode.
        if (b != 1) {
            this.node = new DocumentNode();
        } else {
            this.node = new SimpleBlock();
        }
    }

    private final void appendText(CharSequence charSequence) {
    }

    // Lines are not collected by either kind.
    @Override
    public void addLine(CharSequence charSequence) {
    }

    @Override
    public boolean canContain(BlockNode block) {
        if (this.kind != 0) {
            return super.canContain(block);
        }
        return true;
    }

    @Override
    public final BlockNode getBlock() {
        return this.node;
    }

    @Override
    public boolean isContainer() {
        int i = this.kind;
        if (i != 0) {
            return super.isContainer();
        }
        return true;
    }

    @Override
    public final BlockContinuation tryContinue(ParserState state) {
        if (this.kind != 0) {
            // Returning null means blocks of nonzero kind never continue onto another line.
            return null;
        }
        return BlockContinuation.atIndex(state.index);
    }
}
