/*
 * Static helpers return the position just past the last element or just before the first, either
 * for an item list or for a grid's cells.
 */
package unnamed;

public final class CursorStepper {
    public boolean reversed;
    public int index;
    public int count;
    public float scale;
    public Object payload;

    /**
     * E.g. items indexed 4 to 9 give 10 when won and 3 otherwise.
     */
    public static int stepIndex(ConfigHolder holder, boolean won) {
        if (won) {
            return ((Item) ListOpsKt.last(holder.items)).index + 1;
        } else {
            return ((Item) ListOpsKt.first(holder.items)).index - 1;
        }
    }

    public static int stepOffset(Grid group, boolean won) {
        Orientation vertical = Orientation.Vertical;
        if (won) {
            Cell lastItem = (Cell) ListOpsKt.last(group.cells);
            int offset;
            // Vertical grids use rowIndex and all others use columnIndex: a last cell at row 4,
            // column 2 yields 5 when vertical and 3 otherwise.
            if (group.orientation == vertical) {
                offset = lastItem.rowIndex;
            } else {
                offset = lastItem.columnIndex;
            }
            offset++;
            return offset;
        } else {
            Cell firstItem = (Cell) ListOpsKt.first(group.cells);
            int offset;
            if (group.orientation == vertical) {
                offset = firstItem.rowIndex;
            } else {
                offset = firstItem.columnIndex;
            }
            offset--;
            return offset;
        }
    }
}
