/*
 * Lazy list modifier node that measures its child unchanged and, for a direction code, reports
 * whether more items lie past the visible ones. Codes 1 and 2 are accepted for any orientation, 3
 * and 4 unless the orientation is vertical, and 5 and 6 unless it is horizontal. isReverseLayout
 * decides which end of the list the code looks toward.
 */
package unnamed;

public final class LazyListNode extends ModifierNode implements IntrinsicMeasurePolicy {
    public static final LazyListSaver saver = new LazyListSaver();
    public LazyItemProvider itemProvider;
    public NativeCanvas scrollState;
    public Orientation orientation = null;

    public final boolean canScrollBeyondBounds(LazyMeasureInfo lazyMeasureInfo, int i2) {
        // Codes 5 and 6 are refused for a horizontal list, codes 3 and 4 for a vertical one; other
        // unknown codes log a warning and give false.
        if (i2 == 5 || i2 == 6) {
            if (this.orientation == Orientation.Horizontal) {
                return false;
            }
        } else if (i2 == 3 || i2 == 4) {
            if (this.orientation == Orientation.Vertical) {
                return false;
            }
        } else if (i2 != 1 && i2 != 2) {
            ErrorLog.warn("Lazy list does not support beyond bounds layout for the specified direction");
            return false;
        }
        // Reverse codes ask whether items remain after the last visible one, e.g. lastIndex 8 with
        // 10 items gives true; other codes ask whether any item precedes the first visible one.
        // itemProvider is read only on the reverse path.
        return isReverseLayout(i2) ? lazyMeasureInfo.lastIndex < this.itemProvider.getItemCount() - 1 : lazyMeasureInfo.firstIndex > 0;
    }

    public final boolean isReverseLayout(int i2) {
        if (i2 == 1) {
            return false;
        }
        if (i2 == 2) {
            return true;
        }
        if (i2 == 5) {
            return false;
        }
        if (i2 == 6) {
            return true;
        }
        if (i2 == 3) {
            // Codes 3 and 4 depend on layout direction: ordinal 0 maps 3 to false and 4 to true,
            // and ordinal 1 maps them the other way round.
            int iOrdinal = UiUtils2.getNodeCoordinator(this).layoutDirection.ordinal();
            if (iOrdinal == 0) {
                return false;
            }
            if (iOrdinal == 1) {
                return true;
            }
            ErrorLog.reportUnreachable();
        } else if (i2 == 4) {
            int iOrdinal2 = UiUtils2.getNodeCoordinator(this).layoutDirection.ordinal();
            if (iOrdinal2 == 0) {
                return true;
            }
            if (iOrdinal2 == 1) {
                return false;
            }
            ErrorLog.reportUnreachable();
        } else {
            ErrorLog.warn("Lazy list does not support beyond bounds layout for the specified direction");
        }
        // Unsupported codes, and any ordinal other than 0 or 1, fall through to false.
        return false;
    }

    @Override
    public final MeasureResult measure(MeasureScope measureScope, Measurable measurable, long j2) {
        MeasuredBox measuredBoxMeasure = measurable.measure(j2);
        // The child is placed at its own measured width and height, so this node adds no size.
        return measureScope.layout(measuredBoxMeasure.measuredWidth, measuredBoxMeasure.measuredHeight, EmptyMaps.empty, new PlacementBlock(measuredBoxMeasure, (byte) 7));
    }
}
