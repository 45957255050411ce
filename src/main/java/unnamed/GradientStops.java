/*
 * Color stops held as parallel position and color arrays and compared and hashed by content. They
 * can be copied in place, or resampled at new positions by blending neighbouring stops.
 */
package unnamed;

import java.util.Arrays;

public final class GradientStops {
    public final int[] colors;
    public final float[] positions;

    public GradientStops(float[] positions, int[] colors) {
        this.positions = positions;
        this.colors = colors;
    }

    /**
     * Copies as many entries as other.colors holds, so both arrays here must be at least that
     * long, and other.positions must be as long as its colors.
     */
    public final void copyFrom(GradientStops other) {
        int i = 0;
        while (true) {
            int[] otherColors = other.colors;
            if (i < otherColors.length) {
                this.positions[i] = other.positions[i];
                this.colors[i] = otherColors[i];
                i++;
            } else {
                return;
            }
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GradientStops gradientStops = (GradientStops) obj;
        if (!Arrays.equals(this.positions, gradientStops.positions) || !Arrays.equals(this.colors, gradientStops.colors)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.colors) + (Arrays.hashCode(this.positions) * 31);
    }

    /**
     * Positions must be sorted ascending for Arrays.binarySearch to work. The returned stops keep
     * samplePositions itself as their positions array.
     */
    public final GradientStops sampleColors(float[] samplePositions) {
        int color;
        int[] sampled = new int[samplePositions.length];
        for (int i2 = 0; i2 < samplePositions.length; i2++) {
            float f = samplePositions[i2];
            int[] colors = this.colors;
            int binarySearch = Arrays.binarySearch(this.positions, f);
            if (binarySearch >= 0) {
                color = colors[binarySearch];
            } else {
                // Insertion point of a position that falls between two stops
                int i3 = -(binarySearch + 1);
                // A sample that falls before the first stop takes the first color.
                if (i3 == 0) {
                    color = colors[0];
                } else if (i3 == colors.length) {
                    color = colors[colors.length - 1];
                } else {
                    // Example: with positions 0, 0.5 and 1, a sample of 0.25 gives insertion point
                    // 1, so the fraction (0.25 - 0) / (0.5 - 0) = 0.5 blends colors[0] with
                    // colors[1].
                    float[] positions = this.positions;
                    int i4 = i3 - 1;
                    color = com.airbnb.lottie.utils.GammaEvaluator.evaluate((f - positions[i4]) / (positions[i3] - positions[i4]), colors[i4], colors[i3]);
                }
            }
            sampled[i2] = color;
        }
        return new GradientStops(samplePositions, sampled);
    }
}
