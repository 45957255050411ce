/*
 * Runs one of two jobs, chosen by kind, from values captured in the constructor. kind 0 checks a
 * file name and then either flags it as unsupported, opens it through PendingUriHolder, or fills
 * two states and passes the file to the callback. Any other kind copies the track lists that
 * SplitCustomTracks reports as present into five x14 lists and then applies them. h makes a fresh
 * copy bound to a new kh0, and invoke calls h and then o on that copy, so the work happens in o.
 */
package unnamed;

import android.content.Context;

import com.norlalix.aum.ui.pages.player.splitConfigSelector.SplitCustomTracks;

import java.io.File;
import java.util.List;

public final class ShareTracksCoroutine extends e94 implements te1 {
    /**
     * 0 selects the file job; any other value selects the track-list job. h and o switch on it in
     * the same way.
     */
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final ue1 callback;

    /**
     * Slot mapping for kind 0: third holds the invalid-name state, fourth the action state, fifth
     * the value state and sixth the source. h rebuilds the object with this same mapping.
     */
    public ShareTracksCoroutine(final File file, final Context context, final ue1 callback, final xm2 invalidState, final az2 source, final xm2 actionState, final xm2 valueState, final kh0 continuation) {
        super(2, continuation);
        this.kind = 0;
        this.first = file;
        this.second = context;
        this.callback = callback;
        this.third = invalidState;
        this.sixth = source;
        this.fourth = actionState;
        this.fifth = valueState;
    }

    public ShareTracksCoroutine(final SplitCustomTracks tracks, final x14 firstList, final x14 secondList, final x14 thirdList, final x14 fourthList, final x14 fifthList, final ue1 callback, final kh0 continuation) {
        super(2, continuation);
        this.kind = 1;
        this.first = tracks;
        this.second = firstList;
        this.third = secondList;
        this.fourth = thirdList;
        this.fifth = fourthList;
        this.sixth = fifthList;
        this.callback = callback;
    }

    @Override
    public final kh0 h(final kh0 continuation, final Object o) {
        final byte kind = this.kind;
        final Object sixth = this.sixth;
        final Object fifth = this.fifth;
        final Object fourth = this.fourth;
        final Object third = this.third;
        final Object second = this.second;
        final Object first = this.first;
        switch (kind) {
            default: {
                return new ShareTracksCoroutine((SplitCustomTracks)first, (x14)second, (x14)third, (x14)fourth, (x14)fifth, (x14)sixth, this.callback, continuation);
            }
            case 0: {
                return (kh0)new ShareTracksCoroutine((File)first, (Context)second, this.callback, (xm2)third, (az2)sixth, (xm2)fourth, (xm2)fifth, continuation);
            }
        }
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final byte kind = this.kind;
        final lu4 instance = lu4.a;
        switch (kind) {
            default: {
                ((ShareTracksCoroutine)this.h((kh0)o2, (Object)(aj0)o)).o(instance);
                return instance;
            }
            case 0: {
                ((ShareTracksCoroutine)this.h((kh0)o2, (Object)(aj0)o)).o(instance);
                return instance;
            }
        }
    }

    @Override
    public final Object o(final Object o) {
        final byte kind = this.kind;
        final lu4 instance = lu4.a;
        final Object sixth = this.sixth;
        final Object fifth = this.fifth;
        final Object fourth = this.fourth;
        final Object third = this.third;
        final Object second = this.second;
        final Object first = this.first;
        switch (kind) {
            default: {
                dc3.x(o);
                final SplitCustomTracks splitCustomTracks = (SplitCustomTracks)first;
                // Each getter's list is added only when its b() is true: e goes to second, c to
                // third, a to fourth, d to fifth and b to sixth. applyTracks then receives all
                // five lists even if none were filled.
                if (splitCustomTracks.e().b()) {
                    ((x14)second).addAll(splitCustomTracks.e().a());
                }
                if (splitCustomTracks.c().b()) {
                    ((x14)third).addAll(splitCustomTracks.c().a());
                }
                if (splitCustomTracks.a().b()) {
                    ((x14)fourth).addAll(splitCustomTracks.a().a());
                }
                if (splitCustomTracks.d().b()) {
                    ((x14)fifth).addAll(splitCustomTracks.d().a());
                }
                if (splitCustomTracks.b().b()) {
                    ((x14)sixth).addAll(splitCustomTracks.b().a());
                }
                SplitTrackActions.applyTracks((x14)second, (x14)third, (x14)fourth, (x14)fifth, (x14)sixth, splitCustomTracks, this.callback, 0);
                return instance;
            }
            case 0: {
                final xm2 valueState = (xm2)fifth;
                final xm2 actionState = (xm2)fourth;
                dc3.x(o);
                final List entries = PendingUriHolder.entries;
                final File file = (File)first;
                final String name = file.getName();
                name.getClass();
                // An unsupported name only sets the third state to true and stops.
                if (!PendingUriHolder.isSupported(name)) {
                    ((xm2)third).setValue(Boolean.TRUE);
                    return instance;
                }
                final Context context = (Context)second;
                final boolean enabled = (boolean)SettingsStore.toggleState.getValue();
                // A true result from tryOpen ends the work with no state change.
                if (PendingUriHolder.tryOpen(((az2)sixth).h(), context, enabled)) {
                    return instance;
                }
                // Both states are written before the callback runs, and the callback receives the
                // values read back from them.
                actionState.setValue("shareFile");
                final String description = MediaHelper.describe(file);
                valueState.setValue(description);
                this.callback.b(file, (String)valueState.getValue(), (String)actionState.getValue());
                return instance;
            }
        }
    }
}
