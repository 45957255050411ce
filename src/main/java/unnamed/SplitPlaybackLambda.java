/*
 * Holds every argument for AppHelpers.AdjustTrackContent and, when invoked with a composer, calls
 * it with them. All fields are final, so each invocation passes the same values.
 */
package unnamed;

import com.norlalix.aum.utils.split.SplitTask;

import java.util.List;

public final class SplitPlaybackLambda implements Lambda2 {
    public final boolean enabled;
    public final SongProject project;
    public final int trackIndex;
    public final boolean flag;
    public final SplitTask splitTask;
    public final List trackList;
    public final Lambda2 onPlay;
    public final Lambda2 onPause;
    public final Lambda2 onSeek;
    public final Lambda2 onStop;
    public final Lambda0 onComplete;

    public SplitPlaybackLambda(boolean enabled, SongProject project, int trackIndex, boolean flag, SplitTask splitTask, List trackList,
            Lambda2 onPlay, Lambda2 onPause, Lambda2 onSeek, Lambda2 onStop, Lambda0 onComplete, int i) {
        this.enabled = enabled;
        this.project = project;
        this.trackIndex = trackIndex;
        this.flag = flag;
        this.splitTask = splitTask;
        this.trackList = trackList;
        this.onPlay = onPlay;
        this.onPause = onPause;
        this.onSeek = onSeek;
        this.onStop = onStop;
        this.onComplete = onComplete;
    }

    @Override
    public final Object invoke(Object composer4, Object i2) {
        UiComposer composer = (UiComposer) composer4;
        // The changed flags always come from the constant 1, whatever values are stored.
        int changedFlags = ChangedFlags.update(1);
        int index = trackIndex;
        AppHelpers.AdjustTrackContent(enabled, project, index, flag, splitTask, trackList, onPlay, onPause, onSeek, onStop, onComplete, composer, changedFlags);
        return UnitValue.INSTANCE;
    }
}
