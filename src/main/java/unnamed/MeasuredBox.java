/*
 * Keeps a size packed with width in the high 32 bits and height in the low 32 bits, plus a
 * scaleMode from which jf0 reads limits. Changing either one through its setter re-derives
 * measuredWidth, measuredHeight and a packed centering offset. Subclasses supply placeInternal and
 * measure.
 */
package unnamed;

public abstract class MeasuredBox {
    public long packedSize;
    public long scaleMode;
    public int measuredHeight;
    public int measuredWidth;
    public long packedOffset;

    public MeasuredBox() {
        this.packedSize = 0L;
        this.scaleMode = m33.a;
        this.packedOffset = 0L;
    }

    // Clamps the size into the limits and stores half of the difference as the packed offset.
    public final void recomputeBounds() {
        this.measuredWidth = fa3.l((int) (this.packedSize >> 32), jf0.k(this.scaleMode), jf0.i(this.scaleMode));
        int i = (int) (this.packedSize & 4294967295L);
        int l = fa3.l(i, jf0.j(this.scaleMode), jf0.h(this.scaleMode));
        this.measuredHeight = l;
        // The offset packs (measuredWidth - width) / 2 high and (measuredHeight - height) / 2 low;
        // the low half is masked so a negative value can't spill into the high half. Size 100x40
        // measured as 120x40 gives 10 high and 0 low, and measured 80 wide gives -10 high.
        this.packedOffset = (4294967295L & ((l - i) / 2)) | (((long) ((this.measuredWidth - ((int) (this.packedSize >> 32))) / 2)) << 32);
    }

    public final void setSize$ui_release(long j) {
        // The recompute is skipped when sv1.a reports that the new packing matches the old one.
        if (!sv1.a(this.packedSize, j)) {
            this.packedSize = j;
            recomputeBounds();
        }
    }

    public final void setScale$ui_release(long j) {
        if (!jf0.c(this.scaleMode, j)) {
            this.scaleMode = j;
            recomputeBounds();
        }
    }

    /**
     * layer is ignored, and placement goes to placeInternal with a null block.
     */
    public void placeAt(long j, float f, xi1 layer) {
        placeInternal(j, f, null);
    }

    public abstract void placeInternal(long j, float f, pe1 block);

    public Object getOwner() {
        return null;
    }

    public int getHeight() {
        return (int) (this.packedSize & 4294967295L);
    }

    public int getWidth() {
        return (int) (this.packedSize >> 32);
    }

    public abstract int measure(t6 alignmentLine);
}
