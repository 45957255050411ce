/*
 * Represents a node in a tree of spans. Each node holds a name, a start and end position, and
 * attributes from the base Block, plus a fixed parent link and a mutable list of children. setEnd
 * closes a node and pushes the same end down through every open descendant. toString prints the
 * parent by name only, so the output never loops back through parent and children.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

public final class BlockImpl extends Block {
    public ArrayList children;
    public final BlockImpl parent;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BlockImpl{name='");
        sb.append((String) this.name);
        sb.append("', start=");
        sb.append(this.start);
        sb.append(", end=");
        sb.append(this.end);
        sb.append(", attributes=");
        sb.append((Map) this.attributes);
        sb.append(", parent=");
        BlockImpl blockImpl = this.parent;
        // A root node, with a null parent, prints "parent=null".
        sb.append(blockImpl != null ? (String) blockImpl.name : null);
        sb.append(", children=");
        sb.append(this.children);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final Map getAttributes() {
        return (Map) this.attributes;
    }

    @Override
    public final BlockImpl getSelf() {
        return this;
    }

    public BlockImpl(String str, int i, Map map, BlockImpl blockImpl) {
        super(map, i, str);
        this.parent = blockImpl;
    }

    /**
     * Recurses depth first through the subtree, so every open descendant gets the same end, i.
     */
    public final void setEnd(int i) {
        // A node that isClosed() already reports as closed is skipped together with its whole
        // subtree, and keeps its end.
        if (!isClosed()) {
            this.end = i;
            ArrayList arrayList = this.children;
            // A leaf whose children list was never created stops here.
            if (arrayList != null) {
                int size = arrayList.size();
                int i2 = 0;
                while (i2 < size) {
                    Object obj = arrayList.get(i2);
                    i2++;
                    ((BlockImpl) obj).setEnd(i);
                }
            }
        }
    }
}
