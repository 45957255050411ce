/*
 * Lets a layout policy answer all four intrinsic-size queries through its single measure method.
 * Each default method wraps the scope together with its layout direction and wraps the measurable
 * in an IntrinsicRequest tagged Min or Max and Width or Height. It then builds constraints from
 * the one known dimension and returns the matching side of the MeasureResult.
 */
package unnamed;

public interface IntrinsicMeasurePolicy extends LayoutPolicy {

    default int maxIntrinsicHeight(final IntrinsicMeasureScope $this, final IntrinsicMeasurable measurable, final int width) {
        // Height queries put the known width in the second constraint argument, with 13 as the
        // final argument, and read getHeight.
        return this.measure(new ScopedMeasurable($this, $this.getLayoutDirection()), new IntrinsicRequest(measurable, IntrinsicSize.Max, IntrinsicDimension.Height, (byte) 2), ConstraintsFactory.create(0, width, 0, 0, 13)).getHeight();
    }

    default int maxIntrinsicWidth(final IntrinsicMeasureScope $this, final IntrinsicMeasurable measurable, final int height) {
        // Width queries put the known height in the fourth constraint argument, with 7 as the
        // final argument, and read getWidth.
        return this.measure(new ScopedMeasurable($this, $this.getLayoutDirection()), new IntrinsicRequest(measurable, IntrinsicSize.Max, IntrinsicDimension.Width, (byte) 2), ConstraintsFactory.create(0, 0, 0, height, 7)).getWidth();
    }

    /**
     * Implementers supply only this method; during intrinsic queries its second argument is an
     * IntrinsicRequest rather than the layout's own measurable.
     */
    public abstract MeasureResult measure(final Measurable p0, final IntrinsicMeasurable p1, final long p2);

    default int minIntrinsicHeight(final IntrinsicMeasureScope $this, final IntrinsicMeasurable measurable, final int width) {
        return this.measure(new ScopedMeasurable($this, $this.getLayoutDirection()), new IntrinsicRequest(measurable, IntrinsicSize.Min, IntrinsicDimension.Height, (byte) 2), ConstraintsFactory.create(0, width, 0, 0, 13)).getHeight();
    }

    default int minIntrinsicWidth(final IntrinsicMeasureScope $this, final IntrinsicMeasurable measurable, final int height) {
        return this.measure(new ScopedMeasurable($this, $this.getLayoutDirection()), new IntrinsicRequest(measurable, IntrinsicSize.Min, IntrinsicDimension.Width, (byte) 2), ConstraintsFactory.create(0, 0, 0, height, 7)).getWidth();
    }
}
