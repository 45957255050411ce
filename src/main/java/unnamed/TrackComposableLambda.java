/*
 * Captures two objects and a flag, and on invoke passes them to one UI helper chosen by type. The
 * first argument is a jg1 composer and the second an Integer. The first constructor always sets
 * type 0; the others take the type as a parameter and accept a changed value they do not store.
 * Cases 1 to 5 and default forward directly with a ya3.B value. Case 0 may skip its work, and
 * otherwise picks between two groups, each bracketed by Y and q(false).
 */
package unnamed;

import android.media.MediaPlayer;

import com.norlalix.aum.utils.split.SplitTask;

public final class TrackComposableLambda implements te1 {
    public final byte type;
    public final Object first;
    public final Object second;
    public final boolean flag;

    public TrackComposableLambda(final SplitTask task, final boolean flag, final fc2 composition) {
        this.type = 0;
        this.first = task;
        this.flag = flag;
        this.second = composition;
    }

    public TrackComposableLambda(final cj2 modifier, final Object second, final boolean flag, final int changed, final byte type) {
        this.type = type;
        this.first = modifier;
        this.second = second;
        this.flag = flag;
    }

    public TrackComposableLambda(final Object first, final boolean flag, final bf1 content, final int changed, final byte type) {
        this.type = type;
        this.first = first;
        this.flag = flag;
        this.second = content;
    }

    public TrackComposableLambda(final boolean flag, final Object first, final bf1 content, final int changed, final byte type) {
        this.type = type;
        this.flag = flag;
        this.first = first;
        this.second = content;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final byte type = this.type;
        final lu4 instance = lu4.a;
        final boolean flag = this.flag;
        final Object second = this.second;
        final Object first = this.first;
        switch (type) {
            default: {
                final cj2 modifier = (cj2)first;
                final MediaPlayer mediaPlayer = (MediaPlayer)second;
                final jg1 composer = (jg1)o;
                ((Integer)o2).getClass();
                AumUtils.playerSurface(modifier, mediaPlayer, flag, composer, ya3.B(391));
                return instance;
            }
            case 5: {
                final cj2 modifier2 = (cj2)first;
                final String s = (String)second;
                final jg1 composer2 = (jg1)o;
                ((Integer)o2).getClass();
                ya3.j(modifier2, s, flag, composer2, ya3.B(1));
                return instance;
            }
            case 4: {
                final cj2 modifier3 = (cj2)first;
                final pe1 onChange = (pe1)second;
                final jg1 composer3 = (jg1)o;
                ((Integer)o2).getClass();
                ug0.o(modifier3, flag, onChange, composer3, ya3.B(391));
                return instance;
            }
            case 3: {
                final ee1 onDismiss = (ee1)first;
                final z80 content = (z80)second;
                final jg1 composer4 = (jg1)o;
                ((Integer)o2).getClass();
                ComposeUiHelpers.dialog(flag, onDismiss, content, composer4, ya3.B(433));
                return instance;
            }
            case 2: {
                final String s2 = (String)first;
                final ee1 onClick = (ee1)second;
                final jg1 composer5 = (jg1)o;
                ((Integer)o2).getClass();
                SettingUi.switchItem(flag, s2, onClick, composer5, ya3.B(385));
                return instance;
            }
            case 1: {
                final yv2 option = (yv2)first;
                final ee1 onSelect = (ee1)second;
                final jg1 composer6 = (jg1)o;
                ((Integer)o2).getClass();
                UiUtils.optionItem(option, flag, onSelect, composer6, ya3.B(1));
                return instance;
            }
            case 0: {
                final SplitTask splitTask = (SplitTask)first;
                final fc2 composition = (fc2)second;
                final jg1 composer7 = (jg1)o;
                final int changed = (int)o2;
                // P gets bit 0 of changed and whether its low two bits differ from 2: changed 2
                // gives P(0, false) and changed 3 gives P(1, true). When P is false, S() is called
                // and nothing else runs.
                if (!composer7.P(changed & 0x1, (changed & 0x3) != 0x2)) {
                    composer7.S();
                    return instance;
                }
                // The scaled branch needs a non-null task and a false flag; otherwise ug0.g runs.
                // Each branch opens Y with its own key and closes with q(false), which keeps the
                // pair balanced.
                if (splitTask != null && !flag) {
                    composer7.Y(-1321284869);
                    // Scales gz3.c by 1.4 on both axes, and xc0.s receives the composition's
                    // current value with Integer.MAX_VALUE.
                    final cj2 scaled = ec3.F(gz3.c, 1.4f, 1.4f);
                    xc0.s((yb2)composition.getValue(), scaled, Integer.MAX_VALUE, composer7, 1572912, 4194236);
                    composer7.q(false);
                    return instance;
                }
                composer7.Y(-1321049300);
                ug0.g(av1.k0, null, ea3.v(18), ((gl0)composer7.k(q50.a)).f, composer7, 390, 2);
                composer7.q(false);
                return instance;
            }
        }
    }
}
