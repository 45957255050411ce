/*
 * Text node whose toString wraps its data between <![CDATA[ and ]]> markers.
 */
package unnamed;

public final class CDataNode extends TextNode {
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("<![CDATA[");
        return MiscUtils.appendTo(this.data, "]]>", builder);
    }

    // Constructor proxied to super with int
    public CDataNode(int type) {
        super(type);
    }
}
