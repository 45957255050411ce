/*
 * MeasureResult that reports zero width and height and an empty alignment-line map, and does
 * nothing when placing children, whatever value its variant byte holds.
 */
package unnamed;

import java.util.Map;

public final class SizeAndLinesHolder implements MeasureResult {
    /**
     * Each method switches on this value, but every branch gives the same result, so all variants
     * behave alike.
     */
    public final byte variant;

    public SizeAndLinesHolder(byte variant) {
        this.variant = variant;
    }

    @Override
    public final int getHeight() {
        switch (variant) {
            case 0:
                return 0;
            case 1:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public final Map getAlignmentLines() {
        // Returns the shared EmptyMapHolder instance, so no new map is created per call.
        return EmptyMapHolder.INSTANCE;
    }

    @Override
    public final int getWidth() {
        switch (variant) {
            case 0:
                return 0;
            case 1:
                return 0;
            default:
                return 0;
        }
    }

    @Override
    public final void placeChildren() {
        switch (variant) {
            case 0:
                break;
            case 1:
                break;
            default:
                break;
        }
    }

    private void noOpFirst() {}
    private void noOpSecond() {}
    private void noOpThird() {}
}
