/*
 * Composable lambda whose variant byte picks one of three UIs for a percent and a callback.
 * Variant 0 draws ComposeWidgets.intSelector and 1 draws UiUtils2.header. Any other value,
 * including the 2 set by the two-argument constructor, draws a percent slider of size 120.
 */
package unnamed;

public final class ProgressLabel implements Function2 {
   public final byte variant;
   public final int percent;
   public final Action1 onProgress;

   /**
    * The third int parameter is not stored.
    */
   public ProgressLabel(int percent, Action1 onProgress, int unused, byte variant) {
      this.variant = variant;
      this.percent = percent;
      this.onProgress = onProgress;
   }

   public ProgressLabel(int percent, Action1 onProgress) {
      this.variant = 2;
      this.percent = percent;
      this.onProgress = onProgress;
   }

   @Override
   public final Object invoke(Object o, Object o1) {
      byte variant = this.variant;
      UnitValue unit = UnitValue.INSTANCE;
      Action1 onProgress = this.onProgress;
      int percent = this.percent;
      switch (variant) {
         case 0: {
            UiComposer composer = (UiComposer) o;
            ComposeWidgets.intSelector(percent, onProgress, composer, ChangedFlags.update(1));
            return unit;
         }
         case 1: {
            UiComposer composer = (UiComposer) o;
            UiUtils2.header(percent, onProgress, composer, ChangedFlags.update(1));
            return unit;
         }
         default: {
            UiComposer composer = (UiComposer) o;
            int changed = (Integer) o1;
            // The slider is emitted only when the changed bits or the composer require it;
            // otherwise the group is skipped.
            if (composer.shouldCompose(changed & 1, (changed & 3) != 2)) {
               ModifierChain modifier = SizeModifiers.size(ModifierFactory.INSTANCE, 120.0F);
               // The fraction is percent over 150: 75 gives 0.5 and 150 gives 1.0.
               float fraction = percent / 150.0F;
               String text = percent + "%";
               boolean callbackChanged = composer.changed(onProgress);
               Object remembered = composer.rememberedValue();
               // The wrapping lambda is rebuilt only when onProgress has changed or nothing is
               // remembered yet, so other recompositions reuse the stored one.
               if (callbackChanged || remembered == RememberSlots.EMPTY) {
                  remembered = new ProgressTrackLambda(onProgress, (byte) 18);
                  composer.updateRememberedValue(remembered);
               }

               ComposeUi.percentSlider(modifier, fraction, text, (Action1) remembered, composer, 6);
            } else {
               composer.skipToGroupEnd();
            }
            return unit;
         }
      }
   }
}
