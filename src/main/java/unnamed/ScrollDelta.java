/*
 * Immutable scroll amount with a timestamp and an apply-immediately flag. The plus method merges
 * two deltas, and equality, hashing and the text form cover all three fields.
 */
package unnamed;

public final class ScrollDelta {
   public final long value;
   public final long timeMillis;
   public final boolean shouldApplyImmediately;

   public ScrollDelta(long value, long timeMillis, boolean shouldApplyImmediately) {
      this.value = value;
      this.timeMillis = timeMillis;
      this.shouldApplyImmediately = shouldApplyImmediately;
   }

   public final ScrollDelta plus(ScrollDelta other) {
      // The merged delta sums the values through OffsetMath, keeps the later timestamp and keeps
      // this delta's flag while ignoring the other's; for example, times 100 and 250 give 250.
      return new ScrollDelta(OffsetMath.add(value, other.value), Math.max(this.timeMillis, other.timeMillis), this.shouldApplyImmediately);
   }

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      } else if (!(obj instanceof ScrollDelta)) {
         return false;
      } else {
         ScrollDelta other = (ScrollDelta)obj;
         // Values are compared through OffsetMath rather than as raw longs.
         if (!OffsetMath.areEqual(this.value, other.value)) {
            return false;
         } else if (timeMillis != other.timeMillis) {
            return false;
         } else {
            return this.shouldApplyImmediately == other.shouldApplyImmediately;
         }
      }
   }

   @Override
   public final int hashCode() {
      int valueHash = Long.hashCode(value);
      // The hash multiplies the value's hash by 31, folds in the time and then adds the flag's
      // hash.
      int combined = LogUtils.hashWith(valueHash * 31, this.timeMillis, 31);
      return Boolean.hashCode(this.shouldApplyImmediately) + combined;
   }

   @Override
   public final String toString() {
      String formattedValue = OffsetMath.format(value);
      long time = this.timeMillis;
      boolean immediate = this.shouldApplyImmediately;
      return "MouseWheelScrollDelta(value=" + formattedValue + ", timeMillis=" + time + ", shouldApplyImmediately=" + immediate + ")";
   }
}
