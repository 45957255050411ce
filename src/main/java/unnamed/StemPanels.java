/*
 * Compose UI for choosing a stem track. StemListContent lays out a scrollable, centered column.
 * Its inner column, at most 300 wide, shows a titled list of stem rows when stems is non-empty,
 * then a second title and an import row. SectionTitle draws one title line, and StemRow draws one
 * clickable bordered card with an icon and a label. Each composable records change flags for its
 * parameters, skips its body when nothing changed, and on exit stores a restart object holding its
 * arguments.
 */
package unnamed;

import com.norlalix.aum.R;

import java.util.List;
import java.util.Set;

public abstract class StemPanels {
    /**
     * These are the six stem names handled here. The switches in StemListContent give each a label
     * and icon, sending vocals and unknown names through their default branch.
     */
    public static final Set stemKeys = ArrayUtils.toSet(new String[]{"vocals", "lead_vocals", "instrumental", "bass", "piano", "drums"});

    /**
     * Composes the stem list. i carries flags the caller already knows, and they are merged with
     * the ones computed here. Each row's click handler is a BoundCallback built from onStemClick
     * and that row's track.
     */
    public static final void StemListContent(final List<Track> stems, final boolean enabled, final boolean importEnabled, final Action1 onStemClick, final Action0 onImport, ComposerScope composerImpl, final int i) {
        RowArrangement arrangement = PaddingModifiers.startArrangement;
        VerticalBias verticalBias = Alignments.centerVertically;
        composerImpl.startRestartGroup(-1482126578);
        // change flags of the parameters, used to skip unchanged recompositions
        int i2 = i | (composerImpl.changedInstance(stems) ? 4 : 2) | (composerImpl.changedFlag(enabled) ? 32 : 16) | (composerImpl.changedFlag(importEnabled) ? 256 : 128) | (composerImpl.changedInstance(onStemClick) ? 2048 : 1024) | (composerImpl.changedInstance(onImport) ? 16384 : 8192);
        // Each parameter owns two bits: the higher one is set when it changed (4, 32, 256, 2048,
        // 16384) and the lower one when it did not (2, 16, 128, 1024, 8192). Mask 9363 keeps bit 0
        // and the five lower bits, and the body is skipped only when they come to 9362. For
        // example, a new onImport sets 16384 instead of 8192, the masked value drops to 1170, and
        // the body runs.
        if (composerImpl.shouldExecute(i2 & 1, (i2 & 9363) != 9362)) {
            // Read as states; their values choose whether the badge is shown and which text and
            // font it uses.
            final LiveFlag showBannerState = ResultUtils.collect(SettingsStore.showBanner, composerImpl);
            final LiveFlag runningState = ResultUtils.collect(TranscriptionManager.runningStateView, composerImpl);
            // Outer column: fills the available size, scrolls with a remembered scroll state, pads
            // 24 on all sides, and centers its children.
            ModifierChain outerModifier = PaddingModifiers.padAll(ScrollModifiers.scroll(SizeModifiers.fillAll, ScrollModifiers.rememberScroll(composerImpl), 14), 24.0f);
            ColumnPolicy bounds = ProgressTrackLayouts.bounds(PaddingModifiers.centerArrangement, Alignments.centerHorizontally, composerImpl, 54);
            int hashCodeFromState = Long.hashCode(composerImpl.compositeKeyHash);
            PersistentMap currentCompositionKey = composerImpl.currentLocals();
            ModifierChain composed = ComposeHelpers.materialize(composerImpl, outerModifier);
            NodeConstructor clipShape = DesignTokens.nodeFactory;
            // Emits a layout node, created while inserting new content and reused otherwise. The
            // setters that follow apply policy, locals, key hash and modifier to that node, so
            // they must come after this step.
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(clipShape);
            } else {
                composerImpl.useNode();
            }
            ComposerSetters.update(DesignTokens.setPolicy, composerImpl, bounds);
            ComposerSetters.update(DesignTokens.setLocals, composerImpl, currentCompositionKey);
            ComposerSetters.update(DesignTokens.setKeyHash, composerImpl, Integer.valueOf(hashCodeFromState));
            ComposerSetters.updateHash(composerImpl, DesignTokens.setHashAction);
            ComposerSetters.update(DesignTokens.setModifier, composerImpl, composed);
            ColumnPolicy bounds2 = ProgressTrackLayouts.bounds(PaddingModifiers.topArrangement, Alignments.startHorizontally, composerImpl, 0);
            int hashCodeFromState2 = Long.hashCode(composerImpl.compositeKeyHash);
            PersistentMap currentCompositionKey2 = composerImpl.currentLocals();
            // Inner column fills the width, is capped at 300, and stacks its children from the
            // top-start.
            ModifierChain composed2 = ComposeHelpers.materialize(composerImpl, SizeModifiers.fillWidth(SizeModifiers.maxWidth(300.0f), 1.0f));
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(clipShape);
            } else {
                composerImpl.useNode();
            }
            ComposerSetters.update(DesignTokens.setPolicy, composerImpl, bounds2);
            ComposerSetters.update(DesignTokens.setLocals, composerImpl, currentCompositionKey2);
            CommonHelpers.applyKeyHash(hashCodeFromState2, composerImpl, DesignTokens.setKeyHash, composerImpl, DesignTokens.setHashAction);
            ComposerSetters.update(DesignTokens.setModifier, composerImpl, composed2);
            ModifierFactory modifierFactory = ModifierFactory.empty;
            // An empty replace group under its own key keeps the slot structure aligned when stems
            // switches between empty and non-empty.
            if (stems.isEmpty()) {
                composerImpl.startReplaceGroup(1750287840);
                composerImpl.end(false);
            } else {
                composerImpl.startReplaceGroup(1747747917);
                // Title row using startArrangement, with its items centered vertically.
                ModifierChain p = PaddingModifiers.padDefaults(modifierFactory, 0.0f, 20.0f, 0.0f, 10.0f, 5);
                RowPolicy rowPolicy = RowLayouts.policy(arrangement, verticalBias, composerImpl, 48);
                int hashCodeFromState3 = Long.hashCode(composerImpl.compositeKeyHash);
                PersistentMap currentCompositionKey3 = composerImpl.currentLocals();
                ModifierChain composed3 = ComposeHelpers.materialize(composerImpl, p);
                composerImpl.startReusableNode();
                if (composerImpl.inserting) {
                    composerImpl.createNode(clipShape);
                } else {
                    composerImpl.useNode();
                }
                ComposerSetters.update(DesignTokens.setPolicy, composerImpl, rowPolicy);
                ComposerSetters.update(DesignTokens.setLocals, composerImpl, currentCompositionKey3);
                CommonHelpers.applyKeyHash(hashCodeFromState3, composerImpl, DesignTokens.setKeyHash, composerImpl, DesignTokens.setHashAction);
                ComposerSetters.update(DesignTokens.setModifier, composerImpl, composed3);
                SectionTitle(ResultUtils.loadString(R.string.score_using_ai, composerImpl), composerImpl, 0);
                // The badge appears only while showBanner is false; the true branch emits just an
                // empty group.
                if ((Boolean) showBannerState.getValue()) {
                    composerImpl.startReplaceGroup(158796351);
                    composerImpl.end(false);
                } else {
                    // badge next to the title: "limited free" or "PRO"
                    composerImpl.startReplaceGroup(157722914);
                    // Badge box: badge background color with corners rounded by 4, and padding
                    // values 5, 4, 5 and 3.
                    ModifierChain p2 = PaddingModifiers.padDefaults(modifierFactory, 5.0f, 0.0f, 0.0f, 0.0f, 14);
                    ProvidedLocal colors = Defaults.colors;
                    ModifierChain p3 = PaddingModifiers.pad(Drawables.background(p2, ((ContentColorHolder) composerImpl.consume(colors)).badgeBackground, LengthAdapter.rounded(4.0f)), 5.0f, 4.0f, 5.0f, 3.0f);
                    BoxPolicy boxPolicy = BoxLayouts.policy(Alignments.topStart, false);
                    int hashCodeFromState4 = Long.hashCode(composerImpl.compositeKeyHash);
                    PersistentMap currentCompositionKey4 = composerImpl.currentLocals();
                    ModifierChain composed5 = ComposeHelpers.materialize(composerImpl, p3);
                    composerImpl.startReusableNode();
                    if (composerImpl.inserting) {
                        composerImpl.createNode(clipShape);
                    } else {
                        composerImpl.useNode();
                    }
                    ComposerSetters.update(DesignTokens.setPolicy, composerImpl, boxPolicy);
                    ComposerSetters.update(DesignTokens.setLocals, composerImpl, currentCompositionKey4);
                    CommonHelpers.applyKeyHash(hashCodeFromState4, composerImpl, DesignTokens.setKeyHash, composerImpl, DesignTokens.setHashAction);
                    ComposerSetters.update(DesignTokens.setModifier, composerImpl, composed5);
                    String stringResource;
                    // While runningState holds true the badge shows the limited-free string;
                    // otherwise it shows the literal PRO.
                    if (BrushEquality.equal((Boolean) runningState.getValue(), Boolean.TRUE)) {
                        stringResource = UiUtils.groupString(composerImpl, -626005779, R.string.score_limited_free, composerImpl, false);
                    } else {
                        composerImpl.startReplaceGroup(2068784262);
                        composerImpl.end(false);
                        stringResource = "PRO";
                    }
                    long v = AppHelpers.sp(9);
                    long j = ((ContentColorHolder) composerImpl.consume(colors)).badgeText;
                    DefaultFont defaultFont = DefaultFont.bold;
                    TypeFamily fontFamily;
                    // The font follows the same test: the theme typography's family while running,
                    // otherwise a family built from the single R.font.pro font.
                    if (BrushEquality.equal((Boolean) runningState.getValue(), Boolean.TRUE)) {
                        composerImpl.startReplaceGroup(-625995316);
                        fontFamily = ((CustomTypography) composerImpl.consume(TypographyLocals.current)).family;
                        composerImpl.end(false);
                    } else {
                        composerImpl.startReplaceGroup(-625994700);
                        composerImpl.end(false);
                        fontFamily = new FontListFamily(StringHelper.listOfOne(UiUtils2.font(R.font.pro, null, 14)));
                    }
                    ComposeUtils.text(stringResource, null, j, v, defaultFont, false, 0, fontFamily, 0L, null, 0, 0L, 0, null, composerImpl, 199680, 0, 32466);
                    // Closes the badge box node, then its replace group.
                    composerImpl.end(true);
                    composerImpl.end(false);
                }
                // Closes the title row node.
                composerImpl.end(true);
                // Column holding the stem rows, spaced 10 apart.
                ColumnPolicy bounds4 = ProgressTrackLayouts.bounds(new SpacedArrangement(10.0f, true, new SpacingAlignment((byte) 3)), Alignments.startHorizontally, composerImpl, 6);
                int hashCodeFromState5 = Long.hashCode(composerImpl.compositeKeyHash);
                PersistentMap currentCompositionKey5 = composerImpl.currentLocals();
                ModifierChain composed6 = ComposeHelpers.materialize(composerImpl, modifierFactory);
                composerImpl.startReusableNode();
                if (composerImpl.inserting) {
                    composerImpl.createNode(clipShape);
                } else {
                    composerImpl.useNode();
                }
                ComposerSetters.update(DesignTokens.setPolicy, composerImpl, bounds4);
                ComposerSetters.update(DesignTokens.setLocals, composerImpl, currentCompositionKey5);
                CommonHelpers.applyKeyHash(hashCodeFromState5, composerImpl, DesignTokens.setKeyHash, composerImpl, DesignTokens.setHashAction);
                ComposerSetters.update(DesignTokens.setModifier, composerImpl, composed6);
                composerImpl.startReplaceGroup(1627330504);
                // One row per track, in list order.
                for (Track track : stems) {
                    String str = track.name;
                    int labelRes;
                    // drums takes the merge_drum label, and vocals and any name not listed fall
                    // back to the vocals label.
                    switch (str) {
                        case "bass":
                            labelRes = R.string.bass;
                            break;
                        case "drums":
                            labelRes = R.string.merge_drum;
                            break;
                        case "piano":
                            labelRes = R.string.piano;
                            break;
                        case "instrumental":
                            labelRes = R.string.instrumental;
                            break;
                        case "lead_vocals":
                            labelRes = R.string.lead_vocals;
                            break;
                        default:
                            labelRes = R.string.vocals;
                            break;
                    }
                    VectorIcon icon;
                    // Only piano, drums and bass have icons of their own. lead_vocals,
                    // instrumental, vocals and unknown names all get the vocals icon.
                    switch (str) {
                        case "piano":
                            icon = Drawables.piano;
                            break;
                        case "drums":
                            icon = Drawables.drums;
                            break;
                        case "bass":
                            icon = Drawables.bass;
                            break;
                        default:
                            icon = Drawables.vocals;
                            break;
                    }
                    String stringResource2 = ResultUtils.loadString(labelRes, composerImpl);
                    // Mask 7168 covers onStemClick's flag bits, and 2048 means the caller's
                    // handler changed. The remembered handler is rebuilt in that case, when the
                    // track instance changed, or when nothing is stored yet. Otherwise the stored
                    // one is reused, so StemRow sees the same instance across recompositions.
                    boolean clickChanged = (i2 & 7168) == 2048;
                    boolean changed = composerImpl.changedInstance(track) | clickChanged;
                    Object clickHandler = composerImpl.rememberedValue();
                    if (changed || clickHandler == SlotMarkers.EMPTY) {
                        clickHandler = new BoundCallback(onStemClick, track, (byte) 16);
                        composerImpl.updateRememberedValue(clickHandler);
                    }
                    // Shifting left by 3 moves enabled's bits 32 and 16 to 256 and 128, StemRow's
                    // slot for its third parameter; a changed enabled gives 32 << 3 = 256. The &
                    // 896 drops every other bit, so StemRow tests title, icon and click itself.
                    StemRow(stringResource2, icon, enabled, (Action0) clickHandler, composerImpl, (i2 << 3) & 896);
                }
                StringFormat.endGroups(composerImpl, false, true, false);
            }
            // Second title row, with the same arrangement and padding as the stem title row, shown
            // whether or not stems is empty.
            ModifierChain p4 = PaddingModifiers.padDefaults(modifierFactory, 0.0f, 20.0f, 0.0f, 10.0f, 5);
            RowPolicy rowPolicy2 = RowLayouts.policy(arrangement, verticalBias, composerImpl, 48);
            int hashCodeFromState6 = Long.hashCode(composerImpl.compositeKeyHash);
            PersistentMap currentCompositionKey6 = composerImpl.currentLocals();
            ModifierChain composed7 = ComposeHelpers.materialize(composerImpl, p4);
            composerImpl.startReusableNode();
            if (composerImpl.inserting) {
                composerImpl.createNode(clipShape);
            } else {
                composerImpl.useNode();
            }
            ComposerSetters.update(DesignTokens.setPolicy, composerImpl, rowPolicy2);
            ComposerSetters.update(DesignTokens.setLocals, composerImpl, currentCompositionKey6);
            ComposerSetters.update(DesignTokens.setKeyHash, composerImpl, Integer.valueOf(hashCodeFromState6));
            ComposerSetters.updateHash(composerImpl, DesignTokens.setHashAction);
            ComposerSetters.update(DesignTokens.setModifier, composerImpl, composed7);
            SectionTitle(ResultUtils.loadString(R.string.score_import_local, composerImpl), composerImpl, 0);
            // Closes the import title row.
            composerImpl.end(true);
            String stringResource3 = ResultUtils.loadString(R.string.score_import_file, composerImpl);
            // i2 & 896 passes importEnabled's bits as they are, since they already sit at 256 and
            // 128. 48 fills the icon slot, so StemRow does not test Drawables.importFile for
            // change. (i2 >> 3) & 7168 moves onImport's 16384 and 8192 down to 2048 and 1024, the
            // onClick slot. title is left for StemRow to test.
            StemRow(stringResource3, Drawables.importFile, importEnabled, onImport, composerImpl, (i2 & 896) | 48 | ((i2 >> 3) & 7168));
            // Closes the inner column, then the outer one.
            composerImpl.end(true);
            composerImpl.end(true);
        } else {
            // Nothing changed, so the previous output is kept.
            composerImpl.skipToGroupEnd();
        }
        // A non-null scope means this call can be re-run on its own. It gets a StemListRestart
        // built from the same arguments and the incoming flags i.
        RestartScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new StemListRestart(stems, enabled, importEnabled, onStemClick, onImport, i);
        }
    }

    /**
     * Draws text in the theme's text color at 14 sp. Mask 3 against 2 checks bit 0 and text's
     * unchanged bit, and (i2 & 14) passes text's own change bits on to the text call.
     */
    public static final void SectionTitle(final String text, ComposerScope composerImpl, final int i) {
        composerImpl.startRestartGroup(-1959252819);
        int i2 = i | (composerImpl.changed(text) ? 4 : 2);
        if (composerImpl.shouldExecute(i2 & 1, (i2 & 3) != 2)) {
            ComposeUtils.text(text, null, ((ContentColorHolder) composerImpl.consume(Defaults.colors)).text, AppHelpers.sp(14), null, false, 0, null, 0L, null, 0, 0L, 0, null, composerImpl, (i2 & 14) | 3072, 0, 32754);
        } else {
            composerImpl.skipToGroupEnd();
        }
        RestartScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new SectionTitleRestart(text, i);
        }
    }

    /**
     * Draws a full-width clickable card with an icon and a title. A slot whose bits the caller
     * already set in i keeps those flags, and only empty slots are tested here; the import call's
     * 48 skips the icon test.
     */
    public static final void StemRow(String title, final IconSource assets, boolean enabled, final Action0 onClick, ComposerScope composerImpl, int i) {
        int i2;
        composerImpl.startRestartGroup(166742412);
        if ((i & 6) == 0) {
            i2 = (composerImpl.changed(title) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composerImpl.changed(assets) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= composerImpl.changedFlag(enabled) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i2 |= composerImpl.changedInstance(onClick) ? 2048 : 1024;
        }
        // 1171 keeps bit 0 and the lower bit of each of the four slots, and 1170 means none
        // changed. A new title sets 4 instead of 2, which brings the masked value to 1168 and runs
        // the body.
        if (composerImpl.shouldExecute(i2 & 1, (i2 & 1171) != 1170)) {
            ProvidedLocal colors = Defaults.colors;
            // disabled rows are drawn with faded text
            long textColor = ColorOps.withAlpha(enabled ? 1.0f : 0.3f, ((ContentColorHolder) composerImpl.consume(colors)).text);
            ModifierChain d = SizeModifiers.fillWidth(ModifierFactory.empty, 1.0f);
            RoundedShape shape = LengthAdapter.rounded(8.0f);
            long surface = ((ContentColorHolder) composerImpl.consume(colors)).surface;
            long border = ((ContentColorHolder) composerImpl.consume(colors)).border;
            // Card: full width, corners rounded by 8, surface color, a 0.5 border in the border
            // color, with enabled passed on. i2 & 896 keeps enabled's bits in place, and (i2 >> 9)
            // & 14 moves onClick's 2048 and 1024 down to 4 and 2 for the card's first argument.
            Cards.card(onClick, d, enabled, shape, surface, 0L, 0.0f, new BorderStrokeData(0.5f, new SolidFill(border)), null, StringHelper.composable(1962423841, new StemRowContent(title, textColor, assets), composerImpl), composerImpl, (i2 & 896) | (((i2 >> 9) & 14) | 48), 736);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // Stores a StemRowRestart with the same arguments so the row can be re-run alone.
        RestartScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.block = new StemRowRestart(title, assets, enabled, onClick, i);
        }
    }
}
