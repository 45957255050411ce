/*
 * Holds a list, a callback and a label and, when invoked, passes all three to
 * CommonUtils.handleItems and returns the unit value. The variant byte is kept, but both switch
 * branches do the same work.
 */
package unnamed;

import java.util.List;

public final class DeferredCall implements Function0 {
   public final byte variant;
   public final List items;
   public final Function0 callback;
   public final String label;

   public DeferredCall(List items, Function0 callback, String label, byte variant) {
      this.variant = variant;
      this.items = items;
      this.callback = callback;
      this.label = label;
   }

   @Override
   public final Object invoke() {
      byte variant = this.variant;
      UnitValue unit = UnitValue.INSTANCE;
      String label = this.label;
      Function0 callback = this.callback;
      List items = this.items;
      switch (variant) {
         case 0:
            CommonUtils.handleItems(items, callback, label);
            return unit;
         default:
            CommonUtils.handleItems(items, callback, label);
            return unit;
      }
   }
}
