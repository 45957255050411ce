/*
 * Draws a horizontal slider at the vertical center of the canvas in three layers: a full-length
 * track, a progress line covering the given fraction of it, and dots at the marker fractions. The
 * ends are swapped for right-to-left layouts. Every layer is drawn at alpha 1 when active and 0.6
 * otherwise, with a stroke width equal to the canvas height.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Draws the slider track, the progress segment and the marker points
public final class RangeSliderDrawer extends ArityLambda implements Action1 {

      public final long backgroundColor;
      public final boolean isActive;
      public final float progressFraction;
      public final long progressColor;
      /**
       * Marker positions as fractions of the track length, read as Numbers.
       */
      public final List markers;
      public final long selectedColor;
      public final long defaultColor;

      public RangeSliderDrawer(long backgroundColor, boolean isActive, float progressFraction, long progressColor, List markers, long selectedColor, long defaultColor) {
            super(1);
            this.backgroundColor = backgroundColor;
            this.isActive = isActive;
            this.progressFraction = progressFraction;
            this.progressColor = progressColor;
            this.markers = markers;
            this.selectedColor = selectedColor;
            this.defaultColor = defaultColor;
        }

      @Override
      public final Object invoke(Object p1) {
            CanvasScope canvas = (CanvasScope) p1;
            LayoutDirection d = canvas.getLayoutDirection();
            // True only for Rtl; any other direction uses the left-to-right ends.
            boolean direction = d == LayoutDirection.Rtl;
            long startY = PackedOffsets.pack(0.0f, PackedPoint.y(canvas.center()));
            long startX = PackedOffsets.pack(PackedSize.width(canvas.size()), PackedPoint.y(canvas.center()));
            // In right-to-left layouts the track runs from the right edge to the left edge
            long start = direction ? startX : startY;
            long end = direction ? startY : startX;
            float trackHeight = PackedSize.height(canvas.size());
            boolean z = this.isActive;
            float f = z ? 1.0f : 0.6f;
            CanvasScope.drawLine(canvas, this.backgroundColor, start, end, trackHeight, 1, null, f, 416);
            float x = PackedPoint.x(start);
            // The progress end lies the given fraction of the way from start to end: on a 200-wide
            // canvas with fraction 0.25 it is at x 50 left-to-right, and at 200 + (0 - 200) * 0.25
            // = 150 right-to-left.
            long j2 = PackedOffsets.pack(((PackedPoint.x(end) - x) * this.progressFraction) + x, PackedPoint.y(canvas.center()));
            long startX2 = PackedOffsets.pack(PackedPoint.x(start), PackedPoint.y(canvas.center()));
            float height = PackedSize.height(canvas.size());
            CanvasScope.drawLine(canvas, this.progressColor, startX2, j2, height, 1, null, z ? 1.0f : 0.6f, 416);
            if (!this.markers.isEmpty()) {
                  // Group markers by whether they lie beyond the current progress
                  Map groups = new LinkedHashMap<>();
                  for (Object element : this.markers) {
                        // The comparison is strict, so a marker exactly at the progress fraction
                        // falls in the false group.
                        Boolean key = ((Number) element).floatValue() > this.progressFraction;
                        Object group = groups.get(key);
                        if (group == null) {
                              group = new ArrayList<>();
                              groups.put(key, group);
                            }
                        ((List) group).add(element);
                      }
                  for (Object entry : groups.entrySet()) {
                      boolean isFuture = (Boolean) ((Map.Entry) entry).getKey();
                      Iterable xs = (List) ((Map.Entry) entry).getValue();
                      ArrayList list2 = new ArrayList<>(CollectionOpsKt.collectionSizeOrDefault(xs, 10));
                      for (Object item : xs) {
                            float fraction = ((Number) item).floatValue();
                            // Each dot sits at lerp(start, end, fraction), so it runs in the same
                            // direction as the progress line.
                            list2.add(new PackedPoint(PackedOffsets.pack(PackedPoint.x(PackedOffsets.lerp(start, end, fraction)), PackedPoint.y(canvas.center()))));
                          }
                      // Markers past the progress use selectedColor and the rest use defaultColor;
                      // the LinkedHashMap draws the groups in the order in which their first
                      // marker appeared.
                      long width2 = isFuture ? this.selectedColor : this.defaultColor;
                      canvas.drawPoints(list2, width2, PackedSize.height(canvas.size()), z ? 1.0f : 0.6f);
                    }
                }
            return Unit.INSTANCE;
        }
    }
