/*
 * Composable body for the metronome panel, called with a scope, a composer and a changed mask. It
 * remembers an intro flag that starts false and relaunches an effect whenever sections or
 * selectedIndex change. It then emits a scrollable, padded column: a title, then either the
 * splitter intro or the metronome section, then a count-in title and the countdown panel. Every
 * value and callback comes from the constructor, so new inputs need a new instance.
 */
package unnamed;

import com.norlalix.aum.R;
import com.norlalix.aum.utils.chordUtils.ChordTask;
import com.norlalix.aum.utils.split.SplitTask;

import java.util.Arrays;
import java.util.List;

public final class MetronomeScreen implements Combiner {
    public final int beatCount;
    public final int countInBeats;
    public final ChordTask chordTask;
    public final boolean isIntelligent;
    public final Action1 onCountInChange;
    public final Action1 onCountInToggle;
    public final Action1 onFooter;
    public final Action1 onPlay;
    public final Action1 onSettingsClick;
    public final Action1 onStop;
    public final Action1 onTempoChange;
    public final SongProject settings;
    public final Integer selectedIndex;
    public final boolean showCountIn;
    public final List sections;
    public final SplitTask split;
    public final int subdivision;
    public final double swing;
    public final double tempo;

    public MetronomeScreen(List sections, Integer selectedIndex, SplitTask split, ChordTask chordTask, SongProject settings, boolean isIntelligent, int beatCount, int subdivision, double tempo, double swing, Action1 onPlay, Action1 onStop, Action1 onTempoChange, Action1 onCountInToggle, Action1 onSettingsClick, boolean showCountIn, int countInBeats, Action1 onCountInChange, Action1 onFooter) {
        this.sections = sections;
        this.selectedIndex = selectedIndex;
        this.split = split;
        this.chordTask = chordTask;
        this.settings = settings;
        this.isIntelligent = isIntelligent;
        this.beatCount = beatCount;
        this.subdivision = subdivision;
        this.tempo = tempo;
        this.swing = swing;
        this.onPlay = onPlay;
        this.onStop = onStop;
        this.onTempoChange = onTempoChange;
        this.onCountInToggle = onCountInToggle;
        this.onSettingsClick = onSettingsClick;
        this.showCountIn = showCountIn;
        this.countInBeats = countInBeats;
        this.onCountInChange = onCountInChange;
        this.onFooter = onFooter;
    }

    @Override
    public final Object combine(Object scope, Object composer, Object changed) {
        ContentScope contentScope = (ContentScope) scope;
        ComposerScope composerScope = (ComposerScope) composer;
        int intValue = (Integer) changed;
        contentScope.getClass();
        // shouldExecute uses the changed mask to decide whether the body runs; when it returns
        // false, skipGroup keeps the earlier output.
        if (composerScope.shouldExecute(intValue & 1, (intValue & 0x11) != 16)) {
            // Slots are read in call order, so the remembered flag and the effect must keep these
            // positions on every recomposition. EMPTY marks the first pass, which is when the
            // false flag is created and stored.
            Object slot = composerScope.nextSlot();
            if (slot == Defaults2.EMPTY) {
                slot = CommonUtils.stateOf(Boolean.FALSE);
                composerScope.storeSlot(slot);
            }
            ValueState introState = (FontStateProvider) slot;
            // The bitwise | runs both checks every time, which keeps the composer's slot reads in
            // step from pass to pass.
            boolean inputsChanged = composerScope.changedObject(this.sections) | composerScope.changedValue(this.selectedIndex);
            Object effectSlot = composerScope.nextSlot();
            // The SuspendBlock holding sections, selectedIndex and the intro flag is rebuilt only
            // when an input changed or nothing is stored yet; otherwise the stored block is
            // reused.
            if (inputsChanged || effectSlot == Defaults2.EMPTY) {
                SuspendBlock suspendBlock = new SuspendBlock(this.sections, this.selectedIndex, introState, null, (byte) 11);
                composerScope.storeSlot(suspendBlock);
                effectSlot = suspendBlock;
            }
            AppHolder.launchEffect((BiThunk) effectSlot, composerScope, Arrays.asList(this.sections, this.selectedIndex));
            ScrollPosition scrollPosition = AppHolder.rememberScroll(composerScope);
            ModifierFactory modifierFactory = ModifierFactory.EMPTY;
            // The column scrolls vertically with the remembered position and has 10 of padding on
            // every side.
            ModifierChain columnModifier = PaddingModifiers.paddingAll(AppHolder.verticalScroll(modifierFactory, scrollPosition, 14), 10.0f);
            ColumnPolicy columnPolicy = ColumnPolicies.measurePolicy(PaddingModifiers.verticalTop, MediaHelper.START_HORIZONTAL, composerScope, 0);
            int compoundKeyHash = Long.hashCode(composerScope.compoundKey);
            LocalsMap locals = composerScope.currentLocals();
            ModifierChain materializeModifierGroup = ComposeHelpers.materializeModifierGroup(composerScope, columnModifier);
            LocalResources.DEFAULT.getClass();
            ClipShape nodeFactory = DesignTokens.NODE_FACTORY;
            // A new layout node is created on the inserting pass and reused on later passes. The
            // setters below then push the measure policy, locals, key and modifier onto it, and
            // endGroup(true) closes it.
            composerScope.startNode();
            if (composerScope.inserting) {
                composerScope.createNode(nodeFactory);
            } else {
                composerScope.useNode();
            }
            ComposerSetters.update(DesignTokens.SET_MEASURE_POLICY, composerScope, columnPolicy);
            ComposerSetters.update(DesignTokens.SET_LOCALS, composerScope, locals);
            Integer keyHash = compoundKeyHash;
            ComposerSetters.update(DesignTokens.SET_COMPOSITE_KEY, composerScope, keyHash);
            ComposerSetters.updateWith(composerScope, DesignTokens.ON_ATTACH);
            ComposerSetters.update(DesignTokens.SET_MODIFIER, composerScope, materializeModifierGroup);
            // The title and the count-in title use the same TimelineSlider call with different
            // strings and modifiers.
            ModifierChain titleModifier = PaddingModifiers.paddingEdges(modifierFactory, 0.0f, 0.0f, 0.0f, 10.0f, 7);
            String stringResource = ComposeHelpersKt.stringResource(R.string.player__intelligent_metronome, composerScope);
            long intToPacked = ComposeUiKt.intToPacked(11);
            DefaultFont defaultFont = DefaultFont.STANDARD;
            ComposeUtils.TimelineSlider(stringResource, titleModifier, 0L, intToPacked, defaultFont, false, 0, null, 0L, null, 0, 0L, 0, null, composerScope, 199728, 0, 32724);
            // introState begins false, and in this body only the effect block receives it, so only
            // that effect can switch the intro on.
            boolean showIntro = (Boolean) introState.getValue();
            SplitTask splitTask = this.split;
            ChordTask chordTask = this.chordTask;
            // The intro is shown only while no split or chord task exists
            if (showIntro && splitTask == null && chordTask == null) {
                // Each branch has its own group key, so switching between the intro and the
                // section does not reuse the other branch's slots.
                composerScope.startGroup(-1928685924);
                ComposeHelpersKt.splitterIntroScreen(null, this.settings, this.sections, composerScope, 0);
                composerScope.endGroup(false);
            } else {
                composerScope.startGroup(-1928505101);
                ComposeUtils2.MetronomeSection(splitTask, chordTask, this.isIntelligent, this.beatCount, this.subdivision, this.tempo, this.swing, this.selectedIndex, this.onPlay, this.onStop, this.onTempoChange, this.onCountInToggle, this.onSettingsClick, composerScope, 0);
                composerScope.endGroup(false);
            }
            ModifierChain countInModifier = PaddingModifiers.paddingAxes(modifierFactory, 0.0f, 10.0f, 1);
            ComposeUtils.TimelineSlider(ComposeHelpersKt.stringResource(R.string.player__count_in, composerScope), countInModifier, 0L, ComposeUiKt.intToPacked(11), DefaultFont.STANDARD, false, 0, null, 0L, null, 0, 0L, 0, null, composerScope, 199728, 0, 32724);
            ComposeUtils3.renderCountdownPanel(this.showCountIn, this.countInBeats, this.onCountInChange, this.onFooter, composerScope, 0);
            composerScope.endGroup(true);
        } else {
            composerScope.skipGroup();
        }
        // Always returns UnitValue, whether the body ran or was skipped.
        return UnitValue.VALUE;
    }
}
