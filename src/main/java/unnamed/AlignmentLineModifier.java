/*
 * Measures a single child and, once the node is attached, enlarges the reported box to a minimum
 * square size read from a composition local, with the child centred inside it. While enlarging, it
 * also publishes left and top alignment lines that hold the child's offset within the larger box.
 * Those lines live in a map that is created on first use and reused across measure passes. The
 * placement step receives the final width, the final height and the measured child.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class AlignmentLineModifier extends ModifierNode implements LocalConsumerNode, IntrinsicMeasurePolicy {
   public LinkedHashMap alignmentLines;

   @Override
   public final LayoutResult measure(LayoutMeasureScope scope, MeasurableChild measurable, long constraints) {
      // A negative minimum is treated as zero, while NaN passes through unchanged and turns
      // enforcement off below.
      float minSize = ((DpValue) UiHelpers2.readLocal(this, TouchTargetDefaults.minimumSizeLocal)).value;
      if (minSize < 0.0F) {
         minSize = 0.0F;
      }

      // The child is measured with the incoming constraints unchanged, so the minimum only changes
      // the size this node reports, never the size the child is given.
      MeasuredBox placeable = measurable.measure(constraints);
      boolean enforce;
      // Enforcement needs the node to be attached and a minimum strictly above zero.
      if (this.attached && !Float.isNaN(minSize) && DpValue.compare(minSize, 0.0F) > 0) {
         enforce = true;
      } else {
         enforce = false;
      }

      int minPx;
      if (!Float.isNaN(minSize)) {
         minPx = scope.roundToPx(minSize);
      } else {
         minPx = 0;
      }

      int width = placeable.measuredWidth;
      if (enforce) {
         width = Math.max(width, minPx);
      }

      int height = placeable.measuredHeight;
      if (enforce) {
         height = Math.max(height, minPx);
      }

      if (enforce) {
         LinkedHashMap lines = this.alignmentLines;
         if (lines == null) {
            lines = new LinkedHashMap(2);
            this.alignmentLines = lines;
         }

         WidthAlignmentLine leftLine = TouchTargetDefaults.leftLine;
         // This is the centring offset: a minimum of 48 px and a child width of 31 give round(17 /
         // 2.0) = 9, and a child wider than the minimum gives a negative value, which is stored as
         // 0.
         int horizontalOffset = Math.round((minPx - placeable.measuredWidth) / 2.0F);
         lines.put(leftLine, horizontalOffset < 0 ? 0 : horizontalOffset);
         HeightAlignmentLine topLine = TouchTargetDefaults.topLine;
         int verticalOffset = Math.round((minPx - placeable.measuredHeight) / 2.0F);
         lines.put(topLine, verticalOffset >= 0 ? verticalOffset : 0);
      }

      Map lines = this.alignmentLines;
      return scope.layout(width, height, lines == null ? EmptyMaps.instance : lines, new PlaceChildAction(width, placeable, height));
   }
}
