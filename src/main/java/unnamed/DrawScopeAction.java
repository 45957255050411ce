/*
 * Semantics block: given a RequestWriter, it marks the node disabled when isEnabled is false. It
 * then always writes one ACTIONS entry wrapping a NestedDrawAction built from the captured brush,
 * points, stroke width and nested action.
 */
package unnamed;

import java.util.List;

public final class DrawScopeAction extends LambdaBase implements Action1 {
    public final boolean isEnabled;
    public final Action1 nestedAction;
    public final Brush brush;
    public final List points;
    public final float strokeWidth;

    public DrawScopeAction(final boolean isEnabled, final Brush brush, final List list, final float f, final Action1 function2) {
        super(1);
        this.isEnabled = isEnabled;
        this.brush = brush;
        this.points = list;
        this.strokeWidth = f;
        this.nestedAction = function2;
    }

    @Override
    public final Object invoke(final Object o) {
        final RequestWriter $this$semantics = (RequestWriter)o;
        final Unit instance = Unit.INSTANCE;
        if (!this.isEnabled) {
            final Descriptor[] descriptors = Constants.DESCRIPTORS;
            // This is written only for a disabled node; an enabled node gets no DISABLED entry at
            // all.
            $this$semantics.write(Keys.DISABLED, instance);
        }
        final Descriptor[] descriptors2 = Constants.DESCRIPTORS;
        final NestedDrawAction value = new NestedDrawAction(this.brush, this.points, this.strokeWidth, this.nestedAction);
        // The entry is built with null as its first argument and the NestedDrawAction as its
        // second.
        $this$semantics.write(SemanticsProperties.ACTIONS, new AccessibilityActionEntry(null, value));
        return instance;
    }
}
