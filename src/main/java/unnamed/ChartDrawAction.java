/*
 * Draws a scrolling chart onto the DrawScope passed to invoke: a horizontal centerline, two shapes
 * mirrored about it from a list of values, the loop items inside a visible window, and a vertical
 * marker at mid-width. All inputs are fixed in the constructor. invoke reads the canvas size and
 * derives the first sample index and a sub-sample pixel offset from progress and scaleState. It
 * then builds and draws the two paths and calls AppUtils.drawLoopItem for the items, leaving the
 * selected item for last so it paints on top. scaleState is re-read at each use and sets both the
 * sample spacing and the item window.
 */
package unnamed;

import java.util.List;

public final class ChartDrawAction implements Action1 {
    public final long axisColor;
    public final long gridColor;
    public final long labelColor;
    public final long lineColor;
    public final float progress;
    public final long markerColor;
    public final LoopItem selectedItem;
    public final float strokeWidth;
    public final long tickColor;
    public final List items;
    public final int center;
    public final TextLayouter textStyle;
    public final long textColor;
    public final AnimatedFloat textMeasurer;
    public final FontStateProvider valuesState;
    public final FontStateProvider scaleState;

    public ChartDrawAction(final long lineColor, final float strokeWidth, final float progress, final int center, final List items, final LoopItem selectedItem, final long gridColor, final FontStateProvider scaleState, final FontStateProvider valuesState, final AnimatedFloat textMeasurer, final long axisColor, final long labelColor, final long tickColor, final long markerColor, final TextLayouter textStyle, final long textColor) {
        this.lineColor = lineColor;
        this.strokeWidth = strokeWidth;
        this.progress = progress;
        this.center = center;
        this.items = items;
        this.selectedItem = selectedItem;
        this.gridColor = gridColor;
        this.scaleState = scaleState;
        this.valuesState = valuesState;
        this.textMeasurer = textMeasurer;
        this.axisColor = axisColor;
        this.labelColor = labelColor;
        this.tickColor = tickColor;
        this.markerColor = markerColor;
        this.textStyle = textStyle;
        this.textColor = textColor;
    }

    @Override
    public final Object invoke(final Object o) {
        final DrawScope $this$Canvas = (DrawScope)o;
        // Size comes packed in one long, with width as float bits in the high 32 bits and height
        // in the low 32; the points passed to the draw calls below are packed the same way, x high
        // and y low.
        final float w = Float.intBitsToFloat((int)($this$Canvas.getSize() >> 32));
        final float h = Float.intBitsToFloat((int)($this$Canvas.getSize() & 0xFFFFFFFFL));
        final float centerX = w / 2.0f;
        // A margin of one fortieth of the height is kept above and below the chart. Example: h =
        // 200 gives channelHeight 5, channelSpan 190 and centerY 100.
        final float channelHeight = h / 40.0f;
        final float channelSpan = h - channelHeight * 2.0f;
        final float centerY = channelSpan / 2.0f + channelHeight;
        DrawScope.q($this$Canvas, this.lineColor, (long) Float.floatToRawIntBits(0.0f) << 32 | (Float.floatToRawIntBits(centerY) & 0xFFFFFFFFL), (long) Float.floatToRawIntBits(w) << 32 | (Float.floatToRawIntBits(centerY) & 0xFFFFFFFFL), this.strokeWidth, 0, null, 0.0f, 496);
        final float progress = this.progress;
        final FontStateProvider scaleState = this.scaleState;
        float px;
        // Until progress reaches mid-width, the shapes start right of the left edge at centerX -
        // progress; for example, centerX 200 and progress 50 start at x = 150.
        if (progress < centerX) {
            px = centerX - progress;
        }
        else {
            // Past mid-width, the start shifts left by the scrolled distance times ten, modulo the
            // scale, divided by ten; the long cast truncates fraction first. Example: progress
            // 263, centerX 200 and scale 4 give fraction 630; 6300000 % 40000 = 20000, divided by
            // 10000 gives 2, so px = -0.2.
            final float fraction = (progress - centerX) * 10.0f;
            final int intValue = ((Number)scaleState.getValue()).intValue();
            px = -(float)((long)fraction * 10000L % ((long)(float)intValue * 10000L) / 10000L) / 10.0f;
        }
        int startIdx;
        if (progress < centerX) {
            startIdx = 0;
        }
        else {
            // The first sample shown is the scrolled distance divided by the scale, times ten,
            // truncated; with the numbers above, 63 / 4 * 10 = 157.5 gives 157.
            startIdx = (int)((progress - centerX) / ((Number)scaleState.getValue()).intValue() * 10.0f);
        }
        final int startSnap = (startIdx > 0) ? startIdx : 0;
        final PathPainter pathTop = PathFactory.create();
        final PathPainter pathBot = PathFactory.create();
        pathTop.moveTo(px, centerY);
        pathBot.moveTo(px, centerY);
        final FontStateProvider valuesState = this.valuesState;
        final int size = ((List)valuesState.getValue()).size();
        float lastX = 0.0f;
        final int n = startSnap;
        // If the start index is at or past the end of the values, no sample is added and lastX
        // stays 0, so both paths only run along the centerline.
        if (n < size) {
            int i = n;
            while (true) {
                float value = ((Number)((List)valuesState.getValue()).get(i)).floatValue();
                // Values are clamped to [-1, 1] so the shape stays inside the channel.
                if (value > 1.0f) {
                    value = 1.0f;
                }
                else if (value < -1.0f) {
                    value = -1.0f;
                }
                // Samples are spaced scale / 10 pixels apart starting at px, and scale * (i - n)
                // is integer math before the float division; with scale 4, sample n + 5 lands at
                // px + 2.
                lastX = ((Number)scaleState.getValue()).intValue() * (i - n) / 10.0f + px;
                // A value of 1 reaches half the span away from centerY, which is the channel edge;
                // the top path goes up by this amount and the bottom path goes down by the same
                // amount.
                final float y = value * channelSpan / 2.0f;
                pathTop.lineTo(lastX, centerY - y);
                pathBot.lineTo(lastX, centerY + y);
                // The loop stops once a sample reaches or passes the right edge, but that sample
                // has already been added, so the shape fills out to the edge.
                if (lastX >= w) {
                    break;
                }
                if (++i >= size) {
                    break;
                }
            }
        }
        // Dropping back to the centerline under the last sample before closing makes each path a
        // closed shape bounded by the centerline.
        pathTop.lineTo(lastX, centerY);
        pathBot.lineTo(lastX, centerY);
        pathTop.path.close();
        pathBot.path.close();
        DrawScope.H0($this$Canvas, pathTop, this.lineColor, 0.0f, null, 60);
        DrawScope.H0($this$Canvas, pathBot, this.lineColor, 0.0f, null, 60);
        final AnimatedFloat textMeasurer = this.textMeasurer;
        // Half the canvas width is divided by textMeasurer's current value and by the scale, then
        // multiplied by ten. It is then multiplied by 1000 and rounded to give the half-width of
        // the window [center - half, center + half] that each drawLoopItem call receives.
        final float halfWidthValues = centerX / textMeasurer.getValue() / ((Number)scaleState.getValue()).intValue() * 10.0f;
        final int snappedHalf = ComposeContents.roundToInt(halfWidthValues * 1000.0f);
        final int visibleMin = this.center - snappedHalf;
        final int visibleMax = this.center + snappedHalf;
        // The identity comparison skips the selected item here; it is drawn after the loop so it
        // paints over the others.
        for (final Object element : this.items) {
            final LoopItem item = (LoopItem)element;
            if (item != this.selectedItem) {
                AppUtils.drawLoopItem(this.selectedItem, this.axisColor, this.labelColor, this.tickColor, this.markerColor, this.center, w, this.strokeWidth, $this$Canvas, h, this.textStyle, this.textColor, textMeasurer, scaleState, item, visibleMin, visibleMax);
            }
        }
        // When nothing is selected, the loop above has already drawn every non-null item.
        if (this.selectedItem != null) {
            AppUtils.drawLoopItem(this.selectedItem, this.axisColor, this.labelColor, this.tickColor, this.markerColor, this.center, w, this.strokeWidth, $this$Canvas, h, this.textStyle, this.textColor, textMeasurer, scaleState, this.selectedItem, visibleMin, visibleMax);
        }
        // The centre marker is inset from the top and bottom edges by five stroke widths.
        final float padding = this.strokeWidth * 5.0f;
        final long top = (long) Float.floatToRawIntBits(centerX) << 32 | (Float.floatToRawIntBits(padding) & 0xFFFFFFFFL);
        DrawScope.B0($this$Canvas, this.gridColor, padding, top, 120);
        final float bottomY = h - padding;
        final long bottom = (long) Float.floatToRawIntBits(centerX) << 32 | (Float.floatToRawIntBits(bottomY) & 0xFFFFFFFFL);
        // This is the vertical marker at mid-width between the two inset ends, three times as
        // thick as the centerline; B0 is called with padding at each end.
        DrawScope.q($this$Canvas, this.gridColor, top, bottom, this.strokeWidth * 3.0f, 0, null, 0.0f, 496);
        DrawScope.B0($this$Canvas, this.gridColor, padding, bottom, 120);
        return Unit.INSTANCE;
    }
}
