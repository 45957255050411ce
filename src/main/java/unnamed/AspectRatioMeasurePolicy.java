/*
 * Measures a single child at a fixed ratioWidth:ratioHeight shape inside the incoming constraints.
 * The ratio size is first clamped to the constraints. When exactly one axis is unbounded, the
 * other side is re-derived from the clamped side. The child is then measured at an exact size, and
 * the layout takes whatever size the child reports.
 */
package unnamed;

public final class AspectRatioMeasurePolicy extends BaseMeasurePolicy implements IntrinsicMeasurePolicy {
  public int ratioWidth;
  public int ratioHeight;

  @Override
  public final LayoutResult measure(MeasureScope measureScope, MeasurableChild measurable, long constraints) {
    long childConstraints;
    measurable.getClass();
    // The packed result keeps the width in the upper 32 bits and the height in the lower 32 bits,
    // which is how the branches below unpack it.
    long size = Constraints.constrain(constraints, FormatUtils.ratioSize(ratioWidth, ratioHeight));

    // Only the width is unbounded, so the height comes from the clamped width. For a 16:9 ratio
    // and a width of 320, the height is 9*320/16 = 180, and the integer division truncates any
    // remainder.
    if (ConstraintsInfo.widthOf(constraints) == Integer.MAX_VALUE && ConstraintsInfo.heightOf(constraints) != Integer.MAX_VALUE) {
      int widthCandidate = (int) (size >> 32);
      int heightCandidate = (ratioHeight * widthCandidate) / ratioWidth;
      childConstraints = Constraints.exactSize(widthCandidate, widthCandidate, heightCandidate, heightCandidate);
    } else if (ConstraintsInfo.heightOf(constraints) == Integer.MAX_VALUE && ConstraintsInfo.widthOf(constraints) != Integer.MAX_VALUE) {
      // This is the mirror case, where the width is derived from the clamped height. For 16:9 and
      // a height of 90, the width is 16*90/9 = 160.
      int heightCandidate = (int) (size & 4294967295L);
      int widthCandidate = (ratioWidth * heightCandidate) / ratioHeight;
      childConstraints = Constraints.exactSize(widthCandidate, widthCandidate, heightCandidate, heightCandidate);
    } else {
      // When both axes are bounded, or both are unbounded, the clamped size is used unchanged.
      int widthCandidate = (int) (size >> 32);
      int heightCandidate = (int) (size & 4294967295L);
      // Equal minimum and maximum values pin the child to exactly this width and height.
      childConstraints = Constraints.exactSize(widthCandidate, widthCandidate, heightCandidate, heightCandidate);
    }

    MeasuredBox measuredElement = measurable.measure(childConstraints);
    // The layout uses the child's measured width and height rather than the candidates computed
    // above.
    int width = measuredElement.width;
    int height = measuredElement.height;
    MeasureLambda placementBlock = new MeasureLambda(measuredElement, (byte)5);
    return measureScope.layout(width, height, EmptyMaps.EMPTY, placementBlock);
  }
}
