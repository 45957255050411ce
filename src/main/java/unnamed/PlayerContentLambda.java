/*
 * Builds the player screen body inside a scaffold: a padded, full-size column whose inner box
 * holds the main player controls. After the box come an optional item dialog, a divider, a track
 * panel, another divider and a split panel. The fields carry the view model, a launch scope, a
 * context, a project and many state holders, all read through getValue while composing. Every
 * handler passed down is cached in the composer's remembered values and rebuilt only when the
 * instances or states it depends on report a change, so later passes hand the children the same
 * handler objects.
 */
package unnamed;

import android.content.Context;

import com.norlalix.aum.ui.pages.player.PlayerViewModel;
import com.norlalix.aum.utils.chordUtils.ChordTask;
import com.norlalix.aum.utils.split.SplitTask;

import java.util.List;

public final class PlayerContentLambda implements Combiner {
    public final PlayerViewModel viewModel;
    public final FontStateProvider songState;
    public final FontStateProvider playingState;
    /**
     * Declared LiveFlag while the constructor takes FontStateProvider; the assignment compiles
     * only because FontStateProvider is a LiveFlag subtype.
     */
    public final LiveFlag dataState;
    public final LaunchScope scope;
    public final Context context;
    public final LiveFlag volumeState;
    public final SongProject project;
    public final LiveFlag countState;
    public final FontStateProvider splitState;
    public final FontStateProvider chordState;
    public final FontStateProvider listState;
    public final LiveFlag tracksState;
    public final LiveFlag beatTracksState;
    public final LiveFlag pendingTracksState;
    public final LiveFlag loadedFlag;
    public final LiveFlag tempoState;
    public final LiveFlag trackListState;
    public final LiveFlag markState;
    public final LiveFlag indexState;
    public final LiveFlag titleState;
    public final LiveFlag capoState;
    public final LiveFlag selectedMarkState;
    public final LiveFlag loopingState;
    public final LiveFlag markList;
    public final LiveFlag linkList;
    public final FontStateProvider sheetList;
    public final FontStateProvider pitchState;
    public final FontStateProvider reverseState;
    public final LiveFlag beatState;
    public final LiveFlag metronomeState;
    public final FontStateProvider volumeLevelState;
    public final FontStateProvider flagState;
    public final FontStateProvider rateState;

    /**
     * Stores each holder as given; no state value is read until combine runs.
     */
    public PlayerContentLambda(PlayerViewModel viewModel, FontStateProvider songState, FontStateProvider playingState,
            FontStateProvider dataState, LaunchScope scope, Context context, FontStateProvider volumeState,
            SongProject project, FontStateProvider countState, FontStateProvider splitState, FontStateProvider chordState,
            FontStateProvider listState, FontStateProvider tracksState, FontStateProvider beatTracksState,
            FontStateProvider pendingTracksState, FontStateProvider loadedFlag, FontStateProvider tempoState,
            FontStateProvider trackListState, FontStateProvider markState, FontStateProvider indexState,
            FontStateProvider titleState, FontStateProvider capoState, FontStateProvider selectedMarkState,
            FontStateProvider loopingState, FontStateProvider markList, FontStateProvider linkList,
            FontStateProvider sheetList, FontStateProvider pitchState, FontStateProvider reverseState,
            FontStateProvider beatState, FontStateProvider metronomeState, FontStateProvider volumeLevelState,
            FontStateProvider flagState, FontStateProvider rateState) {
        this.viewModel = viewModel;
        this.songState = songState;
        this.playingState = playingState;
        this.dataState = dataState;
        this.scope = scope;
        this.context = context;
        this.volumeState = volumeState;
        this.project = project;
        this.countState = countState;
        this.splitState = splitState;
        this.chordState = chordState;
        this.listState = listState;
        this.tracksState = tracksState;
        this.beatTracksState = beatTracksState;
        this.pendingTracksState = pendingTracksState;
        this.loadedFlag = loadedFlag;
        this.tempoState = tempoState;
        this.trackListState = trackListState;
        this.markState = markState;
        this.indexState = indexState;
        this.titleState = titleState;
        this.capoState = capoState;
        this.selectedMarkState = selectedMarkState;
        this.loopingState = loopingState;
        this.markList = markList;
        this.linkList = linkList;
        this.sheetList = sheetList;
        this.pitchState = pitchState;
        this.reverseState = reverseState;
        this.beatState = beatState;
        this.metronomeState = metronomeState;
        this.volumeLevelState = volumeLevelState;
        this.flagState = flagState;
        this.rateState = rateState;
    }

    /**
     * Receives the scaffold padding, the composer and a changed mask as an Integer, which must be
     * non-null since it is unboxed.
     */
    @Override
    public final Object combine(Object scaffoldPadding2, Object composer2, Object i2) {
        ContentPadding scaffoldPadding = (ContentPadding) scaffoldPadding2;
        UiComposer composer = (UiComposer) composer2;
        int i = (Integer) i2;
        // A null padding throws NullPointerException here, before the composer is touched.
        scaffoldPadding.getClass();
        // When both padding bits (mask 6) are clear, the composer is asked directly: 4 records
        // changed padding and 2 unchanged, e.g. i = 0 with new padding becomes 4.
        if ((i & 6) == 0) {
            i |= composer.changed(scaffoldPadding) ? 4 : 2;
        }
        // (i & 19) != 18 is false only when bits 2 and 16 are set and bit 1 is clear, e.g. i = 18;
        // with bit 0, this lets the composer decide between emitting the layout and skipping to
        // the group end below.
        if (composer.shouldRender(i & 1, (i & 19) != 18)) {
            // Padding is applied first, then fillMaxSize, so the column fills the space left
            // inside the scaffold padding.
            UiModifier columnModifier = LayoutHelpers.padding(ModifierRoot.INSTANCE, scaffoldPadding).then(SizeModifiers.fillMaxSize);
            ColumnPolicy columnMeasurePolicy = ColumnPolicies.columnPolicy(LayoutHelpers.arrangementTop, Alignments.start, composer, 0);
            int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap columnLocals = composer.currentLocalMap();
            UiModifier columnModifier2 = ModifierMaterializer.materialize(composer, columnModifier);
            UiNodes.companion.getClass();
            NodeFactory nodeFactory = NodeSetters.factory;
            // Opens the column node: a new node is created only while the composer is inserting,
            // otherwise the existing one is used; the final end(true) closes it.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            // Node properties are written in a fixed order: measure policy, locals, key hash,
            // reuse callback, then the modifier; the box below repeats this order through
            // setKeyHashAndReuse.
            NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
            ComposeUpdates.set(setMeasurePolicy, composer, columnMeasurePolicy);
            NodeSetter setLocalMap = NodeSetters.setLocalMap;
            ComposeUpdates.set(setLocalMap, composer, columnLocals);
            Integer columnKey = columnKeyHash;
            NodeSetter setKeyHash = NodeSetters.setKeyHash;
            ComposeUpdates.set(setKeyHash, composer, columnKey);
            NodeCallback onReuse = NodeSetters.onReuse;
            ComposeUpdates.runOnReuse(composer, onReuse);
            NodeSetter setModifier = NodeSetters.setModifier;
            // Takes the column's materialized modifier and the modifier setter, with arguments
            // 1.0f and true, and returns the ScopedModifier that the inner box materializes next.
            ScopedModifier boxModifier = ColumnLayout.setModifierWeighted(composer, columnModifier2, setModifier, 1.0f, true);
            // The inner box aligns its content top-start; false is passed through to BoxPolicies
            // unchanged.
            BoxPolicy boxMeasurePolicy = BoxPolicies.boxPolicy(Alignments.topStart, false);
            int boxKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalValueMap boxLocals = composer.currentLocalMap();
            UiModifier boxModifier2 = ModifierMaterializer.materialize(composer, boxModifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeUpdates.set(setMeasurePolicy, composer, boxMeasurePolicy);
            ComposeUpdates.set(setLocalMap, composer, boxLocals);
            CanvasUtils.setKeyHashAndReuse(boxKeyHash, composer, setKeyHash, composer, onReuse);
            ComposeUpdates.set(setModifier, composer, boxModifier2);
            PlayerViewModel playerViewModel = viewModel;
            StateStream playerState = playerViewModel.playerState;
            // The controls' master volume comes from countState, while volumeState feeds
            // volumeValue below.
            int masterVolume = ((Number) countState.getValue()).intValue();
            // Caching pattern used for every handler below: keep the remembered value unless a
            // listed dependency reports a change or the slot still holds EmptyMarker.EMPTY, then
            // store the new object with updateRememberedValue.
            boolean volumeChanged = composer.changedInstance(playerViewModel);
            Object volumeRemembered = composer.rememberedValue();
            EmptyValue empty = EmptyMarker.EMPTY;
            if (volumeChanged || volumeRemembered == empty) {
                // Method reference to PlayerViewModel.setMasterVolume, whose descriptor (I)V takes
                // an int and returns nothing; it is used as the Lambda1 volume handler.
                volumeRemembered = new MethodReference(1, playerViewModel, PlayerViewModel.class, "setMasterVolume", "setMasterVolume(I)V", 0, (byte) 3);
                composer.updateRememberedValue(volumeRemembered);
            }
            FunctionRef volumeFunction = (FunctionRef) volumeRemembered;
            FontStateProvider playing = playingState;
            boolean isPlaying = (Boolean) playing.getValue();
            LiveFlag split = splitState;
            SplitTask splitTask = (SplitTask) split.getValue();
            ChordTask chordTask = (ChordTask) chordState.getValue();
            List listValues = (List) listState.getValue();
            List tracks = (List) tracksState.getValue();
            List beatTracks = (List) beatTracksState.getValue();
            boolean pendingTracks = (Boolean) pendingTracksState.getValue();
            LiveFlag volume = volumeState;
            int volumeValue = ((Number) volume.getValue()).intValue();
            LiveFlag loaded = loadedFlag;
            int loadedValue = ((Number) loaded.getValue()).intValue();
            List tempoValues = (List) tempoState.getValue();
            List trackList = (List) trackListState.getValue();
            List marks = (List) markState.getValue();
            LiveFlag index = indexState;
            List indexValues = (List) index.getValue();
            LiveFlag title = titleState;
            RangeState range = (RangeState) title.getValue();
            int capo = ((Number) capoState.getValue()).intValue();
            String selectedMark = (String) selectedMarkState.getValue();
            Integer loopingValue = (Integer) loopingState.getValue();
            LiveFlag dialogState = markList;
            // The controls only learn whether markList holds a DialogItem; the item itself is read
            // again after the box closes to drive the dialog.
            boolean hasDialogItem = (DialogItem) dialogState.getValue() != null;
            LiveFlag links = linkList;
            boolean linkValue = (Boolean) links.getValue();
            Lambda1 onVolumeChange = (Lambda1) volumeFunction;
            boolean actionChanged = composer.changedInstance(playerViewModel);
            Object actionRemembered = composer.rememberedValue();
            if (actionChanged || actionRemembered == empty) {
                actionRemembered = new PlayerActionLambda(playerViewModel, (byte) 0);
                composer.updateRememberedValue(actionRemembered);
            }
            Lambda0 onAction = (Lambda0) actionRemembered;
            boolean valueChanged = composer.changedInstance(playerViewModel);
            Object valueRemembered = composer.rememberedValue();
            if (valueChanged || valueRemembered == empty) {
                valueRemembered = new PlayerValueLambda(playerViewModel, (byte) 8);
                composer.updateRememberedValue(valueRemembered);
            }
            Lambda1 onValue = (Lambda1) valueRemembered;
            boolean secondActionChanged = composer.changedInstance(playerViewModel);
            Object secondActionRemembered = composer.rememberedValue();
            if (secondActionChanged || secondActionRemembered == empty) {
                secondActionRemembered = new PlayerActionLambda(playerViewModel, (byte) 3);
                composer.updateRememberedValue(secondActionRemembered);
            }
            Lambda0 onSecondAction = (Lambda0) secondActionRemembered;
            LaunchScope launchScope = scope;
            // Scoped handlers depend on both the launch scope and the view model, so either
            // instance changing rebuilds them; using | instead of || makes every changedInstance
            // call run.
            boolean scopedValueChanged = composer.changedInstance(launchScope) | composer.changedInstance(playerViewModel);
            Object scopedValueRemembered = composer.rememberedValue();
            if (scopedValueChanged || scopedValueRemembered == empty) {
                scopedValueRemembered = new ScopedPlayerLambda(launchScope, playerViewModel, (byte) 3);
                composer.updateRememberedValue(scopedValueRemembered);
            }
            Lambda1 onScopedValue = (Lambda1) scopedValueRemembered;
            boolean pairChanged = composer.changedInstance(playerViewModel);
            Object pairRemembered = composer.rememberedValue();
            if (pairChanged || pairRemembered == empty) {
                pairRemembered = new PlayerPairLambda(playerViewModel, (byte) 10);
                composer.updateRememberedValue(pairRemembered);
            }
            Lambda2 onPair = (Lambda2) pairRemembered;
            boolean scopedChangeChanged = composer.changedInstance(launchScope) | composer.changedInstance(playerViewModel);
            Object scopedChangeRemembered = composer.rememberedValue();
            if (scopedChangeChanged || scopedChangeRemembered == empty) {
                scopedChangeRemembered = new ScopedPlayerLambda(launchScope, playerViewModel, (byte) 4);
                composer.updateRememberedValue(scopedChangeRemembered);
            }
            Lambda1 onScopedChange = (Lambda1) scopedChangeRemembered;
            boolean scopedSelectChanged = composer.changedInstance(launchScope) | composer.changedInstance(playerViewModel);
            Object scopedSelectRemembered = composer.rememberedValue();
            if (scopedSelectChanged || scopedSelectRemembered == empty) {
                scopedSelectRemembered = new ScopedPlayerLambda(launchScope, playerViewModel, (byte) 5);
                composer.updateRememberedValue(scopedSelectRemembered);
            }
            Lambda1 onScopedSelect = (Lambda1) scopedSelectRemembered;
            boolean scopedUpdateChanged = composer.changedInstance(launchScope) | composer.changedInstance(playerViewModel);
            Object scopedUpdateRemembered = composer.rememberedValue();
            if (scopedUpdateChanged || scopedUpdateRemembered == empty) {
                scopedUpdateRemembered = new ScopedPlayerLambda(launchScope, playerViewModel, (byte) 6);
                composer.updateRememberedValue(scopedUpdateRemembered);
            }
            Lambda1 onScopedUpdate = (Lambda1) scopedUpdateRemembered;
            boolean valueChangeChanged = composer.changedInstance(playerViewModel);
            Object valueChangeRemembered = composer.rememberedValue();
            if (valueChangeChanged || valueChangeRemembered == empty) {
                valueChangeRemembered = new PlayerValueLambda(playerViewModel, (byte) 9);
                composer.updateRememberedValue(valueChangeRemembered);
            }
            Lambda1 onValueChange = (Lambda1) valueChangeRemembered;
            Object sheetRemembered = composer.rememberedValue();
            // The sheet toggle is built once, when the slot is empty, with no change checks; the
            // flag and rate toggles further down work the same way.
            if (sheetRemembered == empty) {
                sheetRemembered = new StateToggleLambda(sheetList, (byte) 20);
                composer.updateRememberedValue(sheetRemembered);
            }
            Lambda0 onToggleSheet = (Lambda0) sheetRemembered;
            boolean scopeChanged = composer.changedInstance(launchScope);
            FontStateProvider song = songState;
            // Rebuilt when the scope or view-model instance changes or the song state reports a
            // change; the handler also captures pitchState.
            boolean scopedStateChanged = scopeChanged | composer.changed(song) | composer.changedInstance(playerViewModel);
            Object scopedStateRemembered = composer.rememberedValue();
            if (scopedStateChanged || scopedStateRemembered == empty) {
                scopedStateRemembered = new ScopedStateLambda(launchScope, pitchState, song, playerViewModel, (byte) 12);
                composer.updateRememberedValue(scopedStateRemembered);
            }
            Lambda0 onScopedState = (Lambda0) scopedStateRemembered;
            // Passes every state value and handler to the controls with changed mask 6; this is
            // the only content of the inner box.
            PlayerControls.render(playerState, masterVolume, onVolumeChange, project, splitTask, chordTask, listValues,
                    isPlaying, pendingTracks, tempoValues, trackList, tracks, beatTracks, marks, indexValues, range,
                    volumeValue, loadedValue, capo, selectedMark, loopingValue, hasDialogItem, linkValue, onAction,
                    onValue, onSecondAction, onScopedValue, onPair, onScopedChange, onScopedSelect, onScopedUpdate,
                    onValueChange, onToggleSheet, onScopedState, composer, 6);
            // Closes the inner box node; the dialog group, dividers and panels that follow come
            // after the box inside the column.
            composer.end(true);
            DialogItem item = (DialogItem) dialogState.getValue();
            // Each branch opens its own group key, so the no-dialog case still emits a balanced,
            // empty group.
            if (item == null) {
                composer.startGroup(-1389824477);
                composer.end(false);
            } else {
                composer.startGroup(-1389824476);
                boolean dialogLinkValue = (Boolean) links.getValue();
                boolean dialogValueChanged = composer.changedInstance(playerViewModel);
                Object dialogValueRemembered = composer.rememberedValue();
                if (dialogValueChanged || dialogValueRemembered == empty) {
                    dialogValueRemembered = new PlayerValueLambda(playerViewModel, (byte) 5);
                    composer.updateRememberedValue(dialogValueRemembered);
                }
                Lambda1 onDialogValue = (Lambda1) dialogValueRemembered;
                boolean confirmChanged = composer.changedInstance(playerViewModel);
                Object confirmRemembered = composer.rememberedValue();
                if (confirmChanged || confirmRemembered == empty) {
                    confirmRemembered = new PlayerActionLambda(playerViewModel, (byte) 1);
                    composer.updateRememberedValue(confirmRemembered);
                }
                Lambda0 onDialogConfirm = (Lambda0) confirmRemembered;
                boolean dismissChanged = composer.changedInstance(playerViewModel);
                Object dismissRemembered = composer.rememberedValue();
                if (dismissChanged || dismissRemembered == empty) {
                    dismissRemembered = new PlayerActionLambda(playerViewModel, (byte) 2);
                    composer.updateRememberedValue(dismissRemembered);
                }
                // Confirm and dismiss use PlayerActionLambda kinds 1 and 2 and the value handler
                // PlayerValueLambda kind 5; the first argument is null.
                ItemDialog.show(null, item, dialogLinkValue, onDialogValue, onDialogConfirm, (Lambda0) dismissRemembered, composer, 0);
                composer.end(false);
            }
            LocalKey colorsKey = ThemeLocals.colors;
            // Draws a 0.33f divider in the palette's divider color read through
            // ThemeLocals.colors; the same call later separates the track and split panels.
            Dividers.horizontal(null, 0.33f, ((Palette) composer.consume(colorsKey)).divider, composer, 48, 1);
            // Volume, loaded value, index list and range are read again here for the track panel.
            int panelVolume = ((Number) volume.getValue()).intValue();
            int panelLoaded = ((Number) loaded.getValue()).intValue();
            List panelIndexValues = (List) index.getValue();
            RangeState panelRange = (RangeState) title.getValue();
            boolean trackValueChanged = composer.changedInstance(playerViewModel);
            Object trackValueRemembered = composer.rememberedValue();
            if (trackValueChanged || trackValueRemembered == empty) {
                trackValueRemembered = new PlayerValueLambda(playerViewModel, (byte) 6);
                composer.updateRememberedValue(trackValueRemembered);
            }
            TrackPanel.content(panelVolume, panelLoaded, panelIndexValues, panelRange, (Lambda1) trackValueRemembered, composer, 0);
            Dividers.horizontal(null, 0.33f, ((Palette) composer.consume(colorsKey)).divider, composer, 48, 1);
            SplitTask currentSplit = (SplitTask) split.getValue();
            boolean reversed = (Boolean) reverseState.getValue();
            int splitVolume = ((Number) volume.getValue()).intValue();
            boolean splitPlaying = (Boolean) playing.getValue();
            boolean beat = (Boolean) beatState.getValue();
            int metronome = ((Number) metronomeState.getValue()).intValue();
            // The split action is rebuilt when the song, playing, data or volume states report a
            // change, or when the view model, scope or context instance changes; it also captures
            // volumeLevelState.
            boolean splitChanged = composer.changed(song) | composer.changed(playing) | composer.changedInstance(playerViewModel);
            LiveFlag data = dataState;
            boolean splitChanged2 = splitChanged | composer.changed(data) | composer.changedInstance(launchScope);
            Context appContext = context;
            boolean splitChanged3 = splitChanged2 | composer.changedInstance(appContext) | composer.changed(volume);
            Object splitRemembered = composer.rememberedValue();
            if (splitChanged3 || splitRemembered == empty) {
                splitRemembered = new SplitActionLambda(song, playerViewModel, launchScope, playing, data, volumeLevelState, appContext, volume);
                composer.updateRememberedValue(splitRemembered);
            }
            Lambda0 onSplitAction = (Lambda0) splitRemembered;
            boolean splitValueChanged = composer.changedInstance(playerViewModel);
            Object splitValueRemembered = composer.rememberedValue();
            if (splitValueChanged || splitValueRemembered == empty) {
                splitValueRemembered = new PlayerValueLambda(playerViewModel, (byte) 7);
                composer.updateRememberedValue(splitValueRemembered);
            }
            Lambda1 onSplitValue = (Lambda1) splitValueRemembered;
            Object flagRemembered = composer.rememberedValue();
            if (flagRemembered == empty) {
                flagRemembered = new StateToggleLambda(flagState, (byte) 18);
                composer.updateRememberedValue(flagRemembered);
            }
            Lambda0 onToggleFlag = (Lambda0) flagRemembered;
            Object rateRemembered = composer.rememberedValue();
            if (rateRemembered == empty) {
                rateRemembered = new StateToggleLambda(rateState, (byte) 19);
                composer.updateRememberedValue(rateRemembered);
            }
            // The split panel gets the current split task, reverse, volume, playing, beat and
            // metronome values plus four handlers, as the last child of the column.
            SplitPanel.display(currentSplit, reversed, splitVolume, splitPlaying, beat, metronome, onSplitAction, onSplitValue, onToggleFlag, (Lambda0) rateRemembered, composer, 905969664);
            // Closes the column node opened above.
            composer.end(true);
        } else {
            // Skip path: on this pass, no state is read and no handler is built.
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
