/*
 * Places one placeable inside a constraintWidth by constraintHeight box: the spare width and
 * height, with density's layout direction, go to the owner's function p, whose result is the
 * offset given to k33.l.
 */
package unnamed;

public final class OffsetLayoutBlock implements pe1 {
    public final p35 owner;
    public final int constraintWidth;
    public final l33 offset;
    public final int constraintHeight;
    public final tf2 density;

    public OffsetLayoutBlock(p35 p35Instance, int i, l33 placeable, int i2, tf2 density) {
        this.owner = p35Instance;
        this.constraintWidth = i;
        this.offset = placeable;
        this.constraintHeight = i2;
        this.density = density;
    }

    @Override
    public final Object invoke(Object obj) {
        k33 placementScope = (k33) obj;
        te1 p = this.owner.p;
        l33 placeable = this.offset;
        int width = placeable.a;
        int dx = this.constraintWidth - width;
        // Masking the height difference keeps a negative value from spilling into the width half.
        int height = placeable.b;
        // Packs the leftover width and height into one long.
        long packedSize = (long) dx << 32 | this.constraintHeight - height & 0xffffffffL;
        // A 100 by 50 box and a 60 by 20 placeable give 40 in the high half and 30 in the low
        // half.
        k33.l(placementScope, placeable, ((lv1) p.invoke(new sv1(packedSize), this.density.getLayoutDirection())).a);
        return lu4.a;
    }
}
