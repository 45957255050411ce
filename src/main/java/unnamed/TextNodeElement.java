/*
 * Immutable description of a text node's settings. createNode builds a TextNode from it, and
 * updateNode compares a new element with an existing node, writes only the fields that differ and
 * invalidates only the work those differences need. equals and hashCode cover the same seven
 * fields and must stay in step.
 */
package unnamed;

public final class TextNodeElement extends ElementSpec {
    public final FontResolver fontFamily;
    public final int fontSize;
    public final int maxLines;
    public final int minLines;
    public final boolean softWrap;
    public final TextStyleSpec style;
    public final String text;

    public TextNodeElement(String text, TextStyleSpec style, FontResolver fontFamily, int fontSize, boolean softWrap, int minLines, int maxLines) {
        this.text = text;
        this.style = style;
        this.fontFamily = fontFamily;
        this.fontSize = fontSize;
        this.softWrap = softWrap;
        this.minLines = minLines;
        this.maxLines = maxLines;
    }

    @Override
    public final NodeBase createNode() {
        TextNode node = new TextNode();
        node.text = this.text;
        node.style = this.style;
        node.fontFamily = this.fontFamily;
        node.fontSize = this.fontSize;
        node.softWrap = this.softWrap;
        node.minLines = this.minLines;
        node.maxLines = this.maxLines;
        return node;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TextNodeElement)) {
            return false;
        }
        TextNodeElement textNodeElement = (TextNodeElement) obj;
        if (!BrushEquality.isEqual(this.text, textNodeElement.text) || !BrushEquality.isEqual(this.style, textNodeElement.style) || !BrushEquality.isEqual(this.fontFamily, textNodeElement.fontFamily) || this.fontSize != textNodeElement.fontSize || this.softWrap != textNodeElement.softWrap || this.minLines != textNodeElement.minLines || this.maxLines != textNodeElement.maxLines) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds text, style, fontFamily, fontSize, softWrap, minLines and maxLines with multiplier
        // 31. text and fontFamily are dereferenced directly, so both must be non-null here.
        int hash = (StringFormat.hashBoolean(StringUtils.hashInt(this.fontSize, (StringFormat.hashInto(this.style, this.text.hashCode() * 31, 31) + this.fontFamily.hashCode()) * 31, 31), 31, this.softWrap) + this.minLines) * 31;
        return (hash + this.maxLines) * 31;
    }

    @Override
    public final void updateNode(NodeBase nodeBase) {
        TextNode node = (TextNode) nodeBase;
        node.getClass();
        TextStyleSpec oldStyle = node.style;
        int textChanged = 0;
        boolean layoutChanged = true;
        TextStyleSpec newStyle = this.style;
        int drawChanged;
        // A draw change counts only when the style object differs and its span style's drawing
        // attributes do not match; the same style object never counts.
        if (newStyle != oldStyle) {
            if (!newStyle.spanStyle.drawMatches(oldStyle.spanStyle)) {
                drawChanged = 1;
            } else {
                drawChanged = 0;
            }
        } else {
            newStyle.getClass();
            drawChanged = 0;
        }
        String oldText = node.text;
        String newText = this.text;
        if (!BrushEquality.isEqual(oldText, newText)) {
            node.text = newText;
            // New text drops any stored textSubstitution.
            node.textSubstitution = null;
            textChanged = 1;
        }
        // The old style must be compared with the new one before node.style is overwritten on the
        // next line; if the two lines were swapped, no layout change would ever be seen.
        boolean configChanged = !node.style.layoutMatches(newStyle);
        node.style = newStyle;
        int oldMaxLines = node.maxLines;
        int newMaxLines = this.maxLines;
        if (oldMaxLines != newMaxLines) {
            node.maxLines = newMaxLines;
            configChanged = true;
        }
        int oldMinLines = node.minLines;
        int newMinLines = this.minLines;
        if (oldMinLines != newMinLines) {
            node.minLines = newMinLines;
            configChanged = true;
        }
        boolean oldSoftWrap = node.softWrap;
        boolean newSoftWrap = this.softWrap;
        if (oldSoftWrap != newSoftWrap) {
            node.softWrap = newSoftWrap;
            configChanged = true;
        }
        FontResolver oldFontFamily = node.fontFamily;
        FontResolver newFontFamily = this.fontFamily;
        if (!BrushEquality.isEqual(oldFontFamily, newFontFamily)) {
            node.fontFamily = newFontFamily;
            configChanged = true;
        }
        int oldFontSize = node.fontSize;
        int newFontSize = this.fontSize;
        // A change of fontSize on its own forces layoutChanged. Otherwise layoutChanged follows
        // configChanged, which is set by differences in style layout, line limits, softWrap or
        // fontFamily.
        if (oldFontSize == newFontSize) {
            layoutChanged = configChanged;
        } else {
            node.fontSize = newFontSize;
        }
        // Any change discards cachedLayout, but only text or layout changes push the new settings
        // into layoutCache.
        if (drawChanged != 0 || textChanged != 0 || layoutChanged) {
            node.cachedLayout = null;
        }
        if (textChanged != 0 || layoutChanged) {
            node.layoutCache().update(node.text, node.style, node.fontFamily, node.fontSize, node.softWrap, node.minLines, node.maxLines);
        }
        // Only an attached node invalidates what the changes affect
        if (node.isAttached) {
            // && binds tighter than ||, so a text change always invalidates semantics, while a
            // draw change does so only when semanticsCache exists.
            if (textChanged != 0 || drawChanged != 0 && node.semanticsCache != null) {
                AppUtils2.invalidateSemantics(node);
            }
            if (textChanged != 0 || layoutChanged) {
                UiHelpers2.invalidateMeasurement(node);
                UiUtils.invalidateDraw(node);
            }
            // A draw-only change redraws the node without remeasuring it.
            if (drawChanged != 0) {
                UiUtils.invalidateDraw(node);
            }
        }
    }
}
