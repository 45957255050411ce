/*
 * Deferred call that captures six arguments and, when invoked with a composer, renders one of four
 * composable functions selected by kind. Each branch casts the captured objects to that function's
 * parameter types, passes the composer through and returns Unit. The changed argument is checked
 * but never forwarded. Instead, each branch passes its own fixed flag value through
 * ComposeFlags.spreadBits.
 */
package unnamed;

import com.norlalix.aum.ui.pages.player.PlayerViewModel;
import com.norlalix.aum.ui.pages.player.viewer.tabView.gtpView.GTPTrackConfig;

import java.util.List;

public final class DeferredInvoker2 implements Function2 {
   public final byte kind;
   public final Object captured0;
   public final Object captured1;
   public final Object captured2;
   public final Object captured3;
   public final Object captured4;
   public final Object captured5;

   /**
    * The captured values must follow the parameter order of the function that kind selects, or
    * invoke fails with ClassCastException.
    */
   public DeferredInvoker2(Object captured0, Object captured1, Object captured2, Object captured3, Object captured4, Object captured5, int flags, byte kind) {
      this.kind = kind;
      this.captured0 = captured0;
      this.captured1 = captured1;
      this.captured2 = captured2;
      this.captured3 = captured3;
      this.captured4 = captured4;
      this.captured5 = captured5;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      final Unit result = Unit.INSTANCE;
      switch (kind) {
         // In every branch, the Integer cast and the getClass call make a null or non-Integer
         // changed value fail before anything is rendered.
         case 0:
            ((Integer) changed).getClass();
            AppUtils.playerContent((Navigator) captured0, (String) captured1, (ImportViewModel) captured2, (MusicLibraryViewModel) captured3, (PlayerViewModel) captured4, (ChordState) captured5, (ComposerHandle) composer, ComposeFlags.spreadBits(1));
            return result;
         case 1:
            ((Integer) changed).getClass();
            JsonParser.renderList((List) captured0, (Action1) captured1, (Action1) captured2, (Action1) captured3, (Action1) captured4, (Function0) captured5, (ComposerHandle) composer, ComposeFlags.spreadBits(199681));
            return result;
         case 2:
            ((Integer) changed).getClass();
            UiHelpers2.renderListPair((List) captured0, (List) captured1, (Action1) captured2, (Action1) captured3, (Function0) captured4, (Function0) captured5, (ComposerHandle) composer, ComposeFlags.spreadBits(224311));
            return result;
         // Any kind other than 0, 1 or 2 renders the track view.
         default:
            ((Integer) changed).getClass();
            SheetComposables.GtpTrackView((GTPTrackConfig) captured0, (Function2) captured1, (Function2) captured2, (Function2) captured3, (Function2) captured4, (Action1) captured5, (ComposerHandle) composer, ComposeFlags.spreadBits(1));
            return result;
      }
   }
}
