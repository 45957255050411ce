/*
 * Supplies the bodies of many small composable pieces of UI through one three-argument combine
 * entry point, with the case chosen by the kind byte fixed at construction. Most kinds cast the
 * arguments to a scope, a ComposerScope and an int of change flags, then either emit UI through
 * the composer or skip to the group end. Kind 10 instead returns a clickable modifier, and kind 15
 * runs a layout measurement. The stored callback is shared by all kinds: some pass it straight to
 * a button, others wrap it in a remembered lambda that is rebuilt only when the composer reports
 * the callback changed.
 */
package unnamed;

import android.content.Context;

import com.norlalix.aum.R;

import java.util.ArrayList;

/**
 * Both fields are final and set once, so a given instance always runs the same case of combine.
 */
public final class DialogContentLambda implements Combiner {
    /**
     * Handed to buttons and click modifiers, or wrapped in KindLambda, SecondaryLambda or
     * ContextLambda; kind 15 invokes it to read a height value instead.
     */
    public final ee1 callback;
    /**
     * Selects the switch case in combine: values 0 to 15 have their own cases, and any other value
     * falls through to the default icon button.
     */
    public final byte kind;

    /**
     * Stores both arguments as given with no range check on kind, so an unknown kind only shows up
     * later as the default case.
     */
    public DialogContentLambda(ee1 callback, byte kind) {
        this.kind = kind;
        this.callback = callback;
    }

    /**
     * The argument types depend on kind: composing cases expect a scope, a ComposerScope and a
     * boxed Integer of flags; kind 10 expects a modifier, a composer and an Integer; kind 15
     * expects a measure scope, a measurable and constraints. A mismatch throws ClassCastException
     * at the first cast.
     */
    @Override
    public final Object combine(Object first, Object second, Object third) {
        // Fields and shared singletons are read into locals before the switch; unit is the value
        // every composing case returns.
        byte kind = this.kind;
        ee1 callback = this.callback;
        AlignmentHelper alignmentHelper = AlignmentHelper.INSTANCE;
        lu4 unit = lu4.a;
        ModifierFactory modifierFactory = ModifierFactory.instance;
        // The sentinel compared by identity with rememberedValue to decide whether a slot still
        // needs its first value.
        EmptyValue empty = ComposerEmpty.EMPTY;
        switch (kind) {
            // A square 40 by 40 clickable box with a centered, tinted icon; clicks go through a
            // remembered KindLambda of kind 4.
            case 0: {
                Transformer scope = (Transformer) first;
                ComposerScope composer = (ComposerScope) second;
                int flags = ((Integer) third).intValue();
                // Called only for its implicit null check on the scope, which is otherwise unused
                // in this case.
                scope.getClass();
                // The body is skipped only when the flags allow it. For flags 16, flags & 17 is
                // 16, so the second argument is false and the composer may skip. For flags 17 or 0
                // the second argument is true and the body runs. When skipped, skipToGroupEnd
                // keeps the content emitted earlier.
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    cj2 modifierSize = SizeModifiers.size(modifierFactory, 40.0f, 40.0f);
                    boolean changed = composer.changed(callback);
                    Object remembered = composer.rememberedValue();
                    // The click wrapper is rebuilt only when the callback differs from the one
                    // seen last time or the slot is still empty. Recompositions with the same
                    // callback therefore reuse the same wrapper instance.
                    if (changed || remembered == empty) {
                        remembered = new KindLambda(callback, (byte) 4);
                        composer.updateRememberedValue(remembered);
                    }
                    // The remembered wrapper, not the raw callback, becomes the click handler of
                    // the sized box.
                    cj2 clickable = Await.clickable(modifierSize, false, null, (ee1) remembered, 15);
                    BrushSource brushSource = BorderFactory.brushFor(MediaHelper.TOP_START, false);
                    // The key hash, the local map and the materialized modifier are captured
                    // before startNode because they are written into the new or reused node right
                    // after it starts.
                    int keyHash = Long.hashCode(composer.compositeKeyHash);
                    i13 localMap = composer.currentCompositionLocalMap();
                    cj2 materialized = ComposeHelpers.materializeModifierGroup(composer, clickable);
                    LocalResources.INSTANCE.getClass();
                    ClipShape clipShape = DesignTokens.constructor;
                    // Node emission order: start the node, then create it on first insertion or
                    // reuse the existing one, then write the five properties. endGroup(true) below
                    // closes this node after its child icon is emitted.
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(clipShape);
                    } else {
                        composer.useNode();
                    }
                    // The five node properties are written in the same key order, keyOne to
                    // keyFive, for every node emitted in this class.
                    ComposerSetters.set(DesignTokens.keyOne, composer, brushSource);
                    ComposerSetters.set(DesignTokens.keyTwo, composer, localMap);
                    ComposerSetters.set(DesignTokens.keyThree, composer, Integer.valueOf(keyHash));
                    ComposerSetters.init(composer, DesignTokens.keyFour);
                    ComposerSetters.set(DesignTokens.keyFive, composer, materialized);
                    cj2 centered = alignmentHelper.align(modifierFactory, MediaHelper.CENTER);
                    IndexedWrapper icon = UiHelpers.ICON_GLYPH_24;
                    // The icon tint comes from the current ContentColorHolder, so it follows
                    // whatever content color is provided higher in the tree.
                    long tint = ((ContentColorHolder) composer.consume(Defaults.DEFAULT)).contentColor;
                    // The icon is centered inside the 40 by 40 box and sized with the packed form
                    // of 14.
                    AndroidUiUtils.FaIcon(icon, centered, ComposeUiKt.intToPacked(14), tint, composer, 390, 0);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Kinds 1 to 6 and 8 share one shape: a rounded icon button with corner 8, the default
            // sized buffer as its icon, and the callback wrapped in a remembered KindLambda. Only
            // the KindLambda kind differs: 5 to 10 for kinds 1 to 6, and 20 for kind 8.
            case 1: {
                Transformer scope = (Transformer) first;
                ComposerScope composer = (ComposerScope) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    SizedBuffer icon = AppHelpers.sizedBufferDefault;
                    RoundedShape shape = CornerShapes.roundedCorner(8.0f);
                    boolean changed = composer.changed(callback);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == empty) {
                        remembered = new KindLambda(callback, (byte) 5);
                        composer.updateRememberedValue(remembered);
                    }
                    // Passing the remembered wrapper keeps the button's handler the same instance
                    // across recompositions while the callback is unchanged.
                    UiHelpers.iconButton(null, icon, (ee1) remembered, 0L, 0.0f, 0.0f, false, shape, 0L, 0L, 0L, 0L, null, composer, 48, 32505);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Same as kind 1, except that the wrapper is KindLambda kind 6.
            case 2: {
                Transformer scope = (Transformer) first;
                ComposerScope composer = (ComposerScope) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    SizedBuffer icon = AppHelpers.sizedBufferDefault;
                    RoundedShape shape = CornerShapes.roundedCorner(8.0f);
                    boolean changed = composer.changed(callback);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == empty) {
                        remembered = new KindLambda(callback, (byte) 6);
                        composer.updateRememberedValue(remembered);
                    }
                    UiHelpers.iconButton(null, icon, (ee1) remembered, 0L, 0.0f, 0.0f, false, shape, 0L, 0L, 0L, 0L, null, composer, 48, 32505);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Same as kind 1, except that the wrapper is KindLambda kind 7.
            case 3: {
                Transformer scope = (Transformer) first;
                ComposerScope composer = (ComposerScope) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    SizedBuffer icon = AppHelpers.sizedBufferDefault;
                    RoundedShape shape = CornerShapes.roundedCorner(8.0f);
                    boolean changed = composer.changed(callback);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == empty) {
                        remembered = new KindLambda(callback, (byte) 7);
                        composer.updateRememberedValue(remembered);
                    }
                    UiHelpers.iconButton(null, icon, (ee1) remembered, 0L, 0.0f, 0.0f, false, shape, 0L, 0L, 0L, 0L, null, composer, 48, 32505);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Same as kind 1, except that the wrapper is KindLambda kind 8.
            case 4: {
                Transformer scope = (Transformer) first;
                ComposerScope composer = (ComposerScope) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    SizedBuffer icon = AppHelpers.sizedBufferDefault;
                    RoundedShape shape = CornerShapes.roundedCorner(8.0f);
                    boolean changed = composer.changed(callback);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == empty) {
                        remembered = new KindLambda(callback, (byte) 8);
                        composer.updateRememberedValue(remembered);
                    }
                    UiHelpers.iconButton(null, icon, (ee1) remembered, 0L, 0.0f, 0.0f, false, shape, 0L, 0L, 0L, 0L, null, composer, 48, 32505);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Same as kind 1, except that the wrapper is KindLambda kind 9.
            case 5: {
                Transformer scope = (Transformer) first;
                ComposerScope composer = (ComposerScope) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    SizedBuffer icon = AppHelpers.sizedBufferDefault;
                    RoundedShape shape = CornerShapes.roundedCorner(8.0f);
                    boolean changed = composer.changed(callback);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == empty) {
                        remembered = new KindLambda(callback, (byte) 9);
                        composer.updateRememberedValue(remembered);
                    }
                    UiHelpers.iconButton(null, icon, (ee1) remembered, 0L, 0.0f, 0.0f, false, shape, 0L, 0L, 0L, 0L, null, composer, 48, 32505);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Same as kind 1, except that the wrapper is KindLambda kind 10.
            case 6: {
                Transformer scope = (Transformer) first;
                ComposerScope composer = (ComposerScope) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    SizedBuffer icon = AppHelpers.sizedBufferDefault;
                    RoundedShape shape = CornerShapes.roundedCorner(8.0f);
                    boolean changed = composer.changed(callback);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == empty) {
                        remembered = new KindLambda(callback, (byte) 10);
                        composer.updateRememberedValue(remembered);
                    }
                    UiHelpers.iconButton(null, icon, (ee1) remembered, 0L, 0.0f, 0.0f, false, shape, 0L, 0L, 0L, 0L, null, composer, 48, 32505);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Unlike kinds 1 to 6, this case passes callback straight to the button with no
            // remembered wrapper, so the button receives whatever instance this object holds.
            case 7: {
                Transformer scope = (Transformer) first;
                ComposerScope composer = (ComposerScope) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    SizedBuffer icon = AppHelpers.sizedBufferDefault;
                    RoundedShape shape = CornerShapes.roundedCorner(8.0f);
                    UiHelpers.iconButton(null, icon, callback, 0L, 0.0f, 0.0f, false, shape, 0L, 0L, 0L, 0L, null, composer, 48, 32505);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Same rounded icon button as kinds 1 to 6, but the callback is wrapped in KindLambda
            // kind 20.
            case 8: {
                Transformer scope = (Transformer) first;
                ComposerScope composer = (ComposerScope) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    SizedBuffer icon = AppHelpers.sizedBufferDefault;
                    RoundedShape shape = CornerShapes.roundedCorner(8.0f);
                    boolean changed = composer.changed(callback);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == empty) {
                        remembered = new KindLambda(callback, (byte) 20);
                        composer.updateRememberedValue(remembered);
                    }
                    UiHelpers.iconButton(null, icon, (ee1) remembered, 0L, 0.0f, 0.0f, false, shape, 0L, 0L, 0L, 0L, null, composer, 48, 32505);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Builds the import tips content: a first node with three lines of text and a tappable
            // tips line, then a sibling node holding a cancel button and a help button.
            case 9: {
                h60 scope = (h60) first;
                ComposerScope composer = (ComposerScope) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    // The Android Context is read here because both the tips click handler and the
                    // help button capture it.
                    Context context = (Context) composer.consume(Locals.CONTEXT);
                    String moreText = DataUtils.stringResource(R.string.import_tips_more, composer);
                    String helpText = DataUtils.stringResource(R.string.import_tips_more_import_help, composer);
                    // Locates the help phrase inside the longer tips text; a negative result is
                    // handled on the next line.
                    int helpIndex = StringUtils2.indexOf(moreText, helpText, 0, false, 6);
                    // Start falls back to 0 for a negative index, while end is the raw index plus
                    // the phrase length, cut to the text length. Example: for a 40-character text
                    // with an 8-character phrase at 32, start is 32 and end is 40. With the phrase
                    // at 35, end is 43 and is cut to 40.
                    int start = helpIndex < 0 ? 0 : helpIndex;
                    int end = helpText.length() + helpIndex;
                    int clampedEnd = end > moreText.length() ? moreText.length() : end;
                    // Opens a replaceable group around building the styled text; endGroup(false)
                    // closes it once the text object exists.
                    composer.startReplaceableGroup(-901365834);
                    StringBuilder builder = new StringBuilder(16);
                    new ArrayList<>();
                    ArrayList ranges = new ArrayList<>();
                    new ArrayList<>();
                    // The builder is filled from the same resource as moreText, so the computed
                    // range indexes the same characters.
                    builder.append(DataUtils.stringResource(R.string.import_tips_more, composer));
                    // One style, using the current text color, is added over the start to
                    // clampedEnd range.
                    s24 linkStyle = new s24(((ContentColorHolder) composer.consume(Defaults.DEFAULT)).textColor, 0L, null, null, null, null, null, 0L, null, null, null, 0L, hf4.c, null, 61438);
                    ranges.add(new wg(linkStyle, start, clampedEnd, 8));
                    String text = builder.toString();
                    // Each pending range is finished against the builder's final length before the
                    // text and its ranges are combined into one object.
                    ArrayList finishedRanges = new ArrayList<>(ranges.size());
                    int size = ranges.size();
                    for (int i = 0; i < size; i++) {
                        finishedRanges.add(((wg) ranges.get(i)).a(builder.length()));
                    }
                    zg annotatedText = new zg(text, finishedRanges);
                    composer.endGroup(false);
                    ModifierFactory factory = ModifierFactory.instance;
                    // Padding of 20 on the top and sides, with no bottom padding, around the first
                    // node.
                    cj2 padded = PaddingModifiers.padding(factory, 20.0f, 20.0f, 20.0f, 0.0f, 8);
                    g60 columnPolicy = RowPolicies.rowPolicy(PaddingModifiers.horizontalArrangement, MediaHelper.START_HORIZONTAL, composer, 0);
                    int keyHash = Long.hashCode(composer.compositeKeyHash);
                    i13 localMap = composer.currentCompositionLocalMap();
                    cj2 materialized = ComposeHelpers.materializeModifierGroup(composer, padded);
                    LocalResources.INSTANCE.getClass();
                    ClipShape clipShape = DesignTokens.constructor;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(clipShape);
                    } else {
                        composer.useNode();
                    }
                    ComposerSetters.set(DesignTokens.keyOne, composer, columnPolicy);
                    ComposerSetters.set(DesignTokens.keyTwo, composer, localMap);
                    ComposerSetters.set(DesignTokens.keyThree, composer, Integer.valueOf(keyHash));
                    ComposerSetters.init(composer, DesignTokens.keyFour);
                    ComposerSetters.set(DesignTokens.keyFive, composer, materialized);
                    // Three plain text lines, each read from its own string resource, in this
                    // fixed order.
                    ComposeUtils.formatWarning(DataUtils.stringResource(R.string.import_tips_support_type, composer), null, 0L, 0L, null, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 0, 0, 32766);
                    ComposeUtils.formatWarning(DataUtils.stringResource(R.string.import_tips_audio_types, composer), null, 0L, 0L, null, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 0, 0, 32766);
                    ComposeUtils.formatWarning(DataUtils.stringResource(R.string.import_tips_video_types, composer), null, 0L, 0L, null, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 0, 0, 32766);
                    // The tips click handler is rebuilt when the help index, the help phrase or
                    // the context changes. The non-short-circuit | makes all three checks run
                    // every time.
                    boolean tipsChanged = composer.changedInt(helpIndex) | composer.changed(helpText) | composer.changedInstance(context);
                    Object tipsClick = composer.rememberedValue();
                    if (tipsChanged || tipsClick == empty) {
                        tipsClick = new TipsLambda(context, helpIndex, helpText);
                        composer.updateRememberedValue(tipsClick);
                    }
                    // The styled text gets the remembered TipsLambda, which holds the context,
                    // index and phrase, as its click handler.
                    ComposeUtils.RecorderWaveform(annotatedText, null, 0L, 0L, null, null, 0L, false, 0, 0, (Action1) tipsClick, composer, 0, 1022);
                    // Closes the first node, so the button node below becomes its sibling rather
                    // than its child.
                    composer.endGroup(true);
                    // The second node has padding of 20 on all sides and holds the two buttons.
                    cj2 rowPadding = PaddingModifiers.paddingAll(factory, 20.0f);
                    wn3 rowPolicy = ColorSchemeFactory.columnPolicy(PaddingModifiers.verticalArrangement, MediaHelper.START_VERTICAL_TOP, composer, 0);
                    int rowKeyHash = Long.hashCode(composer.compositeKeyHash);
                    i13 rowLocalMap = composer.currentCompositionLocalMap();
                    cj2 rowMaterialized = ComposeHelpers.materializeModifierGroup(composer, rowPadding);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(clipShape);
                    } else {
                        composer.useNode();
                    }
                    ComposerSetters.set(DesignTokens.keyOne, composer, rowPolicy);
                    ComposerSetters.set(DesignTokens.keyTwo, composer, rowLocalMap);
                    // Writes the key hash and runs the initializer in one call, in place of the
                    // separate set and init calls used for the first node.
                    LayoutNodeUpdates.setKeyHashAndInit(rowKeyHash, composer, DesignTokens.keyThree, composer, DesignTokens.keyFour);
                    ComposerSetters.set(DesignTokens.keyFive, composer, rowMaterialized);
                    // The cancel button takes callback directly, with no remembered wrapper.
                    UiHelpers.secondaryButton(DataUtils.stringResource(R.string.cancel, composer), new CornerElement(1.0f, true), false, null, 0L, 0L, 0L, 0L, null, callback, composer, 0, 0, 2044);
                    // A spacer of 10 between the cancel and help buttons.
                    DividerRenderer.divider(composer, SizeModifiers.spacing(factory, 10.0f));
                    String helpLabel = DataUtils.stringResource(R.string.import_tips_help, composer);
                    CornerElement cornerElement = new CornerElement(1.0f, true);
                    // The help handler is a ContextLambda of kind 28 over callback and context,
                    // rebuilt when either of them changes.
                    boolean helpChanged = composer.changedInstance(context) | composer.changed(callback);
                    Object helpClick = composer.rememberedValue();
                    if (helpChanged || helpClick == empty) {
                        helpClick = new ContextLambda(callback, context, (byte) 28);
                        composer.updateRememberedValue(helpClick);
                    }
                    UiHelpers.primaryButton(helpLabel, cornerElement, false, null, 0L, 0L, 0L, 0L, null, (ee1) helpClick, composer, 0, 0, 1020);
                    // Closes the button node.
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Returns a modifier instead of unit: the incoming modifier is wrapped in a clickable
            // that uses a remembered interaction source and a remembered KindLambda of kind 23.
            case 10: {
                cj2 modifier = (cj2) first;
                ComposerScope composer = (ComposerScope) second;
                ((Integer) third).getClass();
                // The modifier and the third argument are only cast and null-checked; the third
                // argument's value is not used.
                modifier.getClass();
                composer.startReplaceableGroup(-1376686989);
                Object rememberedSource = composer.rememberedValue();
                // The interaction source has no keys: it is created on the first pass and kept for
                // as long as this group stays in the composition, even when callback changes.
                if (rememberedSource == empty) {
                    rememberedSource = new wl2();
                    composer.updateRememberedValue(rememberedSource);
                }
                wl2 interactionSource = (wl2) rememberedSource;
                boolean changed = composer.changed(callback);
                Object remembered = composer.rememberedValue();
                if (changed || remembered == empty) {
                    remembered = new KindLambda(callback, (byte) 23);
                    composer.updateRememberedValue(remembered);
                }
                cj2 clickable = Await.clickableWithSource(modifier, interactionSource, null, false, null, (ee1) remembered, 28);
                // Closes the replaceable group opened above before the clickable modifier is
                // returned.
                composer.endGroup(false);
                return clickable;
            }
            // Like kind 0, but with a 50 by 60 box, a tap modifier instead of a clickable,
            // KindLambda kind 28, and an icon with no explicit tint (0L).
            case 11: {
                Transformer scope = (Transformer) first;
                ComposerScope composer = (ComposerScope) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    cj2 modifierSize = SizeModifiers.size(modifierFactory, 50.0f, 60.0f);
                    boolean changed = composer.changed(callback);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == empty) {
                        remembered = new KindLambda(callback, (byte) 28);
                        composer.updateRememberedValue(remembered);
                    }
                    cj2 tappable = TabBuilder.tapModifier(modifierSize, (ee1) remembered);
                    BrushSource brushSource = BorderFactory.brushFor(MediaHelper.TOP_START, false);
                    int keyHash = Long.hashCode(composer.compositeKeyHash);
                    i13 localMap = composer.currentCompositionLocalMap();
                    cj2 materialized = ComposeHelpers.materializeModifierGroup(composer, tappable);
                    LocalResources.INSTANCE.getClass();
                    ClipShape clipShape = DesignTokens.constructor;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(clipShape);
                    } else {
                        composer.useNode();
                    }
                    ComposerSetters.set(DesignTokens.keyOne, composer, brushSource);
                    ComposerSetters.set(DesignTokens.keyTwo, composer, localMap);
                    ComposerSetters.set(DesignTokens.keyThree, composer, Integer.valueOf(keyHash));
                    ComposerSetters.init(composer, DesignTokens.keyFour);
                    ComposerSetters.set(DesignTokens.keyFive, composer, materialized);
                    cj2 centered = alignmentHelper.align(modifierFactory, MediaHelper.CENTER);
                    AndroidUiUtils.FaIcon(AppHelpers.iconGlyph66, centered, ComposeUiKt.intToPacked(14), 0L, composer, 390, 8);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Remaining-count tips: a column of two titled sections of text, followed by a nested
            // node with a single acknowledgement button bound to callback.
            case 12: {
                h60 scope = (h60) first;
                ComposerScope composer = (ComposerScope) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    ModifierFactory factory = ModifierFactory.instance;
                    cj2 paddedAll = PaddingModifiers.paddingAll(factory, 20.0f);
                    g60 columnPolicy = RowPolicies.rowPolicy(PaddingModifiers.horizontalArrangement, MediaHelper.START_HORIZONTAL, composer, 0);
                    int keyHash = Long.hashCode(composer.compositeKeyHash);
                    i13 localMap = composer.currentCompositionLocalMap();
                    cj2 materialized = ComposeHelpers.materializeModifierGroup(composer, paddedAll);
                    LocalResources.INSTANCE.getClass();
                    ClipShape clipShape = DesignTokens.constructor;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(clipShape);
                    } else {
                        composer.useNode();
                    }
                    ComposerSetters.set(DesignTokens.keyOne, composer, columnPolicy);
                    ComposerSetters.set(DesignTokens.keyTwo, composer, localMap);
                    ComposerSetters.set(DesignTokens.keyThree, composer, Integer.valueOf(keyHash));
                    ComposerSetters.init(composer, DesignTokens.keyFour);
                    ComposerSetters.set(DesignTokens.keyFive, composer, materialized);
                    // Only a bottom padding of 10 under the first title.
                    cj2 titlePadding = PaddingModifiers.padding(factory, 0.0f, 0.0f, 0.0f, 10.0f, 7);
                    String titleText = DataUtils.stringResource(R.string.remain_number_tips_title1, composer);
                    long titleSize = ComposeUiKt.intToPacked(16);
                    DefaultFont defaultFont = DefaultFont.FAMILY;
                    ComposeUtils.formatWarning(titleText, titlePadding, 0L, titleSize, defaultFont, true, 0, null, 0L, null, 0, 0L, 0, null, composer, 1772592, 0, 32660);
                    ComposeUtils.formatWarning(DataUtils.stringResource(R.string.remain_number_tips_desc1_1, composer), null, 0L, 0L, null, true, 0, null, 0L, null, 0, 0L, 0, null, composer, 1572864, 0, 32702);
                    ComposeUtils.formatWarning(DataUtils.stringResource(R.string.remain_number_tips_desc1_2, composer), null, 0L, 0L, null, true, 0, null, 0L, null, 0, 0L, 0, null, composer, 1572864, 0, 32702);
                    // The second title adds 20 above it to separate the two sections.
                    cj2 secondTitlePadding = PaddingModifiers.padding(factory, 0.0f, 20.0f, 0.0f, 10.0f, 5);
                    ComposeUtils.formatWarning(DataUtils.stringResource(R.string.remain_number_tips_title2, composer), secondTitlePadding, 0L, ComposeUiKt.intToPacked(16), defaultFont, true, 0, null, 0L, null, 0, 0L, 0, null, composer, 1772592, 0, 32660);
                    ComposeUtils.formatWarning(DataUtils.stringResource(R.string.remain_number_tips_desc2_1, composer), null, 0L, 0L, null, true, 0, null, 0L, null, 0, 0L, 0, null, composer, 1572864, 0, 32702);
                    ComposeUtils.formatWarning(DataUtils.stringResource(R.string.remain_number_tips_desc2_2, composer), null, 0L, 0L, null, true, 0, null, 0L, null, 0, 0L, 0, null, composer, 1572864, 0, 32702);
                    // 20 above the button row.
                    cj2 rowPadding = PaddingModifiers.padding(factory, 0.0f, 20.0f, 0.0f, 0.0f, 13);
                    wn3 rowPolicy = ColorSchemeFactory.columnPolicy(PaddingModifiers.verticalArrangement, MediaHelper.START_VERTICAL_TOP, composer, 0);
                    int rowKeyHash = Long.hashCode(composer.compositeKeyHash);
                    i13 rowLocalMap = composer.currentCompositionLocalMap();
                    cj2 rowMaterialized = ComposeHelpers.materializeModifierGroup(composer, rowPadding);
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(clipShape);
                    } else {
                        composer.useNode();
                    }
                    ComposerSetters.set(DesignTokens.keyOne, composer, rowPolicy);
                    ComposerSetters.set(DesignTokens.keyTwo, composer, rowLocalMap);
                    LayoutNodeUpdates.setKeyHashAndInit(rowKeyHash, composer, DesignTokens.keyThree, composer, DesignTokens.keyFour);
                    ComposerSetters.set(DesignTokens.keyFive, composer, rowMaterialized);
                    // The acknowledgement button takes callback directly, with no wrapper.
                    UiHelpers.primaryButton(DataUtils.stringResource(R.string.known, composer), new CornerElement(1.0f, true), false, null, 0L, 0L, 0L, 0L, null, callback, composer, 0, 0, 1020);
                    // Two endGroup calls: the first closes the button node and the second closes
                    // the outer column. Here the button node is nested inside the column, rather
                    // than following it as in kind 9.
                    composer.endGroup(true);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Same 40 by 40 icon box as kind 0, except that the click wrapper is SecondaryLambda
            // kind 2.
            case 13: {
                Transformer scope = (Transformer) first;
                ComposerScope composer = (ComposerScope) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    cj2 modifierSize = SizeModifiers.size(modifierFactory, 40.0f, 40.0f);
                    boolean changed = composer.changed(callback);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == empty) {
                        remembered = new SecondaryLambda(callback, (byte) 2);
                        composer.updateRememberedValue(remembered);
                    }
                    cj2 clickable = Await.clickable(modifierSize, false, null, (ee1) remembered, 15);
                    BrushSource brushSource = BorderFactory.brushFor(MediaHelper.TOP_START, false);
                    int keyHash = Long.hashCode(composer.compositeKeyHash);
                    i13 localMap = composer.currentCompositionLocalMap();
                    cj2 materialized = ComposeHelpers.materializeModifierGroup(composer, clickable);
                    LocalResources.INSTANCE.getClass();
                    ClipShape clipShape = DesignTokens.constructor;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(clipShape);
                    } else {
                        composer.useNode();
                    }
                    ComposerSetters.set(DesignTokens.keyOne, composer, brushSource);
                    ComposerSetters.set(DesignTokens.keyTwo, composer, localMap);
                    ComposerSetters.set(DesignTokens.keyThree, composer, Integer.valueOf(keyHash));
                    ComposerSetters.init(composer, DesignTokens.keyFour);
                    ComposerSetters.set(DesignTokens.keyFive, composer, materialized);
                    cj2 centered = alignmentHelper.align(modifierFactory, MediaHelper.CENTER);
                    IndexedWrapper icon = UiHelpers.ICON_GLYPH_24;
                    long tint = ((ContentColorHolder) composer.consume(Defaults.DEFAULT)).contentColor;
                    AndroidUiUtils.FaIcon(icon, centered, ComposeUiKt.intToPacked(14), tint, composer, 390, 0);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Same 40 by 40 icon box as kind 0, except that the click wrapper is SecondaryLambda
            // kind 3.
            case 14: {
                Transformer scope = (Transformer) first;
                ComposerScope composer = (ComposerScope) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    cj2 modifierSize = SizeModifiers.size(modifierFactory, 40.0f, 40.0f);
                    boolean changed = composer.changed(callback);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == empty) {
                        remembered = new SecondaryLambda(callback, (byte) 3);
                        composer.updateRememberedValue(remembered);
                    }
                    cj2 clickable = Await.clickable(modifierSize, false, null, (ee1) remembered, 15);
                    BrushSource brushSource = BorderFactory.brushFor(MediaHelper.TOP_START, false);
                    int keyHash = Long.hashCode(composer.compositeKeyHash);
                    i13 localMap = composer.currentCompositionLocalMap();
                    cj2 materialized = ComposeHelpers.materializeModifierGroup(composer, clickable);
                    LocalResources.INSTANCE.getClass();
                    ClipShape clipShape = DesignTokens.constructor;
                    composer.startNode();
                    if (composer.inserting) {
                        composer.createNode(clipShape);
                    } else {
                        composer.useNode();
                    }
                    ComposerSetters.set(DesignTokens.keyOne, composer, brushSource);
                    ComposerSetters.set(DesignTokens.keyTwo, composer, localMap);
                    ComposerSetters.set(DesignTokens.keyThree, composer, Integer.valueOf(keyHash));
                    ComposerSetters.init(composer, DesignTokens.keyFour);
                    ComposerSetters.set(DesignTokens.keyFive, composer, materialized);
                    cj2 centered = alignmentHelper.align(modifierFactory, MediaHelper.CENTER);
                    IndexedWrapper icon = UiHelpers.ICON_GLYPH_24;
                    long tint = ((ContentColorHolder) composer.consume(Defaults.DEFAULT)).contentColor;
                    AndroidUiUtils.FaIcon(icon, centered, ComposeUiKt.intToPacked(14), tint, composer, 390, 0);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 15: {
                // Measures with the callback's value as the minimum height, unless that value is unspecified.
                tf2 measureScope = (tf2) first;
                nf2 measurable = (nf2) second;
                jf0 constraints = (jf0) third;
                // The height value is read from the callback's result each time this measure runs,
                // so a changed result takes effect on the next measure pass.
                float minHeight = ((ot0) callback.invoke()).a;
                long packed = constraints.a;
                // When the value equals NaN, 0 is passed as the height; otherwise the measure
                // scope converts the value first. Either way, constrainHeight limits the result to
                // the incoming packed constraints.
                int constrainedHeight = ConstraintUtils.constrainHeight(!ot0.b(minHeight, Float.NaN) ? measureScope.s0(minHeight) : 0, packed);
                // Child constraints are derived from the incoming ones with the constrained height
                // as an argument, and the child is measured once.
                MeasuredBox measured = measurable.z(jf0.b(constraints.a, 0, 0, constrainedHeight, 0, 11));
                int width = measured.measuredWidth;
                int height = measured.measuredHeight;
                // Placement is deferred to a PlacementLambda that holds the measured child; the
                // layout reports the child's own width and height as its size.
                PlacementLambda placement = new PlacementLambda(measured, (byte) 10);
                return measureScope.D0(width, height, EmptyMaps.INSTANCE, placement);
            }
            // Any kind outside 0 to 15 lands here: a plain icon button with its own glyph and no
            // shape, passing callback directly.
            default: {
                Transformer scope = (Transformer) first;
                ComposerScope composer = (ComposerScope) second;
                int flags = ((Integer) third).intValue();
                scope.getClass();
                if (composer.shouldExecute(flags & 1, (flags & 17) != 16)) {
                    UiHelpers.iconButton(null, AppHelpers.iconGlyph91, callback, 0L, 0.0f, 0.0f, false, null, 0L, 0L, 0L, 0L, null, composer, 48, 32761);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
