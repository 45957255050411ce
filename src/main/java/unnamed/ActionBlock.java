/*
 * Packs a target, five values and a changed mask into one two-argument callback. When invoked with
 * a composer, its kind byte picks one of three render calls. Kind 0 opens an action dialog through
 * AppHolder. Kind 1 calls renderComparable on the ComposeContent target, and any other kind calls
 * renderBoolean. Each branch casts the stored Objects to the types its call needs, so the values
 * must match the kind they were built for, or invoke throws ClassCastException.
 */
package unnamed;

import java.util.List;

public final class ActionBlock implements Lambda2 {
    public final Object target;
    public final Object valueA;
    public final Object valueB;
    public final Object valueC;
    public final Object valueD;
    public final Object valueE;
    /**
     * Mask read by ChangedFlags.update on every invoke; it is fixed at construction.
     */
    public final int changed;
    /**
     * Chooses the branch in invoke: 0, 1, or any other value for the renderBoolean path.
     */
    public final byte kind;

    /**
     * Typed constructor for the renderBoolean path: it fixes kind to 2, so invoke always reaches
     * the default branch, whose casts to ComposeContent and Boolean these parameter types already
     * satisfy.
     */
    public ActionBlock(ComposeContent target, Object valueA, Boolean valueB, Object valueC,
                       Object valueD, Object valueE, int changed) {
        this.kind = 2;
        this.target = target;
        this.valueA = valueA;
        this.valueB = valueB;
        this.valueC = valueC;
        this.valueD = valueD;
        this.valueE = valueE;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer2, Object i2) {
        switch (this.kind) {
            case 0: {
                String title = (String) this.target;
                String description = (String) this.valueA;
                List fileTypes = (List) this.valueB;
                Lambda1 onPrimaryAction = (Lambda1) this.valueC;
                Lambda1 onSecondaryAction = (Lambda1) this.valueD;
                Lambda2 onAction = (Lambda2) this.valueE;
                UiComposer composer = (UiComposer) composer2;
                // Kind 0 sets the low bit before ChangedFlags.update, while the other two branches
                // set it on the result; for changed = 4 this branch passes update(5).
                int code = this.changed | 1;
                int flags = ChangedFlags.update(code);
                AppHolder.actionDialog(title, description, fileTypes, onPrimaryAction, onSecondaryAction, onAction, composer, flags);
                return UnitValue.INSTANCE;
            }
            case 1: {
                ComposeContent content = (ComposeContent) this.target;
                Comparable composePage = (Comparable) this.valueB;
                UiComposer composer2a = (UiComposer) composer2;
                int i2a = this.changed;
                int compositionLocalInspectionTablePutEntryOverES = ChangedFlags.update(i2a) | 1;
                Object value = this.valueA;
                content.renderComparable(value, composePage, this.valueC, this.valueD, this.valueE, composer2a, compositionLocalInspectionTablePutEntryOverES);
                return UnitValue.INSTANCE;
            }
            default: {
                ComposeContent content = (ComposeContent) this.target;
                Boolean tab = (Boolean) this.valueB;
                UiComposer composer3 = (UiComposer) composer2;
                int i2a = this.changed;
                int compositionLocalInspectionTablePutEntryOverES = ChangedFlags.update(i2a) | 1;
                Object value = this.valueA;
                content.renderBoolean(value, tab, this.valueC, this.valueD, this.valueE, composer3, compositionLocalInspectionTablePutEntryOverES);
                return UnitValue.INSTANCE;
            }
        }
    }

    /**
     * General constructor: the caller picks the kind and must supply values whose runtime types
     * match that branch's casts.
     */
    public ActionBlock(Object target, Object valueA, Object valueB, Object valueC,
                       Object valueD, Object valueE, int changed, byte b) {
        this.kind = b;
        this.target = target;
        this.valueA = valueA;
        this.valueB = valueB;
        this.valueC = valueC;
        this.valueD = valueD;
        this.valueE = valueE;
        this.changed = changed;
    }
}
