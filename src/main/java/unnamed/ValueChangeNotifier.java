/*
 * Callback that pushes the project's capo key to onChange when it differs from the source's
 * current value, then always calls onComplete. Both kinds behave the same way.
 */
package unnamed;

public final class ValueChangeNotifier implements Function0 {
   public final byte kind;
   public final Function0 onComplete;
   public final Action1 onChange;
   public final ProgressSource valueSource;
   public final SongProject source;

   public ValueChangeNotifier(SongProject source, Action1 onChange, Function0 onComplete, ProgressSource valueSource, byte kind) {
      this.kind = kind;
      this.source = source;
      this.onChange = onChange;
      this.onComplete = onComplete;
      this.valueSource = valueSource;
   }

   @Override
   public final Object invoke() {
      Unit result = Unit.INSTANCE;
      switch(kind) {
         case 0: {
            double current = this.valueSource.currentValue();
            double capoKey = source.capoKey;
            // This is an exact double comparison, so a NaN capo key always counts as a change; the
            // key is boxed as a Double before it reaches onChange.
            if (current != capoKey) {
               this.onChange.invoke(capoKey);
            }

            this.onComplete.invoke();
            return result;
         }
         default: {
            double current = this.valueSource.currentValue();
            double capoKey = source.capoKey;
            if (current != capoKey) {
               this.onChange.invoke(capoKey);
            }

            this.onComplete.invoke();
            return result;
         }
      }
   }
}
