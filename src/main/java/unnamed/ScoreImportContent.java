/*
 * Composable body of a score list: it shows a progress bar while loading, one row per user asset,
 * and a final "new score" row whose menu offers transcription and import. Sheets are first indexed
 * by asset id; items with a sheet come first, and each row gets an icon, a title, a divider and a
 * SheetItemRow wired to remembered actions. Tracks with no sheet become menu entries, followed by
 * the import entry. Each rememberedValue read is matched by position across recompositions, so the
 * order of remember steps must stay the same.
 */
package unnamed;

import android.content.Context;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.norlalix.aum.R;
import com.norlalix.aum.database.MusicSheetJSON;
import com.norlalix.aum.utils.score.TranscriptionManager$Task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public final class ScoreImportContent implements Action2 {
    /**
     * Music sheets: indexed by asset id and scanned both for MIDI siblings and for tracks already
     * transcribed.
     */
    public final List $sheets;
    public final List $items;
    /**
     * Track objects; those with no sheet whose track equals their type become menu entries.
     */
    public final List $transcriptionTracks;
    public final Action0 $onImportFile;
    public final Action0 $onItemClick;
    /**
     * Loading flag: shows the progress bar while true and is captured by the pointer, MIDI, click
     * and new-score handlers.
     */
    public final LiveFlag $isLoading;
    public final LaunchScope $scope;
    public final Context $context;
    public final SongProject $navigator;
    public final Action0 $onOpenMidi;
    public final Action1 $onItemTapped;
    public final Action1 $onRemoveItem;
    /**
     * Its value is read as a ColorValue whose packed colour goes to each SheetItemRow; the flag
     * itself is handed to each row's pointer handler.
     */
    public final LiveFlag $iconPainter;
    public final LiveFlag $progressState;
    public final LiveFlag $dialogState;
    /**
     * Shared by every item's expand and collapse actions.
     */
    public final LiveFlag $pendingState;
    public final LiveFlag $expandedState;
    public final LiveFlag $collapsedState;
    public final TranscriptionManager$Task $transcriptionTask;
    public final Action1 $onTrackToggle;
    /**
     * Together with isRunning, this gates the transcription entries: they are enabled only when
     * this holds FALSE and isRunning holds false.
     */
    public final ReadableState $isEnabled;
    public final ReadableState $isRunning;
    /**
     * Read as a ColorValue for the menu colour and passed to the new-score handler.
     */
    public final LiveFlag $isImporting;
    /**
     * Its boolean goes to showMenu; a remembered FlagResetAction over it is the menu's dismiss
     * callback.
     */
    public final LiveFlag $isDone;

    public ScoreImportContent(List sheets, List items, List transcriptionTracks, Action0 onImportFile,
            Action0 onItemClick, LiveFlag isLoading, LaunchScope scope, Context context, SongProject navigator,
            Action0 onOpenMidi, Action1 onItemTapped, Action1 onRemoveItem, LiveFlag iconPainter,
            LiveFlag progressState, LiveFlag dialogState, LiveFlag pendingState, LiveFlag expandedState,
            LiveFlag collapsedState, TranscriptionManager$Task transcriptionTask, Action1 onTrackToggle,
            LiveFlag isEnabled, LiveFlag isRunning, LiveFlag isImporting, LiveFlag isDone) {
        this.$sheets = sheets;
        this.$items = items;
        this.$transcriptionTracks = transcriptionTracks;
        this.$onImportFile = onImportFile;
        this.$onItemClick = onItemClick;
        this.$isLoading = isLoading;
        this.$scope = scope;
        this.$context = context;
        this.$navigator = navigator;
        this.$onOpenMidi = onOpenMidi;
        this.$onItemTapped = onItemTapped;
        this.$onRemoveItem = onRemoveItem;
        this.$iconPainter = iconPainter;
        this.$progressState = progressState;
        this.$dialogState = dialogState;
        this.$pendingState = pendingState;
        this.$expandedState = expandedState;
        this.$collapsedState = collapsedState;
        this.$transcriptionTask = transcriptionTask;
        this.$onTrackToggle = onTrackToggle;
        this.$isEnabled = isEnabled;
        this.$isRunning = isRunning;
        this.$isImporting = isImporting;
        this.$isDone = isDone;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UiComposer composer = (UiComposer) obj;
        int changedFlags = (Integer) obj2;
        BoxAlignment center = MediaHelper.CENTER;
        HorizontalArrangement paddingModifiersE = PaddingModifiers.START;
        VerticalBias verticalBiasCENTER_VERTICAL = MediaHelper.CENTER_VERTICAL;
        BoxAlignment topStart = MediaHelper.TOP_START;
        // Bit 0, and whether the low two bits differ from 2, go to shouldCompose; when it says no,
        // the group is skipped and Unit is returned without reading any state.
        boolean shouldCompose = composer.shouldCompose(changedFlags & 1, (changedFlags & 3) != 2);
        UnitValue unit = UnitValue.INSTANCE;
        if (!shouldCompose) {
            composer.skipToGroupEnd();
            return unit;
        }
        // Held locally because the same flag object is passed into several handlers below.
        LiveFlag liveFlag = this.$isLoading;
        // Unboxed directly, so a null value would throw NullPointerException.
        boolean loading = (Boolean) liveFlag.getValue();
        ModifierFactory modifierFactory = ModifierFactory.EMPTY;
        // Each branch opens a group with its own key so the composer can tell the two shapes
        // apart; the single endGroup after the if closes whichever group was opened.
        if (loading) {
            composer.startGroup(-366810108);
            ProgressIndicators.linear(SizeModifiers.fillMaxWidth(modifierFactory, 1.0F), 0L, 0L, 0, 0.0F, composer, 6);
        } else {
            composer.startGroup(1513834670);
        }
        composer.endGroup(false);
        List sheets = this.$sheets;
        int capacity = SetOpsKt.mapCapacity(CollectionOpsKt.collectionSizeOrDefault(sheets, 10));
        // Whatever mapCapacity returns, the map starts with at least 16 buckets.
        int initialCapacity = capacity < 16 ? 16 : capacity;
        LinkedHashMap sheetsByAsset = new LinkedHashMap<>(initialCapacity);
        Iterator it = sheets.iterator();
        while (it.hasNext()) {
            Object sheet = it.next();
            // A duplicate asset id keeps the later sheet at the earlier key's position, since
            // LinkedHashMap keeps the first insertion order on replace.
            sheetsByAsset.put(((MusicSheetJSON) sheet).getAssetId(), sheet);
        }
        // Assets that already have a sheet are listed first.
        ArrayList matchedItems = new ArrayList<>();
        // Two passes keep each group in input order: items A, B, C with only B having a sheet end
        // up as B, A, C.
        Iterable items = this.$items;
        for (Object item : items) {
            if (sheetsByAsset.containsKey(((UserAsset) item).getId())) {
                matchedItems.add(item);
            }
        }
        ArrayList otherItems = new ArrayList<>();
        for (Object item : items) {
            if (!sheetsByAsset.containsKey(((UserAsset) item).getId())) {
                otherItems.add(item);
            }
        }
        composer.startGroup(-366796519);
        ArrayList orderedItems = ListOpsKt.plus(matchedItems, otherItems);
        int itemCount = orderedItems.size();
        Action0 onItemClick = this.$onItemClick;
        // Sentinel that rememberedValue returns for an unfilled slot, marking the first
        // composition of that slot.
        EmptySlot empty = SlotMarkers.EMPTY;
        NodeFactory nodeFactory = DesignTokens.NODE_FACTORY;
        NodeSetter setColor = DesignTokens.SET_MEASURE_POLICY;
        NodeSetter setUrlLoader = DesignTokens.SET_LOCALS;
        NodeSetter setTypeDefinitions = DesignTokens.SET_COMPOSITE_HASH;
        NodeUpdate setUseFallbackRenderers = DesignTokens.APPLY_COMPOSITE_HASH;
        NodeSetter setModifier = DesignTokens.SET_MODIFIER;
        for (int itemIndex = 0; itemIndex < itemCount; itemIndex++) {
            // Null when the asset has no sheet; that null decides the icon, the title and the MIDI
            // and click actions.
            UserAsset userAsset = (UserAsset) orderedItems.get(itemIndex);
            MusicSheetJSON musicSheetJSON = (MusicSheetJSON) sheetsByAsset.get(userAsset.getId());
            // First remembered slot of each row: a false menu flag created once and kept across
            // recompositions.
            Object menuState = composer.rememberedValue();
            if (menuState == empty) {
                menuState = StateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(menuState);
            }
            LiveFlag menuExpanded = (LiveFlag) menuState;
            // Outer box: the node is created when inserting and reused otherwise, then given its
            // policy, locals, compound hash and modifier in a fixed order.
            LayoutPolicy outerPolicy = BoxLayouts.boxPolicy(topStart, false);
            int outerHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap outerLocals = composer.currentLocals();
            UiModifier outerModifier = ComposeHelpers.materializeModifierGroup(composer, modifierFactory);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposerSetters.set(setColor, composer, outerPolicy);
            ComposerSetters.set(setUrlLoader, composer, outerLocals);
            Integer outerHashValue = outerHash;
            ComposerSetters.set(setTypeDefinitions, composer, outerHashValue);
            ComposerSetters.updateHash(composer, setUseFallbackRenderers);
            ComposerSetters.set(setModifier, composer, outerModifier);
            // Full-width row, 50 tall, with 10 in the third padding slot.
            UiModifier rowModifier = PaddingModifiers.padding(
                    SizeModifiers.height(SizeModifiers.fillMaxWidth(modifierFactory, 1.0F), 50.0F), 0.0F, 0.0F, 10.0F,
                    0.0F, 11);
            Action1 onItemTapped = this.$onItemTapped;
            // Bitwise | runs every changed check each time instead of stopping at the first true
            // one.
            boolean pointerChanged = composer.changed(onItemTapped) | composer.changedInstance(userAsset)
                    | composer.changed(onItemClick);
            Object pointerHandler = composer.rememberedValue();
            LiveFlag iconPainter = this.$iconPainter;
            // The handler is rebuilt when the tap callback, the asset or the click callback
            // changed, or on first composition.
            if (pointerChanged || pointerHandler == empty) {
                pointerHandler = new ItemPointerHandler(liveFlag, iconPainter, menuExpanded, onItemTapped, userAsset,
                        onItemClick, (byte) 0);
                composer.updateRememberedValue(pointerHandler);
            }
            UiModifier pointerModifier = PointerInputs.pointerInput(rowModifier, unit,
                    (PointerInputEventHandler) pointerHandler);
            // Row laid out from the start with children centred vertically; it carries the pointer
            // input.
            RowLayoutPolicy rowPolicy = RowPolicies.rowPolicy(paddingModifiersE, verticalBiasCENTER_VERTICAL, composer,
                    48);
            int rowHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap rowLocals = composer.currentLocals();
            UiModifier rowMaterialized = ComposeHelpers.materializeModifierGroup(composer, pointerModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposerSetters.set(setColor, composer, rowPolicy);
            ComposerSetters.set(setUrlLoader, composer, rowLocals);
            CanvasUtils.setCompositeHash(rowHash, composer, setTypeDefinitions, composer, setUseFallbackRenderers);
            ComposerSetters.set(setModifier, composer, rowMaterialized);
            // A 40-unit square box that centres the icon.
            UiModifier iconBoxModifier = SizeModifiers.size(modifierFactory, 40.0F);
            LayoutPolicy iconBoxPolicy = BoxLayouts.boxPolicy(center, false);
            int iconBoxHash = Long.hashCode(composer.compoundKeyHash);
            LocalsMap iconBoxLocals = composer.currentLocals();
            UiModifier iconBoxMaterialized = ComposeHelpers.materializeModifierGroup(composer, iconBoxModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposerSetters.set(setColor, composer, iconBoxPolicy);
            ComposerSetters.set(setUrlLoader, composer, iconBoxLocals);
            CanvasUtils.setCompositeHash(iconBoxHash, composer, setTypeDefinitions, composer, setUseFallbackRenderers);
            ComposerSetters.set(setModifier, composer, iconBoxMaterialized);
            // A sheet's own icon takes priority; otherwise the text after the last dot picks the
            // icon. That text is lowercased with Locale.ROOT so it never depends on the device
            // locale. Example: "Song.MXL" gives "mxl" and the score icon, while "clip.mp3" matches
            // no case and gets the generic file icon.
            SizedBuffer itemIcon = musicSheetJSON != null ? SheetComposables.sheetIcon(musicSheetJSON) : switch (StringUtils2.substringAfterLast('.', userAsset.fileName, "").toLowerCase(Locale.ROOT)) {
                case "cap", "gp", "gp3", "gp4", "gp5", "gpx", "gtp", "mid", "midi", "mxl", "musicxml", "xml" -> AppHelpers.ICON_SCORE;
                case "gif", "jpeg", "jpg", "png", "svg", "webp" -> AppHelpers.ICON_IMAGE;
                case "pdf" -> AppHelpers.ICON_PDF;
                case "txt" -> AppHelpers.ICON_TEXT;
                default -> AppHelpers.ICON_FILE;
            };
            AndroidUiUtils.FaIcon(itemIcon, null, 0L, 0L, composer, 0, 14);
            composer.endGroup(true);
            Context context = this.$context;
            // The title is the sheet's track display name when a sheet exists, else the asset's
            // title.
            ComposeUtils.TimelineSlider(
                    musicSheetJSON != null ? SheetComposables.getTrackDisplayName(musicSheetJSON, context)
                            : userAsset.title,
                    null, 0L, 0L, null, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 0, 0, 32766);
            // These two calls close the row, then the outer box; the divider below is drawn after
            // the box, using the divider colour consumed from Defaults.DEFAULT.
            composer.endGroup(true);
            composer.endGroup(true);
            UiUtils2.PaddedBox(null, 0.33F, ((ContentColorHolder) composer.consume(Defaults.DEFAULT)).dividerColor,
                    composer, 48, 1);
            // The per-row menu flag and the shared colour are read here, after the row nodes
            // close, and handed to SheetItemRow.
            boolean expanded = (Boolean) menuExpanded.getValue();
            long color = ((ColorValue) iconPainter.getValue()).packed;
            Action0 openMidi = null;
            // Only a sheet whose format equals "musicxml" qualifies.
            boolean isMusicXml = BrushEquality.areEqual(musicSheetJSON != null ? musicSheetJSON.getFormat() : null,
                    "musicxml");
            LaunchScope scope = this.$scope;
            SongProject navigator = this.$navigator;
            // A MusicXML sheet gets a MIDI action when a MIDI sheet exists for the same track.
            boolean hasMidi = false;
            // For each MusicXML row the whole sheet list is scanned, stopping at the first match;
            // the row's own sheet never matches because its format is musicxml.
            if (isMusicXml && !sheets.isEmpty()) {
                Iterator sheetIterator = sheets.iterator();
                while (sheetIterator.hasNext()) {
                    MusicSheetJSON other = (MusicSheetJSON) sheetIterator.next();
                    if (BrushEquality.areEqual(other.getTrack(), musicSheetJSON.getTrack())
                            && BrushEquality.areEqual(other.getFormat(), "midi")) {
                        hasMidi = true;
                        break;
                    }
                }
            }
            // Separate group keys for the two branches keep the later remembered slots aligned
            // whether or not a MIDI action exists; without one, openMidi stays null.
            if (hasMidi) {
                composer.startGroup(2044804900);
                Action0 onOpenMidi = this.$onOpenMidi;
                // Rebuilt whenever the scope, context, navigator, sheet, asset or either callback
                // changed.
                boolean midiChanged = composer.changedInstance(scope) | composer.changedInstance(context)
                        | composer.changedInstance(navigator) | composer.changed(musicSheetJSON)
                        | composer.changedInstance(userAsset) | composer.changed(onOpenMidi)
                        | composer.changed(onItemTapped);
                Object midiAction = composer.rememberedValue();
                if (midiChanged || midiAction == empty) {
                    midiAction = new OpenMidiAction(scope, liveFlag, context, navigator, musicSheetJSON, userAsset,
                            onOpenMidi, onItemTapped);
                    composer.updateRememberedValue(midiAction);
                }
                openMidi = (Action0) midiAction;
                composer.endGroup(false);
            } else {
                composer.startGroup(2045483706);
                composer.endGroup(false);
            }
            // Tells SheetItemRow the asset has no matching sheet.
            boolean noSheet = musicSheetJSON == null;
            // The click action is rebuilt on a change of scope, sheet, context, navigator, asset
            // or click callback.
            boolean clickChanged = composer.changedInstance(scope) | composer.changed(musicSheetJSON)
                    | composer.changedInstance(context) | composer.changedInstance(navigator)
                    | composer.changedInstance(userAsset) | composer.changed(onItemClick);
            Object clickAction = composer.rememberedValue();
            if (clickChanged || clickAction == empty) {
                clickAction = new ItemClickAction(scope, liveFlag, musicSheetJSON, context, navigator, userAsset,
                        onItemClick, this.$progressState, this.$dialogState);
                composer.updateRememberedValue(clickAction);
            }
            Action0 onClick = (Action0) clickAction;
            boolean expandChanged = composer.changedInstance(userAsset);
            Object expandAction = composer.rememberedValue();
            LiveFlag pendingState = this.$pendingState;
            if (expandChanged || expandAction == empty) {
                // The expand and collapse actions share pendingState and differ only in the target
                // flag and the byte passed; both are keyed on the asset alone.
                expandAction = new ItemStateAction(userAsset, pendingState, this.$expandedState, (byte) 1);
                composer.updateRememberedValue(expandAction);
            }
            Action0 onExpand = (Action0) expandAction;
            boolean collapseChanged = composer.changedInstance(userAsset);
            Object collapseAction = composer.rememberedValue();
            if (collapseChanged || collapseAction == empty) {
                collapseAction = new ItemStateAction(userAsset, pendingState, this.$collapsedState, (byte) 0);
                composer.updateRememberedValue(collapseAction);
            }
            Action0 onCollapse = (Action0) collapseAction;
            Action1 onRemoveItem = this.$onRemoveItem;
            boolean removeChanged = composer.changed(onRemoveItem) | composer.changedInstance(userAsset)
                    | composer.changed(onItemClick);
            Object removeAction = composer.rememberedValue();
            if (removeChanged || removeAction == empty) {
                // The remove action is keyed on the remove callback, the asset and the click
                // callback.
                removeAction = new ActionDispatcher(onRemoveItem, userAsset, onItemClick, (byte) 6);
                composer.updateRememberedValue(removeAction);
            }
            Action0 onRemove = (Action0) removeAction;
            Object dismissAction = composer.rememberedValue();
            // Created once: it only wraps this row's menu flag, which itself lives in an earlier
            // slot of the same row.
            if (dismissAction == empty) {
                dismissAction = new FlagResetAction(menuExpanded, (byte) 7);
                composer.updateRememberedValue(dismissAction);
            }
            UiUtils2.SheetItemRow(expanded, color, userAsset, onClick, noSheet, openMidi, onExpand, onCollapse,
                    onRemove, (Action0) dismissAction, composer, 805306368);
        }
        // Ends the item-loop group; the transcription entries get their own group next.
        composer.endGroup(false);
        // Collects the track entries first, then the import entry, for the menu opened from the
        // new-score row.
        ArrayList menuEntries = new ArrayList<>();
        composer.startGroup(-366647838);
        // Tracks that have no transcribed sheet yet.
        ArrayList pendingTracks = new ArrayList<>();
        List transcriptionTracks = this.$transcriptionTracks;
        // Example: tracks drums and piano with one sheet whose track is "piano" leave only drums
        // pending; with no sheets, every track is pending.
        for (Object obj3 : transcriptionTracks) {
            Track track = (Track) obj3;
            boolean zE = true;
            if (!sheets.isEmpty()) {
                Iterator sheetIterator = sheets.iterator();
                while (sheetIterator.hasNext()) {
                    if (BrushEquality.areEqual(((MusicSheetJSON) sheetIterator.next()).getTrack(), track.type)) {
                        zE = false;
                        break;
                    }
                }
            }
            if (zE) {
                pendingTracks.add(track);
            }
        }
        int trackCount = pendingTracks.size();
        for (int trackIndex = 0; trackIndex < trackCount; trackIndex++) {
            Track track2 = (Track) pendingTracks.get(trackIndex);
            TranscriptionManager$Task task = this.$transcriptionTask;
            // Running means a task exists for this track's id and reports no error; with no task,
            // no entry is running.
            boolean running = task != null && BrushEquality.areEqual(task.getTrackId(), track2.getId())
                    && task.getError() == null;
            int labelRes;
            // Unknown types fall back to the vocals label; a null type would throw
            // NullPointerException in this String switch.
            switch (track2.type) {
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
            // The translated track label is inserted into the transcribe string.
            String strFormatStringResource = ComposeHelpersKt.formatStringResource(R.string.ai_transcribe_track,
                    new Object[]{ComposeHelpersKt.stringResource(labelRes, composer)}, composer);
            SizedBuffer trackIcon;
            // Only piano, drums and bass have their own icons; instrumental, lead_vocals and
            // unknown types share the vocals icon.
            switch (track2.type) {
                case "piano":
                    trackIcon = AppHelpers.ICON_PIANO;
                    break;
                case "drums":
                    trackIcon = AppHelpers.ICON_DRUMS;
                    break;
                case "bass":
                    trackIcon = AppHelpers.ICON_BASS;
                    break;
                default:
                    trackIcon = AppHelpers.ICON_VOCALS;
                    break;
            }
            // Example: isEnabled FALSE with isRunning false gives true; isEnabled TRUE, or
            // isRunning true, gives false. A null isEnabled also disables the entry.
            boolean enabled = BrushEquality.areEqual((Boolean) this.$isEnabled.getValue(), Boolean.FALSE)
                    && !((Boolean) this.$isRunning.getValue());
            Action1 onTrackToggle = this.$onTrackToggle;
            // changedFlag compares the running boolean, so a task starting or ending rebuilds the
            // toggle.
            boolean toggleChanged = composer.changedFlag(running) | composer.changed(onTrackToggle)
                    | composer.changedInstance(track2);
            Object toggleAction = composer.rememberedValue();
            if (toggleChanged || toggleAction == empty) {
                toggleAction = new TrackToggleAction(running, onTrackToggle, track2, (byte) 0);
                composer.updateRememberedValue(toggleAction);
            }
            // One menu entry per pending track, in the order of transcriptionTracks.
            menuEntries.add(new MenuEntry(strFormatStringResource, null, trackIcon, null, enabled, running,
                    (Action0) toggleAction, 570));
        }
        composer.endGroup(false);
        // The import entry is always appended after all track entries, so it is last in the menu.
        String importLabel = ComposeHelpersKt.stringResource(R.string.score_import_file, composer);
        SizedBuffer importIcon = AppHelpers.ICON_IMPORT;
        Action0 onImportFile = this.$onImportFile;
        // The import action depends only on the import and click callbacks.
        boolean importChanged = composer.changed(onImportFile) | composer.changed(onItemClick);
        Object importAction = composer.rememberedValue();
        if (importChanged || importAction == empty) {
            importAction = new ImportFileAction(onImportFile, onItemClick, (byte) 0);
            composer.updateRememberedValue(importAction);
        }
        menuEntries.add(new MenuEntry(importLabel, null, importIcon, null, false, false, (Action0) importAction, 1018));
        // The new-score row repeats the item row's box, row and icon-box structure, with its own
        // pointer handler.
        LayoutPolicy outerPolicy = BoxLayouts.boxPolicy(topStart, false);
        int outerHash = Long.hashCode(composer.compoundKeyHash);
        LocalsMap outerLocals = composer.currentLocals();
        UiModifier outerModifier = ComposeHelpers.materializeModifierGroup(composer, modifierFactory);
        composer.startNode();
        if (composer.inserting) {
            composer.createNode(nodeFactory);
        } else {
            composer.useNode();
        }
        ComposerSetters.set(setColor, composer, outerPolicy);
        ComposerSetters.set(setUrlLoader, composer, outerLocals);
        Integer outerHashValue = outerHash;
        ComposerSetters.set(setTypeDefinitions, composer, outerHashValue);
        ComposerSetters.updateHash(composer, setUseFallbackRenderers);
        ComposerSetters.set(setModifier, composer, outerModifier);
        UiModifier rowModifier = PaddingModifiers.padding(
                SizeModifiers.height(SizeModifiers.fillMaxWidth(modifierFactory, 1.0F), 50.0F), 0.0F, 0.0F, 10.0F,
                0.0F, 11);
        // The handler is rebuilt when the tracks, the sheets or either callback changed; it also
        // captures isLoading, isImporting and isDone.
        boolean newScoreChanged = composer.changedInstance(transcriptionTracks) | composer.changedInstance(sheets)
                | composer.changed(onImportFile) | composer.changed(onItemClick);
        Object newScoreHandler = composer.rememberedValue();
        LiveFlag isImporting = this.$isImporting;
        LiveFlag isDone = this.$isDone;
        if (newScoreChanged || newScoreHandler == empty) {
            newScoreHandler = new NewScorePointerHandler(transcriptionTracks, onImportFile, onItemClick, liveFlag,
                    sheets, isImporting, isDone);
            composer.updateRememberedValue(newScoreHandler);
        }
        // Pointer input here is keyed on the track list, where item rows use Unit.
        UiModifier pointerModifier = PointerInputs.pointerInput(rowModifier, transcriptionTracks,
                (PointerInputEventHandler) newScoreHandler);
        RowLayoutPolicy rowPolicy = RowPolicies.rowPolicy(paddingModifiersE, verticalBiasCENTER_VERTICAL, composer, 48);
        int rowHash = Long.hashCode(composer.compoundKeyHash);
        LocalsMap rowLocals = composer.currentLocals();
        UiModifier rowMaterialized = ComposeHelpers.materializeModifierGroup(composer, pointerModifier);
        composer.startNode();
        if (composer.inserting) {
            composer.createNode(nodeFactory);
        } else {
            composer.useNode();
        }
        ComposerSetters.set(setColor, composer, rowPolicy);
        ComposerSetters.set(setUrlLoader, composer, rowLocals);
        CanvasUtils.setCompositeHash(rowHash, composer, setTypeDefinitions, composer, setUseFallbackRenderers);
        ComposerSetters.set(setModifier, composer, rowMaterialized);
        UiModifier iconBoxModifier = SizeModifiers.size(modifierFactory, 40.0F);
        LayoutPolicy iconBoxPolicy = BoxLayouts.boxPolicy(center, false);
        int iconBoxHash = Long.hashCode(composer.compoundKeyHash);
        LocalsMap iconBoxLocals = composer.currentLocals();
        UiModifier iconBoxMaterialized = ComposeHelpers.materializeModifierGroup(composer, iconBoxModifier);
        composer.startNode();
        if (composer.inserting) {
            composer.createNode(nodeFactory);
        } else {
            composer.useNode();
        }
        ComposerSetters.set(setColor, composer, iconBoxPolicy);
        ComposerSetters.set(setUrlLoader, composer, iconBoxLocals);
        CanvasUtils.setCompositeHash(iconBoxHash, composer, setTypeDefinitions, composer, setUseFallbackRenderers);
        ComposerSetters.set(setModifier, composer, iconBoxMaterialized);
        AndroidUiUtils.FaIcon(AppHelpers.ICON_ADD, null, 0L, 0L, composer, 6, 14);
        composer.endGroup(true);
        ComposeUtils.TimelineSlider(ComposeHelpersKt.stringResource(R.string.new_score, composer), null, 0L, 0L, null,
                false, 0, null, 0L, null, 0, 0L, 0, null, composer, 0, 0, 32766);
        composer.endGroup(true);
        // The menu state is read after the row closes and passed to showMenu together with all
        // entries.
        boolean zBooleanValue3 = (Boolean) isDone.getValue();
        long j2 = ((ColorValue) isImporting.getValue()).packed;
        Object dismissMenu = composer.rememberedValue();
        if (dismissMenu == empty) {
            // The dismiss callback is remembered once because it wraps the same isDone flag every
            // time.
            dismissMenu = new FlagResetAction(isDone, (byte) 8);
            composer.updateRememberedValue(dismissMenu);
        }
        FlowUtils.showMenu(null, zBooleanValue3, j2, menuEntries, (Action0) dismissMenu, composer, 24576);
        // Closes the new-score outer box, ending the last node this body opened.
        composer.endGroup(true);
        return unit;
    }
}
