/*
 * Two-argument composable lambda that renders a checkable item. It passes its captured checked
 * state, modifier, slot scope, label and content, plus the composer, to
 * LifecycleScopes.checkableItem.
 */
package unnamed;

public final class CheckableItem extends ArityLambda implements Action2 {

    public final Boolean checked;
    public final ModifierChain modifier;
    public final ComposeSlotScope slotScope;
    public final String label;
    public final ComposeContent content;

    public CheckableItem(Boolean checked, ModifierChain modifier, ComposeSlotScope slotScope, String label, ComposeContent content, int flags) {
        super(2);
        this.checked = checked;
        this.modifier = modifier;
        this.slotScope = slotScope;
        this.label = label;
        this.content = content;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        ComposerScope composer = (ComposerScope) o;
        ((Number) o1).intValue();
        // The change mask passed on is made by spreading a fixed constant, not taken from the
        // second argument.
        int changed = ComposeUtils2.spreadBits(24577);
        LifecycleScopes.checkableItem(this.checked, this.modifier, this.slotScope, this.label, this.content, composer, changed);
        return UnitValue.INSTANCE;
    }
}
