/*
 * Captures every argument of a split-and-chord composable so the composer can call it later as a
 * two-argument function. invoke casts the composer and unboxes the changed value. It then forwards
 * all stored fields, in constructor order, to ComposeHelpers.showSplitChordContent and returns
 * unit. Nothing is recomputed between calls, so the content always sees the values captured at
 * construction.
 */
package unnamed;

import com.norlalix.aum.utils.chordUtils.ChordTask;
import com.norlalix.aum.utils.split.SplitTask;

import java.util.List;

public final class SplitChordAction implements te1 {
    public final boolean enabled;
    public final SplitTask splitTask;
    public final ChordTask chordTask;
    public final SongProject modifier;
    public final List selected;
    public final List items;
    public final boolean editing;
    public final int width;
    public final int height;
    public final double start;
    public final double end;
    public final boolean looping;
    public final int mode;
    public final String label;
    public final Integer selectedIndex;
    public final boolean playing;
    public final int position;
    public final ee1 onDrag;
    public final ee1 onFocus;
    public final Action1 onAppear;
    public final Action1 onChange;
    public final Action1 onDispose;
    public final Action1 onDrop;
    public final Action1 onEnter;
    public final Action1 onExit;
    public final Action1 onHover;
    public final Action1 onLongClick;
    public final Action1 onResize;
    public final Action1 onScroll;
    public final ee1 onClose;
    public final te1 onDismiss;
    public final Action1 onStart;
    public final ee1 onBack;

    /**
     * The final flags argument is not stored and has no effect on later calls.
     */
    public SplitChordAction(boolean enabled, SplitTask splitTask, ChordTask chordTask, SongProject modifier, List selected,
            List items, boolean editing, int width, int height, double start, double end, boolean looping, int mode,
            String label, Integer selectedIndex, boolean playing, int position, ee1 onDrag, ee1 onFocus,
            Action1 onAppear, Action1 onChange, Action1 onDispose, Action1 onDrop, Action1 onEnter, Action1 onExit,
            Action1 onHover, Action1 onLongClick, Action1 onResize, Action1 onScroll, ee1 onClose, te1 onDismiss,
            Action1 onStart, ee1 onBack, int flags) {
        this.enabled = enabled;
        this.splitTask = splitTask;
        this.chordTask = chordTask;
        this.modifier = modifier;
        this.selected = selected;
        this.items = items;
        this.editing = editing;
        this.width = width;
        this.height = height;
        this.start = start;
        this.end = end;
        this.looping = looping;
        this.mode = mode;
        this.label = label;
        this.selectedIndex = selectedIndex;
        this.playing = playing;
        this.position = position;
        this.onDrag = onDrag;
        this.onFocus = onFocus;
        this.onAppear = onAppear;
        this.onChange = onChange;
        this.onDispose = onDispose;
        this.onDrop = onDrop;
        this.onEnter = onEnter;
        this.onExit = onExit;
        this.onHover = onHover;
        this.onLongClick = onLongClick;
        this.onResize = onResize;
        this.onScroll = onScroll;
        this.onClose = onClose;
        this.onDismiss = onDismiss;
        this.onStart = onStart;
        this.onBack = onBack;
    }

    @Override // unnamed.te1
    public final Object invoke(Object composer, Object changed) {
        ComposerScope composerScope = (ComposerScope) composer;
        ((Integer) changed).getClass();
        // The incoming changed value is only unboxed. The mask passed on is always spreadBits(1),
        // whatever the caller sent.
        int spreadBits = ComposeUtils2.spreadBits(1);
        // Argument order must match showSplitChordContent's parameters exactly. Many neighbours
        // share a type, such as the Action1 callbacks, the width and height ints and the start and
        // end doubles. A swap would still compile but would wire the wrong callback or bound.
        ComposeHelpers.showSplitChordContent(enabled, splitTask, this.chordTask, modifier, selected, items, editing, width,
                this.height, start, end, looping, mode, label, this.selectedIndex, playing, position, onDrag, onFocus,
                onAppear, onChange, onDispose, onDrop, onEnter, onExit, onHover, onLongClick, onResize, onScroll,
                onClose, onDismiss, onStart, onBack, composerScope, spreadBits);
        // Returns the shared unit value, whichever content was shown.
        return lu4.a;
    }
}
