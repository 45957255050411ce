/*
 * Builds one of two composable sections, chosen by which constructor filled the fields. Branch 0
 * lays out a padded column: a header box with a clickable skip label at its end, a row of four
 * bordered step dots with one filled, a title and a subtitle read from state providers, and a
 * scrollable list of option items whose selection comes from a StateList. Branch 1 draws a 40-size
 * icon button that calls the skip callback, followed by ProjectActions for a song project. Both
 * branches keep their click callbacks in composer slots, so the callbacks are rebuilt only when
 * their inputs change.
 */
package unnamed;

import com.norlalix.aum.R;

import java.util.List;

// Composable lambdas for the skip header with its option list, and for the skip icon row
public final class SkipSectionLambda implements Combiner {

    /**
     * Set to 0 by the first constructor and 1 by the second; combine switches on it to pick the
     * section.
     */
    public final byte switchId;
    public final Callback0 onSkip;
    public final int highlightIndex;
    /**
     * The four Object fields hold different types in each branch and are cast back in combine to
     * match the constructor that set them.
     */
    public final Object stateList;
    public final Object optionsList;
    public final Object onOptionClick;
    public final Object titleState;

    public SkipSectionLambda(Callback0 onSkip, int highlightIndex, FontStateProvider stateList, FontStateProvider optionsList, StateList onOptionClick, FontStateProvider titleState) {
        switchId = 0;
        this.onSkip = onSkip;
        this.highlightIndex = highlightIndex;
        this.stateList = stateList;
        this.optionsList = optionsList;
        this.onOptionClick = onOptionClick;
        this.titleState = titleState;
    }

    /**
     * Fields are reused across branches: stateList keeps the song project, optionsList the
     * Integer, titleState the title and onOptionClick the callback.
     */
    public SkipSectionLambda(Callback0 onSkip, SongProject songProject, Integer integer, int highlightIndex, String title, Callback0 onOptionClick) {
        switchId = 1;
        this.onSkip = onSkip;
        this.stateList = songProject;
        this.optionsList = integer;
        this.highlightIndex = highlightIndex;
        this.titleState = title;
        this.onOptionClick = onOptionClick;
    }

    @Override
    public final Object combine(Object o, Object o2, Object o3) {
        byte switchId = this.switchId;
        Unit o1Result = Unit.INSTANCE;
        SlotMarker defaults = ComposerConstants.EMPTY;
        // Flag bits added when the caller supplied none and the scope is reported unchanged; the
        // value becomes 4 when the scope changed.
        int i1 = 2;
        Object onOptionClick = this.onOptionClick;
        Object titleState = this.titleState;
        Object optionsList = this.optionsList;
        Object stateList = this.stateList;
        Callback0 onSkip = this.onSkip;

        switch (switchId) {
            case 0:
                StateProvider stateList1 = (FontStateProvider) stateList;
                StateProvider optionsList1 = (FontStateProvider) optionsList;
                StateList options = (StateList) onOptionClick;
                StateProvider titleState1 = (FontStateProvider) titleState;
                ContentPadding scope = (ContentPadding) o;
                ComposerScope composer = (ComposerScope) o2;
                int value = (Integer) o3;
                // When bits 1 and 2 of the flags are both clear, they are filled in here from
                // composer.changed on the scope, so flags 0 become 2 or 4.
                if ((value & 6) == 0) {
                    if (composer.changed((Object) scope)) {
                        i1 = 4;
                    }
                    value |= i1;
                }
                // Composition goes ahead when shouldExecute agrees, given the low bit and whether
                // the masked bits differ from 18. With flags 2 the masked value is 2, so the
                // second argument is true.
                if (composer.shouldExecute(value & 1, (value & 19)
                        != 18)) {
                    VerticalArrangement textStyle = PaddingModifiers.verticalArrangement;
                    // The outer column modifier is built from full width, the scope and fixed
                    // 20-unit values.
                    ModifierChain modifier = PaddingModifiers.paddingAxes(PaddingModifiers.paddingStart(PaddingModifiers.fillWidth(SizeModifiers.fillMaxWidth, 0.0f, 20.0f, 0.0f, 0.0f, 13), scope), 20.0f, 0.0f, 2);
                    ColumnMeasurePolicy measurePolicy = MeasurePolicyFactory.create(textStyle, MediaHelper.CENTER_HORIZONTAL, composer, 48);
                    Integer entityName = java.lang.Long.hashCode(composer.compoundKeyHash);
                    LocalsMap localMap = composer.currentCompositionLocalMap();
                    ModifierChain modifier1 = ComposeHelpers.materializeModifierGroup(composer, modifier);
                    ClipShape ctor = DesignTokens.nodeFactory;
                    // This node pattern repeats for each layout below: start a node, create it
                    // with the shared factory while inserting or reuse the existing one otherwise,
                    // then set the measure policy, locals map, key hash and modifier on it.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(ctor);
                    } else {
                        composer.useNode();
                    }
                    ComposerSetters.set(DesignTokens.setMeasurePolicy, composer, (Object) measurePolicy);
                    ComposerSetters.set(DesignTokens.setLocalMap, composer, (Object) localMap);
                    ComposerSetters.set(DesignTokens.setCompositeKeyHash, composer, (Object) entityName);
                    ComposeKeyHolder descriptionRef = DesignTokens.keyHashApplier;
                    ComposerSetters.applyKeyHash(composer, descriptionRef);
                    ComposerSetters.set(DesignTokens.setModifier, composer, (Object) modifier1);
                    ModifierFactory modifier2 = ModifierFactory.instance;
                    // The header box gets weight 1 and a box measure policy built from
                    // MediaHelper.CENTER.
                    ModifierChain modifier3 = SizeModifiers.weight(modifier2, 1.0f);
                    BoxMeasurePolicy painter = BoxRenderer.measurePolicy(MediaHelper.CENTER, false);
                    int entityName1 = java.lang.Long.hashCode(composer.compoundKeyHash);
                    LocalsMap localMap2 = composer.currentCompositionLocalMap();
                    ModifierChain modifier4 = ComposeHelpers.materializeModifierGroup(composer, modifier3);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(ctor);
                    } else {
                        composer.useNode();
                    }
                    ComposerSetters.set(DesignTokens.setMeasurePolicy, composer, (Object) painter);
                    ComposerSetters.set(DesignTokens.setLocalMap, composer, (Object) localMap2);
                    NodeHelpers.setCompositeHash(entityName1, composer, DesignTokens.setCompositeKeyHash, composer, descriptionRef);
                    ComposerSetters.set(DesignTokens.setModifier, composer, (Object) modifier4);
                    // The skip label is aligned to CENTER_END and then shifted by -4 through
                    // offset.
                    ModifierChain modifier5 = BoxAlignments.INSTANCE.align(modifier2, MediaHelper.CENTER_END);
                    ModifierChain modifier6 = RoomTransactions.offset(modifier5, -4.0f, 0.0f, 2);
                    boolean zChanged = composer.changed((Object) onSkip);
                    Object zNextSlot = composer.nextSlot();
                    // The click callback is rebuilt only when onSkip changed or the slot is still
                    // empty; otherwise the stored SkipLambda is reused, which keeps the clickable
                    // input stable.
                    if (zChanged || zNextSlot == defaults) {
                        zNextSlot = new SkipLambda(onSkip, (byte) 18);
                        composer.updateValue(zNextSlot);
                    }
                    Callback0 callback = (Callback0) zNextSlot;
                    ModifierChain modifier7 = TextModifiers.clickable(modifier6, callback);
                    // The label text is the R.string.skip resource, drawn with TimelineSlider.
                    String value2 = AlbumAdapter.stringResource(R.string.skip, composer);
                    SliderComponents.TimelineSlider(value2, modifier7, 0L, 0L, null, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 0, 0, 32764);
                    // Closes the header box's group before the step row is built.
                    composer.endReplaceableGroup(true);
                    ModifierChain modifier8 = PaddingModifiers.fillWidth(modifier2, 0.0f, 30.0f, 0.0f, 0.0f, 13);
                    float mStartProgressManager = 5.0f;
                    boolean zClippedToShadowBounds = true;

                    ErrorLog onEditText = new ErrorLog((byte) 3);
                    // The row measure policy comes from an IndicatorSpec holding 5, true and an
                    // ErrorLog, aligned with START_VERTICAL_TOP.
                    RowMeasurePolicy colorScheme = ColorSchemeFactory.create(new IndicatorSpec(mStartProgressManager, zClippedToShadowBounds, onEditText), MediaHelper.START_VERTICAL_TOP, composer, 6);
                    int entityName2 = java.lang.Long.hashCode(composer.compoundKeyHash);
                    LocalsMap localMap3 = composer.currentCompositionLocalMap();
                    ModifierChain modifier9 = ComposeHelpers.materializeModifierGroup(composer, modifier8);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(ctor);
                    } else {
                        composer.useNode();
                    }
                    ComposerSetters.set(DesignTokens.setMeasurePolicy, composer, (Object) colorScheme);
                    ComposerSetters.set(DesignTokens.setLocalMap, composer, (Object) localMap3);
                    NodeHelpers.setCompositeHash(entityName2, composer, DesignTokens.setCompositeKeyHash, composer, descriptionRef);
                    ComposerSetters.set(DesignTokens.setModifier, composer, (Object) modifier9);
                    composer.startReplaceableGroup(1511429599);
                    // Four step indicators; the one at the highlight index gets the accent fill
                    int i3 = 1;
                    // i3 runs from 1 through 4, so highlightIndex 2 fills the second dot, while 0
                    // or any value above 4 fills none.
                    while (i3 < 5) {
                        ModifierChain modifier10 = SizeModifiers.size(modifier2, 8.0f);
                        long backgroundColor;
                        if (i3 == this.highlightIndex) {
                            // Each branch wraps its work in its own keyed group, and only the
                            // highlighted branch reads the theme accent for the fill.
                            composer.startReplaceableGroup(-390103577);
                            backgroundColor = ((ThemeColors) composer.consume(Defaults.DEFAULT)).accent;
                            composer.endReplaceableGroup(false);
                        } else {
                            composer.startReplaceableGroup(-389994674);
                            composer.endReplaceableGroup(false);
                            backgroundColor = Color2.Transparent;
                        }
                        ShapeSpec shape = ShapeDefaults.DEFAULT;
                        float thickness = 1.0f;
                        long color = ((ThemeColors) composer.consume(Defaults.DEFAULT)).accent;
                        // Every dot is 8 in size with a 1-wide accent border in the default shape;
                        // only its fill varies.
                        BoxRenderer.box(BorderModifiers.applyBorder(BorderModifiers.applyBackground(modifier10, backgroundColor, shape), thickness, color, shape), composer, 0);
                        i3++;
                    }
                    composer.endReplaceableGroup(false);
                    composer.endReplaceableGroup(true);
                    ModifierChain modifier13 = PaddingModifiers.fillWidth(modifier2, 0.0f, 10.0f, 0.0f, 0.0f, 13);
                    // The title text comes from stateList1, with the TITLE font and packed size
                    // 20.
                    SliderComponents.TimelineSlider((String) stateList1.getValue(), modifier13, 0L, AppHelpers.intToPacked(20), DefaultFont.TITLE, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 199728, 0, 32724);
                    ModifierChain modifierFillWidth = PaddingModifiers.fillWidth(modifier2, 0.0f, 10.0f, 0.0f, 13.0f, 5);
                    // The subtitle text comes from optionsList1, in the theme text color, with
                    // packed sizes 15 and 25.
                    SliderComponents.TimelineSlider((String) optionsList1.getValue(), modifierFillWidth, ((ThemeColors) composer.consume(Defaults.DEFAULT)).textColor, AppHelpers.intToPacked(15), null, true, 0, null, 0L, null, 3, AppHelpers.intToPacked(25), 0, null, composer, 1575984, 384, 26544);
                    // The option column wraps a CornerElement in a vertical scroll with a
                    // remembered scroll state, then adds a fillWidth of 200.
                    ModifierChain modifier14 = PaddingModifiers.fillWidth(AppHolder.verticalScroll(new CornerElement(1.0f, true), AppHolder.rememberScrollState(composer), 14), 0.0f, 0.0f, 0.0f, 200.0f, 7);
                    ColumnMeasurePolicy measurePolicy2 = MeasurePolicyFactory.create(textStyle, MediaHelper.ALIGN_START, composer, 0);
                    Integer entityName3 = java.lang.Long.hashCode(composer.compoundKeyHash);
                    LocalsMap localMap4 = composer.currentCompositionLocalMap();
                    ModifierChain modifier15 = ComposeHelpers.materializeModifierGroup(composer, modifier14);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(ctor);
                    } else {
                        composer.useNode();
                    }
                    ComposerSetters.set(DesignTokens.setMeasurePolicy, composer, (Object) measurePolicy2);
                    ComposerSetters.set(DesignTokens.setLocalMap, composer, (Object) localMap4);
                    ComposerSetters.set(DesignTokens.setCompositeKeyHash, composer, (Object) entityName3);
                    ComposerSetters.applyKeyHash(composer, DesignTokens.keyHashApplier);
                    ComposerSetters.set(DesignTokens.setModifier, composer, (Object) modifier15);
                    composer.startReplaceableGroup(345306323);
                    // titleState1 holds the option items, and each item is shown as selected when
                    // the options StateList contains it.
                    for (QuestionItem item : (List<QuestionItem>) titleState1.getValue()) {
                        boolean contains = options.contains(item);
                        // The toggle callback is recreated when highlightIndex or this item
                        // changes, or when the slot is empty; both checks run on each pass because
                        // the non-short-circuit | evaluates both sides.
                        boolean z = composer.changedInt(this.highlightIndex) | composer.changedInstance((Object) item);
                        Object zNextSlot2 = composer.nextSlot();
                        if (z || zNextSlot2 == defaults) {
                            // SelectionToggle gets the same StateList that the contains check
                            // uses, plus highlightIndex and the item.
                            zNextSlot2 = new SelectionToggle(options, this.highlightIndex, item, (byte) 0);
                            composer.updateValue(zNextSlot2);
                        }
                        OptionItems.OptionItem(item, contains, (Callback0) zNextSlot2, composer, 0);
                    }
                    LogUtils.endBlock(composer, false, true, true);
                } else {
                    composer.skipToGroupEnd();
                }
                return o1Result;
            default:
                // Branch 1 fields are cast back to the types its constructor stored.
                SongProject mSongUri = (SongProject) this.stateList;
                Integer mProgressManager = (Integer) this.optionsList;
                String label2 = (String) this.titleState;
                Callback0 callback2 = (Callback0) this.onOptionClick;
                Transformer mUiPrefs = (Transformer) o;
                ComposerScope composerScope2 = (ComposerScope) o2;
                int m1 = (Integer) o3;
                // The same flag completion as branch 0, here driven by composer.changed on the
                // Transformer scope.
                if ((m1 & 6) == 0) {
                    if (composerScope2.changed((Object) mUiPrefs)) {
                        i1 = 4;
                    }
                    m1 |= i1;
                }
                if (composerScope2.shouldExecute(m1 & 1, (m1 & 19)
                        != 18)) {
                    // The skip icon button is 40 in size.
                    ModifierChain modifier16 = SizeModifiers.size(ModifierFactory.instance, 40.0f);
                    boolean zChanged2 = composerScope2.changed((Object) onSkip);
                    Object zNextSlot3 = composerScope2.nextSlot();
                    if (zChanged2 || zNextSlot3 == defaults) {
                        // The same cached skip callback as in the header, here built with the
                        // SkipLambda variant byte 27 instead of 18.
                        zNextSlot3 = new SkipLambda(onSkip, (byte) 27);
                        composerScope2.updateValue(zNextSlot3);
                    }
                    Callback0 onSkip2 = (Callback0) zNextSlot3;
                    PaddingModifiers.iconButton(1572912, StringHelper.ICON, onSkip2, composerScope2, null, modifier16, null, false);
                    // Only the bits m1 & 14 of the flags are forwarded to ProjectActions, along
                    // with the scope, song project, Integer, highlight index, title and callback.
                    TextModifiers.ProjectActions(mUiPrefs, mSongUri, mProgressManager, this.highlightIndex, label2, callback2, composerScope2, (m1 & 14));
                } else {
                    composerScope2.skipToGroupEnd();
                }
                return o1Result;
        }
    }
}
