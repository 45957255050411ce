/*
 * Composable row content that shows a list picker on a rounded background in the theme's container
 * color. combine either skips to the group end or emits one row node with the same node setup
 * sequence as the other layouts. It then places a 40 by 30 picker with the given items and
 * selected index, and closes the row. The selection handler wraps layoutSize and is remembered, so
 * the picker gets the same handler instance on every recomposition.
 */
package unnamed;

import java.util.List;

public final class TextListContent implements Action3 {

    public final List items;
    public final int selectedIndex;
    public final LayoutSize layoutSize;


    public TextListContent(List items, int selectedIndex, LayoutSize layoutSize) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.layoutSize = layoutSize;

    }

    @Override
    public final Object combine(Object o, Object o1, Object o2) {
        Transformer scope = (Transformer) o;
        ComposerScope composer = (ComposerScope) o1;
        int changed = (Integer) o2;

        // The body runs when shouldExecute allows it, given the low bit and whether changed & 0x11
        // differs from 16; otherwise the previous output is kept by skipping.
        if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
            // The background color comes from the holder consumed with Defaults.DEFAULT, and the
            // corners use radius 8.
            long background = ((ContentColorHolder) composer.consume(Defaults.DEFAULT)).containerColor;
            RoundedShape shape = Shapes.rounded(8f);

            ModifierFactory modifierFactory = ModifierFactory.INSTANCE;
            ModifierChain backgroundModifier = AppHelpers.background(modifierFactory, background, shape);

            RowPolicy rowPolicy = ColorSchemeFactory.rowPolicy(PaddingModifiers.rowArrangement, MediaHelper.rowAlignment, composer, 0);

            int keyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValues locals = composer.currentLocals();
            ModifierChain materialized = ComposeHelpers.materialize(composer, backgroundModifier);

            LocalResources.COMPANION.getClass();
            ClipShape nodeFactory = DesignTokens.nodeFactory;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }

            ComposerSetters.update(DesignTokens.measurePolicySetter, composer, rowPolicy);
            ComposerSetters.update(DesignTokens.localsSetter, composer, locals);
            Integer keyHashValue = keyHash;

            ComposerSetters.update(DesignTokens.keyHashSetter, composer, keyHashValue);
            ComposeKeyHolder attachHook = DesignTokens.attachHook;

            ComposerSetters.applyHook(composer, attachHook);

            ComposerSetters.update(DesignTokens.modifierSetter, composer, materialized);

            ModifierChain sizeModifier = SizeModifiers.size(modifierFactory, 40f, 30f);

            // Created only on the first composition, while the slot still holds EMPTY. No input is
            // checked, so the handler keeps the layoutSize captured at that time.
            Object remembered = composer.rememberedValue();
            if (remembered == ComposeDefaults.EMPTY) {
                LayoutSize size = this.layoutSize;
                remembered = new MultiLambda(size, (byte) 26);
                composer.updateRememberedValue(remembered);

            }

            Action1 onSelect = (Action1) remembered;
            ListPickers.picker(sizeModifier, this.items, this.selectedIndex, onSelect, composer, 3462);

            composer.end(true);

        } else {
            composer.skipToGroupEnd();
        }

        return UnitValue.INSTANCE;
    }
}
