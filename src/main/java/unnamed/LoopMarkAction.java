/*
 * Adds a loop mark at position index. An existing unlabeled loop item is completed from its start
 * to index, recorded as a named MarkModel, and the enabled holder is set true. Otherwise a new
 * item is started at index.
 */
package unnamed;

import com.norlalix.aum.database.MarkModel;

public final class LoopMarkAction implements Action0 {
    public final LoopItem state;
    public final Action1 onAdd;
    public final int index;
    public final MutableCell modelHolder;
    public final MutableCell enabledHolder;

    public LoopMarkAction(LoopItem loopItem, Action1 action1, int i, MutableCell mutableState, MutableCell mutableState2) {
        this.state = loopItem;
        this.onAdd = action1;
        this.index = i;
        this.modelHolder = mutableState;
        this.enabledHolder = mutableState2;
    }

    @Override
    public final Object invoke() {
        String name;
        LoopItem loopItem = this.state;
        Action1 action1 = this.onAdd;
        int i = this.index;
        if (loopItem != null) {
            int i2 = loopItem.start;
            // Only a non-null item with an empty label takes the completion path; a labeled item
            // is handled like a missing one.
            if (loopItem.label.length() <= 0) {
                TextFormatter formatter = TextFormatters.DEFAULT;
                DurationScale timeUnit = DurationScale.MILLISECONDS;
                String formatDuration = MediaHelper.formatDuration(AppUtils4.durationOfIntUnit(i2, timeUnit), "%02d'%02d\"");
                String formatDuration2 = MediaHelper.formatDuration(AppUtils4.durationOfIntUnit(i, timeUnit), "%02d'%02d\"");
                // The name pattern is built from the two formatted times, then passed through
                // formatDuration again with the end duration.
                name = MediaHelper.formatDuration(AppUtils4.durationOfIntUnit(i, timeUnit), "Loop " + formatDuration + " - " + formatDuration2);
                this.modelHolder.setValue(new MarkModel(name, i2, i));
                action1.invoke(new LoopItem(i2, Integer.valueOf(i)));
                this.enabledHolder.setValue(Boolean.TRUE);
                return UnitResult.INSTANCE;
            }
        }
        // The new item starts at index with 0 as its second value, and neither holder is touched.
        action1.invoke(new LoopItem(i, Integer.valueOf(0)));
        return UnitResult.INSTANCE;
    }
}
