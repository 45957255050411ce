/*
 * Builds a modifier chain for a content state inside a replaceable composer group. The chain is an
 * interaction modifier from the stored factory, followed by a NodeElement carrying the content
 * state, the enabled flag and both change callbacks.
 */
package unnamed;

// Composed modifier that chains an interaction modifier with a node element for the content state
public final class ModifierContentLambda implements Combiner {

    public final HolderFactory modifier;
    public final ContentState contentState;
    public final boolean enabled;
    public final ValueChangeHandler onValueChange;
    public final Callback0 onChange;

    public ModifierContentLambda(HolderFactory modifier, ContentState contentState, boolean enabled, ValueChangeHandler onValueChange, Callback0 onChange) {
        this.modifier = modifier;
        this.contentState = contentState;
        this.enabled = enabled;
        this.onValueChange = onValueChange;
        this.onChange = onChange;
    }

    @Override
    public final Object combine(Object value, Object value2, Object value3) {
        ModifierChain scope = (ModifierChain) value;
        ComposerScope composer = (ComposerScope) value2;
        ((Number) value3).intValue();
        composer.startReplaceableGroup(-1525724089);
        // The StateHolder is created only when the slot is empty and is then stored, so later
        // recompositions reuse the same instance.
        Object value4 = composer.nextSlot();
        if (value4 == ComposerConstants.EMPTY) {
            value4 = new StateHolder();
            composer.updateValue(value4);
        }
        StateHolder state = (StateHolder) value4;
        ModifierChain base = ModifierFactory.instance;
        boolean z3 = this.enabled;
        ValueChangeHandler changeHandler = this.onValueChange;
        Callback0 onChange = this.onChange;
        ContentState contentState = this.contentState;
        // The interaction modifier and the NodeElement receive the same StateHolder, which links
        // the two through shared state.
        ModifierChain interactive = ModifierHelper.withInteraction(base, state, this.modifier);
        ModifierChain result = interactive.then(new NodeElement(contentState, state, null, z3, changeHandler, onChange));
        // Closes the group started at the top of combine; the two calls must stay paired.
        composer.endReplaceableGroup(false);
        return result;
    }
}
