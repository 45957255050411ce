/*
 * One-argument callback whose kind byte picks among three jobs: placing measured boxes down a
 * column, adding a list of items to one of four sinks, or placing row and bottom boxes. The four
 * Object fields and size mean different things per kind, and each constructor fixes the kind
 * together with matching parameter types, so invoke's casts succeed for objects built through
 * them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class LayoutBlock implements Lambda1 {
    /**
     * Kind 0: space the box width is aligned in; kind 1: which sink receives the items, 1 to 4;
     * kind 2: height that bottom boxes align their lower edge to.
     */
    public final int size;
    public final Object children;
    public final Object measurePolicy;
    public final Object density;
    public final Object sizes;
    public final byte kind;

    /**
     * Kind 1 constructor; a size outside 1 to 4 makes invoke add nothing.
     */
    public LayoutBlock(int size, ListSink targetA, ListSink targetB,
                             ListSink targetC, ListSink targetD) {
        this.kind = 1;
        this.size = size;
        this.children = targetA;
        this.measurePolicy = targetB;
        this.density = targetC;
        this.sizes = targetD;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                MeasuredBox[] measurableArr = (MeasuredBox[]) this.children;
                ColumnPolicy columnPolicy = (ColumnPolicy) this.measurePolicy;
                DirectionProvider directionProvider = (MeasureContext) this.density;
                int[] positions = (int[]) this.sizes;
                ResultHolder2 placementScope = (ResultHolder2) obj;
                int index = 0;
                int placed = 0;
                for (MeasuredBox measurable : measurableArr) {
                    int nextPlaced = placed + 1;
                    measurable.getClass();
                    Object data = measurable.parentData();
                    // A box whose parent data is not RowColumnData, or carries no cross-axis
                    // alignment, falls back to the policy's horizontal alignment.
                    RowColumnData rowColumnParentData = data instanceof RowColumnData ? (RowColumnData) data : null;
                    Direction layoutDirection = directionProvider.getLayoutDirection();
                    CrossAxisAlignment alignment = rowColumnParentData != null ? rowColumnParentData.crossAxis : null;
                    // The horizontal position comes from aligning the box width within size in the
                    // current layout direction.
                    int crossAxisPosition = alignment != null
                            ? alignment.horizontal.align(measurable.width, this.size, layoutDirection)
                            : columnPolicy.horizontalAlignment.align(measurable.width, this.size, layoutDirection);
                    // The vertical position is the positions entry at the running count, so
                    // positions needs at least one entry per box or the array access throws.
                    ResultHolder2.place(placementScope, measurable, crossAxisPosition, positions[placed]);
                    index++;
                    placed = nextPlaced;
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                ListSink x = (ListSink) this.children;
                ListSink x2 = (ListSink) this.measurePolicy;
                ListSink x3 = (ListSink) this.density;
                ListSink x4 = (ListSink) this.sizes;
                List<Object> interfaces = (List) obj;
                interfaces.getClass();
                // Every element of the incoming list is added to the chosen sink; an empty list
                // changes nothing.
                switch (this.size) {
                    case 1: {
                        x.addAll(interfaces);
                        break;
                    }
                    case 2: {
                        x2.addAll(interfaces);
                        break;
                    }
                    case 3: {
                        x3.addAll(interfaces);
                        break;
                    }
                    case 4: {
                        x4.addAll(interfaces);
                        break;
                    }
                }
                return UnitValue.INSTANCE;
            }
            default: {
                ArrayList rowPlaceables = (ArrayList) this.children;
                ArrayList bottomPlaceables = (ArrayList) this.measurePolicy;
                ArrayList extraBottomPlaceables = (ArrayList) this.density;
                IntHolder spacing = (IntHolder) this.sizes;
                ResultHolder2 placementScope = (ResultHolder2) obj;
                int rowCount = rowPlaceables.size();
                for (int index = 0; index < rowCount; index++) {
                    // Row boxes sit at y 0 and step right by spacing.value per index; with spacing
                    // 40, three boxes land at x 0, 40 and 80.
                    ResultHolder2.placeRelative(placementScope, (MeasuredBox) rowPlaceables.get(index), spacing.value * index, 0);
                }
                int bottomCount = bottomPlaceables.size();
                for (int index = 0; index < bottomCount; index++) {
                    MeasuredBox placeable = (MeasuredBox) bottomPlaceables.get(index);
                    // Bottom boxes sit at x 0 with their lower edge on size; with size 200, a box
                    // 50 high goes to y 150, and a box taller than size gets a negative y.
                    ResultHolder2.placeRelative(placementScope, placeable, 0, this.size - placeable.height);
                }
                int extraCount = extraBottomPlaceables.size();
                for (int index = 0; index < extraCount; index++) {
                    MeasuredBox placeable2 = (MeasuredBox) extraBottomPlaceables.get(index);
                    // Extra bottom boxes follow the same bottom-edge rule and are placed after the
                    // first bottom list.
                    ResultHolder2.placeRelative(placementScope, placeable2, 0, this.size - placeable2.height);
                }
                return UnitValue.INSTANCE;
            }
        }
    }

    /**
     * Kind 2 constructor; the height is stored as size.
     */
    public LayoutBlock(ArrayList rowPlaceables, ArrayList bottomPlaceables, ArrayList extraBottomPlaceables, IntHolder spacing, int height) {
        this.kind = 2;
        this.children = rowPlaceables;
        this.measurePolicy = bottomPlaceables;
        this.density = extraBottomPlaceables;
        this.sizes = spacing;
        this.size = height;
    }

    /**
     * Kind 0 constructor; measureContext is stored in density and read back as the source of the
     * layout direction.
     */
    public LayoutBlock(MeasuredBox[] measurables, ColumnPolicy measurePolicy,
                       int size, MeasureContext measureContext, int[] positions) {
        this.kind = 0;
        this.children = measurables;
        this.measurePolicy = measurePolicy;
        this.size = size;
        this.density = measureContext;
        this.sizes = positions;
    }
}
