/*
 * Two-argument callback that applies one per-track setting on the player view model, chosen by
 * kind, with the first argument as the track index. Kinds 0, 3 and 8 set the level from an
 * Integer; kinds 1, 5 and 9 set muted from a Boolean. Kinds 2 and 6, and any kind not listed, set
 * solo from a Boolean, while kinds 4 and 7 set pan from a Double.
 */
package unnamed;

import com.norlalix.aum.ui.pages.player.PlayerViewModel;

public final class PlayerSettingSetter implements Function2{
   public final PlayerViewModel viewModel;
   public final byte kind;

   public PlayerSettingSetter(PlayerViewModel viewModel, byte kind) {
      this.kind = kind;
      this.viewModel = viewModel;
   }

   @Override
   public Object invoke(Object track, Object setting) {
      var currentKind = this.kind;
      // The track must be a non-null Integer, because unboxing null throws NullPointerException; a
      // setting of the wrong type throws ClassCastException.
      int trackIndex = (Integer)track;
      switch (currentKind) {
         case 0 : {
            viewModel.setTrackLevel(trackIndex, (Integer)setting);
            return Unit.INSTANCE;
         }
         case 1 : {
            viewModel.setTrackMuted(trackIndex, (Boolean)setting);break;
         }
         case 2 : {
            viewModel.setTrackSolo(trackIndex, (Boolean)setting);break;
         }
         case 3 : {
            viewModel.setTrackLevel(trackIndex, (Integer)setting);return Unit.INSTANCE;
         }
         case 4 : {
            viewModel.setTrackPan(trackIndex, (Double)setting);return Unit.INSTANCE;
         }
         case 5 : {
            viewModel.setTrackMuted(trackIndex, (Boolean)setting);break;
         }
         case 6 : {
            viewModel.setTrackSolo(trackIndex, (Boolean)setting);break;
         }
         case 7 : {
            viewModel.setTrackPan(trackIndex, (Double)setting);return Unit.INSTANCE;
         }
         case 8 : {
            viewModel.setTrackLevel(trackIndex, (Integer)setting);return Unit.INSTANCE;
         }
         case 9 : {
            viewModel.setTrackMuted(trackIndex, (Boolean)setting);break;
         }
         case 10 : {
            viewModel.seekTo(trackIndex, (Boolean)setting);break;
         }
         default:
            viewModel.setTrackSolo(trackIndex, (Boolean)setting);
            return Unit.INSTANCE;
      }

      // Branches that end in break reach this line, so every path returns Unit.
      return Unit.INSTANCE;
   }
}
