/*
 * Adapts a two-argument composable callback to PlayerControls, passing the stored player state,
 * controls state and view model. The constructor used picks the branch. The three-argument form
 * checks the incoming flags before drawing, while the four-argument form always draws, with its
 * own fixed flags.
 */
package unnamed;

import com.norlalix.aum.ui.pages.player.PlayerViewModel;

// Lambda that calls the player controls composable
public final class PlayerBindingLambda implements Callback2 {

    public final byte switchId;
    public final ImportListener playerState;
    public final ImportViewModel controlsState;
    public final PlayerViewModel viewModel;

    public PlayerBindingLambda(ImportListener playerState, ImportViewModel controlsState, PlayerViewModel viewModel) {
        switchId = 0;
        this.playerState = playerState;
        this.controlsState = controlsState;
        this.viewModel = viewModel;
    }

    /**
     * Only the presence of the extra int selects branch 1; its value is not stored.
     */
    public PlayerBindingLambda(ImportListener playerState, ImportViewModel controlsState, PlayerViewModel viewModel, int marker) {
        switchId = 1;
        this.playerState = playerState;
        this.controlsState = controlsState;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object o1, Object o2) {
        byte switchId = this.switchId;
        Unit o1Result = Unit.INSTANCE;
        PlayerViewModel viewModel = this.viewModel;
        ImportViewModel controlsState = this.controlsState;
        ImportListener playerState = this.playerState;
        ComposerScope composer = (ComposerScope) o1;
        Integer frameRateValue = (Integer) o2;

        switch (switchId) {
            case 0:
                int frameRateValue1 = frameRateValue.intValue();
                // The body runs when shouldExecute agrees, given the low flag bit and whether the
                // two low bits differ from 2: flags 2 give false, flags 3 give true. Otherwise the
                // composer skips to the group end.
                if (composer.shouldExecute(frameRateValue1 & 1, (frameRateValue1 & 3)
                        != 2)) {
                    UiUtils2.PlayerControls(playerState, controlsState, viewModel, (ComposerScope) o1, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return o1Result;
            default:
                UiUtils2.PlayerControls(playerState, controlsState, viewModel, (ComposerScope) o1, ComposeUtils2.spreadBits(1));
                return o1Result;
        }
    }
}
