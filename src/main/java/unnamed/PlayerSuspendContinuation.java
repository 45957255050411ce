/*
 * Suspend state for a PlayerViewModel load: its fields keep the context, project, track, state and
 * track lists between steps, and resumeStep re-enters loadSession with this object.
 */
package unnamed;

import android.content.Context;

import com.norlalix.aum.ui.pages.player.PlayerViewModel;

import java.util.ArrayList;

public final class PlayerSuspendContinuation extends Continuation2 {

    public Object resultValue;
    public int resumeFlags;
    public Context context;
    public SongProject project;
    public TrackModel track;
    public MutableState2 state;
    public ArrayList tracks;
    public ArrayList beatTracks;
    public final PlayerViewModel viewModel;
    public Object result;
    public int label;

    public PlayerSuspendContinuation(PlayerViewModel viewModel, Continuation2 continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object resumeStep(Object obj) {
        this.resultValue = obj;
        // Sets the sign bit of resumeFlags, then calls loadSession again with null for the first
        // two arguments and this same continuation.
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.viewModel.loadSession(null, null, this);
    }
}
