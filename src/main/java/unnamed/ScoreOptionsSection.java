/*
 * Composable body that draws a rounded, surface-coloured column of score options whose rows are
 * shown or hidden by the flags passed in. invoke skips everything when shouldExecute says so;
 * otherwise it emits one layout node with its measure policy, locals, key hash and modifier, then
 * the rows in fixed order: program, staff size, spacing and scale sliders, staff type or
 * instrument, position picker and subtitle, each followed by a 0.33 PaddedBox in the on-surface
 * colour where shown. Each optional row sits in its own keyed group, and a hidden row still emits
 * an empty group with a different key, so group positions stay aligned across recompositions.
 * Callbacks wrapping the caller's actions are remembered and rebuilt only when those actions
 * change.
 */
package unnamed;

import android.content.res.Resources;

import com.norlalix.aum.R;

import java.util.List;

public final class ScoreOptionsSection implements Function2 {
    /**
     * Consulted only when showStaffSize is false and showClefOptions is true; the staff-type row
     * then offers just the standard option.
     */
    public final boolean allowNumbered;
    public final int endPosition;
    public final int instrumentIndex;
    public final float lineSpacing;
    public final Action1 onConfirm;
    public final Action1 onDismiss;
    public final Action1 onLineSpacingChange;
    public final Action1 onNumberedChange;
    public final Action1 onProgramChange;
    public final Action1 onReset;
    public final Action1 onScaleChange;
    public final Action1 onSelect;
    public final Action1 onStaffSizeChange;
    public final Action1 onStaffTypeChange;
    public final Action1 onSubtitleChange;
    /**
     * Passed unchanged to positionPicker together with the two positions, timeRange and the four
     * picker callbacks.
     */
    public final List options;
    /**
     * null hides the program row; otherwise the value is clamped to 0..127 before indexing the
     * program names.
     */
    public final Integer programIndex;
    public final float scale;
    /**
     * Shows the spacing and scale sliders and the subtitle field, and picks the staff-type
     * fallback when showStaffSize is false.
     */
    public final boolean showClefOptions;
    /**
     * Shows the two-option staff-type selector; together with useNumbered it also shows the
     * staff-size selector.
     */
    public final boolean showStaffSize;
    public final int startPosition;
    /**
     * Looked up among the fixed sizes 60, 80, 100, 125 and 150.
     */
    public final int staffSize;
    public final String subtitle;
    public final String timeRange;
    public final boolean useNumbered;

    public ScoreOptionsSection(Integer programIndex, Action1 onProgramChange, boolean showStaffSize, boolean useNumbered, int staffSize, Action1 onStaffSizeChange, boolean showClefOptions, float lineSpacing, Action1 onLineSpacingChange, float scale, Action1 onScaleChange, Action1 onStaffTypeChange, Action1 onNumberedChange, boolean allowNumbered, int instrumentIndex, int startPosition, int endPosition, String timeRange, List options, Action1 onSelect, Action1 onDismiss, Action1 onReset, Action1 onConfirm, String subtitle, Action1 onSubtitleChange) {
        this.programIndex = programIndex;
        this.onProgramChange = onProgramChange;
        this.showStaffSize = showStaffSize;
        this.useNumbered = useNumbered;
        this.staffSize = staffSize;
        this.onStaffSizeChange = onStaffSizeChange;
        this.showClefOptions = showClefOptions;
        this.lineSpacing = lineSpacing;
        this.onLineSpacingChange = onLineSpacingChange;
        this.scale = scale;
        this.onScaleChange = onScaleChange;
        this.onStaffTypeChange = onStaffTypeChange;
        this.onNumberedChange = onNumberedChange;
        this.allowNumbered = allowNumbered;
        this.instrumentIndex = instrumentIndex;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.timeRange = timeRange;
        this.options = options;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.onReset = onReset;
        this.onConfirm = onConfirm;
        this.subtitle = subtitle;
        this.onSubtitleChange = onSubtitleChange;
    }

    /**
     * The first argument to shouldExecute is bit 0 of the changed flags and the second is true
     * unless the low two bits are exactly 2; for example flags 2 give (0, false) and flags 3 give
     * (1, true).
     */
    @Override // unnamed.Function2
    public final Object invoke(Object obj, Object obj2) {
        ComposerScope composerScope = (ComposerScope) obj;
        int changedFlags = (Integer) obj2;
        if (composerScope.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
            ScrollPosition rememberScope = AppHolder.rememberScope(composerScope);
            // Built inside-out: full width through the remembered scope, symmetric padding of 10
            // and 10, a surface tint, then one more padding call; the background and 8-radius
            // rounded shape are added next.
            ModifierChain paddedModifier = PaddingModifiers.paddingDefault(UiHelpers.withSurfaceTint(PaddingModifiers.paddingSymmetric(AppHolder.fillWidth(ModifierFactory.base, rememberScope, 14), 10, 10)), 0, 0, 0, 10, 7);
            LocalKey colorsKey = Defaults.DEFAULT;
            ModifierChain applyBackground = AppHelpers.applyBackground(paddedModifier, ((ContentColorHolder) composerScope.consume(colorsKey)).surfaceColor, CornerShapes.rounded(8.0f));
            LayoutPolicy measurePolicy = ColumnLayouts.measurePolicy(PaddingModifiers.topArrangement, MediaHelper.START_HORIZONTAL, composerScope, 0);
            // Stored on the node below through setKeyHash.
            int hashCode = Long.hashCode(composerScope.currentCompositionKey);
            PersistentMap currentLocals = composerScope.currentLocals();
            ModifierChain materialized = ComposeHelpers.materializeModifierGroup(composerScope, applyBackground);
            LocalResources.Companion.getClass();
            ClipShape clipShape = DesignTokens.nodeFactory;
            // startNode must come before createNode or useNode: while inserting, a new node is
            // made from the factory, otherwise the existing one is reused, and the setters below
            // write to it in either case.
            composerScope.startNode();
            if (composerScope.inserting) {
                composerScope.createNode(clipShape);
            } else {
                composerScope.useNode();
            }
            ComposerSetters.set(DesignTokens.setMeasurePolicy, composerScope, measurePolicy);
            ComposerSetters.set(DesignTokens.setLocals, composerScope, currentLocals);
            ComposerSetters.set(DesignTokens.setKeyHash, composerScope, Integer.valueOf(hashCode));
            ComposerSetters.init(composerScope, DesignTokens.initHook);
            ComposerSetters.set(DesignTokens.setModifier, composerScope, materialized);
            Integer programIndex = this.programIndex;
            // The shown and empty branches use different group keys so the composer can tell which
            // branch it recorded last time.
            if (programIndex != null) {
                composerScope.startGroup(-1778306511);
                List programNames = ArrayUtils.toList(((Resources) composerScope.consume(AndroidLocals.resources)).getStringArray(R.array.score_program_names));
                // clamp bounds the index, so programIndex 200 selects name 127 and -5 selects name
                // 0; the name array must hold at least 128 entries for index 127 to exist.
                AppHolder.selectorRow(ComposeHelpersKt.stringResource(R.string.score_program, composerScope), (String) programNames.get(ComposerSetters.clamp(programIndex.intValue(), 0, 127)), programNames, null, this.onProgramChange, null, composerScope, 0);
                UiUtils2.PaddedBox(null, 0.33f, ((ContentColorHolder) composerScope.consume(colorsKey)).onSurfaceColor, composerScope, 48, 1);
                composerScope.endGroup(false);
            } else {
                composerScope.startGroup(-1777864451);
                composerScope.endGroup(false);
            }
            boolean showStaffSize = this.showStaffSize;
            // Turned into 0 or 1 so it can index the staff-type labels further down.
            int useNumbered = this.useNumbered ? 1 : 0;
            SlotMarker empty = Composers.EMPTY;
            // The staff-size row needs both showStaffSize and useNumbered.
            if (showStaffSize && useNumbered != 0) {
                composerScope.startGroup(-1777777806);
                List sizes = StringHelper.listOf(new Integer[]{60, 80, 100, 125, 150});
                List sizeLabels = StringHelper.listOf(new String[]{ComposeHelpersKt.stringResource(R.string.extra_small, composerScope), ComposeHelpersKt.stringResource(R.string.small, composerScope), ComposeHelpersKt.stringResource(R.string.standard, composerScope), ComposeHelpersKt.stringResource(R.string.large, composerScope), ComposeHelpersKt.stringResource(R.string.extra_large, composerScope)});
                String staffSizeTitle = ComposeHelpersKt.stringResource(R.string.staff_size, composerScope);
                // Example: staffSize 125 gives index 3 and the large label, while 90 is not in the
                // list and gives -1, which becomes null.
                int indexOf = sizes.indexOf(Integer.valueOf(this.staffSize));
                Integer sizeIndex = indexOf;
                if (indexOf < 0) {
                    sizeIndex = null;
                }
                // Unknown sizes fall back to the standard label.
                String selectedSize = (String) sizeLabels.get(sizeIndex != null ? sizeIndex.intValue() : 2);
                Action1 onStaffSizeChange = this.onStaffSizeChange;
                // changed is called before rememberedValue on every pass, keeping the composer's
                // slot reads in the same order; the callback is rebuilt when the action changed or
                // nothing was remembered yet.
                boolean sizeCallbackChanged = composerScope.changed(onStaffSizeChange);
                Object sizeCallback = composerScope.rememberedValue();
                if (sizeCallbackChanged || sizeCallback == empty) {
                    // Wraps onStaffSizeChange together with the sizes list.
                    sizeCallback = new IndexedValueCallback(onStaffSizeChange, sizes, (byte) 1);
                    composerScope.updateRememberedValue(sizeCallback);
                }
                AppHolder.selectorRow(staffSizeTitle, selectedSize, sizeLabels, null, (Action1) sizeCallback, null, composerScope, 0);
                UiUtils2.PaddedBox(null, 0.33f, ((ContentColorHolder) composerScope.consume(colorsKey)).onSurfaceColor, composerScope, 48, 1);
                composerScope.endGroup(false);
            } else {
                composerScope.startGroup(-1776998435);
                composerScope.endGroup(false);
            }
            boolean showClefOptions = this.showClefOptions;
            // Both sliders and their separators share one group.
            if (showClefOptions) {
                composerScope.startGroup(-1776941023);
                AppHolder.lineSpacingSlider(this.lineSpacing, this.onLineSpacingChange, composerScope, 0);
                UiUtils2.PaddedBox(null, 0.33f, ((ContentColorHolder) composerScope.consume(colorsKey)).onSurfaceColor, composerScope, 48, 1);
                AppHolder.scaleSlider(this.scale, this.onScaleChange, composerScope, 0);
                UiUtils2.PaddedBox(null, 0.33f, ((ContentColorHolder) composerScope.consume(colorsKey)).onSurfaceColor, composerScope, 48, 1);
                composerScope.endGroup(false);
            } else {
                composerScope.startGroup(-1776268323);
                composerScope.endGroup(false);
            }
            Action1 onStaffTypeChange = this.onStaffTypeChange;
            // The staff-type area takes one of three forms: with showStaffSize, both labels and a
            // callback combining the staff-type and numbered actions; otherwise, with clef options
            // and allowNumbered, a single standard choice; otherwise, with clef options alone, an
            // instrument selector that receives onStaffTypeChange.
            if (showStaffSize) {
                composerScope.startGroup(-1776119957);
                List staffTypeLabels = StringHelper.listOf(new String[]{ComposeHelpersKt.stringResource(R.string.standard_staff_only, composerScope), ComposeHelpersKt.stringResource(R.string.score_numbered, composerScope)});
                String staffTypeTitle = ComposeHelpersKt.stringResource(R.string.staff_type, composerScope);
                // useNumbered 0 selects the standard label and 1 the numbered one.
                String selectedType = (String) staffTypeLabels.get(useNumbered);
                boolean typeChanged = composerScope.changed(onStaffTypeChange);
                Action1 onNumberedChange = this.onNumberedChange;
                // The bitwise | makes sure changed runs for both callbacks every time, which ||
                // would skip after a true first result, keeping slot reads identical across
                // passes.
                boolean callbacksChanged = typeChanged | composerScope.changed(onNumberedChange);
                Object typeCallback = composerScope.rememberedValue();
                if (callbacksChanged || typeCallback == empty) {
                    typeCallback = new PairedCallback(onStaffTypeChange, onNumberedChange, (byte) 0);
                    composerScope.updateRememberedValue(typeCallback);
                }
                AppHolder.selectorRow(staffTypeTitle, selectedType, staffTypeLabels, null, (Action1) typeCallback, null, composerScope, 0);
                composerScope.endGroup(false);
            } else if (showClefOptions && this.allowNumbered) {
                composerScope.startGroup(-1775464896);
                String standardLabel = ComposeHelpersKt.stringResource(R.string.standard_staff_only, composerScope);
                String staffTypeTitle = ComposeHelpersKt.stringResource(R.string.staff_type, composerScope);
                List singleOption = StringHelper.singletonList(standardLabel);
                boolean typeChanged = composerScope.changed(onStaffTypeChange);
                Object typeCallback = composerScope.rememberedValue();
                if (typeChanged || typeCallback == empty) {
                    typeCallback = new SingleCallback(onStaffTypeChange, (byte) 2);
                    composerScope.updateRememberedValue(typeCallback);
                }
                AppHolder.selectorRow(staffTypeTitle, standardLabel, singleOption, null, (Action1) typeCallback, null, composerScope, 0);
                composerScope.endGroup(false);
            } else if (showClefOptions) {
                composerScope.startGroup(-1775063694);
                AppHolder.instrumentSelector(this.instrumentIndex, onStaffTypeChange, composerScope, 0);
                composerScope.endGroup(false);
            } else {
                composerScope.startGroup(-1774868611);
                composerScope.endGroup(false);
            }
            // A separator follows the staff-type area whenever either flag caused a row to be
            // shown there.
            if (!showStaffSize && !showClefOptions) {
                composerScope.startGroup(-1774705923);
                composerScope.endGroup(false);
            } else {
                composerScope.startGroup(-1774804906);
                UiUtils2.PaddedBox(null, 0.33f, ((ContentColorHolder) composerScope.consume(colorsKey)).onSurfaceColor, composerScope, 48, 1);
                composerScope.endGroup(false);
            }
            // The position picker and its separator appear regardless of the flags.
            AppHolder.positionPicker(this.startPosition, this.endPosition, this.timeRange, this.options, this.onSelect, this.onDismiss, this.onReset, this.onConfirm, composerScope, 0);
            UiUtils2.PaddedBox(null, 0.33f, ((ContentColorHolder) composerScope.consume(colorsKey)).onSurfaceColor, composerScope, 48, 1);
            // The subtitle field appears only with clef options.
            if (showClefOptions) {
                composerScope.startGroup(-888514320);
                AppHolder.subtitleField(this.subtitle, this.onSubtitleChange, composerScope, 0);
                composerScope.endGroup(false);
            } else {
                composerScope.startGroup(-1774037315);
                composerScope.endGroup(false);
            }
            // The single endGroup(true) pairs with startNode above; every optional group was
            // closed with false.
            composerScope.endGroup(true);
        } else {
            // Taken when shouldExecute returns false, leaving the previously emitted content in
            // place.
            composerScope.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
