/*
 * Shows a split task with its repeat flag, direction, count and action through
 * JsonParser.showSplitTask. The constructor with the extra marker sets variant 0, the other sets
 * variant 1, and the marker's value is never read.
 */
package unnamed;

import com.norlalix.aum.utils.split.SplitTask;

public final class SplitTaskAction implements te1 {
    // 0 always renders; 1 lets the composer skip when nothing changed.
    public final byte variant;
    public final ee1 action;
    public final int count;
    public final boolean isForward;
    public final boolean isRepeat;
    public final SplitTask task;

    public SplitTaskAction(SplitTask task, boolean isRepeat, boolean isForward, int count, ee1 action) {
        this.variant = 1;
        this.task = task;
        this.isRepeat = isRepeat;
        this.isForward = isForward;
        this.count = count;
        this.action = action;
    }

    @Override // unnamed.te1
    public final Object invoke(Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                ComposerScope composerScope = (ComposerScope) composer;
                ((Integer) changed).getClass();
                int spreadBits = ComposeUtils2.spreadBits(1);
                JsonParser.showSplitTask(this.task, this.isRepeat, this.isForward, this.count, this.action, composerScope, spreadBits);
                return lu4.a;
            default:
                ComposerScope composerScope2 = (ComposerScope) composer;
                int intValue = (Integer) changed;
                // The low bit and whether the two low bits equal 2 decide the outcome. For
                // example, changed 2 gives bit 0 and a false second argument, so the composer may
                // skip. When it does, skipToGroupEnd keeps the group structure intact.
                if (composerScope2.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // Passes 0 as the changed mask, unlike variant 0, which passes spreadBits(1).
                    JsonParser.showSplitTask(this.task, this.isRepeat, this.isForward, this.count, this.action, composerScope2, 0);
                } else {
                    composerScope2.skipToGroupEnd();
                }
                return lu4.a;
        }
    }

    public SplitTaskAction(SplitTask task, boolean isRepeat, boolean isForward, int count, ee1 action, int marker) {
        this.variant = 0;
        this.task = task;
        this.isRepeat = isRepeat;
        this.isForward = isForward;
        this.count = count;
        this.action = action;
    }
}
