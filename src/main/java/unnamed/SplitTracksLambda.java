/*
 * Re-calls one of three AppHelpers3 UI functions, chosen by kind, with the tracks, items, two
 * flags and content it captured. The first argument is used as the composer, the second is only
 * cast to Integer and null-checked, and the stored changed value goes on with its low bit set
 * through ya3.B.
 */
package unnamed;

import com.norlalix.aum.ui.pages.player.splitConfigSelector.SplitCustomTracks;

import java.util.List;

public final class SplitTracksLambda implements te1 {
    public final byte kind;
    public final SplitCustomTracks tracks;
    public final List items;
    public final boolean enabled;
    public final boolean expanded;
    public final pe1 content;
    public final int changed;

    /**
     * b selects the call: 0 for SplitTracksList, 1 for SplitTracksPanel, any other value for
     * SplitTracksRow.
     */
    public SplitTracksLambda(SplitCustomTracks splitCustomTracks, List list, boolean z, boolean z2, pe1 content, int i, byte b) {
        this.kind = b;
        this.tracks = splitCustomTracks;
        this.items = list;
        this.enabled = z;
        this.expanded = z2;
        this.content = content;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        lu4 unit = lu4.a;
        switch (this.kind) {
            case 0:
                jg1 composer = (jg1) obj;
                ((Integer) obj2).getClass();
                pe1 content = this.content;
                // changed | 1 forces the lowest bit on and keeps the rest, so 4 becomes 5 and 5
                // stays 5.
                int i = this.changed;
                AppHelpers3.SplitTracksList(this.tracks, this.items, this.enabled, this.expanded, content, composer, ya3.B(i | 1));
                return unit;
            case 1:
                jg1 composer2 = (jg1) obj;
                ((Integer) obj2).getClass();
                pe1 content2 = this.content;
                int i2 = this.changed;
                AppHelpers3.SplitTracksPanel(this.tracks, this.items, this.enabled, this.expanded, content2, composer2, ya3.B(i2 | 1));
                return unit;
            default:
                jg1 composer3 = (jg1) obj;
                ((Integer) obj2).getClass();
                pe1 content3 = this.content;
                int i3 = this.changed;
                AppHelpers3.SplitTracksRow(this.tracks, this.items, this.enabled, this.expanded, content3, composer3, ya3.B(i3 | 1));
                return unit;
        }
    }
}
