/*
 * Mutable holder pairing a BoundsSource with left, top, right and bottom int edges.
 */
package unnamed;

public final class Bounds {
    public BoundsSource source;
    public int left;
    public int top;
    public int right;
    public int bottom;
}
