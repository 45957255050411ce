/*
 * Composes one of seven Jetpack Compose bodies, chosen by the kind byte fixed at construction,
 * with the other five fields holding whatever that body captured. A host calls combine with a
 * receiver, a composer and a changed-bits Integer. Each branch casts the fields to its own types
 * and emits layout nodes, remembered state and callback objects through the composer. Callback
 * objects are cached in remembered slots and rebuilt only when an input they capture reports a
 * change. Because slots are matched by the order of the rememberedValue and changed calls, every
 * branch must make those calls in the same sequence on every pass.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.norlalix.aum.R;
import com.norlalix.aum.models.TrackPreset;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A single Combiner whose combine is a switch over kind. An instance fills only the fields its
 * kind reads. The three constructors map their arguments onto the same five generic fields in
 * different ways, so the constructor used must match the branch that will cast them back.
 */
public final class ComposeLambda implements Combiner {
    /**
     * Selects the branch in combine. Kind 0 draws an icon action, 1 a text field with an item flow
     * and cancel/confirm, 2 the song info editor, 3 a slider per track, 4 a single KEY slider, and
     * 5 the preset list. Any other value falls to the default playlist picker.
     */
    public final byte kind;
    /**
     * The captured list or record. It is the items list for kinds 0, 1, 3 and 4, the SongInfo for
     * kind 2, the presets for kind 5 and the playlists for the default branch.
     */
    public final Object values;
    /**
     * The first Callback2 for kind 0, the focus request for 1, the capo-change callback for 2, the
     * change callback for 3 and 4, the dismiss callback for 5, and the creating-state holder for
     * the default branch.
     */
    public final Object handler;
    /**
     * The second Callback2 for kind 0, the text state for 1, the editor state for 2, the
     * observable track list for 3, a single track for 4, the pick callback for 5, and the
     * selection list for the default branch.
     */
    public final Object owner;
    /**
     * The third Callback2 for kind 0, the cancel callback for 1 and the default branch, the
     * dismiss callback for 2, the slider label string for 3 and 4, and the extra presets list for
     * 5.
     */
    public final Object state;
    /**
     * The fourth Callback2 for kind 0, the confirm callback for 1 and the default branch, the save
     * Combiner for 2, the selected-value state for 3 and 4, and the remove-at callback for 5.
     */
    public final Object callback;

    /**
     * Builds a kind 1 instance. The focus request goes to handler, the text state to owner, the
     * items to values, and cancel and confirm to state and callback. Case 1 reads them back under
     * exactly this mapping.
     */
    public ComposeLambda(FocusRequestHandle focusRequest, MutableValue textState, List items, Callback0 onCancel, Callback1 onConfirm) {
        kind = 1;
        this.handler = focusRequest;
        this.owner = textState;
        this.values = items;
        this.state = onCancel;
        this.callback = onConfirm;
    }

    /**
     * Composes the body for this kind into composerArg and returns the shared unit value from
     * every branch; receiver is never read. Kinds 0, 1, 2, 5 and the default unbox changedArg to
     * an int, so it must be a non-null Integer for them. Kinds 3 and 4 ignore it.
     */
    @Override
    public final Object combine(Object receiver, Object composerArg, Object changedArg) {
        // Copies the fields into locals once, so each branch can cast them to its own types.
        byte kind = this.kind;
        // modifierRoot is the start of every modifier chain built below. unit is what every branch
        // returns.
        ModifierCompanion modifierRoot = ModifierCompanion.INSTANCE;
        UnitValue unit = UnitValue.INSTANCE;
        // empty is the sentinel rememberedValue yields for a slot never written. Each lazy
        // initialization below compares against it by identity.
        EmptySlot empty = ComposerDefaults.EMPTY;
        Object callback = this.callback;
        Object state = this.state;
        Object owner = this.owner;
        Object handler = this.handler;
        Object values = this.values;
        switch (kind) {
            case 0:
                {
                    List items = (List) values;
                    Callback2 first = (Callback2) handler;
                    Callback2 second = (Callback2) owner;
                    Callback2 third = (Callback2) state;
                    Callback2 fourth = (Callback2) callback;
                    UiComposer composer = (UiComposer) composerArg;
                    int changed = (Integer) changedArg;
                    // Passes bit 0 of changed, and whether bits 0 and 4 together differ from bit 4
                    // alone. For example, changed 16 gives false for the second argument, while 0
                    // or 17 give true. When shouldExecute returns false, the branch only skips to
                    // the end of its group and draws nothing.
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                        IconImage icon = Graphics.actionIcon;
                        // The non-short-circuit | makes all five comparisons run on every pass,
                        // which keeps the slot sequence fixed. The list is compared with
                        // changedInstance and the four callbacks with changed.
                        boolean invalid = composer.changedInstance(items) | composer.changed(first) | composer.changed(second)
                                | composer.changed(third) | composer.changed(fourth);
                        Object action = composer.rememberedValue();
                        // A new ListActionLambda is built when any input changed or the slot is
                        // still empty. It holds the fourth callback, the list and the other three
                        // callbacks, in that order, and is then stored for later passes.
                        if (invalid || action == empty) {
                            ListActionLambda lambda = new ListActionLambda((byte) 0, fourth, items, first, second, third);
                            composer.updateRememberedValue(lambda);
                            action = lambda;
                        }
                        Widgets.iconAction(null, icon, (Callback0) action, 0L, 0.0F, 0.0F, false, null, 0L, 0L, 0L, 0L, null,
                                composer, 48, 32761);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    FocusRequestHandle focusRequest = (FocusRequestHandle) handler;
                    MutableValue textState = (MutableValue) owner;
                    List items = (List) values;
                    Callback0 onCancel = (Callback0) state;
                    Callback1 onConfirm = (Callback1) callback;
                    UiComposer composer = (UiComposer) composerArg;
                    int changed = (Integer) changedArg;
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                        // Starts the outer column with top arrangement and start alignment. The
                        // steps that follow make up the node sequence used for every layout in
                        // this class. It reads the compound key hash and locals, materializes the
                        // modifier, starts a reusable node, and creates or reuses it. It then sets
                        // the measure policy, locals and key hash, runs onAttach and sets the
                        // modifier. Each node opened this way is closed by a later end(true).
                        ColumnPolicy columnPolicy = ColumnLayouts.columnPolicy(Spacing.topArrangement, UiDefaults.alignStart, composer, 0);
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap localMap = composer.currentLocalMap();
                        UiModifier materialized = ModifierMaterializer.materialize(composer, modifierRoot);
                        NodeConstructor nodeConstructor = NodeSetters.constructor;
                        composer.startReusableNode();
                        // inserting holds when this position is being composed for the first time.
                        // In that case createNode builds a node with the shared constructor;
                        // otherwise useNode takes over the existing node.
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
                        NodeUpdater.set(setMeasurePolicy, composer, columnPolicy);
                        NodeSetter setLocalMap = NodeSetters.setLocalMap;
                        NodeUpdater.set(setLocalMap, composer, localMap);
                        Integer keyHashValue = keyHash;
                        NodeSetter setCompositeKey = NodeSetters.setCompositeKey;
                        NodeUpdater.set(setCompositeKey, composer, keyHashValue);
                        NodeInitializer onAttach = NodeSetters.onAttach;
                        NodeUpdater.init(composer, onAttach);
                        NodeSetter setModifier = NodeSetters.setModifier;
                        NodeUpdater.set(setModifier, composer, materialized);
                        // Field area: symmetric padding of 20 and 20, full width, 60 high. The
                        // next statement fills it with the theme's fieldColor in a 12-rounded
                        // shape and adds horizontal padding of 4.
                        UiModifier fieldSize = Sizing.height(Sizing.fillWidth(Spacing.paddingSymmetric(modifierRoot, 20.0F, 20.0F), 1.0F), 60.0F);
                        LocalKey colorsKey = ThemeLocals.colors;
                        UiModifier fieldBox = Spacing.paddingSymmetricDefault(Graphics.background(fieldSize,
                                ((ColorPalette) composer.consume(colorsKey)).fieldColor, CornerShapes.rounded(12.0F)), 4.0F, 0.0F, 2);
                        // The box holding the text field is built with the same node steps and
                        // closed by the end(true) right after the text field.
                        BoxPolicy boxPolicy = BoxLayouts.boxPolicy(UiDefaults.alignBox, false);
                        int boxKeyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap boxLocalMap = composer.currentLocalMap();
                        UiModifier boxMaterialized = ModifierMaterializer.materialize(composer, fieldBox);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(setMeasurePolicy, composer, boxPolicy);
                        NodeUpdater.set(setLocalMap, composer, boxLocalMap);
                        // setCompositeKeyHash receives the same setCompositeKey and onAttach
                        // handles that the outer column passes to separate calls.
                        ComposeSupport.setCompositeKeyHash(boxKeyHash, composer, setCompositeKey, composer, onAttach);
                        NodeUpdater.set(setModifier, composer, boxMaterialized);
                        // The text field spans the full width and is attached to focusRequest, so
                        // the holder of that request can move focus into it.
                        UiModifier fieldModifier = FocusModifiers.focusRequester(Sizing.fillWidth(modifierRoot, 1.0F), focusRequest);
                        // The field displays the TextFieldState held in textState at this pass.
                        // The placeholder comes from a string resource.
                        TextFieldState value = (TextFieldState) textState.getValue();
                        String placeholder = ResourceHelpers.stringRes(R.string.player__input_mark_name, composer);
                        PaddingSpec contentPadding = Spacing.paddingValues(2, 20.0F);
                        // The value-change lambda is created once, with no change checks, and
                        // reused on every later pass. It writes new values into textState.
                        Object onValueChange = composer.rememberedValue();
                        if (onValueChange == empty) {
                            onValueChange = new SetStateLambda(textState, (byte) 16);
                            composer.updateRememberedValue(onValueChange);
                        }
                        TextInputs.textField(fieldModifier, value, false, placeholder, true, 0, 0, null, null, null, null, null, null,
                                null, contentPadding, (Callback1) onValueChange, composer, 0, 3456, 4190172);
                        // Closes the field box node. The divider after it, 0.33 thick in
                        // dividerColor, separates the field from the item flow.
                        composer.end(true);
                        Dividers.divider(null, 0.33F, ((ColorPalette) composer.consume(colorsKey)).dividerColor, composer, 48, 1);
                        // Flow row with padding 20 and spacing 10 in both directions. Its content
                        // is a composable lambda with a fixed key, and it receives both the items
                        // and textState.
                        Layouts.flowRow(Spacing.paddingAll(modifierRoot, 20.0F), new SpacedArrangement(10.0F, true, new AlignmentLambda((byte) 3)),
                                new SpacedArrangement(10.0F, true, new AlignmentLambda((byte) 3)), null, 0, 0,
                                Helpers.composableLambda(-1287298377, new ContentLambda(items, textState, (byte) 4), composer),
                                composer, 1573302, 56);
                        Dividers.divider(null, 0.33F, ((ColorPalette) composer.consume(colorsKey)).dividerColor, composer, 48, 1);
                        UiModifier buttonsModifier = Spacing.paddingAll(modifierRoot, 20.0F);
                        // Button row with 10 spacing between two equally weighted buttons. The
                        // first end(true) below closes it, and the second closes the outer column.
                        RowPolicy rowPolicy = RowLayouts.rowPolicy(new SpacedArrangement(10.0F, true, new AlignmentLambda((byte) 3)),
                                UiDefaults.alignRowVertical, composer, 6);
                        int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap rowLocalMap = composer.currentLocalMap();
                        UiModifier rowMaterialized = ModifierMaterializer.materialize(composer, buttonsModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(setMeasurePolicy, composer, rowPolicy);
                        NodeUpdater.set(setLocalMap, composer, rowLocalMap);
                        ComposeSupport.setCompositeKeyHash(rowKeyHash, composer, setCompositeKey, composer, onAttach);
                        NodeUpdater.set(setModifier, composer, rowMaterialized);
                        // Cancel calls onCancel directly, with no remembered wrapper.
                        Widgets.secondaryButton(ResourceHelpers.stringRes(R.string.cancel, composer), new WeightModifier(1.0F, true), false,
                                null, 0L, 0L, 0L, 0L, null, onCancel, composer, 0, 0, 2044);
                        String confirmText = ResourceHelpers.stringRes(R.string.confirm, composer);
                        WeightModifier confirmWeight = new WeightModifier(1.0F, true);
                        // Confirm is enabled only when the entered name is not blank.
                        boolean hasText = Strings.trim(((TextFieldState) textState.getValue()).annotated.text).toString().length() > 0;
                        // Worked case for hasText: "  Verse " trims to "Verse", length 5, so
                        // confirm is enabled; "   " trims to empty, so it is not. The click action
                        // is rebuilt only when onConfirm changes.
                        boolean confirmChanged = composer.changed(onConfirm);
                        Object onClick = composer.rememberedValue();
                        if (confirmChanged || onClick == empty) {
                            // ConfirmLambda captures textState itself, not a copy of the current
                            // string, together with onConfirm.
                            onClick = new ConfirmLambda((byte) 2, onConfirm, textState);
                            composer.updateRememberedValue(onClick);
                        }
                        Widgets.primaryButton(confirmText, confirmWeight, hasText, null, 0L, 0L, 0L, 0L, null, (Callback0) onClick, composer,
                                0, 0, 1016);
                        composer.end(true);
                        composer.end(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    SongInfo song = (SongInfo) values;
                    Callback1 onCapoChange = (Callback1) handler;
                    EditorState editor = (EditorState) owner;
                    Callback0 onDismiss = (Callback0) state;
                    Combiner onSave = (Combiner) callback;
                    UiComposer composer = (UiComposer) composerArg;
                    int changed = (Integer) changedArg;
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                        // The coroutine scope is remembered once through rememberScope and later
                        // handed to the save action.
                        Object scopeHolder = composer.rememberedValue();
                        if (scopeHolder == empty) {
                            scopeHolder = Effects.rememberScope(composer);
                            composer.updateRememberedValue(scopeHolder);
                        }
                        CoroutineScopeRef coroutineScope = (CoroutineScopeRef) scopeHolder;
                        // toneState follows GlobalFlows.toneFlow and is passed to the tone row.
                        MutableValue toneState = ResourceHelpers.collectAsState(GlobalFlows.toneFlow, composer);
                        Object fileHolder = composer.rememberedValue();
                        if (fileHolder == empty) {
                            // selectedFile starts as null. Both the file selector and the init
                            // effect receive this state.
                            fileHolder = States.mutableStateOf(null);
                            composer.updateRememberedValue(fileHolder);
                        }
                        MutableValue selectedFile = (MutableValue) fileHolder;
                        // Option lists. Notes A to G are indexed 0 to 6. The accidentals are flat,
                        // natural and sharp, so accidental index 0, 1 and 2 select them. Modes are
                        // "major" at 0 and "minor" at 1.
                        List notes = Helpers.listOf(new String[]{"A", "B", "C", "D", "E", "F", "G"});
                        List accidentals = Helpers.listOf(new String[]{"\u266d", "\u266e", "\u266f"});
                        List modes = Helpers.listOf(new String[]{"major", "minor"});
                        // Builds 999 speed labels where index i holds the text of i + 1: "1" sits
                        // at 0 and "999" at 998.
                        String[] speedLabels = new String[999];
                        int next;
                        for (int index = 0; index < 999; index = next) {
                            next = index + 1;
                            speedLabels[index] = String.valueOf(next);
                        }
                        List speeds = ArrayLists.toList(speedLabels);
                        Object speedHolder = composer.rememberedValue();
                        // The speed state comes from the slot once it is filled; otherwise
                        // rememberIntState supplies one seeded with song.speed.
                        IntStateHolder speedState = (IntStateHolder) (speedHolder == empty
                                ? ComposeSupport.rememberIntState(song.speed, composer) : speedHolder);
                        // Three text states, for key, tone and speed, each start as an empty
                        // string and are created once. The init effect, the tone row and the save
                        // action share them.
                        Object keyTextHolder = composer.rememberedValue();
                        if (keyTextHolder == empty) {
                            keyTextHolder = States.mutableStateOf("");
                            composer.updateRememberedValue(keyTextHolder);
                        }
                        MutableValue keyText = (MutableValue) keyTextHolder;
                        Object toneTextHolder = composer.rememberedValue();
                        if (toneTextHolder == empty) {
                            toneTextHolder = States.mutableStateOf("");
                            composer.updateRememberedValue(toneTextHolder);
                        }
                        MutableValue toneText = (MutableValue) toneTextHolder;
                        Object speedTextHolder = composer.rememberedValue();
                        if (speedTextHolder == empty) {
                            speedTextHolder = States.mutableStateOf("");
                            composer.updateRememberedValue(speedTextHolder);
                        }
                        MutableValue speedText = (MutableValue) speedTextHolder;
                        Object speedIndexHolder = composer.rememberedValue();
                        if (speedIndexHolder == empty) {
                            // Initial speed index is the position of the current speed's label.
                            // For example, speed 120 finds "120" at index 119. A speed outside 1
                            // to 999 is not found and falls back to index 91, whose label is "92".
                            // It is computed once and then kept.
                            int found = speeds.indexOf(String.valueOf(speedState.getIntValue()));
                            speedIndexHolder = found == -1 ? 91 : found;
                            composer.updateRememberedValue(speedIndexHolder);
                        }
                        int speedIndex = ((Number) speedIndexHolder).intValue();
                        Object noteIndexHolder = composer.rememberedValue();
                        // keyParts starts as the shared empty list. It is both the fallback result
                        // of the note parse and the output of the mode parse below.
                        List keyParts = EmptyLists.EMPTY;
                        if (noteIndexHolder == empty) {
                            CharSequence key = song.key;
                            // Splits the key on spaces and drops trailing empty parts.
                            Pattern pattern = Pattern.compile(" ");
                            Matcher matcher = pattern.matcher(key);
                            List parts;
                            // A key with no space yields a one-element list of the whole key, so
                            // "C" gives ["C"]. That is not two parts, so the note index falls to
                            // 0.
                            if (!matcher.find()) {
                                parts = Helpers.singletonList(key.toString());
                            } else {
                                // With spaces, every piece between matches is kept, including
                                // empty pieces from doubled spaces. So "C  major" gives ["C", "",
                                // "major"], three parts, and its note index is 0.
                                ArrayList split = new ArrayList<>(10);
                                parts = split;
                                int start = 0;
                                do {
                                    split.add(key.subSequence(start, matcher.start()).toString());
                                    start = matcher.end();
                                } while (matcher.find());
                                split.add(key.subSequence(start, key.length()).toString());
                            }
                            List trimmed;
                            // Walks back to the last non-empty piece and keeps everything up to
                            // it. For ["C", "major", ""], previous() returns "" and then "major",
                            // after which nextIndex() is 1, so take(2) gives ["C", "major"]. If
                            // every piece is empty, trimmed falls back to the empty keyParts.
                            trim: {
                                if (!parts.isEmpty()) {
                                    ListIterator iterator = parts.listIterator(parts.size());
                                    while (iterator.hasPrevious()) {
                                        if (((String) iterator.previous()).length() != 0) {
                                            trimmed = Collections2.take(iterator.nextIndex() + 1, parts);
                                            break trim;
                                        }
                                    }
                                }
                                trimmed = keyParts;
                            }
                            int noteIndex;
                            // Only a two-part key sets the note. The first part loses "#" and "b"
                            // before lookup, so "F# minor" gives "F" and index 5. Any other shape,
                            // or a letter not in the list, gives 0.
                            if (trimmed.size() == 2) {
                                String note = StringReplace.replace(StringReplace.replace((String) trimmed.get(0), "#", ""), "b", "");
                                if (notes.contains(note)) {
                                    noteIndex = notes.indexOf(note);
                                } else {
                                    noteIndex = 0;
                                }
                            } else {
                                noteIndex = 0;
                            }
                            noteIndexHolder = noteIndex;
                            composer.updateRememberedValue(noteIndexHolder);
                        }
                        int noteIndex = ((Number) noteIndexHolder).intValue();
                        Object accidentalHolder = composer.rememberedValue();
                        if (accidentalHolder == empty) {
                            // The accidental check looks at the whole key. Any "b" gives 0,
                            // otherwise a "#" gives 2, otherwise 1. So "F# minor" gives 2 and "C
                            // major" gives 1.
                            accidentalHolder = Strings.contains(song.key, "b", false) ? 0 : Strings.contains(song.key, "#", false) ? 2 : 1;
                            composer.updateRememberedValue(accidentalHolder);
                        }
                        int accidentalIndex = ((Number) accidentalHolder).intValue();
                        Object modeIndexHolder = composer.rememberedValue();
                        // The mode parse repeats the same split and trailing-empty trim, this time
                        // writing into keyParts. Only a two-part key whose second part is exactly
                        // "major" or "minor" gives 0 or 1; every other shape gives 0.
                        if (modeIndexHolder == empty) {
                            CharSequence key = song.key;
                            Pattern pattern = Pattern.compile(" ");
                            Matcher matcher = pattern.matcher(key);
                            List parts;
                            if (!matcher.find()) {
                                parts = Helpers.singletonList(key.toString());
                            } else {
                                ArrayList split = new ArrayList<>(10);
                                int start = 0;
                                do {
                                    split.add(key.subSequence(start, matcher.start()).toString());
                                    start = matcher.end();
                                } while (matcher.find());
                                split.add(key.subSequence(start, key.length()).toString());
                                parts = split;
                            }
                            if (!parts.isEmpty()) {
                                ListIterator iterator = parts.listIterator(parts.size());
                                while (iterator.hasPrevious()) {
                                    if (((String) iterator.previous()).length() != 0) {
                                        keyParts = Collections2.take(iterator.nextIndex() + 1, parts);
                                        // Breaking here leaves keyParts as the trimmed list. If no
                                        // non-empty piece exists, keyParts keeps the shared empty
                                        // list, whose size of 0 selects mode 0.
                                        break;
                                    }
                                }
                            }
                            int modeIndex;
                            if (keyParts.size() == 2) {
                                String mode = (String) keyParts.get(1);
                                if (modes.contains(mode)) {
                                    modeIndex = modes.indexOf(mode);
                                } else {
                                    modeIndex = 0;
                                }
                            } else {
                                modeIndex = 0;
                            }
                            modeIndexHolder = modeIndex;
                            composer.updateRememberedValue(modeIndexHolder);
                        }
                        int modeIndex = ((Number) modeIndexHolder).intValue();
                        // The init effect captures the song and the key, speed and file states. It
                        // is rebuilt when the song instance changes and runs through
                        // launchedEffect with the constant unit as its key.
                        boolean songChanged = composer.changedInstance(song);
                        Object loader = composer.rememberedValue();
                        if (songChanged || loader == empty) {
                            loader = new InitEffectLambda(song, keyText, speedText, selectedFile, null, (byte) 8);
                            composer.updateRememberedValue(loader);
                        }
                        Effects.launchedEffect((Callback2) loader, composer, unit);
                        // Outer column with horizontal padding 20 and horizontally centred
                        // children. It uses the same node steps as the other layouts and is closed
                        // by the last end(true) of this branch.
                        UiModifier columnModifier = Spacing.paddingSymmetricDefault(modifierRoot, 20.0F, 0.0F, 2);
                        HorizontalAlign centerHorizontal = UiDefaults.alignCenterHorizontal;
                        ColumnPolicy columnPolicy = ColumnLayouts.columnPolicy(Spacing.topArrangement, centerHorizontal, composer, 48);
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap localMap = composer.currentLocalMap();
                        UiModifier materialized = ModifierMaterializer.materialize(composer, columnModifier);
                        NodeConstructor nodeConstructor = NodeSetters.constructor;
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
                        NodeUpdater.set(setMeasurePolicy, composer, columnPolicy);
                        NodeSetter setLocalMap = NodeSetters.setLocalMap;
                        NodeUpdater.set(setLocalMap, composer, localMap);
                        Integer keyHashValue = keyHash;
                        NodeSetter setCompositeKey = NodeSetters.setCompositeKey;
                        NodeUpdater.set(setCompositeKey, composer, keyHashValue);
                        NodeInitializer onAttach = NodeSetters.onAttach;
                        NodeUpdater.init(composer, onAttach);
                        NodeSetter setModifier = NodeSetters.setModifier;
                        NodeUpdater.set(setModifier, composer, materialized);
                        // The file selector shows the current file and writes choices back through
                        // a SetStateLambda. That lambda is created once for selectedFile.
                        File file = (File) selectedFile.getValue();
                        Object onFileChange = composer.rememberedValue();
                        if (onFileChange == empty) {
                            onFileChange = new SetStateLambda(selectedFile, (byte) 19);
                            composer.updateRememberedValue(onFileChange);
                        }
                        FilePickers.fileSelector(file, (Callback1) onFileChange, composer, 48);
                        // Three info rows follow, for capo, tone and speed. Each has an icon, a
                        // colour and a resource title, and its body is a composable lambda with a
                        // fixed key. The capo body gets onCapoChange and editor. The tone body
                        // gets the option lists, the three start indexes, toneState and the tone,
                        // key and speed texts. The speed body gets the labels, the start index and
                        // the speed state.
                        Layouts.infoRow(Graphics.capoIcon, Widgets.color(4288387995L), ResourceHelpers.stringRes(R.string.capo, composer),
                                Helpers.composableLambda(-2050596583, new ContentLambda(onCapoChange, editor, (byte) 6), composer), composer, 3126);
                        Layouts.infoRow(Graphics.toneIcon, Widgets.color(4281517567L), ResourceHelpers.stringRes(R.string.music_info__tone, composer),
                                Helpers.composableLambda(250440322,
                                new ToneContent(accidentals, accidentalIndex, notes, noteIndex, modes, modeIndex, toneState, toneText, keyText, speedText), composer),
                                composer, 3126);
                        Layouts.infoRow(Graphics.speedIcon, Widgets.color(4294423808L), ResourceHelpers.stringRes(R.string.music_info__speed, composer),
                                Helpers.composableLambda(-316471711, new SpeedContent(speeds, speedIndex, speedState), composer), composer, 3126);
                        // Button row with edge padding 0, 10, 0, 20. It is closed by the first of
                        // the two end(true) calls at the end of this branch.
                        UiModifier buttonsModifier = Spacing.paddingEdges(modifierRoot, 0.0F, 10.0F, 0.0F, 20.0F, 5);
                        RowPolicy rowPolicy = RowLayouts.rowPolicy(Spacing.startArrangement, UiDefaults.alignRowVertical, composer, 0);
                        int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap rowLocalMap = composer.currentLocalMap();
                        UiModifier rowMaterialized = ModifierMaterializer.materialize(composer, buttonsModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(setMeasurePolicy, composer, rowPolicy);
                        NodeUpdater.set(setLocalMap, composer, rowLocalMap);
                        ComposeSupport.setCompositeKeyHash(rowKeyHash, composer, setCompositeKey, composer, onAttach);
                        NodeUpdater.set(setModifier, composer, rowMaterialized);
                        String cancelText = ResourceHelpers.stringRes(R.string.cancel, composer);
                        UiModifier cancelModifier = Sizing.height(new WeightModifier(1.0F, true), 50.0F);
                        RoundedShape cancelShape = CornerShapes.rounded(8.0F);
                        // The cancel action is rebuilt when song, onCapoChange or onDismiss
                        // change. It also holds editor, which is not among these checks, so a new
                        // editor alone does not rebuild it.
                        boolean cancelChanged = composer.changedInstance(song) | composer.changed(onCapoChange) | composer.changed(onDismiss);
                        Object onCancel = composer.rememberedValue();
                        if (cancelChanged || onCancel == empty) {
                            CancelLambda lambda = new CancelLambda(song, onCapoChange, onDismiss, editor, (byte) 0);
                            composer.updateRememberedValue(lambda);
                            onCancel = lambda;
                        }
                        Widgets.secondaryButton(cancelText, cancelModifier, false, cancelShape, 0L, 0L, 0L, 0L, null, (Callback0) onCancel,
                                composer, 0, 0, 2028);
                        // A 10-wide spacer sits between the two buttons. Each button is 50 high,
                        // weighted 1 and rounded by 8.
                        TextInputs.spacer(composer, Sizing.width(modifierRoot, 10.0F));
                        String confirmText = ResourceHelpers.stringRes(R.string.confirm, composer);
                        UiModifier confirmModifier = Sizing.height(new WeightModifier(1.0F, true), 50.0F);
                        RoundedShape confirmShape = CornerShapes.rounded(8.0F);
                        // The save action is rebuilt when the scope, song, onSave or onDismiss
                        // change. It receives the key, tone and speed text states, the selected
                        // file, the editor and the speed state as holders, not as their values at
                        // this pass.
                        boolean confirmChanged = composer.changedInstance(coroutineScope) | composer.changedInstance(song)
                                | composer.changed(onSave) | composer.changed(onDismiss);
                        Object onConfirm = composer.rememberedValue();
                        if (confirmChanged || onConfirm == empty) {
                            SaveLambda lambda = new SaveLambda(coroutineScope, song, onSave, onDismiss, keyText, toneText, speedText,
                                    selectedFile, editor, speedState);
                            composer.updateRememberedValue(lambda);
                            onConfirm = lambda;
                        }
                        Widgets.primaryButton(confirmText, confirmModifier, false, confirmShape, 0L, 0L, 0L, 0L, null, (Callback0) onConfirm,
                                composer, 0, 0, 1004);
                        composer.end(true);
                        composer.end(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                {
                    ObservableList tracks = (ObservableList) owner;
                    String label = (String) state;
                    List items = (List) values;
                    Callback2 onChange = (Callback2) handler;
                    ObservedState selected = (ObservedState) callback;
                    UiComposer composer = (UiComposer) composerArg;
                    // This branch and kind 4 have no shouldExecute gate: they compose on every
                    // call.
                    ColumnPolicy columnPolicy = ColumnLayouts.columnPolicy(Spacing.topArrangement, UiDefaults.alignStart, composer, 0);
                    int keyHash = Long.hashCode(composer.compoundKeyHash);
                    LocalMap localMap = composer.currentLocalMap();
                    UiModifier materialized = ModifierMaterializer.materialize(composer, modifierRoot);
                    NodeConstructor nodeConstructor = NodeSetters.constructor;
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    NodeUpdater.set(NodeSetters.setMeasurePolicy, composer, columnPolicy);
                    NodeUpdater.set(NodeSetters.setLocalMap, composer, localMap);
                    Integer keyHashValue = keyHash;
                    NodeUpdater.set(NodeSetters.setCompositeKey, composer, keyHashValue);
                    NodeUpdater.init(composer, NodeSetters.onAttach);
                    NodeUpdater.set(NodeSetters.setModifier, composer, materialized);
                    // A replace group wraps the loop so the number of track rows may change
                    // between passes. end(false) closes it, then end(true) closes the column.
                    composer.startReplaceGroup(857917563);
                    // Iterates through the list's own iterator, which is cast to StateListIterator
                    // on each step.
                    ListIterator iterator = tracks.listIterator();
                    while (true) {
                        StateListIterator stateIterator = (StateListIterator) iterator;
                        if (!stateIterator.hasNext()) {
                            break;
                        }
                        TrackItem track = (TrackItem) stateIterator.next();
                        StateFlowRef levelFlow = track.levelFlow;
                        String name = track.name;
                        // Each track's level flow is collected as state and read as an int for its
                        // slider. The icon and title are derived from the track name.
                        int level = ((Number) ResourceHelpers.collectAsState(levelFlow, composer).getValue()).intValue();
                        IconImage icon = UiDefaults.iconFor(name);
                        String title = UiDefaults.labelFor(name);
                        String selectedValue = (String) selected.getValue();
                        // Each row has its own change lambda, rebuilt when items, that track
                        // instance or onChange changes. The lambda holds all three.
                        boolean invalid = composer.changedInstance(items) | composer.changedInstance(track) | composer.changed(onChange);
                        Object onValueChange = composer.rememberedValue();
                        if (invalid || onValueChange == empty) {
                            onValueChange = new TrackChangeLambda(items, onChange, track, (byte) 17);
                            composer.updateRememberedValue(onValueChange);
                        }
                        // Every row gets the same label and selected value; only the icon, title,
                        // level and change lambda differ per track.
                        TrackRows.trackSlider(icon, title, label, selectedValue, level, (Callback1) onValueChange, composer, 0);
                    }
                    composer.end(false);
                    composer.end(true);
                    return unit;
                }
            case 4:
                {
                    TrackItem track = (TrackItem) owner;
                    String label = (String) state;
                    List items = (List) values;
                    Callback2 onChange = (Callback2) handler;
                    ObservedState selected = (ObservedState) callback;
                    UiComposer composer = (UiComposer) composerArg;
                    // Single-track form of kind 3 with a fixed tone icon and the title "KEY". Its
                    // change lambda holds only items and onChange and is rebuilt when either
                    // changes.
                    ObservedState levelState = ResourceHelpers.collectAsState(track.levelFlow, composer);
                    IconImage icon = Graphics.toneIcon;
                    int level = ((Number) levelState.getValue()).intValue();
                    String selectedValue = (String) selected.getValue();
                    boolean invalid = composer.changedInstance(items) | composer.changed(onChange);
                    Object onValueChange = composer.rememberedValue();
                    if (invalid || onValueChange == empty) {
                        onValueChange = new ListLambda(items, onChange, (byte) 19);
                        composer.updateRememberedValue(onValueChange);
                    }
                    TrackRows.trackSlider(icon, "KEY", label, selectedValue, level, (Callback1) onValueChange, composer, 54);
                    return unit;
                }
            case 5:
                {
                    Iterable presets = (List) values;
                    Callback0 onDismiss = (Callback0) handler;
                    Callback1 onPick = (Callback1) owner;
                    List extraPresets = (List) state;
                    Callback1 onRemoveAt = (Callback1) callback;
                    UiComposer composer = (UiComposer) composerArg;
                    int changed = (Integer) changedArg;
                    // Top-start alignment is shared by every preset box in both groups below.
                    BoxAlign alignTopStart = UiDefaults.alignTopStart;
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                        // Scrollable column padded by 20 and filled with fieldColor in an
                        // 8-rounded shape. Its scroll state is remembered.
                        UiModifier listModifier = Effects.verticalScroll(Graphics.background(Spacing.paddingAll(modifierRoot, 20.0F),
                                ((ColorPalette) composer.consume(ThemeLocals.colors)).fieldColor, CornerShapes.rounded(8.0F)),
                                Effects.rememberScrollState(composer), 14);
                        ColumnPolicy columnPolicy = ColumnLayouts.columnPolicy(Spacing.topArrangement, UiDefaults.alignStart, composer, 0);
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap localMap = composer.currentLocalMap();
                        UiModifier materialized = ModifierMaterializer.materialize(composer, listModifier);
                        NodeConstructor nodeConstructor = NodeSetters.constructor;
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(NodeSetters.setMeasurePolicy, composer, columnPolicy);
                        NodeUpdater.set(NodeSetters.setLocalMap, composer, localMap);
                        Integer keyHashValue = keyHash;
                        NodeUpdater.set(NodeSetters.setCompositeKey, composer, keyHashValue);
                        NodeUpdater.init(composer, NodeSetters.onAttach);
                        NodeUpdater.set(NodeSetters.setModifier, composer, materialized);
                        // The first replace group holds the draggable presets. index counts from 0
                        // and is given to each row's remove action.
                        composer.startReplaceGroup(510822569);
                        Iterator iterator = presets.iterator();
                        int index = 0;
                        while (iterator.hasNext()) {
                            int nextIndex = index + 1;
                            TrackPreset preset = (TrackPreset) iterator.next();
                            // Each preset row remembers its own drag offset and expanded flag, in
                            // that slot order.
                            Object offsetHolder = composer.rememberedValue();
                            if (offsetHolder == empty) {
                                // Packs a zero x/y offset into one long.
                                long high = Float.floatToRawIntBits(0.0F);
                                // The first argument fills the high 32 bits and the second the low
                                // 32 bits. The mask keeps sign extension out of the high half.
                                // Both are 0.0 here, so the packed value is 0.
                                offsetHolder = OffsetStates.rememberOffset(Float.floatToRawIntBits(0.0F) & 0xffffffffL | high << 32, composer);
                            }
                            MutableValue offset = (MutableValue) offsetHolder;
                            Object expandedHolder = composer.rememberedValue();
                            if (expandedHolder == empty) {
                                // expanded starts false. The gesture handler can change it, and
                                // the drag overlay reads it.
                                expandedHolder = States.mutableStateOf(Boolean.FALSE);
                                composer.updateRememberedValue(expandedHolder);
                            }
                            MutableValue expanded = (MutableValue) expandedHolder;
                            boolean invalid = composer.changed(onDismiss) | composer.changed(onPick) | composer.changedInstance(preset);
                            Object gestureHandler = composer.rememberedValue();
                            if (invalid || gestureHandler == empty) {
                                // The gesture handler holds offset, expanded, onDismiss, onPick
                                // and the preset. It is rebuilt when onDismiss, onPick or the
                                // preset change and installed through pointerInput keyed on unit.
                                gestureHandler = new DragGestureHandler((byte) 0, offset, expanded, onDismiss, onPick, preset);
                                composer.updateRememberedValue(gestureHandler);
                            }
                            UiModifier presetModifier = PointerInput.pointerInput(modifierRoot, unit, (PointerInputEventHandler) gestureHandler);
                            BoxPolicy boxPolicy = BoxLayouts.boxPolicy(alignTopStart, false);
                            int boxKeyHash = Long.hashCode(composer.compoundKeyHash);
                            LocalMap boxLocalMap = composer.currentLocalMap();
                            UiModifier boxMaterialized = ModifierMaterializer.materialize(composer, presetModifier);
                            NodeConstructor boxConstructor = NodeSetters.constructor;
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(boxConstructor);
                            } else {
                                composer.useNode();
                            }
                            NodeUpdater.set(NodeSetters.setMeasurePolicy, composer, boxPolicy);
                            NodeUpdater.set(NodeSetters.setLocalMap, composer, boxLocalMap);
                            Integer boxKeyHashValue = boxKeyHash;
                            NodeUpdater.set(NodeSetters.setCompositeKey, composer, boxKeyHashValue);
                            NodeUpdater.init(composer, NodeSetters.onAttach);
                            NodeUpdater.set(NodeSetters.setModifier, composer, boxMaterialized);
                            // The box content is the preset row followed by the drag overlay,
                            // which receives the expanded flag and the packed offset.
                            PresetViews.presetRow(preset, composer, 0);
                            boolean isExpanded = (Boolean) expanded.getValue();
                            long offsetValue = ((PackedOffset) offset.getValue()).packed;
                            // The remove action is rebuilt when onRemoveAt or the row index
                            // changes. It captures this row's index, so the third preset gets 2.
                            boolean removeChanged = composer.changed(onRemoveAt) | composer.changedInt(index);
                            Object onRemove = composer.rememberedValue();
                            if (removeChanged || onRemove == empty) {
                                onRemove = new IndexLambda(onRemoveAt, index, (byte) 3);
                                composer.updateRememberedValue(onRemove);
                            }
                            Callback0 removeAction = (Callback0) onRemove;
                            Object onCollapse = composer.rememberedValue();
                            // The collapse action is created once and holds only this row's
                            // expanded flag.
                            if (onCollapse == empty) {
                                onCollapse = new DismissLambda(expanded, (byte) 28);
                                composer.updateRememberedValue(onCollapse);
                            }
                            PresetViews.dragOverlay(isExpanded, offsetValue, removeAction, (Callback0) onCollapse, composer, 3072);
                            // Closes the preset box. A divider follows every preset in this group,
                            // including the last.
                            composer.end(true);
                            Dividers.divider(null, 0.33F, ((ColorPalette) composer.consume(ThemeLocals.colors)).dividerColor, composer, 48, 1);
                            index = nextIndex;
                        }
                        // Closes the first replace group. The second group lists extraPresets,
                        // which respond to a plain click instead of gestures.
                        composer.end(false);
                        composer.startReplaceGroup(510869830);
                        for (TrackPreset preset : (List<TrackPreset>) extraPresets) {
                            boolean invalid = composer.changed(onDismiss) | composer.changed(onPick) | composer.changedInstance(preset);
                            Object onClick = composer.rememberedValue();
                            if (invalid || onClick == empty) {
                                // The click action holds onDismiss, onPick and the preset, and is
                                // rebuilt when any of them changes.
                                onClick = new ClickLambda(onDismiss, onPick, preset, (byte) 13);
                                composer.updateRememberedValue(onClick);
                            }
                            UiModifier presetModifier = Foundation.clickable(modifierRoot, (Callback0) onClick);
                            BoxPolicy boxPolicy = BoxLayouts.boxPolicy(alignTopStart, false);
                            int boxKeyHash = Long.hashCode(composer.compoundKeyHash);
                            LocalMap boxLocalMap = composer.currentLocalMap();
                            UiModifier boxMaterialized = ModifierMaterializer.materialize(composer, presetModifier);
                            NodeConstructor boxConstructor = NodeSetters.constructor;
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(boxConstructor);
                            } else {
                                composer.useNode();
                            }
                            NodeUpdater.set(NodeSetters.setMeasurePolicy, composer, boxPolicy);
                            NodeUpdater.set(NodeSetters.setLocalMap, composer, boxLocalMap);
                            Integer boxKeyHashValue = boxKeyHash;
                            NodeUpdater.set(NodeSetters.setCompositeKey, composer, boxKeyHashValue);
                            NodeUpdater.init(composer, NodeSetters.onAttach);
                            NodeUpdater.set(NodeSetters.setModifier, composer, boxMaterialized);
                            PresetViews.presetRow(preset, composer, 0);
                            composer.end(true);
                            // No divider after the last preset.
                            if (!Objects2.equal(preset, Collections2.last(extraPresets))) {
                                // Both outcomes open a replace group with its own key, so the
                                // divider and no-divider cases stay distinct groups. Equality, not
                                // position, decides the match: any entry equal to the last one
                                // also skips the divider. An empty extraPresets never reaches this
                                // check.
                                composer.startReplaceGroup(-1342463787);
                                Dividers.divider(null, 0.33F, ((ColorPalette) composer.consume(ThemeLocals.colors)).dividerColor, composer, 48, 1);
                                composer.end(false);
                                continue;
                            }
                            composer.startReplaceGroup(-1342288885);
                            composer.end(false);
                        }
                        // Closes the extra-presets group, then the scrollable column node.
                        composer.end(false);
                        composer.end(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    List playlists = (List) values;
                    MutableValue creatingState = (MutableValue) handler;
                    ObservableList selection = (ObservableList) owner;
                    Callback0 onCancel = (Callback0) state;
                    Callback1 onConfirm = (Callback1) callback;
                    UiComposer composer = (UiComposer) composerArg;
                    int changed = (Integer) changedArg;
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                        // Column with padding 20 on every side. It holds the add row, the playlist
                        // list and the button row.
                        UiModifier columnModifier = Spacing.paddingAll(modifierRoot, 20.0F);
                        ColumnPolicy columnPolicy = ColumnLayouts.columnPolicy(Spacing.topArrangement, UiDefaults.alignStart, composer, 0);
                        int keyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap localMap = composer.currentLocalMap();
                        UiModifier materialized = ModifierMaterializer.materialize(composer, columnModifier);
                        NodeConstructor nodeConstructor = NodeSetters.constructor;
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setMeasurePolicy = NodeSetters.setMeasurePolicy;
                        NodeUpdater.set(setMeasurePolicy, composer, columnPolicy);
                        NodeSetter setLocalMap = NodeSetters.setLocalMap;
                        NodeUpdater.set(setLocalMap, composer, localMap);
                        Integer keyHashValue = keyHash;
                        NodeSetter setCompositeKey = NodeSetters.setCompositeKey;
                        NodeUpdater.set(setCompositeKey, composer, keyHashValue);
                        NodeInitializer onAttach = NodeSetters.onAttach;
                        NodeUpdater.init(composer, onAttach);
                        NodeSetter setModifier = NodeSetters.setModifier;
                        NodeUpdater.set(setModifier, composer, materialized);
                        // Add row: edge padding 0, 0, 0, 10, full width and 50 high, on a
                        // panelColor background rounded by 4. A dashed border in dividerColor is
                        // drawn behind it, and a click makes it act as a button.
                        UiModifier addSize = Sizing.height(Sizing.fillWidth(Spacing.paddingEdges(modifierRoot, 0.0F, 0.0F, 0.0F, 10.0F, 7), 1.0F), 50.0F);
                        LocalKey colorsKey = ThemeLocals.colors;
                        UiModifier addBackground = Graphics.background(addSize, ((ColorPalette) composer.consume(colorsKey)).panelColor,
                                CornerShapes.rounded(4.0F));
                        long borderColor = ((ColorPalette) composer.consume(colorsKey)).dividerColor;
                        UiModifier addBorder = DrawModifiers.drawBehind(addBackground, new DashedBorderLambda((byte) 3, borderColor));
                        Object onAdd = composer.rememberedValue();
                        if (onAdd == empty) {
                            // The toggle action over creatingState is created once and is the add
                            // row's click handler.
                            onAdd = new ToggleLambda(creatingState, (byte) 3);
                            composer.updateRememberedValue(onAdd);
                        }
                        UiModifier addButton = Foundation.clickable(addBorder, (Callback0) onAdd);
                        VerticalAlign centerVertical = UiDefaults.alignCenterVertical;
                        // The add row centres its icon and label both ways. The label has a
                        // leading padding of 10.
                        RowPolicy addRowPolicy = RowLayouts.rowPolicy(Spacing.centerArrangement, centerVertical, composer, 54);
                        int addKeyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap addLocalMap = composer.currentLocalMap();
                        UiModifier addMaterialized = ModifierMaterializer.materialize(composer, addButton);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(setMeasurePolicy, composer, addRowPolicy);
                        NodeUpdater.set(setLocalMap, composer, addLocalMap);
                        ComposeSupport.setCompositeKeyHash(addKeyHash, composer, setCompositeKey, composer, onAttach);
                        NodeUpdater.set(setModifier, composer, addMaterialized);
                        Layouts.icon(Graphics.addIcon, null, 0L, 0L, composer, 6, 14);
                        UiModifier labelModifier = Spacing.paddingEdges(modifierRoot, 10.0F, 0.0F, 0.0F, 0.0F, 14);
                        Texts.text(ResourceHelpers.stringRes(R.string.add_new_playlist, composer), labelModifier, 0L, 0L, null, false, 0, null,
                                0L, null, 0, 0L, 0, null, composer, 48, 0, 32764);
                        composer.end(true);
                        // The lazy column takes weight 1, so it fills the height left between the
                        // add row and the buttons. Its items are spaced by 10.
                        WeightModifier listWeight = new WeightModifier(1.0F, true);
                        SpacedArrangement listSpacing = new SpacedArrangement(10.0F, true, new AlignmentLambda((byte) 3));
                        boolean playlistsChanged = composer.changedInstance(playlists);
                        Object listContent = composer.rememberedValue();
                        if (playlistsChanged || listContent == empty) {
                            // The list content is rebuilt when the playlists instance changes and
                            // holds the selection list as well.
                            listContent = new ListLambda(playlists, selection, (byte) 29);
                            composer.updateRememberedValue(listContent);
                        }
                        Foundation.lazyColumn(listWeight, null, null, listSpacing, null, null, false, null, (Callback1) listContent, composer,
                                24576, 494);
                        UiModifier buttonsModifier = Spacing.paddingEdges(modifierRoot, 0.0F, 20.0F, 0.0F, 0.0F, 13);
                        RowPolicy rowPolicy = RowLayouts.rowPolicy(Spacing.startArrangement, UiDefaults.alignRowVertical, composer, 0);
                        int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap rowLocalMap = composer.currentLocalMap();
                        UiModifier rowMaterialized = ModifierMaterializer.materialize(composer, buttonsModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(setMeasurePolicy, composer, rowPolicy);
                        NodeUpdater.set(setLocalMap, composer, rowLocalMap);
                        ComposeSupport.setCompositeKeyHash(rowKeyHash, composer, setCompositeKey, composer, onAttach);
                        NodeUpdater.set(setModifier, composer, rowMaterialized);
                        Widgets.secondaryButton(ResourceHelpers.stringRes(R.string.cancel, composer), new WeightModifier(1.0F, true), false,
                                null, 0L, 0L, 0L, 0L, null, onCancel, composer, 0, 0, 2044);
                        TextInputs.spacer(composer, Sizing.width(modifierRoot, 10.0F));
                        String confirmText = ResourceHelpers.stringRes(R.string.confirm, composer);
                        WeightModifier confirmWeight = new WeightModifier(1.0F, true);
                        // The submit action is rebuilt when onConfirm or onCancel change. It holds
                        // onConfirm, selection and onCancel.
                        boolean confirmChanged = composer.changed(onConfirm) | composer.changed(onCancel);
                        Object onSubmit = composer.rememberedValue();
                        if (confirmChanged || onSubmit == empty) {
                            onSubmit = new SubmitLambda(onConfirm, selection, onCancel, (byte) 1);
                            composer.updateRememberedValue(onSubmit);
                        }
                        Widgets.primaryButton(confirmText, confirmWeight, false, null, 0L, 0L, 0L, 0L, null, (Callback0) onSubmit, composer,
                                0, 0, 1020);
                        // Closes the button row, then the outer column.
                        composer.end(true);
                        composer.end(true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }

    /**
     * General constructor for the other kinds. Note that callback is the second parameter but is
     * stored into the last field. Callers must order values, handler, owner and state to match the
     * casts of the target branch.
     */
    public ComposeLambda(byte kind, FunctionBase callback, Object values, Object handler, Object owner, Object state) {
        this.kind = kind;
        this.values = values;
        this.handler = handler;
        this.owner = owner;
        this.state = state;
        this.callback = callback;
    }

    /**
     * Constructor whose parameter types match what kinds 3 and 4 read: a String label into state,
     * a List into values, a Callback2 into handler, and the track list or single track into owner.
     */
    public ComposeLambda(Object owner, String state, List values, Callback2 handler, MutableValue callback, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.state = state;
        this.values = values;
        this.handler = handler;
        this.callback = callback;
    }
}
