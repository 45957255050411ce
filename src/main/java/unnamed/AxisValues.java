/*
 * Holds a pair of integer values that update writes either in order or crossed over, depending on
 * swapped. It also keeps the raw pending inputs and sets an updated flag.
 */
package unnamed;

public final class AxisValues {
    public int pendingFirst;
    public int pendingSecond;
    public int firstValue;
    public int secondValue;
    public boolean swapped;
    public boolean updated;
    public int minimum;
    public int maximum;

    // Integer.MIN_VALUE marks a value that is left unchanged
    public final void update(int pendingFirst, int pendingSecond) {
        this.pendingFirst = pendingFirst;
        this.pendingSecond = pendingSecond;
        updated = true;
        // Example: with swapped true, update(5, Integer.MIN_VALUE) sets secondValue to 5 and
        // leaves firstValue alone, while pendingFirst and pendingSecond still store 5 and
        // MIN_VALUE as given.
        if (!swapped) {
            if (pendingFirst != Integer.MIN_VALUE) {
                firstValue = pendingFirst;
            }
            if (pendingSecond != Integer.MIN_VALUE) {
                secondValue = pendingSecond;
            }
        } else {
            if (pendingSecond != Integer.MIN_VALUE) {
                firstValue = pendingSecond;
            }
            if (pendingFirst != Integer.MIN_VALUE) {
                secondValue = pendingFirst;
            }
        }
    }
}
