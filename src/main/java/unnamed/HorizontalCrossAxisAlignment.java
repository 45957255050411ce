/*
 * Adapts a horizontal alignment to the cross-axis alignment contract of UiUtils2: equality and
 * hashing follow the wrapped alignment, and offset requests are forwarded to its align method.
 */
package unnamed;

// Cross-axis alignment that delegates to a horizontal alignment
public final class HorizontalCrossAxisAlignment extends UiUtils2 {

      public final HorizontalAlignment horizontal;

      public HorizontalCrossAxisAlignment(BiasHorizontalAlignment horizontal) {
            this.horizontal = horizontal;
        }

      @Override
      public final boolean equals(Object o) {
            if (this == o) {
                  return true;
            }
            if (!(o instanceof HorizontalCrossAxisAlignment)) {
                  return false;
            }
            HorizontalCrossAxisAlignment other = (HorizontalCrossAxisAlignment) o;
            // Two wrappers are equal exactly when BrushEquality reports their wrapped alignments
            // equal, which matches hashCode being taken from the same field.
            if (!BrushEquality.areEqual((Object) this.horizontal, (Object) other.horizontal)) {
                  return false;
            }
            return true;
        }

      @Override
      public final int hashCode() {
            return this.horizontal.hashCode();
        }

      @Override
      public final String toString() {
            return "HorizontalCrossAxisAlignment(horizontal=" + this.horizontal + ')';
        }

      @Override
      public final int centerOffset(int size, int space, LayoutDirection layoutDirection) {
            // The arguments reach align in swapped order, space first and size second.
            return this.horizontal.align(space, size, layoutDirection);
        }
    }
