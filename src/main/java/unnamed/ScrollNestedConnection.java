/*
 * Links nested scrolling to a sheet. Before a scroll of source 1, it routes the orientation-axis
 * delta into the sheet while the sheet is offset. After a scroll of source 2 that leaves movement
 * on that axis, it throws CancellationException. Deltas are two floats packed in a long, x in the
 * high 32 bits and y in the low 32 bits.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class ScrollNestedConnection implements NestedScrollHandler {
    public final SheetController sizing;
    public final ScrollAxis orientation;

    public ScrollNestedConnection(SheetController sizing, ScrollAxis orientation) {
        this.sizing = sizing;
        this.orientation = orientation;
    }

    @Override
    public final Object onPostFling(long j, long j2, CallContinuation continuation) {
        long velocity = this.orientation == ScrollAxis.Vertical ? VelocityValue.of(0.0f, 0.0f, 2, j2) : VelocityValue.of(0.0f, 0.0f, 1, j2);
        return new VelocityValue(velocity);
    }

    @Override
    public final long onPreScroll(int i, long j) {
        if (i == 1) {
            SheetController sheetController = this.sizing;
            if (Math.abs(sheetController.getOffset()) > 1.0E-6d) {
                ScrollAxis orientation = this.orientation;
                if (Math.abs(Float.intBitsToFloat((int) (orientation == ScrollAxis.Horizontal ? j >> 32 : j & 4294967295L))) > 0.0f) {
                    Screen host = sheetController.getHost();
                    float scale = sheetController.getOffset() * sheetController.getScale();
                    // The clamp range runs from offset times scale factor to a point moved by both
                    // paddings against the offset's sign. Example: offset -10, factor 2 and
                    // paddings 30 give -20 and 10. Offset 10 gives 20 and -10, which the swap
                    // below reorders to -10 and 20.
                    float signum = (host.topPadding + host.bottomPadding) * -Math.signum(sheetController.getOffset()) + scale;
                    // keep the clamp bounds ordered as lower, upper
                    if (sheetController.getOffset() > 0.0f) {
                        float swap = scale;
                        scale = signum;
                        signum = swap;
                    }
                    float f = -ComposerSetters.clamp(Float.intBitsToFloat((int) (orientation == ScrollAxis.Horizontal ? j >> 32 : j & 4294967295L)), scale, signum);
                    // The clamped delta passes through the anchors' clamp with its sign flipped
                    // and then flipped back. The other axis component is returned unchanged from
                    // j.
                    float f2 = -sheetController.anchors.clamp(f);
                    float f3 = orientation == ScrollAxis.Horizontal ? f2 : Float.intBitsToFloat((int) (j >> 32));
                    float f4 = orientation != ScrollAxis.Vertical ? Float.intBitsToFloat((int) (j & 4294967295L)) : f2;
                    long xBits = Float.floatToRawIntBits(f3);
                    return Float.floatToRawIntBits(f4) & 4294967295L | xBits << 32;
                }
            }
        }
        return 0L;
    }

    @Override
    public final long onPostScroll(int i, long j, long j2) {
        if (i == 2) {
            ScrollAxis orientation = this.orientation;
            if (orientation == ScrollAxis.Horizontal) {
                // The shift moves the x half into the low 32 bits, so one read below serves both
                // orientations.
                j2 >>= 32;
            }
            if (Float.intBitsToFloat((int) (j2 & 4294967295L)) != 0.0f) {
                throw new CancellationException("Scroll cancelled");
            }
        }
        return 0L;
    }
}
