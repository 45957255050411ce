/*
 * Bundles twelve composable or callback bodies behind one three-argument invoke, selected by the
 * kind byte, with two captured values in first and second whose types depend on that kind. Most
 * kinds take a composer and a change mask as the second and third arguments and skip when nothing
 * needs redoing. Otherwise they emit layout nodes through the same sequence: compute key hash,
 * local map and modifier, start the node, create or reuse it, write policy, map, key hash and
 * modifier, emit children, and close it. Kind 7 instead picks a pager snap target from a velocity
 * and two candidate targets. Kind 8 resolves a typeface and sets it as a span on a Spannable, and
 * kind 9 builds and returns a pointer-input modifier. Within each body, remembered values are read
 * and written in a fixed order, so reordering those calls changes which stored value each one
 * receives.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Spannable;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.norlalix.aum.R;

import java.util.List;

/**
 * Instances hold only final fields and keep no state between calls, so one instance can be invoked
 * repeatedly with different arguments.
 */
public final class RenderLambda implements Combiner {
    // Selects which of the merged lambda bodies runs
    public final byte kind;
    /**
     * Cast by the chosen branch: a status state reader for kind 0, the pager state for kind 7, the
     * Spannable for kind 8 and so on; a value of the wrong type fails with ClassCastException at
     * that cast.
     */
    public final Object first;
    /**
     * Cast by the chosen branch: the flag state for kind 0, the layout direction for kind 7, the
     * span context for kind 8, the category for the default branch.
     */
    public final Object second;

    /**
     * The kind is not checked; any value other than 0 through 10 runs the default branch.
     */
    public RenderLambda(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * The arguments mean different things per kind: usually a scope or padding, the composer and
     * the change mask; for kind 7 a velocity and two targets; for kind 8 a span style and start
     * and end offsets. The result is Unit except for kind 7, which returns the chosen target boxed
     * as a Float, and kind 9, which returns a modifier.
     */
    @Override
    public final Object invoke(Object arg0, Object arg1, Object arg2) {
        byte kind = this.kind;
        // Starts at zero and is only reassigned by kind 7.
        float target = 0.0F;
        EmptyMarker empty = ComposerDefaults.EMPTY;
        ModifierFactory baseModifier = ModifierFactory.COMPANION;
        Unit unit = Unit.INSTANCE;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                {
                    StateReader statusState = (StateReader) first;
                    StateReader flagState = (StateReader) second;
                    ContentPadding padding = (ContentPadding) arg0;
                    ComposerScope composer = (ComposerScope) arg1;
                    int dirty = (Integer) arg2;
                    // When the caller has set neither the 2 nor the 4 value for the padding, the
                    // composer is asked: 4 is added if the padding changed, 2 if it did not.
                    if ((dirty & 6) == 0) {
                        dirty |= composer.changed(padding) ? 4 : 2;
                    }
                    // The second argument is false only when the mask has 2 and 16 set and 1
                    // clear: an unchanged padding (2) plus a caller-supplied 16 gives 18, and the
                    // decision is left to the composer's own rule. On skip, skipToGroupEnd keeps
                    // the earlier output of this group.
                    if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
                        // The padding argument is applied first, then vertical scrolling with a
                        // scroll state remembered in this composition, then fixed inset values of
                        // 20, 0, 20 and 20.
                        ModifierChain columnModifier = PaddingModifiers.paddingWithDefaults(
                                ComposeEffects.verticalScroll(PaddingModifiers.padding(baseModifier, padding),
                                        ComposeEffects.rememberScrollState(composer), 14),
                                20.0F, 0.0F, 20.0F, 20.0F, 2);
                        ColumnPolicy policy = ColumnPolicies.columnMeasurePolicy(PaddingModifiers.TOP_ARRANGEMENT,
                                AlignmentDefaults.START, composer, 0);
                        // The key hash, local map and materialized modifier are computed before
                        // the node is started and written onto it afterwards, the same order used
                        // for every node this class emits.
                        int keyHash = Long.hashCode(composer.compositionKey);
                        PersistentMap localMap = composer.currentLocalMap();
                        ModifierChain materialized = ComposeHelpers.materializeModifierGroup(composer, columnModifier);
                        NodeFactory factory = DesignTokens.NODE_FACTORY;
                        composer.startNode();
                        // A node is built from the factory only while the composer is inserting;
                        // otherwise the node already at this position is reused, and the setters
                        // below update it in place.
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        ComposerSetters.set(DesignTokens.SET_MEASURE_POLICY, composer, policy);
                        ComposerSetters.set(DesignTokens.SET_LOCAL_MAP, composer, localMap);
                        Integer keyHashValue = keyHash;
                        ComposerSetters.set(DesignTokens.SET_COMPOSITE_KEY, composer, keyHashValue);
                        ComposerSetters.applyKeyHash(composer, DesignTokens.APPLY_COMPOSITE_KEY);
                        ComposerSetters.set(DesignTokens.SET_MODIFIER, composer, materialized);
                        // The flag state is read once for the status section and again for the
                        // toggle section, then the info, links and footer sections follow in this
                        // fixed order inside the column.
                        StatusSection.show((StatusValue) statusState.getValue(), (Boolean) flagState.getValue(), composer, 0);
                        ToggleSection.show((Boolean) flagState.getValue(), composer, 0);
                        InfoSection.show(0, composer);
                        LinksSection.show(0, composer);
                        UiHelpers.footer(0, composer);
                        // Closes the column node, whose children are the five sections emitted
                        // above.
                        composer.endReplaceableGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    Function1 builderContent = (Function1) first;
                    RenderStyle style = (RenderStyle) second;
                    ComposerScope composer = (ComposerScope) arg1;
                    int dirty = (Integer) arg2;
                    // With no argument to classify, only the 1 and 16 values are tested: the
                    // second argument is false when 16 is set and 1 is clear.
                    if (composer.shouldExecute(dirty & 1, (dirty & 0x11) != 16)) {
                        // The first pass stores a new builder in this slot; later passes get the
                        // same instance back.
                        Object remembered = composer.rememberedValue();
                        if (remembered == empty) {
                            remembered = new ItemListBuilder();
                            composer.updateRememberedValue(remembered);
                        }
                        ItemListBuilder builder = (ItemListBuilder) remembered;
                        // The builder is reused across recompositions, so it is refilled each time
                        builder.items.clear();
                        // The content lambda refills the builder's items, which are then rendered
                        // with the captured style.
                        builderContent.invoke(builder);
                        builder.render(style, composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    StateHandle firstHandle = (StateHandle) first;
                    StateHandle secondHandle = (StateHandle) second;
                    ComposerScope composer = (ComposerScope) arg1;
                    int dirty = (Integer) arg2;
                    if (composer.shouldExecute(dirty & 1, (dirty & 0x11) != 16)) {
                        // Builds a 50 by 60 clickable box holding an overlay icon given 14 sp and
                        // aligned to the center.
                        ModifierChain sized = SizeModifiers.size(baseModifier, 50.0F, 60.0F);
                        // The non-short-circuit | makes both changedInstance calls run every time;
                        // the click action is rebuilt when either handle differs or the slot is
                        // still empty.
                        boolean changed = composer.changedInstance(firstHandle) | composer.changedInstance(secondHandle);
                        Object remembered = composer.rememberedValue();
                        if (changed || remembered == empty) {
                            remembered = new PairAction(firstHandle, secondHandle, (byte) 1);
                            composer.updateRememberedValue(remembered);
                        }
                        ModifierChain clickable = UiHelpers.clickable(sized, (Function0) remembered);
                        BoxPolicy policy = BoxPolicies.boxMeasurePolicy(AlignmentDefaults.TOP_START, false);
                        int keyHash = Long.hashCode(composer.compositionKey);
                        PersistentMap localMap = composer.currentLocalMap();
                        ModifierChain materialized = ComposeHelpers.materializeModifierGroup(composer, clickable);
                        NodeFactory factory = DesignTokens.NODE_FACTORY;
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        ComposerSetters.set(DesignTokens.SET_MEASURE_POLICY, composer, policy);
                        ComposerSetters.set(DesignTokens.SET_LOCAL_MAP, composer, localMap);
                        Integer keyHashValue = keyHash;
                        ComposerSetters.set(DesignTokens.SET_COMPOSITE_KEY, composer, keyHashValue);
                        ComposerSetters.applyKeyHash(composer, DesignTokens.APPLY_COMPOSITE_KEY);
                        ComposerSetters.set(DesignTokens.SET_MODIFIER, composer, materialized);
                        ModifierChain centered = AlignScope.INSTANCE.align(baseModifier, AlignmentDefaults.CENTER);
                        IconViews.icon(IconControls.OVERLAY_ICON, centered, TextUnits.sp(14), 0L, composer, 390, 8);
                        composer.endReplaceableGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                {
                    ItemsState state = (ItemsState) first;
                    List items = (List) second;
                    ComposerScope composer = (ComposerScope) arg1;
                    int dirty = (Integer) arg2;
                    // The whole body is delegated to the items view with the captured state and
                    // list.
                    if (composer.shouldExecute(dirty & 1, (dirty & 0x11) != 16)) {
                        ItemsView.render(state, items, composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 4:
                {
                    List options = (List) first;
                    StateReader inputState = (FontStateProvider) second;
                    ComposerScope composer = (ComposerScope) arg1;
                    int dirty = (Integer) arg2;
                    if (composer.shouldExecute(dirty & 1, (dirty & 0x11) != 16)) {
                        // One chip is emitted per option in list order; each iteration opens its
                        // own node and closes it at the end of the loop body.
                        for (String option : (List<String>) options) {
                            // An option counts as selected when the input's text, after
                            // TextOps.trimText, equals it by Strings.areEqual.
                            boolean selected = Strings.areEqual(
                                    TextOps.trimText(((TextInputValue) inputState.getValue()).content.text).toString(), option);
                            ModifierChain rowHeight = SizeModifiers.height(baseModifier, 30.0F);
                            CompositionLocalKey colorsKey;
                            long background;
                            if (selected) {
                                // The selected and unselected branches each open a group under
                                // their own fixed key, so the two cases occupy differently keyed
                                // groups.
                                composer.startReplaceableGroup(-143148131);
                                // The colors key is assigned in both branches because it is
                                // consumed again below to pick the text color.
                                colorsKey = ThemeLocals.COLORS;
                                background = ((ColorPalette) composer.consume(colorsKey)).primary;
                            } else {
                                composer.startReplaceableGroup(-143147141);
                                colorsKey = ThemeLocals.COLORS;
                                background = ((ColorPalette) composer.consume(colorsKey)).surfaceVariant;
                            }
                            composer.endReplaceableGroup(false);
                            // The 30-high row gets a background in the chosen color with a rounded
                            // shape of 15, then horizontal padding of 15.
                            ModifierChain chip = PaddingModifiers.horizontalPadding(
                                    Visuals.background(rowHeight, background, Shapes.rounded(15.0F)), 15.0F, 0.0F, 2);
                            BoxPolicy policy = BoxPolicies.boxMeasurePolicy(AlignmentDefaults.CENTER, false);
                            int keyHash = Long.hashCode(composer.compositionKey);
                            PersistentMap localMap = composer.currentLocalMap();
                            ModifierChain materialized = ComposeHelpers.materializeModifierGroup(composer, chip);
                            NodeFactory factory = DesignTokens.NODE_FACTORY;
                            composer.startNode();
                            if (composer.inserting) {
                                composer.createNode(factory);
                            } else {
                                composer.useNode();
                            }
                            ComposerSetters.set(DesignTokens.SET_MEASURE_POLICY, composer, policy);
                            ComposerSetters.set(DesignTokens.SET_LOCAL_MAP, composer, localMap);
                            Integer keyHashValue = keyHash;
                            ComposerSetters.set(DesignTokens.SET_COMPOSITE_KEY, composer, keyHashValue);
                            ComposerSetters.applyKeyHash(composer, DesignTokens.APPLY_COMPOSITE_KEY);
                            ComposerSetters.set(DesignTokens.SET_MODIFIER, composer, materialized);
                            // The click action captures the option and the input state, and is
                            // rebuilt only when the option changes; the state object itself is not
                            // compared.
                            boolean optionChanged = composer.changed(option);
                            Object remembered = composer.rememberedValue();
                            if (optionChanged || remembered == empty) {
                                remembered = new CapturedAction(option, inputState, (byte) 4);
                                composer.updateRememberedValue(remembered);
                            }
                            // The click modifier is placed on the text, not on the chip box.
                            ModifierChain clickable = UiHelpers.clickable(baseModifier, (Function0) remembered);
                            long textColor;
                            // Selected chips pair onPrimary text with a primary background;
                            // unselected ones pair primary text with surfaceVariant.
                            if (selected) {
                                composer.startReplaceableGroup(-926216362);
                                textColor = ((ColorPalette) composer.consume(colorsKey)).onPrimary;
                            } else {
                                composer.startReplaceableGroup(-926215339);
                                textColor = ((ColorPalette) composer.consume(colorsKey)).primary;
                            }
                            composer.endReplaceableGroup(false);
                            TextViews.text(option, clickable, textColor, 0L, null, false, 0, null, 0L, null, 0, 0L, 0, null,
                                    composer, 0, 0, 32760);
                            // Closes the chip node opened at the start of this iteration.
                            composer.endReplaceableGroup(true);
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 5:
                {
                    List entries = (List) first;
                    Function2 onSelect = (Function2) second;
                    ComposerScope composer = (ComposerScope) arg1;
                    int dirty = (Integer) arg2;
                    if (composer.shouldExecute(dirty & 1, (dirty & 0x11) != 16)) {
                        IconAsset icon = Visuals.MORE_ICON;
                        // Entries are compared by instance and the callback with changed; a
                        // difference in either rebuilds the menu action passed to the icon button.
                        boolean changed = composer.changedInstance(entries) | composer.changed(onSelect);
                        Object remembered = composer.rememberedValue();
                        if (changed || remembered == empty) {
                            remembered = new CapturedAction(entries, onSelect, (byte) 5);
                            composer.updateRememberedValue(remembered);
                        }
                        IconControls.iconButton(null, icon, (Function0) remembered, 0L, 0.0F, 0.0F, false, null, 0L, 0L, 0L,
                                0L, null, composer, 48, 32761);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 6:
                {
                    Function1 onValueChange = (Function1) first;
                    FloatValue sliderState = (FloatValue) second;
                    Transformer scope = (Transformer) arg0;
                    ComposerScope composer = (ComposerScope) arg1;
                    int dirty = (Integer) arg2;
                    // As in kind 0, the scope is classified as 4 if it changed or 2 if not, unless
                    // the caller already set one of those values.
                    if ((dirty & 6) == 0) {
                        dirty |= composer.changed(scope) ? 4 : 2;
                    }
                    if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
                        ModifierChain weighted = scope.transform(baseModifier, true);
                        // Maps the value range -11..11 onto 0..1
                        float fraction = ((float) sliderState.floatValue() + 11.0F) / 22.0F;
                        // The label truncates toward zero while the fraction uses the exact value:
                        // 3.7 shows "3" with fraction 14.7 / 22 ≈ 0.668, and -3.7 shows "-3".
                        String label = String.valueOf((int) sliderState.floatValue());
                        // Only the callback is compared; the slider state captured when the change
                        // handler was built is kept while the callback stays the same.
                        boolean changed = composer.changed(onValueChange);
                        Object remembered = composer.rememberedValue();
                        if (changed || remembered == empty) {
                            remembered = new SliderChange(onValueChange, sliderState, (byte) 7);
                            composer.updateRememberedValue(remembered);
                        }
                        ComposerSetters.sliderRow(weighted, fraction, label, (Function1) remembered, composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 7:
                {
                    PagerStateModel pagerState = (PagerStateModel) first;
                    LayoutDirectionKind direction = (LayoutDirectionKind) second;
                    float velocity = (Float) arg0;
                    float firstTarget = (Float) arg1;
                    float secondTarget = (Float) arg2;
                    // Direction starts from the velocity via PagerMath.isForward and is then
                    // adjusted for orientation and layout direction.
                    boolean forward = PagerMath.isForward(pagerState, velocity);
                    // Horizontal layouts in a non left-to-right direction flip the scroll direction
                    if (pagerState.layoutInfo().orientation != Axis.Vertical && direction != LayoutDirectionKind.Ltr) {
                        forward = !forward;
                    }
                    int pageExtent = pagerState.layoutInfo().pageExtent;
                    float pageOffset;
                    // A zero extent leaves the offset at 0 instead of dividing by it.
                    if (pageExtent == 0) {
                        pageOffset = 0.0F;
                    } else {
                        pageOffset = PagerMath.currentOffset(pagerState) / pageExtent;
                    }
                    // The fractional part keeps the sign of the offset: 2.3 gives about 0.3 and
                    // -2.7 gives about -0.7.
                    float fraction = pageOffset - (int) pageOffset;
                    DensityModel density = pagerState.density;
                    int fling;
                    // Speeds under 400 dp converted to pixels count as no fling (0); faster
                    // positive velocities are 1 and negative ones 2. Where 400 dp is 800 px, 1000
                    // is fling 1 and -1000 is fling 2.
                    if (Math.abs(velocity) < density.dpToPx(400.0F)) {
                        fling = 0;
                    } else if (velocity > 0.0F) {
                        fling = 1;
                    } else {
                        fling = 2;
                    }
                    if (fling == 0) {
                        // With no fling, a fraction beyond one half snaps by direction alone:
                        // forward gives secondTarget, otherwise firstTarget.
                        if (Math.abs(fraction) > 0.5F) {
                            if (!forward) {
                                target = firstTarget;
                            } else {
                                target = secondTarget;
                            }
                        } else {
                            float absOffset = Math.abs(pageOffset);
                            DensityModel currentDensity = pagerState.density;
                            SnapThreshold threshold = SnapDefaults.DEFAULT;
                            // The threshold is the smaller of 56 dp and half a page, taken as a
                            // fraction of the page size. A 1000 px page at density 2 gives
                            // min(112, 500) / 1000 = 0.112. At or past it, forward picks
                            // secondTarget; below it, the target with the smaller absolute value
                            // wins.
                            if (absOffset >= Math.abs(Math.min(currentDensity.dpToPx(56.0F), pagerState.pageSize() / 2.0F)
                                    / pagerState.pageSize()) ? !forward
                                    : Math.abs(firstTarget) < Math.abs(secondTarget)) {
                                target = firstTarget;
                            } else {
                                target = secondTarget;
                            }
                        }
                    } else if (fling != 1) {
                        // A fling takes its target from the velocity sign alone, ignoring
                        // direction and offset: negative (2) gives firstTarget and positive (1)
                        // gives secondTarget.
                        if (fling == 2) {
                            target = firstTarget;
                        }
                    } else {
                        target = secondTarget;
                    }
                    // Returned boxed as a Float.
                    return target;
                }
            case 8:
                {
                    Spannable spannable = (Spannable) first;
                    TypefaceSpanContext context = (TypefaceSpanContext) second;
                    SpanStyleModel style = (SpanStyleModel) arg0;
                    int start = (Integer) arg1;
                    int end = (Integer) arg2;
                    FontFamilyRef family = style.fontFamily;
                    FontWeightValue styleWeight = style.fontWeight;
                    // Missing style values fall back to normal weight, style value 0 and synthesis
                    // value 65535 before resolving.
                    FontWeightValue weight = styleWeight == null ? FontWeightValue.NORMAL : styleWeight;
                    FontStyleValue fontStyle = style.fontStyle;
                    int styleValue = fontStyle != null ? fontStyle.value : 0;
                    FontSynthesisValue synthesis = style.fontSynthesis;
                    int synthesisValue = synthesis != null ? synthesis.value : 65535;
                    FontResolverImpl resolver = (FontResolverImpl) context.resolver;
                    TypefaceResult resolved = ((FontFamilyResolver) resolver.fontFamilyResolver).resolve(family, weight,
                            styleValue, synthesisValue);
                    Typeface typeface;
                    if (!(resolved instanceof FixedTypefaceResult)) {
                        // Keep a link to every non-fixed result so later updates can be tracked
                        TypefaceLink previous = resolver.typefaceChain;
                        // The new link becomes the head of resolver.typefaceChain and holds the
                        // previous head; the typeface is read back from that new link.
                        Object linked = (resolver.typefaceChain = new TypefaceLink(resolved, previous)).typeface;
                        typeface = (Typeface) linked;
                    } else {
                        Object fixed = ((FixedTypefaceResult) resolved).value;
                        typeface = (Typeface) fixed;
                    }
                    // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE: the span covers start to end
                    // and does not grow when text is inserted at either edge.
                    spannable.setSpan(new TypefaceSpanWrapper(typeface, (byte) 2), start, end, 33);
                    return unit;
                }
            case 9:
                {
                    GestureCallback callback = (GestureCallback) first;
                    GestureKey key = (GestureKey) second;
                    ComposerScope composer = (ComposerScope) arg1;
                    // This kind takes no change mask and never skips; its remembered values sit in
                    // a group opened here and closed just before returning.
                    composer.startReplaceableGroup(-102778667);
                    // Slots are read in a fixed order: coroutine scope, press state, dispose
                    // action, pointer handler, with rememberUpdatedState called between the second
                    // and third reads.
                    Object scopeValue = composer.rememberedValue();
                    if (scopeValue == empty) {
                        scopeValue = ComposeEffects.rememberCoroutineScope(composer);
                        composer.updateRememberedValue(scopeValue);
                    }
                    CoroutineScopeRef coroutineScope = (CoroutineScopeRef) scopeValue;
                    Object stateValue = composer.rememberedValue();
                    if (stateValue == empty) {
                        // The press state starts out null.
                        stateValue = StateFactory.mutableStateOf(null);
                        composer.updateRememberedValue(stateValue);
                    }
                    FontStateProvider pressState = (FontStateProvider) stateValue;
                    FontStateProvider callbackState = StateFactory.rememberUpdatedState(callback, composer);
                    // The dispose action is rebuilt whenever the key changes, and the disposable
                    // effect is keyed on that same key.
                    boolean keyChanged = composer.changed(key);
                    Object disposeValue = composer.rememberedValue();
                    if (keyChanged || disposeValue == empty) {
                        disposeValue = new DisposeAction(pressState, key, (byte) 2);
                        composer.updateRememberedValue(disposeValue);
                    }
                    ComposeEffects.disposableEffect(key, (Function1) disposeValue, composer);
                    // All three checks run because | does not short-circuit; the pointer handler
                    // is rebuilt when the scope instance, key or callback state changes.
                    boolean changed = composer.changedInstance(coroutineScope) | composer.changed(key)
                            | composer.changed(callbackState);
                    Object handlerValue = composer.rememberedValue();
                    if (changed || handlerValue == empty) {
                        handlerValue = new PointerHandler(coroutineScope, pressState, key, callbackState);
                        composer.updateRememberedValue(handlerValue);
                    }
                    // The pointer input is keyed on the gesture key, and this modifier is returned
                    // to the caller in place of Unit.
                    ModifierChain result = PointerModifiers.pointerInput(baseModifier, key,
                            (PointerInputEventHandler) handlerValue);
                    composer.endReplaceableGroup(false);
                    return result;
                }
            case 10:
                {
                    ComposeContent leading = (ComposeContent) first;
                    ComposeContent trailing = (ComposeContent) second;
                    Transformer scope = (Transformer) arg0;
                    ComposerScope composer = (ComposerScope) arg1;
                    int dirty = (Integer) arg2;
                    // Both content lambdas receive the fixed value 6 as their own mask.
                    Integer contentFlags = 6;
                    if ((dirty & 6) == 0) {
                        dirty |= composer.changed(scope) ? 4 : 2;
                    }
                    // The first row uses the scope-transformed modifier with false and holds the
                    // leading content; the second row, emitted right after it as a sibling, uses
                    // the plain modifier and holds the trailing content.
                    if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
                        ModifierChain weighted = scope.transform(baseModifier, false);
                        HorizontalArrangementSpec arrangement = PaddingModifiers.DEFAULT_ARRANGEMENT;
                        VerticalAlignmentSpec alignment = AlignmentDefaults.START_VERTICAL_TOP;
                        LayoutPolicy policy = ColorSchemeFactory.rowMeasurePolicy(arrangement, alignment, composer, 0);
                        int keyHash = Long.hashCode(composer.compositionKey);
                        PersistentMap localMap = composer.currentLocalMap();
                        ModifierChain materialized = ComposeHelpers.materializeModifierGroup(composer, weighted);
                        NodeFactory factory = DesignTokens.NODE_FACTORY;
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        // Setter keys and the node factory are kept in locals so the second row
                        // reuses them.
                        CompositionKey setPolicy = DesignTokens.SET_MEASURE_POLICY;
                        ComposerSetters.set(setPolicy, composer, policy);
                        CompositionKey setLocalMap = DesignTokens.SET_LOCAL_MAP;
                        ComposerSetters.set(setLocalMap, composer, localMap);
                        Integer keyHashValue = keyHash;
                        CompositionKey setKeyHash = DesignTokens.SET_COMPOSITE_KEY;
                        ComposerSetters.set(setKeyHash, composer, keyHashValue);
                        KeyApplier applyKeyHash = DesignTokens.APPLY_COMPOSITE_KEY;
                        ComposerSetters.applyKeyHash(composer, applyKeyHash);
                        CompositionKey setModifier = DesignTokens.SET_MODIFIER;
                        ComposerSetters.set(setModifier, composer, materialized);
                        LayoutScope rowScope = LayoutScope.INSTANCE;
                        leading.renderContent(rowScope, composer, contentFlags);
                        composer.endReplaceableGroup(true);
                        LayoutPolicy secondPolicy = ColorSchemeFactory.rowMeasurePolicy(arrangement, alignment, composer, 0);
                        int secondKeyHash = Long.hashCode(composer.compositionKey);
                        PersistentMap secondLocalMap = composer.currentLocalMap();
                        ModifierChain secondMaterialized = ComposeHelpers.materializeModifierGroup(composer, baseModifier);
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        ComposerSetters.set(setPolicy, composer, secondPolicy);
                        ComposerSetters.set(setLocalMap, composer, secondLocalMap);
                        // Writes the key hash for the second row through one helper call, doing
                        // the same job as the separate set and apply calls used for the first row.
                        NodeUpdates.setCompositeKeyHash(secondKeyHash, composer, setKeyHash, composer, applyKeyHash);
                        ComposerSetters.set(setModifier, composer, secondMaterialized);
                        trailing.renderContent(rowScope, composer, contentFlags);
                        composer.endReplaceableGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    Function0 onBack = (Function0) first;
                    CategoryItem category = (CategoryItem) second;
                    ComposerScope composer = (ComposerScope) arg1;
                    int dirty = (Integer) arg2;
                    // Emits a vertically centered row holding a 40-square clickable back button
                    // with an icon, followed by the category title.
                    if (composer.shouldExecute(dirty & 1, (dirty & 0x11) != 16)) {
                        VerticalAlignmentSpec alignment = AlignmentDefaults.CENTER_VERTICALLY;
                        LayoutPolicy policy = ColorSchemeFactory.rowMeasurePolicy(PaddingModifiers.DEFAULT_ARRANGEMENT,
                                alignment, composer, 48);
                        int keyHash = Long.hashCode(composer.compositionKey);
                        PersistentMap localMap = composer.currentLocalMap();
                        ModifierChain materialized = ComposeHelpers.materializeModifierGroup(composer, baseModifier);
                        NodeFactory factory = DesignTokens.NODE_FACTORY;
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        CompositionKey setPolicy = DesignTokens.SET_MEASURE_POLICY;
                        ComposerSetters.set(setPolicy, composer, policy);
                        CompositionKey setLocalMap = DesignTokens.SET_LOCAL_MAP;
                        ComposerSetters.set(setLocalMap, composer, localMap);
                        Integer keyHashValue = keyHash;
                        CompositionKey setKeyHash = DesignTokens.SET_COMPOSITE_KEY;
                        ComposerSetters.set(setKeyHash, composer, keyHashValue);
                        KeyApplier applyKeyHash = DesignTokens.APPLY_COMPOSITE_KEY;
                        ComposerSetters.applyKeyHash(composer, applyKeyHash);
                        CompositionKey setModifier = DesignTokens.SET_MODIFIER;
                        ComposerSetters.set(setModifier, composer, materialized);
                        ModifierChain buttonSize = SizeModifiers.squareSize(baseModifier, 40.0F);
                        // The click wrapper is rebuilt only when onBack changes.
                        boolean changed = composer.changed(onBack);
                        Object remembered = composer.rememberedValue();
                        if (changed || remembered == empty) {
                            remembered = new ClickWrapper(onBack, (byte) 8);
                            composer.updateRememberedValue(remembered);
                        }
                        ModifierChain clickable = UiHelpers.clickable(buttonSize, (Function0) remembered);
                        BoxPolicy boxPolicy = BoxPolicies.boxMeasurePolicy(AlignmentDefaults.CENTER, false);
                        int boxKeyHash = Long.hashCode(composer.compositionKey);
                        PersistentMap boxLocalMap = composer.currentLocalMap();
                        ModifierChain boxMaterialized = ComposeHelpers.materializeModifierGroup(composer, clickable);
                        composer.startNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        ComposerSetters.set(setPolicy, composer, boxPolicy);
                        ComposerSetters.set(setLocalMap, composer, boxLocalMap);
                        NodeUpdates.setCompositeKeyHash(boxKeyHash, composer, setKeyHash, composer, applyKeyHash);
                        ComposerSetters.set(setModifier, composer, boxMaterialized);
                        IconViews.icon(Visuals.LEADING_ICON, null, TextUnits.sp(14), 0L, composer, 390, 10);
                        composer.endReplaceableGroup(true);
                        // Built-in categories show a localized title, others their own title
                        String key = category.key;
                        String title;
                        // A null key throws NullPointerException here, since Java's switch on a
                        // String calls its hashCode.
                        switch (key) {
                            case "recent":
                                title = ResourceStrings.load(composer, -439409940, R.string.recent, composer, false);
                                break;
                            case "like":
                                title = ResourceStrings.load(composer, -439288978, R.string.star, composer, false);
                                break;
                            case "library":
                                title = ResourceStrings.load(composer, -439533909, R.string.library, composer, false);
                                break;
                            default:
                                // Opens and closes an empty group under its own key, while each
                                // other branch passes a distinct key to ResourceStrings.load.
                                composer.startReplaceableGroup(-439172232);
                                composer.endReplaceableGroup(false);
                                title = category.title;
                                break;
                        }
                        TextViews.text(title, null, 0L, TextUnits.sp(14), FontWeightValue.HEADING, false, 0, null, 0L,
                                null, 0, 0L, 0, null, composer, 199680, 0, 32726);
                        // Closes the outer row opened before the back button.
                        composer.endReplaceableGroup(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
