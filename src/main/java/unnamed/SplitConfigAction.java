/*
 * Zero-argument action for the split track selector, with one of ten behaviours picked by the
 * action byte. Kinds 0, 1, 5, 6 and 7 set one track item (vocals, bass, guitar, drums or piano) to
 * the opposite of enabled and set its list from the current selection. They pass null to the
 * callback when enabled was true, and the selection otherwise. Kinds 2, 3, 4, 8 and the default
 * replace the selection with a fixed set of instrument names and set the guitar or vocals item to
 * enabled. They then pass the selection to the callback, or save the tracks when disabled.
 */
package unnamed;

import com.norlalix.aum.ui.pages.player.splitConfigSelector.SplitCustomTrackItem;
import com.norlalix.aum.ui.pages.player.splitConfigSelector.SplitCustomTracks;

public final class SplitConfigAction implements Function0 {
    /**
     * Chooses the branch in invoke; any value above 8 takes the default branch.
     */
    public final byte action;
    public final MutableList selectedInstruments;
    public final SplitCustomTracks tracks;
    /**
     * Read as the item's current state: toggle kinds invert it, while preset kinds apply it as
     * given.
     */
    public final boolean enabled;
    public final Action1 callback;

    public SplitConfigAction(SplitCustomTracks splitCustomTracks, boolean z2, MutableList mutableList, Action1 action1, byte b2) {
        this.action = b2;
        this.tracks = splitCustomTracks;
        this.enabled = z2;
        this.selectedInstruments = mutableList;
        this.callback = action1;
    }

    @Override
    public final Object invoke() {
        byte b2 = this.action;
        Unit unit = Unit.INSTANCE;
        Action1 action1 = this.callback;
        boolean z2 = this.enabled;
        SplitCustomTracks splitCustomTracks = this.tracks;
        MutableList mutableList = this.selectedInstruments;
        switch (b2) {
            case 0:
                // The selected flag is set before the list, and the callback runs last, so it sees
                // the item already updated.
                splitCustomTracks.getVocals().setSelected(!z2);
                splitCustomTracks.getVocals().setList(RoomTransactions.buildSelection(mutableList).instruments);
                // Turning the item off sends null; turning it on sends the live selection list
                // itself.
                if (z2) {
                    action1.invoke(null);
                } else {
                    action1.invoke(mutableList);
                }
                return unit;
            case 1: {
                splitCustomTracks.getBass().setSelected(!z2);
                SplitCustomTrackItem item = splitCustomTracks.getBass();
                item.setList(RoomTransactions.buildSelection(mutableList).instruments);
                if (z2) {
                    action1.invoke(null);
                } else {
                    action1.invoke(mutableList);
                }
                return unit;
            }
            case 2:
                // Presets clear first so the selection holds exactly these names; kind 2 leaves
                // [guitar].
                mutableList.clear();
                mutableList.add("guitar");
                splitCustomTracks.getGuitar().setSelected(z2);
                splitCustomTracks.getGuitar().setList(RoomTransactions.buildSelection(mutableList).instruments);
                // Here selected follows enabled directly rather than being inverted. When
                // disabled, the callback is skipped and the tracks are saved with the preset
                // already written into the list.
                if (z2) {
                    action1.invoke(mutableList);
                } else {
                    splitCustomTracks.save();
                }
                return unit;
            case 3:
                mutableList.clear();
                // Kind 3 leaves [lead, rhythm] and, like kinds 2 and 4, updates the guitar item.
                mutableList.add("lead");
                mutableList.add("rhythm");
                splitCustomTracks.getGuitar().setSelected(z2);
                splitCustomTracks.getGuitar().setList(RoomTransactions.buildSelection(mutableList).instruments);
                if (z2) {
                    action1.invoke(mutableList);
                } else {
                    splitCustomTracks.save();
                }
                return unit;
            case 4:
                mutableList.clear();
                // Kind 4 leaves [ac, eg] on the guitar item.
                mutableList.add("ac");
                mutableList.add("eg");
                splitCustomTracks.getGuitar().setSelected(z2);
                splitCustomTracks.getGuitar().setList(RoomTransactions.buildSelection(mutableList).instruments);
                if (z2) {
                    action1.invoke(mutableList);
                } else {
                    splitCustomTracks.save();
                }
                return unit;
            case 5:
                // Kind 5 is the toggle form for guitar, leaving the selection list as it is.
                splitCustomTracks.getGuitar().setSelected(!z2);
                splitCustomTracks.getGuitar().setList(RoomTransactions.buildSelection(mutableList).instruments);
                if (z2) {
                    action1.invoke(null);
                } else {
                    action1.invoke(mutableList);
                }
                return unit;
            case 6: {
                splitCustomTracks.getDrums().setSelected(!z2);
                SplitCustomTrackItem item = splitCustomTracks.getDrums();
                item.setList(RoomTransactions.buildSelection(mutableList).instruments);
                if (z2) {
                    action1.invoke(null);
                } else {
                    action1.invoke(mutableList);
                }
                return unit;
            }
            case 7: {
                splitCustomTracks.getPiano().setSelected(!z2);
                SplitCustomTrackItem item = splitCustomTracks.getPiano();
                item.setList(RoomTransactions.buildSelection(mutableList).instruments);
                if (z2) {
                    action1.invoke(null);
                } else {
                    action1.invoke(mutableList);
                }
                return unit;
            }
            case 8:
                mutableList.clear();
                // Kind 8 leaves [vocals] on the vocals item.
                mutableList.add("vocals");
                splitCustomTracks.getVocals().setSelected(z2);
                splitCustomTracks.getVocals().setList(RoomTransactions.buildSelection(mutableList).instruments);
                if (z2) {
                    action1.invoke(mutableList);
                } else {
                    splitCustomTracks.save();
                }
                return unit;
            default:
                // Every byte not matched above, 9 included, leaves [lead_vocals, instrumental] on
                // the vocals item.
                mutableList.clear();
                mutableList.add("lead_vocals");
                mutableList.add("instrumental");
                splitCustomTracks.getVocals().setSelected(z2);
                splitCustomTracks.getVocals().setList(RoomTransactions.buildSelection(mutableList).instruments);
                if (z2) {
                    action1.invoke(mutableList);
                } else {
                    splitCustomTracks.save();
                }
                return unit;
        }
    }

    /**
     * Fills the same fields as the other constructor, with the list taken first.
     */
    public SplitConfigAction(MutableList mutableList, SplitCustomTracks splitCustomTracks, boolean z2, Action1 action1, byte b2) {
        this.action = b2;
        this.selectedInstruments = mutableList;
        this.tracks = splitCustomTracks;
        this.enabled = z2;
        this.callback = action1;
    }
}
