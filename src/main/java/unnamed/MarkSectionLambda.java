/*
 * Implements a two-argument callback in one class with three variants, fixed at construction by
 * switchId. Each constructor puts its arguments into the same untyped slot fields, and invoke
 * casts them back to the types that the matching constructor stored. Variant 0 draws a 60-high
 * full-width row: an optional icon, optional text, an optional leading slot, a conditional
 * divider, an optional trailing slot and a pulsing clickable glyph, then a thin line, then the
 * content. Variants 1 and 2 forward their stored values to RemixTrackItem and MarkItem. Every path
 * returns lu4.a.
 */
package unnamed;

import com.norlalix.aum.database.MarkModel;

import java.util.List;

public final class MarkSectionLambda implements te1 {
    /**
     * Is 0, 1 or 2 by constructor; invoke takes the default branch for 2.
     */
    public final byte switchId;
    public final boolean enabled;
    /**
     * Slots are typed Object because each variant stores different types in them, and invoke must
     * cast them back the same way its constructor stored them.
     */
    public final Object content;
    public final Object painter;
    public final Object text;
    /**
     * Holds a Combiner in variants 0 and 2 and an Action1 in variant 1, so both must be assignable
     * to CallbackBase.
     */
    public final CallbackBase leadingSlot;
    public final Object trailingSlot;
    /**
     * In variant 2 this holds the checked-change callback, not a click handler.
     */
    public final ee1 onClick;

    public MarkSectionLambda(boolean enabled, ComposeContent content, PainterSource painter, String text,
                             Combiner leadingSlot, Combiner trailingSlot, ee1 onClick) {
        switchId = 0;
        this.enabled = enabled;
        this.content = content;
        this.painter = painter;
        this.text = text;
        this.leadingSlot = leadingSlot;
        this.trailingSlot = trailingSlot;
        this.onClick = onClick;
    }

    public MarkSectionLambda(boolean enabled, SongProject songProject, List list,
                             MarkModel markModel, Action1 onAddToSong, ee1 onClick,
                             ee1 onLongClick, int ignored) {
        switchId = 1;
        this.enabled = enabled;
        content = songProject;
        painter = list;
        text = markModel;
        leadingSlot = onAddToSong;
        this.onClick = onClick;
        trailingSlot = onLongClick;
    }

    /**
     * The first argument is stored in enabled and forwarded to MarkItem as its first parameter.
     */
    public MarkSectionLambda(boolean checked, ee1 onCheckedChange, ModifierChain modifier,
                             MarkItemState itemState, LongPairFunction onItemClick,
                             Combiner endContent, ComposeContent selectDialog, int ignored) {
        switchId = 2;
        enabled = checked;       // checked
        onClick = onCheckedChange; // onCheckedChange
        painter = modifier;
        text = itemState;
        trailingSlot = onItemClick;
        leadingSlot = endContent;
        content = selectDialog;  // selectDialog
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Fields are copied to locals once so that each branch can cast the same values.
        byte switchId = this.switchId;
        Object object = p1;
        Object object2 = p2;
        lu4 unit = lu4.a;
        Object content = this.content;
        Object painter = this.painter;
        Object text = this.text;
        CallbackBase leadingSlot = this.leadingSlot;
        Object trailingSlot = this.trailingSlot;
        // switchId selects which of the three constructors built this instance
        switch (switchId) {
            case 0: {
                ComposeContent composeContent = (ComposeContent) content;
                PainterSource painterSource = (PainterSource) painter;
                String str = (String) text;
                Combiner combiner = (Combiner) leadingSlot;
                Combiner combiner2 = (Combiner) trailingSlot;
                ee1 function0 = this.onClick;
                // The first argument must be a ComposerScope and the second an Integer, or the
                // casts throw.
                ComposerScope composerScope = (ComposerScope) object;
                int intValue = ((Integer) object2).intValue();
                // Passes the low bit of the flags and whether the low two bits differ from 2; when
                // this is false the whole group is skipped, including the content.
                if (composerScope.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // When disabled, only an empty group is emitted, but the content below still
                    // runs.
                    if (this.enabled) {
                        composerScope.startReplaceableGroup(1023887784);
                        ComposeFactory companion = ComposeFactory.Companion;
                        // Row modifier: full width scaled by 1.0, then a height of 60.
                        ModifierChain paddingWith = SizeModifiers.height(SizeModifiers.fillMaxWidth(companion, 1.0f), 60.0f);
                        VerticalBias verticalBias = MediaHelper.CENTER_VERTICAL;
                        wn3 rowMeasurePolicy = ColorSchemeFactory.createRowPolicy(PaddingModifiers.Start, verticalBias, composerScope, 48);
                        int hashCode = Long.hashCode(composerScope.compoundKeyHash);
                        i13 collectCompositionLocals = composerScope.currentCompositionLocalMap();
                        ModifierChain materializeModifierGroup = ComposeHelpers.materializeModifierGroup(composerScope, paddingWith);
                        LocalResources.Current.getClass();
                        ClipShape clipShape = DesignTokens.NodeFactory;
                        // The node started here is closed by endGroup(true) after the pulsing
                        // glyph, and the group opened above is closed by the final
                        // endGroup(false).
                        composerScope.startNode();
                        // A new node is created on first composition; on later passes the existing
                        // node is reused.
                        if (composerScope.inserting) {
                            composerScope.createNode(clipShape);
                        } else {
                            composerScope.useNode();
                        }
                        // The setters run in a fixed order: measure policy, local map, key hash,
                        // init, then modifier.
                        CompositionKey compositionKey = DesignTokens.measurePolicyKey;
                        ComposerSetters.set(compositionKey, composerScope, rowMeasurePolicy);
                        CompositionKey compositionKey2 = DesignTokens.localMapKey;
                        ComposerSetters.set(compositionKey2, composerScope, collectCompositionLocals);
                        CompositionKey compositionKey3 = DesignTokens.hashKey;
                        Integer valueOf = Integer.valueOf(hashCode);
                        ComposerSetters.set(compositionKey3, composerScope, valueOf);
                        ComposeKeyHolder compositionKey4 = DesignTokens.initKey;
                        ComposerSetters.init(composerScope, compositionKey4);
                        CompositionKey compositionKey5 = DesignTokens.modifierKey;
                        ComposerSetters.set(compositionKey5, composerScope, materializeModifierGroup);
                        // Each branch opens a group with its own key, so the with-icon and no-icon
                        // shapes stay apart; the null branch closes its group at once.
                        if (painterSource == null) {
                            composerScope.startReplaceableGroup(688834423);
                            composerScope.endGroup(false);
                        } else {
                            composerScope.startReplaceableGroup(688834424);
                            ComposeFactory companion2 = ComposeFactory.Companion;
                            // The icon box gets a start padding of 5 and a size of 30.
                            ModifierChain paddingWithEnd = PaddingModifiers.paddingWith(companion2, 5.0f, 0.0f, 0.0f, 0.0f, 14);
                            ModifierChain materializeModifierGroup2 = SizeModifiers.sizeDp(paddingWithEnd, 30.0f);
                            rf2 whenMappings = BorderFactory.create(MediaHelper.CENTER, false);
                            int hashCode2 = Long.hashCode(composerScope.compoundKeyHash);
                            i13 collectCompositionLocals2 = composerScope.currentCompositionLocalMap();
                            ModifierChain materializeModifierGroup3 = ComposeHelpers.materializeModifierGroup(composerScope, materializeModifierGroup2);
                            composerScope.startNode();
                            if (composerScope.inserting) {
                                composerScope.createNode(clipShape);
                            } else {
                                composerScope.useNode();
                            }
                            ComposerSetters.set(compositionKey, composerScope, whenMappings);
                            ComposerSetters.set(compositionKey2, composerScope, collectCompositionLocals2);
                            CanvasUtils.updateKeys(hashCode2, composerScope, compositionKey3, composerScope, compositionKey4);
                            ComposerSetters.set(compositionKey5, composerScope, materializeModifierGroup3);
                            AndroidUiUtils.FaIcon(painterSource, null, ComposeUiKt.intToPacked(14), 0L, composerScope, 384, 10);
                            // Closes the icon's node and then its replaceable group, in reverse
                            // order of opening.
                            composerScope.endGroup(true);
                            composerScope.endGroup(false);
                        }
                        if (str == null) {
                            composerScope.startReplaceableGroup(689290650);
                            composerScope.endGroup(false);
                        } else {
                            composerScope.startReplaceableGroup(689290651);
                            ComposeFactory companion3 = ComposeFactory.Companion;
                            // Text start padding is 10 with no icon and 5 after one; for example,
                            // a label with no painter gets 10.
                            ModifierChain paddingWithEnd2 = PaddingModifiers.paddingWith(companion3, painterSource == null ? 10.0f : 5.0f, 0.0f, 0.0f, 0.0f, 14);
                            DefaultFont defaultFont = DefaultFont.Default;
                            ComposeUtils.TimelineSlider(str, paddingWithEnd2, 0L, ComposeUiKt.intToPacked(14), defaultFont, false, 0, null, 0L, null, 0, 0L, 0, null, composerScope, 199680, 0, 32724);
                            composerScope.endGroup(false);
                        }
                        ComposeTheme composeTheme = ComposeTheme.INSTANCE;
                        if (combiner == null) {
                            composerScope.startReplaceableGroup(689764702);
                            composerScope.endGroup(false);
                        } else {
                            composerScope.startReplaceableGroup(689764703);
                            combiner.combine(composeTheme, composerScope, 6);
                            composerScope.endGroup(false);
                        }
                        // The divider is left out only when there is no icon, no text and a
                        // trailing slot is present. For example, only a trailing slot gives no
                        // divider; all three null still gives a divider.
                        if (painterSource == null && str == null && combiner2 != null) {
                            composerScope.startReplaceableGroup(689928011);
                            composerScope.endGroup(false);
                        } else {
                            composerScope.startReplaceableGroup(689853053);
                            ComposeFactory companion4 = ComposeFactory.Companion;
                            DividerRenderer.render(composerScope, composeTheme.resolve(companion4, true));
                            composerScope.endGroup(false);
                        }
                        // Both branches share the single endGroup after this if, so each start
                        // must stay paired with it.
                        if (combiner2 == null) {
                            composerScope.startReplaceableGroup(689958142);
                        } else {
                            composerScope.startReplaceableGroup(689958143);
                            combiner2.combine(composeTheme, composerScope, 6);
                        }
                        composerScope.endGroup(false);
                        // The clickable glyph is wired to onClick and sits last inside the row
                        // node.
                        UiHelpers.PulsingBackground(null, AppHelpers.iconGlyph91, function0, 0L, 0.0f, 0.0f, false, null, 0L, 0L, 0L, 0L, null, composerScope, 48, 32761);
                        composerScope.endGroup(true);
                        // Placed after the row node is closed, so this 0.33 box with the current
                        // content color lies outside the row but inside the enabled group.
                        UiUtils2.PaddedBox(null, 0.33f, ((ContentColorHolder) composerScope.consume(Defaults.DEFAULT)).color, composerScope, 48, 1);
                        composerScope.endGroup(false);
                    } else {
                        composerScope.startReplaceableGroup(1025552236);
                        composerScope.endGroup(false);
                    }
                    // Drawn after the row, or alone when disabled.
                    composeContent.invoke(composerScope, 0);
                } else {
                    // Used when shouldExecute declines; nothing in this branch is emitted.
                    composerScope.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                // Variant 1 reads back the project, list, mark, add-to-song action and the two
                // click callbacks stored by the second constructor.
                SongProject songProject = (SongProject) content;
                List list = (List) painter;
                MarkModel markModel = (MarkModel) text;
                Action1 action1 = (Action1) leadingSlot;
                ee1 function02 = this.onClick;
                ee1 function03 = (ee1) trailingSlot;
                ComposerScope composerScope2 = (ComposerScope) object;
                ((Integer) object2).getClass();
                int spread = ComposeUtils2.spreadBits(1);
                UiUtils2.RemixTrackItem(this.enabled, songProject, list, markModel, action1, function02, function03, composerScope2, spread);
                return unit;
            }
            default: {
                // Variant 2 reads back the modifier, item state, item-click function, end content
                // and select dialog, with enabled carrying the checked value.
                ModifierChain modifierChain = (ModifierChain) painter;
                MarkItemState markItemState = (MarkItemState) text;
                LongPairFunction longPairFunction = (LongPairFunction) trailingSlot;
                Combiner combiner3 = (Combiner) leadingSlot;
                ComposeContent composeContent2 = (ComposeContent) content;
                ComposerScope composerScope3 = (ComposerScope) object;
                ((Integer) object2).getClass();
                int spread2 = ComposeUtils2.spreadBits(1572865);
                LifecycleOwners.MarkItem(this.enabled, this.onClick, modifierChain, markItemState, longPairFunction, combiner3, composeContent2, composerScope3, spread2);
                return unit;
            }
        }
    }
}
