/*
 * Zero-argument callback that, when invoked, hands its captured list, context, project and two
 * state holders to UiHelpers.checkLoginStatus and then returns Unit.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class DispatchRunnable implements Function0 {
    public final byte mode;
    public final SongProject state;
    public final List items;
    public final FontStateProvider enabledState;
    public final FontStateProvider visibleState;
    public final Context context;

    /**
     * The arguments arrive in a different order from the field declarations, with visibleState
     * before enabledState, so callers must keep that order.
     */
    public DispatchRunnable(List items, Context context, SongProject state, FontStateProvider visibleState, FontStateProvider enabledState, byte mode) {
        this.mode = mode;
        this.items = items;
        this.context = context;
        this.state = state;
        this.visibleState = visibleState;
        this.enabledState = enabledState;
    }

    @Override
    public final Object invoke() {
        // Case 0 and the default branch make the same call, so every mode value gives the same
        // result.
        switch (mode) {
            case 0:
                UiHelpers.checkLoginStatus(this.items, this.context, this.state, this.visibleState, this.enabledState);
                break;
            default:
                UiHelpers.checkLoginStatus(this.items, this.context, this.state, this.visibleState, this.enabledState);
                break;
        }
        return Unit.INSTANCE;
    }
}
