/*
 * Composable content lambda with two bodies, chosen by kind, which each constructor fixes. Kind 0
 * draws the player screen's channel list; kind 1 draws a form with a text field and a row of two
 * buttons. Both bodies emit layout nodes with the same sequence: startNode, create or reuse the
 * node, update the measure policy, locals, key hash, attach hook and modifier, then close each
 * node with end(true). The two kinds share fields, so source, model, context, callback, onSelect
 * and onAction hold different types depending on kind and are cast back in the matching body.
 * rememberedValue() takes no key and reads slots in call order, so the remember calls must keep
 * their order from one composition to the next.
 */
package unnamed;

import android.content.Context;

import com.norlalix.aum.ui.pages.player.PlayerViewModel;

import java.util.List;

public final class PlayerScreenContent implements Action3 {

    /**
     * 0 for the player-content constructor and 1 for the form constructor; combine uses it to
     * choose the body.
     */
    public final byte kind;
    public final Object source;
    public final Object model;
    public final Object context;
    public final Object callback;
    public final int index;
    public final FontStateProvider state;
    public final Object onSelect;
    public final Object onAction;

    /**
     * Kind 0: callback and onAction are later cast to LiveFlag, so those arguments must be
     * LiveFlag instances despite their declared FontStateProvider type.
     */
    public PlayerScreenContent(int index, TaskScope scope, PlayerViewModel model, Context context,
                               FontStateProvider callback, FontStateProvider state, FontStateProvider onSelect,
                               FontStateProvider onAction) {
        this.kind = 0;
        this.index = index;
        this.source = scope;
        this.model = model;
        this.context = context;
        this.callback = callback;
        this.state = state;
        this.onSelect = onSelect;
        this.onAction = onAction;
    }

    // Arguments: content scope, composer, change flags
    @Override
    public final Object combine(Object scope, Object composerObj, Object maskObj) {
        byte kind = this.kind;
        switch (kind) {
            case 0:
                return invokePlayerContentImpl(
                        (InsetPadding) scope,
                        (ComposerScope) composerObj,
                        (Integer) maskObj
                );
            default:
                return invokeMetadataImpl(
                        (ColumnContentScope) scope,
                        (ComposerScope) composerObj,
                        (Integer) maskObj
                );
        }
    }

    /**
     * Draws a column that fills the available size, padded by the insets in content. It holds an
     * optional visibility observer, then the channel list.
     */
    private UnitValue invokePlayerContentImpl(InsetPadding content, ComposerScope composer, int mask) {
        TaskScope taskScope = (TaskScope) this.source;
        PlayerViewModel playerModel = (PlayerViewModel) this.model;
        Context appContext = (Context) this.context;
        LiveFlag visibleFlag = (LiveFlag) this.callback;
        FontStateProvider selection = (FontStateProvider) this.onSelect;
        LiveFlag channelsFlag = (LiveFlag) this.onAction;
        // EMPTY marks a slot where nothing has been remembered yet; every remember block below
        // compares against it.
        AppUtils3 emptyValue = ComposeDefaults.EMPTY;

        int modifierMask = mask;
        // When the caller's mask does not yet say whether content changed (bits 6 clear), asks the
        // composer and sets 4 for changed or 2 for unchanged.
        if ((modifierMask & 6) == 0) {
            modifierMask |= composer.changed(content) ? 4 : 2;
        }

        // shouldExecute gets the low bit and whether mask & 0x13 differs from 18; a false result
        // skips the whole body to the end of its group.
        if (!composer.shouldExecute(modifierMask & 1, (modifierMask & 0x13) != 18)) {
            composer.skipToGroupEnd();
            return UnitValue.INSTANCE;
        }

        ModifierChain paddedModifier = PaddingModifiers.paddingValues(SizeModifiers.fillSize, content);
        HorizontalAlignment alignment = MediaHelper.columnAlignment;
        ColumnPolicy columnPolicy = ColumnLayouts.columnPolicy(PaddingModifiers.columnArrangement, alignment, composer, 48);
        int keyHash = Long.hashCode(composer.compoundKeyHash);
        LocalValues locals = composer.currentLocals();
        ModifierChain materialized = ComposeHelpers.materialize(composer, paddedModifier);

        LocalResources.COMPANION.getClass();
        ClipShape nodeFactory = DesignTokens.nodeFactory;
        composer.startNode();
        if (composer.inserting) {
            composer.createNode(nodeFactory);
        } else {
            composer.useNode();
        }

        ComposerSetters.update(DesignTokens.measurePolicySetter, composer, columnPolicy);
        ComposerSetters.update(DesignTokens.localsSetter, composer, locals);
        Integer keyHashValue = keyHash;
        ComposerSetters.update(DesignTokens.keyHashSetter, composer, keyHashValue);
        ComposeKeyHolder attachHook = DesignTokens.attachHook;
        ComposerSetters.applyHook(composer, attachHook);
        ComposerSetters.update(DesignTokens.modifierSetter, composer, materialized);
        // Only index 6 observes the visibility flag. Each branch opens a group with its own key,
        // so the two branches keep separate slot groups.
        if (this.index == 6) {
            composer.startGroup(-558974757);
            boolean visible = (Boolean) visibleFlag.getValue();
            boolean inputsChanged = composer.changedInstance(taskScope) | composer.changedInstance(playerModel) | composer.changedInstance(appContext);
            Object dispatcher = composer.rememberedValue();
            // The dispatcher is rebuilt when the task scope, player model or context instance
            // changes, or on the first pass while the slot still holds EMPTY.
            if (inputsChanged || dispatcher == emptyValue) {
                ActionDispatcher3 created = new ActionDispatcher3((byte) 6, this.state, selection, taskScope, playerModel, appContext);
                composer.updateRememberedValue(created);
                dispatcher = created;
            }

            Action1 onVisibleChange = (Action1) dispatcher;
            ComposeUtils.observeFlag(visible, onVisibleChange, composer, 0);
            composer.end(false);
        } else {
            composer.startGroup(-557935916);
            composer.end(false);
        }

        // Three player actions, tagged 0, 1 and 2, are each remembered in their own slot and
        // rebuilt only when the player model instance changes. They become the three callbacks
        // passed to channelList.
        List channels = (List) channelsFlag.getValue();
        boolean firstChanged = composer.changedInstance(playerModel);
        Object first = composer.rememberedValue();
        if (firstChanged || first == emptyValue) {
            first = new PlayerActionLambda(playerModel, (byte) 0);
            composer.updateRememberedValue(first);
        }

        Action2 firstAction = (Action2) first;

        boolean secondChanged = composer.changedInstance(playerModel);

        Object second = composer.rememberedValue();
        if (secondChanged || second == emptyValue) {
            second = new PlayerActionLambda(playerModel, (byte) 1);
            composer.updateRememberedValue(second);
        }

        Action2 secondAction = (Action2) second;
        boolean thirdChanged = composer.changedInstance(playerModel);
        Object third = composer.rememberedValue();
        if (thirdChanged || third == emptyValue) {
            third = new PlayerActionLambda(playerModel, (byte) 2);
            composer.updateRememberedValue(third);
        }

        ChannelListView.channelList(channels, firstAction, secondAction, (Action2) third, composer, 6);

        // Closes the column node opened above.
        composer.end(true);
        return UnitValue.INSTANCE;
    }

    /**
     * Kind 1: label goes into model, name into context, onTextChange into callback, actionLabel
     * into onAction and onSubmit into onSelect. invokeMetadataImpl casts them back from those
     * fields.
     */
    public PlayerScreenContent(DensityScope scope, String label, int index, FontStateProvider state, String name, Action0 onTextChange, String actionLabel, Action1 onSubmit) {
        this.kind = 1;
        this.source = scope;
        this.model = label;
        this.index = index;
        this.state = state;
        this.context = name;
        this.callback = onTextChange;
        this.onAction = actionLabel;
        this.onSelect = onSubmit;
    }

    /**
     * Builds a column padded with 10, 10, 10 and 20. It contains a 60-high box with a rounded
     * background that holds the text field, then a row with the name button, a 10-wide spacer and
     * the submit button.
     */
    private UnitValue invokeMetadataImpl(ColumnContentScope columnScope, ComposerScope scope, int mask) {
        DensityScope density = (DensityScope) this.source;
        String fieldLabel = (String) this.model;
        String channelName = (String) this.context;
        Action0 onTextChange = (Action0) this.callback;
        String tertiaryStyle = (String) this.onAction;
        Action1 onSubmit = (Action1) this.onSelect;
        AppUtils3 invalidatedValue = ComposeDefaults.EMPTY;

        // Unlike kind 0, this body uses the mask as passed, without checking whether the column
        // scope argument changed.
        if (!scope.shouldExecute(mask & 1, (mask & 0x11) != 16)) {
            scope.skipToGroupEnd();
            return UnitValue.INSTANCE;
        }

        ModifierFactory modifierFactory = ModifierFactory.INSTANCE;
        ModifierChain paddedModifier = PaddingModifiers.paddingEdges(modifierFactory, 10.0f, 10.0f, 10.0f, 20.0f);

        HorizontalAlignment horizontalAlignment = MediaHelper.formColumnAlignment;
        ColumnPolicy formPolicy = ColumnLayouts.columnPolicy(PaddingModifiers.columnArrangement, horizontalAlignment, scope, 0);

        int compositionHash = Long.hashCode(scope.compoundKeyHash);
        LocalValues localValues = scope.currentLocals();

        ModifierChain formModifier = ComposeHelpers.materialize(scope, paddedModifier);

        LocalResources.COMPANION.getClass();
        ClipShape filledShape = DesignTokens.nodeFactory;
        scope.startNode();
        if (scope.inserting) {
            scope.createNode(filledShape);
        } else {
            scope.useNode();
        }

        NodeSetter policySetter = DesignTokens.measurePolicySetter;
        ComposerSetters.update(policySetter, scope, formPolicy);
        NodeSetter localsSetter = DesignTokens.localsSetter;
        ComposerSetters.update(localsSetter, scope, localValues);
        Integer hashValue = compositionHash;
        NodeSetter hashSetter = DesignTokens.keyHashSetter;
        ComposerSetters.update(hashSetter, scope, hashValue);
        ComposeKeyHolder attachHook = DesignTokens.attachHook;
        ComposerSetters.applyHook(scope, attachHook);
        NodeSetter modifierSetter = DesignTokens.modifierSetter;
        ComposerSetters.update(modifierSetter, scope, formModifier);

        // Rounded background box that holds the text field
        ModifierChain fieldBoxModifier = PaddingModifiers.paddingAxes(
                AppHelpers.background(
                        SizeModifiers.height(SizeModifiers.fillWidth(modifierFactory, 1.0f), 60.0f),
                        ((ContentColorHolder) scope.consume(Defaults.DEFAULT)).fieldColor,
                        Shapes.rounded(12.0f)),
                4.0f, 0.0f, 2);
        // The box is emitted like the column, with its own policy, locals and key hash, and holds
        // only the text field.
        BoxPolicy boxPolicy = BoxLayouts.boxPolicy(MediaHelper.boxAlignment, false);
        int boxCompositionHash = Long.hashCode(scope.compoundKeyHash);
        LocalValues boxLocalValues = scope.currentLocals();
        ModifierChain boxModifier = ComposeHelpers.materialize(scope, fieldBoxModifier);

        scope.startNode();
        if (scope.inserting) {
            scope.createNode(filledShape);
        } else {
            scope.useNode();
        }

        ComposerSetters.update(policySetter, scope, boxPolicy);
        ComposerSetters.update(localsSetter, scope, boxLocalValues);
        MiscUtils.setKeyHashAndAttach(boxCompositionHash, scope, hashSetter, scope, attachHook);
        ComposerSetters.update(modifierSetter, scope, boxModifier);

        int index = this.index;

        ModifierChain buttonModifier = SizeModifiers.fillWidth(modifierFactory, 1.0f);
        ModifierChain buttonStyledModifier = HexUtils.withScope(buttonModifier, density);
        FontStateProvider channelState = this.state;
        // channelData is read once for the text field; the enabled check further down reads the
        // state again.
        ChannelData channelData = (ChannelData) channelState.getValue();
        PaddingSpec buttonPaddingValues = PaddingModifiers.paddingValuesOf(2, 20.0f);

        // The field's change handler captures index and the channel state. It is rebuilt only when
        // index changes, since the state object is not checked.
        boolean recompositionTrigger = scope.changedInt(index);
        Object nameOfFontState = scope.rememberedValue();
        if (recompositionTrigger || nameOfFontState == invalidatedValue) {
            nameOfFontState = new ChannelClickLambda(index, channelState, (byte) 0);
            scope.updateRememberedValue(nameOfFontState);
        }

        Action1 channelClickHandler = (Action1) nameOfFontState;
        DividerRenderer.textField(buttonStyledModifier, channelData, false, fieldLabel, true, 0, 0, null, null, null, null, null, null, null, buttonPaddingValues, channelClickHandler, scope, 0, 384, 4190172);

        // Closes the box, so the row that follows is its sibling inside the column.
        scope.end(true);

        ModifierChain nameModifier = PaddingModifiers.paddingWithMask(modifierFactory, 0.0f, 20.0f, 0.0f, 0.0f, 13);
        RowPolicy rowPolicy = ColorSchemeFactory.rowPolicy(PaddingModifiers.rowArrangement, MediaHelper.rowAlignment, scope, 0);

        int rowCompositionHash = Long.hashCode(scope.compoundKeyHash);
        LocalValues rowLocalValues = scope.currentLocals();
        ModifierChain nameRowModifier = ComposeHelpers.materialize(scope, nameModifier);

        scope.startNode();
        if (scope.inserting) {
            scope.createNode(filledShape);
        } else {
            scope.useNode();
        }

        ComposerSetters.update(policySetter, scope, rowPolicy);
        ComposerSetters.update(localsSetter, scope, rowLocalValues);
        MiscUtils.setKeyHashAndAttach(rowCompositionHash, scope, hashSetter, scope, attachHook);

        ModifierChain channelNameModifier = StringUtils.setModifierAndWeight(scope, nameRowModifier, modifierSetter, 1.0f, true);
        UiHelpers.textButton(channelName, channelNameModifier, false, null, 0L, 0L, 0L, 0L, null, onTextChange, scope, 0, 0, 2044);

        DividerRenderer.spacer(scope, SizeModifiers.width(modifierFactory, 10.0f));

        CornerElement tertiaryStyleSettings = new CornerElement(1.0f, true);

        // The submit button is enabled only when StringUtils2.trim of the channel's content text
        // is non-empty.
        boolean tertiaryControlEnabled = !StringUtils2.trim(((ChannelData) channelState.getValue()).content.text).toString().isEmpty();

        boolean tertiaryActionChanged = scope.changed(onSubmit);
        Object tertiaryActionTrigger = scope.rememberedValue();
        // The submit handler pairs onSubmit with the channel state and is rebuilt whenever
        // onSubmit changes.
        if (tertiaryActionChanged || tertiaryActionTrigger == invalidatedValue) {
            tertiaryActionTrigger = new SubmitLambda((byte) 1, onSubmit, channelState);
            scope.updateRememberedValue(tertiaryActionTrigger);
        }

        Action0 onDescriptionChange = (Action0) tertiaryActionTrigger;
        UiHelpers.filledButton(tertiaryStyle, tertiaryStyleSettings, tertiaryControlEnabled, null, 0L, 0L, 0L, 0L, null, onDescriptionChange, scope, 0, 0, 1016);

        // Closes the row, then the column.
        scope.end(true);
        scope.end(true);

        return UnitValue.INSTANCE;
    }
}
