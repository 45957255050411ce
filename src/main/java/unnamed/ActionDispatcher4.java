/*
 * Calls one of three helpers with the stored flag and the Composer passed as the first argument,
 * chosen by kind, and returns Unit.INSTANCE; changedArg is never read.
 */
package unnamed;

public final class ActionDispatcher4 implements Function2 {
   public final boolean flag;
   public final byte kind;

   public ActionDispatcher4(byte kind, int unused, boolean flag) {
      this.kind = kind;
      this.flag = flag;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
       Unit unit = Unit.INSTANCE;
       boolean flag = this.flag;
       Composer composer = (Composer) composerArg;
       // Kinds 0 and 1 each pick their own helper; every other kind reaches AnimatedCrossfade,
       // called with spreadBits(7) instead of spreadBits(1).
       switch (kind) {
           case 0:
               ColorTransformFactory.applyTransform(flag, composer, ComposeUtils2.spreadBits(1));
               return unit;
           case 1:
               UiUtils2.syncViewEnabled(flag, composer, ComposeUtils2.spreadBits(1));
               return unit;
           default:
               UiUtils2.AnimatedCrossfade(flag, composer, ComposeUtils2.spreadBits(7));
               return unit;
       }
   }
}
