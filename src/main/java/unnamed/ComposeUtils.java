/*
 * Static helpers for snapshot handling, JSON root parsing, index checks, message formatting, a
 * search over a node chain, and tree flattening, plus Compose screens for recording and playback.
 * Each composable opens a restart group and folds each argument's change state into dirty bits. It
 * then runs its body or skips to the group end, and finally registers an update block that holds
 * every argument. The recording helpers share the static RecorderState values: startRecording
 * picks screen capture or the microphone, markRecordingStarted sets status 1 and starts a timer
 * thread, and stopRecording sets status 2 and releases the source.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.norlalix.aum.R;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Abstract RecordingListener whose onStart and onStop do nothing, so subclasses only have to
 * supply setRecording; every other member is static and never reads instance state.
 */
public abstract class ComposeUtils implements RecordingListener {

    /**
     * Returns a snapshot whose read observer is cleared. A transparent or nested snapshot that
     * belongs to the calling thread is reused in place, with its observer field set to null. Any
     * other snapshot, including one owned by another thread, gets a new nested snapshot from
     * SnapshotRegistry.takeNested with no observer, and that snapshot is entered before it is
     * returned. The caller must therefore compare the result with its argument to know whether a
     * new snapshot now needs restoring and disposing; setSnapshotObserver does exactly that
     * comparison.
     */
    public static StateSnapshot resetSnapshot(StateSnapshot snapshot) {
        if (!(snapshot instanceof TransparentSnapshot) || ((TransparentSnapshot) snapshot).threadId != currentThreadId()) {
            if (!(snapshot instanceof NestedSnapshot) || ((NestedSnapshot) snapshot).threadId != currentThreadId()) {
                StateSnapshot snapshotTakeNested = SnapshotRegistry.takeNested(snapshot, null, false);
                snapshotTakeNested.enter();
                return snapshotTakeNested;
            }
            ((NestedSnapshot) snapshot).observer = null;
            return snapshot;
        }
        ((TransparentSnapshot) snapshot).readObserver = null;
        return snapshot;
    }

    /**
     * Runs action with block added as a read observer and returns the action's result. When the
     * thread is not already inside its own transparent snapshot, a temporary snapshot is created,
     * entered, used and disposed. When it is inside one, that snapshot is reused: its observers
     * are temporarily replaced instead of a new snapshot being created.
     */
    public static Object withSnapshot(SnapshotBlock block, Action0 action) {
        Object objInvoke;
        StateSnapshot snapshotNestedSnapshot;
        StateSnapshot snapshotCurrentSnapshot = currentSnapshot();
        if (!(snapshotCurrentSnapshot instanceof TransparentSnapshot) || ((TransparentSnapshot) snapshotCurrentSnapshot).threadId != currentThreadId()) {
            // With no current snapshot, or a root one, a new TransparentSnapshot is built over the
            // root (null when there is none). Any other snapshot supplies its own nested snapshot
            // for block.
            if (snapshotCurrentSnapshot == null || (snapshotCurrentSnapshot instanceof RootSnapshot)) {
                snapshotNestedSnapshot = new TransparentSnapshot(snapshotCurrentSnapshot instanceof RootSnapshot ? (RootSnapshot) snapshotCurrentSnapshot : null, block, null, true, false);
            } else {
                snapshotNestedSnapshot = snapshotCurrentSnapshot.nestedSnapshot(block);
            }
            // The inner finally restores the snapshot that enter returned before the outer finally
            // disposes the temporary one. Both run even when action throws, so the thread is not
            // left pointing at a disposed snapshot.
            try {
                StateSnapshot snapshotEnter = snapshotNestedSnapshot.enter();
                try {
                    objInvoke = action.invoke();
                } finally {
                    StateSnapshot.restoreSnapshot(snapshotEnter);
                }
            } finally {
                snapshotNestedSnapshot.dispose();
            }
            return objInvoke;
        }
        // The thread already runs inside a transparent snapshot: swap its observers for the call.
        TransparentSnapshot transparentSnapshot2 = (TransparentSnapshot) snapshotCurrentSnapshot;
        Action1 action1 = transparentSnapshot2.readObserver;
        Action1 action12 = transparentSnapshot2.writeObserver;
        try {
            TransparentSnapshot transparentSnapshot3 = (TransparentSnapshot) snapshotCurrentSnapshot;
            // The new read observer is produced by SnapshotRegistry.wrapObserver from block and
            // the previous observer. Both original observers were saved above and are put back in
            // the finally block, even if action throws.
            transparentSnapshot3.readObserver = SnapshotRegistry.wrapObserver(block, action1, true);
            transparentSnapshot3.writeObserver = action12;
            objInvoke = action.invoke();
            return objInvoke;
        } finally {
            transparentSnapshot2.readObserver = action1;
            transparentSnapshot2.writeObserver = action12;
        }
    }

    public void onToggle(boolean z2) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    public abstract void setRecording(boolean recording);

    /**
     * Reads one JSON value through the shared element adapter and returns it as a tree. The
     * isEmpty flag separates an end of input hit inside beginReading, which yields the JSON null
     * holder, from one hit later while reading the value, which is a failure.
     */
    public static JsonTreeElement parseValue(JsonInput jsonInput) {
        // An end of input before the first token means an empty document.
        boolean isEmpty = true;
        try {
            jsonInput.beginReading();
            isEmpty = false;
            // The flag is cleared only after beginReading returns, so any EOFException from here
            // on means a truncated value rather than an empty input.
            return (JsonTreeElement) ReflectTypes.jsonElementAdapter.read(jsonInput);
        } catch (EOFException e) {
            // Example: input "" ends inside beginReading and returns JsonNullHolder.INSTANCE,
            // while input "[1," ends during read and is rethrown as JsonParseFailure.
            if (!isEmpty) {
                throw new JsonParseFailure(e);
            }
            return JsonNullHolder.INSTANCE;
        } catch (MalformedJsonError e2) {
            throw new JsonParseFailure(e2);
        } catch (IOException e3) {
            throw new JsonParseFailure(e3);
        } catch (NumberFormatException e4) {
            throw new JsonParseFailure(e4);
        }
    }

    /**
     * The thread's current snapshot as stored in SnapshotRegistry.threadSnapshot, or null when
     * none is set. The ownership checks above compare a snapshot's threadId with currentThreadId.
     */
    public static StateSnapshot currentSnapshot() {
        return (StateSnapshot) SnapshotRegistry.threadSnapshot.get();
    }

    /**
     * Thread.getId of the calling thread. It is the value compared against the threadId fields of
     * transparent and nested snapshots to decide whether they may be reused.
     */
    public static long currentThreadId() {
        return Thread.currentThread().getId();
    }

    /**
     * Uses Spanned.nextSpanTransition from before the first character: it returns the first offset
     * where a span of clazz starts or ends, or the length when none does. Example: a span of the
     * class covering 0..5 in a 10-character text gives 0, not 10, so the result is true. An empty
     * text always gives false.
     */
    public static final boolean hasSpan(Spanned spanned, Class<?> clazz) {
        return spanned.nextSpanTransition(-1, spanned.length(), clazz) != spanned.length();
    }

    /**
     * Accepts an index only in the range 0 to size minus 1 and throws IndexOutOfBoundsException
     * otherwise. Example: index 5 with size 3 gives "index (5) must be less than size (3)", and
     * index -1 gives "index (-1) must not be negative".
     */
    public static void checkIndex(int index, int size) {
        if (index >= 0 && index < size) {
            return;
        }
        String message;
        // A negative size is handled only when the index itself is non-negative. It is reported
        // through ErrorLog.illegalArgument and the method returns without building an index
        // message.
        if (index >= 0) {
            if (size < 0) {
                ErrorLog.illegalArgument(LogUtils.negativeSizeMessage(size, "negative size: "));
                return;
            }
            message = SheetComposables.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = SheetComposables.lenientFormat("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Valid ranges satisfy 0 <= start <= end <= size. The message names the first problem found:
     * start outside 0..size, then end outside 0..size, then end before start. Example: start 4,
     * end 2, size 5 gives "end index (2) must not be less than start index (4)". Start 2, end 7,
     * size 5 gives "end index (7) must not be greater than size (5)".
     */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            throw new IndexOutOfBoundsException(start >= 0 && start <= size
                    ? end >= 0 && end <= size
                    ? SheetComposables.lenientFormat("end index (%s) must not be less than start index (%s)", Integer.valueOf(end),
                    Integer.valueOf(start)) : badPositionIndex(end, "end index", size) : badPositionIndex(start, "start index", size));
        }
    }

    /**
     * Builds the message for one position outside 0..size: negative positions first, then
     * positions past size. A negative size is passed to ErrorLog.illegalArgument, and the method
     * then returns null instead of a message.
     */
    public static String badPositionIndex(int index, String description, int size) {
        if (index < 0) {
            return SheetComposables.lenientFormat("%s (%s) must not be negative", description, index);
        }
        if (size >= 0) {
            return SheetComposables.lenientFormat("%s (%s) must not be greater than size (%s)", description, index, size);
        }
        ErrorLog.illegalArgument(LogUtils.negativeSizeMessage(size, "negative size: "));
        return null;
    }

    /**
     * Formats the message with formatMessage and wraps it in a RequestBody tagged 4 inside a
     * LogEntry. formatWarning differs only in using tag 3.
     */
    public static LogEntry formatError(String str, Object... objArr) {
        return new LogEntry(new RequestBody(formatMessage(str, Arrays.copyOf(objArr, objArr.length)), 4));
    }

    /**
     * Formats like formatError but wraps the text in a UrlBuilder tagged 1 and returns it as a
     * RequestUrl.
     */
    public static RequestUrl createFormattedText(String str, Object... objArr) {
        return new RequestUrl(new UrlBuilder(formatMessage(str, Arrays.copyOf(objArr, objArr.length)), 1));
    }

    /**
     * Maps the packed size to pixels along the axis. Ordinal 0 reads the width and ordinal 1 the
     * height. Any other ordinal goes to ErrorLog.reportUnreachable, and the method then returns 0.
     */
    public static final float getSizeForUnit(long size, Axis axis) {
        int ordinal = axis.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                return SizeConversions.heightPx(size);
            }
            ErrorLog.reportUnreachable();
            return 0.0f;
        }
        return SizeConversions.widthPx(size);
    }

    /**
     * Restores state after resetSnapshot. When the two snapshots are the same object, the earlier
     * snapshot was reused, so only its observer field is set back to action1. A reused snapshot
     * that is neither transparent nor nested is reported. When they differ, snapshot is made
     * current again and snapshot2, the one that was entered, is disposed.
     */
    public static void setSnapshotObserver(StateSnapshot snapshot, StateSnapshot snapshot2, Action1 action1) {
        if (snapshot == snapshot2) {
            if (snapshot instanceof TransparentSnapshot) {
                ((TransparentSnapshot) snapshot).readObserver = action1;
                return;
            } else if (snapshot instanceof NestedSnapshot) {
                ((NestedSnapshot) snapshot).observer = action1;
                return;
            } else {
                ErrorMessages.report(snapshot, "Non-transparent snapshot was reused: ");
                return;
            }
        }
        StateSnapshot.restoreSnapshot(snapshot);
        snapshot2.dispose();
    }

    /**
     * API level 29 is Android 10 (Q).
     */
    public static boolean isQOrLater() {
        return Build.VERSION.SDK_INT >= 29;
    }

    public static LogEntry formatWarning(String str, Object... objArr) {
        return new LogEntry(new RequestBody(formatMessage(str, Arrays.copyOf(objArr, objArr.length)), 3));
    }

    /**
     * Bundle.putStringArrayList needs an ArrayList, so a list that already is one is stored as is,
     * and any other list is copied into a new ArrayList first.
     */
    public static final void putStringList(Bundle bundle, String str, List list) {
        bundle.putStringArrayList(str, list instanceof ArrayList ? (ArrayList) list : new ArrayList<>(list));
    }

    /**
     * Finds the first ActualNode that carries kind bit 8 in the wrapper's node chain, including
     * delegates held by ChildHolderNode instances. It returns a SemanticsEntry built from that
     * node's node field, the merged flag, the wrapper and its semantics config. Callers must pass
     * a chain that holds such a node, because found is dereferenced with no null check.
     */
    public static final SemanticsEntry findPointerInputNode(LayoutNodeWrapper wrapper, boolean merged) {
        ChainNode head = wrapper.nodeChain.head;
        ChainNode found = null;
        // Depth-first search through the chain and its delegates for the first semantics node.
        if ((head.aggregateMask & 8) != 0) {
            search:
            for (ChainNode node = head; node != null; node = node.child) {
                if ((node.kindMask & 8) != 0) {
                    ChainNode current = node;
                    ObjectArrayList stack = null;
                    while (current != null) {
                        if (current instanceof ActualNode) {
                            found = current;
                            break search;
                        }
                        // For a ChildHolderNode, its delegates that carry the bit are examined.
                        // With exactly one such delegate, the walk moves into it without using the
                        // stack. With two or more, the pending node and every later match are
                        // pushed, and the next node is taken from popNode.
                        if ((current.kindMask & 8) != 0 && current instanceof ChildHolderNode) {
                            int count = 0;
                            for (ChainNode delegate = ((ChildHolderNode) current).children; delegate != null; delegate = delegate.child) {
                                if ((delegate.kindMask & 8) != 0) {
                                    if (++count == 1) {
                                        current = delegate;
                                    } else {
                                        if (stack == null) {
                                            stack = new ObjectArrayList(new ChainNode[16]);
                                        }
                                        if (current != null) {
                                            stack.add(current);
                                            current = null;
                                        }
                                        stack.add(delegate);
                                    }
                                }
                            }
                            if (count == 1) {
                                continue;
                            }
                        }
                        // Reached for a leaf that is not an ActualNode, or for a holder with zero
                        // or several matching delegates. The walk continues with whatever popNode
                        // returns from the stack, and it ends for this chain node when current
                        // becomes null.
                        current = ComposeFunctions.popNode(stack);
                    }
                }
                // Stops once no later chain node carries the bit, which avoids walking the rest of
                // the chain.
                if ((node.aggregateMask & 8) == 0) {
                    break;
                }
            }
        }
        ChainNode semanticsNode = ((ChainNode) (ActualNode) found).node;
        SemanticsConfig config = wrapper.getSemanticsConfig();
        // A wrapper without a semantics config gets a new empty SemanticsConfig, so the entry
        // never holds null here.
        SemanticsConfig configValue = config == null ? new SemanticsConfig() : config;
        return new SemanticsEntry(semanticsNode, merged, wrapper, configValue);
    }

    /**
     * Shows the output-quality column: a title string and a horizontally scrolling row of three
     * 120-wide options for 128, 192 and 320 Kbps. Each option's action is a Mp3BitrateAction over
     * onSelect with index 0, 1 or 2. The label parameter is only carried into the update block.
     */
    public static final void QualityPicker(boolean locked, int bitrate, String format, int maxBitrate, String label, Action2 onSelect, ComposerScope composer, int changed) {
        composer.startRestartGroup(878223496);
        // Each argument has a three-bit slot starting at bit 1, and adding 4 or 2 marks it as
        // changed or unchanged against the last composition. Example: if only locked changed,
        // dirty gains 4 + 16 + 128 + 1024. The mask test below then sees bit 2 instead of bit 1
        // and runs the body.
        int dirty = changed | (composer.changed(locked) ? 4 : 2) | (composer.changed(bitrate) ? 32 : 16) | (composer.changed(format) ? 256 : 128) | (composer.changed(maxBitrate) ? 2048 : 1024);
        // The body may be skipped only when the masked bits equal 0x10492. That pattern means
        // locked, bitrate, format and maxBitrate are unchanged, bit 0 is clear, and the caller's
        // own bits mark onSelect unchanged; label's slot is not examined.
        if (composer.shouldExecute(dirty & 1, (0x10493 & dirty) != 66706)) {
            ModifierFactory emptyModifier = ModifierFactory.instance;
            ModifierChain columnModifier = PaddingModifiers.paddingSymmetric(emptyModifier, 0.0f, 10.0f, 1);
            ColumnPolicy columnPolicy = ColumnLayouts.columnPolicy(PaddingModifiers.topArrangement, Alignments.horizontalStart, composer, 0);
            int hashCode = Long.hashCode(composer.compositionHash);
            LocalsMap compositionLocalMap = composer.compositionLocalMap();
            ModifierChain materializedColumn = ComposeHelpers.materializeModifier(composer, columnModifier);
            NodeFactory nodeFactory = NodeSetters.CONSTRUCTOR;
            // startNode must be followed by createNode when inserting, or by useNode when
            // updating. Only then are the policy, composition locals, hash, and modifier (after
            // its check) written into the node in this order. The matching endGroup(true) calls at
            // the end close the row and then this column.
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeSetter setPolicy = NodeSetters.SET_POLICY;
            NodeUpdates.apply(setPolicy, composer, columnPolicy);
            NodeSetter setLocals = NodeSetters.SET_LOCALS;
            NodeUpdates.apply(setLocals, composer, compositionLocalMap);
            Integer numValueOf = hashCode;
            NodeSetter setHash = NodeSetters.SET_HASH;
            NodeUpdates.apply(setHash, composer, numValueOf);
            NodeCheck checkModifier = NodeSetters.CHECK_MODIFIER;
            NodeUpdates.applyCheck(composer, checkModifier);
            NodeSetter setModifier = NodeSetters.SET_MODIFIER;
            NodeUpdates.apply(setModifier, composer, materializedColumn);
            NodeUpdates.titleText(ComposeResources.rememberString(R.string.output_quality, composer), null, composer, 0);
            // Bottom padding is applied first, then horizontal scrolling with remembered scroll
            // state, then 20 of horizontal padding. The padding therefore lies inside the
            // scrollable area.
            ModifierChain rowModifier = PaddingModifiers.paddingSymmetric(AppHolder.horizontalScroll(PaddingModifiers.paddingEach(emptyModifier, 0.0f, 10.0f, 0.0f, 0.0f, 13), AppHolder.rememberScrollState(composer), true, false), 20.0f, 0.0f, 2);
            // The row spaces its children 10 apart and centers them vertically.
            RowPolicy rowPolicy = RowLayouts.rowPolicy(new SpacingParams(10.0f, true, new ErrorLog((byte) 3)), Alignments.verticalCenter, composer, 6);
            int hashCode2 = Long.hashCode(composer.compositionHash);
            LocalsMap compositionLocalMap2 = composer.compositionLocalMap();
            ModifierChain materializedRow = ComposeHelpers.materializeModifier(composer, rowModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdates.apply(setPolicy, composer, rowPolicy);
            NodeUpdates.apply(setLocals, composer, compositionLocalMap2);
            CompositeHashes.apply(hashCode2, composer, setHash, composer, checkModifier);
            NodeUpdates.apply(setModifier, composer, materializedRow);
            ModifierChain modifierChainWidth = SizeModifiers.width(emptyModifier, 120.0f);
            // Example: bitrate 320 with format "aac" selects no option, because the 320 option
            // also requires format "mp3". The 128 and 192 options compare only the bitrate.
            boolean selected128 = bitrate == 128;
            String title128 = ComposeResources.rememberString(R.string.track_quality_title_3, composer);
            Object objRememberedValue = composer.rememberedValue();
            EmptyMarker empty = ComposerConstants.EMPTY;
            // Each action is created only while its remembered slot is empty, so every option
            // keeps the same action object across recompositions.
            if (objRememberedValue == empty) {
                objRememberedValue = new Mp3BitrateAction(onSelect, (byte) 0);
                composer.updateRememberedValue(objRememberedValue);
            }
            QualityOptions.item(modifierChainWidth, selected128, title128, "128Kbps", false, false, (Action0) objRememberedValue, composer, 3078, 48);
            ModifierChain modifierChainWidth2 = SizeModifiers.width(emptyModifier, 120.0f);
            boolean selected192 = bitrate == 192;
            boolean enabled = !locked;
            String title192 = ComposeResources.rememberString(R.string.track_quality_title_2, composer);
            // The sixth item argument is true when maxBitrate is below the option's rate. The
            // fifth is false for 128 and is the negation of locked for 192 and 320.
            boolean above192 = maxBitrate < 192;
            Object objRememberedValue2 = composer.rememberedValue();
            if (objRememberedValue2 == empty) {
                objRememberedValue2 = new Mp3BitrateAction(onSelect, (byte) 1);
                composer.updateRememberedValue(objRememberedValue2);
            }
            QualityOptions.item(modifierChainWidth2, selected192, title192, "192Kbps", enabled, above192, (Action0) objRememberedValue2, composer, 3078, 0);
            ModifierChain modifierChainWidth3 = SizeModifiers.width(emptyModifier, 120.0f);
            boolean selected320 = bitrate == 320 && format.equals("mp3");
            String title320 = ComposeResources.rememberString(R.string.track_quality_title_1, composer);
            boolean above320 = maxBitrate < 320;
            Object objRememberedValue3 = composer.rememberedValue();
            if (objRememberedValue3 == empty) {
                objRememberedValue3 = new Mp3BitrateAction(onSelect, (byte) 2);
                composer.updateRememberedValue(objRememberedValue3);
            }
            QualityOptions.item(modifierChainWidth3, selected320, title320, "320Kbps", enabled, above320, (Action0) objRememberedValue3, composer, 3078, 0);
            composer.endGroup(true);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns null when nothing read during this run can trigger a rerun.
        // Otherwise the scope receives a block holding every argument and the original changed
        // flags.
        RestartScope updateScope = composer.endRestartGroup();
        if (updateScope != null) {
            updateScope.block = new QualityPickerUpdate(locked, bitrate, format, maxBitrate, label, onSelect, changed);
        }
    }

    /**
     * Text composable that supplies text defaults and attaches a pointer-input handler for onClick
     * before delegating to PlayerPanel. When defaults are computed here, color, font size, font,
     * family, softWrap, maxLines and overflow are overwritten whatever the caller passed. Only
     * modifier and lineHeight consult the defaults mask.
     */
    public static final void RecorderWaveform(StyledText text, ModifierChain modifier, long color, long fontSize, DefaultFont font, TypefaceFamily fontFamily, long lineHeight, boolean softWrap, int overflow, int maxLines, Action1 onClick, ComposerScope composer, int changed, int defaults) {
        composer.startRestartGroup(299522585);
        int dirty = changed | (composer.changed(text) ? 4 : 2);
        int modifierDefault = defaults & 2;
        ModifierChain modifierValue = modifier;
        if (modifierDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        // The fixed constants pre-fill slots for parameters not compared individually, so the skip
        // test depends only on text, modifier, lineHeight and the caller's flags for the rest.
        int dirtyWithDefaults = 0x16c80 | dirty;
        int lineHeightDefault = defaults & 0x40;
        if (lineHeightDefault != 0) {
            dirtyWithDefaults = 0x196c80 | dirty;
        } else if ((changed & 0x180000) == 0) {
            dirtyWithDefaults |= composer.changed(lineHeight) ? 1048576 : 524288;
        }
        int dirtyAll = 0x36c00000 | dirtyWithDefaults;
        // dirty1 holds onClick's change state on its own, and the skip test requires its two low
        // bits to equal 2, that is, unchanged.
        int dirty1 = composer.changedInstance(onClick) ? 4 : 2;
        DefaultFont fontValue;
        TypefaceFamily familyValue;
        if (composer.shouldExecute(dirtyAll & 1, (0x12492493 & dirtyAll) != 306783378 || (dirty1 & 3) != 2)) {
            composer.startDefaults();
            ModifierChain emptyModifier = ModifierFactory.instance;
            int dirtyAfterDefaults;
            // Bit 0 of changed with valid defaults means the caller already resolved defaults, so
            // the stored arguments are used unchanged.
            if ((changed & 1) != 0 && !composer.isDefaultsInvalid()) {
                composer.skipToGroupEnd();
                dirtyAfterDefaults = dirtyAll & ~0x70380;
                fontValue = font;
                familyValue = fontFamily;
            } else {
                if (modifierDefault != 0) {
                    modifierValue = emptyModifier;
                }
                // Color comes from the Defaults.DEFAULT composition local and family from the
                // TypographyLocals.LOCAL typography, while the font size is 14 packed through
                // ComposeUiKt.intToPacked.
                color = ((ContentColorHolder) composer.consume(Defaults.DEFAULT)).color;
                fontSize = ComposeUiKt.intToPacked(14);
                fontValue = DefaultFont.NORMAL;
                familyValue = ((CustomTypography) composer.consume(TypographyLocals.LOCAL)).fontFamily;
                dirtyAfterDefaults = dirtyAll & ~0x70380;
                lineHeight = lineHeightDefault != 0 ? TextUnitDefaults.UNSPECIFIED : lineHeight;
                maxLines = Integer.MAX_VALUE;
                softWrap = true;
                overflow = 1;
            }
            composer.endDefaults();
            Object objRememberedValue = composer.rememberedValue();
            EmptyMarker empty = ComposerConstants.EMPTY;
            if (objRememberedValue == empty) {
                objRememberedValue = CommonUtils.mutableStateOf(null);
                composer.updateRememberedValue(objRememberedValue);
            }
            // A remembered holder, initially null, shared by the click handler and the
            // onTextLayout callback below.
            StateHolder layoutResult = (StateHolder) objRememberedValue;
            boolean clickChanged = (0xe & dirty1) == 4;
            Object objRememberedValue2 = composer.rememberedValue();
            // The handler is rebuilt when onClick changed (its slot reads 4) or on first
            // composition, so it always captures the current onClick.
            if (clickChanged || objRememberedValue2 == empty) {
                objRememberedValue2 = new TextClickHandler(layoutResult, onClick, (byte) 2);
                composer.updateRememberedValue(objRememberedValue2);
            }
            // pointerInput is keyed on onClick, and its result is appended after the caller's
            // modifier.
            ModifierChain modifierChainThen = modifierValue.then(PointerInputKt.pointerInput(emptyModifier, onClick, (PointerInputEventHandler) objRememberedValue2));
            Object objRememberedValue3 = composer.rememberedValue();
            if (objRememberedValue3 == empty) {
                objRememberedValue3 = new RecordingLambda(layoutResult, (byte) 3);
                composer.updateRememberedValue(objRememberedValue3);
            }
            // The packed flag words forward the text and modifier slots and fix the remaining
            // ones. The last argument is PlayerPanel's defaults mask, so PlayerPanel supplies its
            // own values for the parameters whose bits are set there.
            PlayerPanel(text, modifierChainThen, color, fontSize, fontValue, softWrap, maxLines, 0, familyValue, 0L, 0, lineHeight, overflow, null, (Action1) objRememberedValue3, composer, dirtyAfterDefaults & 0x1f8e | 0xdb0000,
                    dirtyAfterDefaults >> 9 & 0x1c00 | 0x186000, 40208);
        } else {
            composer.skipToGroupEnd();
            fontValue = font;
            familyValue = fontFamily;
        }
        RestartScope updateScope = composer.endRestartGroup();
        if (updateScope != null) {
            updateScope.block = new RecorderWaveformUpdate(text, modifierValue, color, fontSize, fontValue, familyValue, lineHeight, softWrap, overflow, maxLines, onClick, changed, defaults);
        }
    }

    /**
     * Resolves every text parameter against a defaults bitmask and builds one TextStyleSpec for
     * TextComposables.annotatedText. Bit n of defaults means the caller omitted that argument, so
     * it is replaced in the defaults branch. The changed and changed1 words carry three-bit change
     * slots for the first ten and the remaining parameters.
     */
    public static final void PlayerPanel(StyledText text, ModifierChain modifier, long color, long fontSize, DefaultFont font, boolean softWrap, int maxLines, int minLines, TypefaceFamily fontFamily, long letterSpacing, int textAlign, long lineHeight, int overflow, Map inlineContent, Action1 onTextLayout, ComposerScope composer, int changed, int changed1, int defaults) {
        composer.startRestartGroup(1375990910);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        ModifierChain modifierValue = modifier;
        if (modifierDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            // A color taken from defaults is always marked unchanged (128), because its value is
            // produced below rather than compared.
            dirty |= ((defaults & 4) == 0 && composer.changed(color)) ? 256 : 128;
        }
        int fontSizeDefault = defaults & 8;
        if (fontSizeDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(fontSize) ? 2048 : 1024;
        }
        int dirtyA = dirty | 0x6000;
        int fontDefault = defaults & 0x20;
        if (fontDefault != 0) {
            dirtyA = 0x36000 | dirty;
        } else if ((changed & 0x30000) == 0) {
            dirtyA |= composer.changed(font) ? 131072 : 65536;
        }
        int softWrapDefault = defaults & 0x40;
        if (softWrapDefault != 0) {
            dirtyA |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirtyA |= composer.changed(softWrap) ? 1048576 : 524288;
        }
        int maxLinesDefault = defaults & 0x80;
        if (maxLinesDefault != 0) {
            dirtyA |= 0xc00000;
        } else if ((changed & 0xc00000) == 0) {
            dirtyA |= composer.changed(maxLines) ? 8388608 : 4194304;
        }
        // Fixed bits pre-mark slots that are not compared individually: minLines here, and
        // letterSpacing and textAlign in dirty1.
        int dirtyB = dirtyA | 0x6000000;
        if ((changed & 0x30000000) == 0) {
            dirtyB |= (defaults & 0x200) == 0 && composer.changed(fontFamily) ? 536870912 : 268435456;
        }
        int dirty1 = changed1 | 0x36;
        if ((changed1 & 0x180) == 0) {
            dirty1 = changed1 | 0xb6;
        }
        int lineHeightDefault = defaults & 0x2000;
        if (lineHeightDefault != 0) {
            dirty1 |= 0xc00;
        } else if ((changed1 & 0xc00) == 0) {
            dirty1 |= composer.changed(lineHeight) ? 2048 : 1024;
        }
        int overflowDefault = defaults & 0x4000;
        if (overflowDefault != 0) {
            dirty1 |= 0x6000;
        } else if ((changed1 & 0x6000) == 0) {
            dirty1 |= composer.changed(overflow) ? 16384 : 8192;
        }
        int dirty1b = dirty1 | 0x30000;
        int layoutDefault = defaults & 0x10000;
        if (layoutDefault != 0) {
            dirty1b = dirty1 | 0x1b0000;
        } else if ((changed1 & 0x180000) == 0) {
            dirty1b |= composer.changedInstance(onTextLayout) ? 1048576 : 524288;
        }
        int minLinesValue = 1;
        Action1 layoutValue;
        TypefaceFamily familyValue;
        Map contentValue;
        DefaultFont fontValue;
        // The body is skipped only if both words match their all-unchanged patterns, 0x12492492
        // and 0x92492.
        if (composer.shouldExecute(dirtyB & 1, (dirtyB & 0x12492493) != 306783378 || (0x92493 & dirty1b) != 599186)) {
            composer.startDefaults();
            int dirty1c;
            // In this branch the composer has already resolved defaults, so defaulted color and
            // family slots are only cleared, and minLines and inlineContent come straight from the
            // arguments.
            if ((changed & 1) != 0 && !composer.isDefaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((defaults & 4) != 0) {
                    dirtyB &= ~0x380;
                }
                if ((defaults & 0x200) != 0) {
                    dirtyB &= 0x8fffffff;
                }
                minLinesValue = minLines;
                familyValue = fontFamily;
                contentValue = inlineContent;
                layoutValue = onTextLayout;
                dirty1c = dirty1b & ~0x380;
                fontValue = font;
            } else {
                if (modifierDefault != 0) {
                    modifierValue = ModifierFactory.instance;
                }
                // Outside the skip case, minLines stays 1, letterSpacing is always unspecified,
                // inlineContent is always empty and textAlign is always 5, whatever the caller
                // passed. Other parameters follow their defaults bits. A default softWrap is
                // false, maxLines unbounded and overflow 2.
                if ((defaults & 4) != 0) {
                    color = ((ContentColorHolder) composer.consume(Defaults.DEFAULT)).color;
                    dirtyB &= ~0x380;
                }
                if (fontSizeDefault != 0) {
                    fontSize = ComposeUiKt.intToPacked(14);
                }
                if (fontDefault != 0) {
                    fontValue = DefaultFont.NORMAL;
                } else {
                    fontValue = font;
                }
                if (softWrapDefault != 0) {
                    softWrap = false;
                }
                if (maxLinesDefault != 0) {
                    maxLines = Integer.MAX_VALUE;
                }
                if ((defaults & 0x200) != 0) {
                    familyValue = ((CustomTypography) composer.consume(TypographyLocals.LOCAL)).fontFamily;
                    dirtyB = 0x8fffffff & dirtyB;
                } else {
                    familyValue = fontFamily;
                }
                letterSpacing = TextUnitDefaults.UNSPECIFIED;
                dirty1c = dirty1b & ~0x380;
                if (lineHeightDefault != 0) {
                    // A default lineHeight copies letterSpacing, which was just set to
                    // unspecified.
                    lineHeight = letterSpacing;
                }
                if (overflowDefault != 0) {
                    overflow = 2;
                }
                contentValue = EmptyMaps.EMPTY;
                // A default layout callback is remembered once as LayoutCallbacks with tag 27,
                // keeping the same instance across recompositions.
                if (layoutDefault != 0) {
                    Object objRememberedValue = composer.rememberedValue();
                    if (objRememberedValue == ComposerConstants.EMPTY) {
                        objRememberedValue = new LayoutCallbacks((byte) 27);
                        composer.updateRememberedValue(objRememberedValue);
                    }
                    layoutValue = (Action1) objRememberedValue;
                } else {
                    layoutValue = onTextLayout;
                }
                textAlign = 5;
            }
            composer.endDefaults();
            // Color, size, font, family, spacing, align and lineHeight go into one TextStyleSpec
            // with no decoration. The last argument is passed unchanged.
            TextStyleSpec textStyle = new TextStyleSpec(color, fontSize, fontValue, familyValue, letterSpacing, null, textAlign, lineHeight, 16609104);
            int shifted = dirtyB >> 3;
            // The flag expression moves each slot to its position in annotatedText's parameter
            // list. For example, shifted by three the font slot moves from bits 16-18 to bits
            // 13-15.
            TextComposables.annotatedText(text, modifierValue, textStyle, layoutValue, overflow, softWrap, maxLines, minLinesValue, contentValue, composer,
                    dirtyB & 0x7e | dirty1c >> 9 & 0x1c00 | dirty1c & 0xe000 | shifted & 0x70000 | shifted & 0x380000 | shifted & 0x1c00000
                    | dirty1c << 9 & 0xe000000);
        } else {
            composer.skipToGroupEnd();
            fontValue = font;
            familyValue = fontFamily;
            contentValue = inlineContent;
            layoutValue = onTextLayout;
            minLinesValue = minLines;
        }
        RestartScope updateScope = composer.endRestartGroup();
        if (updateScope != null) {
            updateScope.block = new PlayerPanelUpdate(text, modifierValue, color, fontSize, fontValue, softWrap, maxLines, minLinesValue, familyValue, letterSpacing, textAlign, lineHeight, overflow, contentValue, layoutValue, changed, changed1, defaults);
        }
    }

    /**
     * Bottom sheet for recording sound. It keeps remembered UI state, collects RecorderState's
     * source mode, elapsed time, status and result, plus the countdown's remaining time, and
     * remembers slots for the MediaRecorder and the service Intent. Permission results, the
     * activity launcher and the dismiss action all receive these same holders. The same holders
     * are passed to startRecording and stopRecording.
     */
    public static final void AudioRecordButton(int changed, Action0 onDismiss, Action1 onResult, ComposerScope composer) {
        composer.startRestartGroup(982737318);
        int dirty = (composer.changedInstance(onResult) ? 4 : 2) | changed;
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Context context = (Context) composer.consume(ComposeLocals.LocalContext);
            Object objRememberedValue = composer.rememberedValue();
            EmptyMarker empty = ComposerConstants.EMPTY;
            if (objRememberedValue == empty) {
                objRememberedValue = CommonUtils.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(objRememberedValue);
            }
            StateHolder showing = (StateHolder) objRememberedValue;
            Object objRememberedValue2 = composer.rememberedValue();
            if (objRememberedValue2 == empty) {
                // Packs two floats into one long: x in the high 32 bits, y in the low 32. Both are
                // 0.0f, whose raw bits are 0, so the packed start offset is 0L.
                long packedX = Float.floatToRawIntBits(0.0f);
                objRememberedValue2 = StateUtils.mutableOffsetStateOf(Float.floatToRawIntBits(0.0f) & 0xffffffffL | packedX << 32, composer);
            }
            StateHolder offsetState = (StateHolder) objRememberedValue2;
            // collectAsState turns each shared flow into state this composable reads, so changes
            // to recording status or results recompose the sheet.
            StateHolder sourceMode = ComposeResources.collectAsState(RecorderState.sourceMode, composer);
            StateHolder elapsed = ComposeResources.collectAsState(RecorderState.elapsed, composer);
            Object objRememberedValue3 = composer.rememberedValue();
            if (objRememberedValue3 == empty) {
                // The time label starts as "5:00" and is updated by the effect below from the
                // countdown's remaining value.
                objRememberedValue3 = CommonUtils.mutableStateOf("5:00");
                composer.updateRememberedValue(objRememberedValue3);
            }
            StateHolder timeText = (StateHolder) objRememberedValue3;
            StateHolder status = ComposeResources.collectAsState(RecorderState.status, composer);
            StateHolder result = ComposeResources.collectAsState(RecorderState.result, composer);
            StateHolder remaining = ComposeResources.collectAsState(CountdownTimer.remaining, composer);
            Object objRememberedValue4 = composer.rememberedValue();
            if (objRememberedValue4 == empty) {
                objRememberedValue4 = CommonUtils.mutableStateOf(null);
                composer.updateRememberedValue(objRememberedValue4);
            }
            StateHolder recorderState = (StateHolder) objRememberedValue4;
            Object objRememberedValue5 = composer.rememberedValue();
            if (objRememberedValue5 == empty) {
                objRememberedValue5 = CommonUtils.mutableStateOf(null);
                composer.updateRememberedValue(objRememberedValue5);
            }
            StateHolder intentState = (StateHolder) objRememberedValue5;
            AppHolder contract = new AppHolder((byte) 5);
            boolean contextChanged = composer.changedInstance(context);
            Object objRememberedValue6 = composer.rememberedValue();
            // The launcher callback is rebuilt whenever the Context instance changes, so it always
            // receives the current context together with intentState.
            if (contextChanged || objRememberedValue6 == empty) {
                objRememberedValue6 = new TaskDispatcher(context, intentState, (byte) 24);
                composer.updateRememberedValue(objRememberedValue6);
            }
            ActivityLauncher launcher = PaddingModifiers.rememberLauncher(contract, (Action1) objRememberedValue6, composer);
            boolean remainingChanged = composer.changed(remaining);
            Object objRememberedValue7 = composer.rememberedValue();
            if (remainingChanged || objRememberedValue7 == empty) {
                objRememberedValue7 = new DataTaskLambda(remaining, timeText, null, (byte) 16);
                composer.updateRememberedValue(objRememberedValue7);
            }
            // Launched with the constant key UnitValue.INSTANCE. The effect object is refreshed
            // when remaining changes, and it writes into timeText.
            AppHolder.launchedEffect((Action2) objRememberedValue7, composer, UnitValue.INSTANCE);
            // From API 34 the foreground-service media-projection permission is requested along
            // with RECORD_AUDIO. Older levels ask only for RECORD_AUDIO.
            List permissions = Build.VERSION.SDK_INT >= 34
                    ? StringHelper.listOfArray(new String[]{"android.permission.RECORD_AUDIO",
                    "android.permission.FOREGROUND_SERVICE_MEDIA_PROJECTION"}) : StringHelper.listOfSingle("android.permission.RECORD_AUDIO");
            boolean permissionChanged = composer.changedInstance(context) | composer.changed(sourceMode) | composer.changedInstance(launcher);
            Object objRememberedValue8 = composer.rememberedValue();
            // The permission callback captures the context, source mode, launcher and both
            // holders, which are the values startRecording needs. It is rebuilt when any of the
            // first three changes.
            if (permissionChanged || objRememberedValue8 == empty) {
                objRememberedValue8 = new ActionDispatcher3((byte) 10, intentState, recorderState, context, sourceMode, launcher);
                composer.updateRememberedValue(objRememberedValue8);
            }
            PermissionsState permissionsState = ComposeFunctions.rememberPermissionsState(permissions, (Action1) objRememberedValue8, composer);
            IconGlyph icon = AppHelpers.recordIcon;
            String title = ComposeResources.rememberString(R.string.record_sound, composer);
            HorizontalAlignment alignment = Alignments.horizontalCenter;
            WaveformOptions options = new WaveformOptions(false, false, 4);
            // The dismiss action is rebuilt when the result, source mode or context changes, so it
            // sees the latest result and mode when the sheet closes.
            boolean dismissChanged = composer.changed(result) | composer.changed(sourceMode) | composer.changedInstance(context);
            Object objRememberedValue9 = composer.rememberedValue();
            if (dismissChanged || objRememberedValue9 == empty) {
                objRememberedValue9 = new RecordButtonLambda(onDismiss, result, sourceMode, intentState, context, recorderState, (byte) 1);
                composer.updateRememberedValue(objRememberedValue9);
            }
            // The sheet body is a composable lambda that captures every state holder above
            // together with onResult and onDismiss.
            BottomSheets.show(null, icon, title, 0L, 0L, 0L, (Action0) objRememberedValue9, false, 0.0f, alignment, options, null,
                    StringHelper.composableLambdaOf(1885501917, new RecordingContentLambda(status, permissionsState, context, sourceMode, launcher, onResult, onDismiss, offsetState, showing, elapsed, timeText, intentState, recorderState), composer), composer,
                    805306416, 390, 2489);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope updateScope = composer.endRestartGroup();
        if (updateScope != null) {
            updateScope.block = new AudioRecordButtonUpdate(onResult, onDismiss, changed);
        }
    }

    /**
     * Starts a recording into a new cache file named by the current time in milliseconds with an
     * .aac suffix, and stores that file in RecorderState.outputFile before choosing the source.
     */
    public static final void startRecording(Context context, ValueState sourceMode, ActivityLauncher launcher, StateHolder intentState, StateHolder recorderState) {
        ValueFlow resultFlow = RecorderState.result;
        RecorderState.outputFile = new File(context.getCacheDir(), System.currentTimeMillis() + ".aac");
        // Mode 0 records the device audio through screen capture, anything else the microphone.
        if (((Number) sourceMode.getValue()).intValue() == 0) {
            // For device audio, recording does not start here. A screen-capture consent intent is
            // launched, and status is set to started before any result comes back. No
            // MediaRecorder is stored in this branch.
            Object systemService = context.getSystemService("media_projection");
            Intent intent = ((MediaProjectionManager) systemService).createScreenCaptureIntent();
            launcher.launch(intent);
            markRecordingStarted(sourceMode, intentState, context, recorderState);
            return;
        }
        MediaRecorder recorder;
        // From API 31 the recorder is created through MediaRecorders.create with the context.
        // Earlier levels use the no-argument constructor.
        if (Build.VERSION.SDK_INT >= 31) {
            recorder = MediaRecorders.create(context);
        } else {
            recorder = new MediaRecorder();
        }
        // MediaRecorder requires this order: audio source, then output format, then encoder and
        // output path, then prepare, then start. Here the constants select the microphone, AAC
        // ADTS output and the AAC encoder.
        recorder.setAudioSource(1);
        recorder.setOutputFormat(6);
        recorder.setAudioEncoder(3);
        File outputFile = RecorderState.outputFile;
        recorder.setOutputFile(outputFile.getAbsolutePath());
        // 128000 bits per second, two channels at 44100 Hz.
        recorder.setAudioEncodingBitRate(128000);
        recorder.setAudioChannels(2);
        recorder.setAudioSamplingRate(44100);
        // An IOException from prepare or start is printed, the recorder is released and the
        // recording is neither stored nor marked started.
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            recorder.release();
            return;
        }
        // The recorder is stored only after start succeeds, so stopRecording finds a holder value
        // only for a recorder that is actually running.
        recorderState.setValue(recorder);
        markRecordingStarted(sourceMode, intentState, context, recorderState);
    }

    /**
     * Moves the shared status to 1 and starts a new RecordingTimer thread with the same mode,
     * intent holder, context and recorder holder.
     */
    public static final void markRecordingStarted(ValueState sourceMode, StateHolder intentState, Context context, StateHolder recorderState) {
        ValueFlow status = RecorderState.status;
        Object current;
        // Compare-and-set retry: the current value is read again until trySetInt replaces exactly
        // that value with 1, so a concurrent status write cannot be silently overwritten.
        do {
            current = status.getValue();
        } while (!StateUtils.trySetInt((Number) current, 1, status, current));
        new Thread(new RecordingTimer(sourceMode, intentState, context, recorderState)).start();
    }

    /**
     * Moves the shared status to 2 with the same retry loop, then stops the active source.
     * Device-audio mode sends ACTION_STOP to the service Intent that was stored. Microphone mode
     * stops and releases the MediaRecorder.
     */
    public static final void stopRecording(ValueState sourceMode, StateHolder intentState, Context context, StateHolder recorderState) {
        ValueFlow status = RecorderState.status;
        Object current;
        do {
            current = status.getValue();
        } while (!StateUtils.trySetInt((Number) current, 2, status, current));
        if (((Number) sourceMode.getValue()).intValue() == 0) {
            // A null Intent means no capture service was recorded, so nothing is sent. Any
            // exception from startService is printed, and the holder is cleared either way.
            Intent serviceIntent = (Intent) intentState.getValue();
            if (serviceIntent != null) {
                serviceIntent.setAction("ACTION_STOP");
                try {
                    context.startService(serviceIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intentState.setValue(null);
            }
        } else {
            // The finally block releases the recorder and clears the holder even when stop throws.
            // That exception still propagates to the caller.
            MediaRecorder recorder = (MediaRecorder) recorderState.getValue();
            if (recorder != null) {
                try {
                    recorder.stop();
                } finally {
                    recorder.release();
                    recorderState.setValue(null);
                }
            }
            // Reads the holder a second time and releases any recorder still stored there.
            MediaRecorder recorder2 = (MediaRecorder) recorderState.getValue();
            if (recorder2 != null) {
                recorder2.release();
            }
        }
    }

    /**
     * Wraps one item of the panel model with an offset layer chosen by state. While dragging, one
     * layer applies. The item whose key equals the model's state gets another. Every other item
     * uses the placement modifier, which by default is an ItemAnimations of three spring specs.
     * The axis read from the model picks the variant within each layer.
     */
    public static final void AnimatedPanel(PanelScope panelScope, PanelModel panelModel, Object key, ModifierChain modifier, boolean enabled, ModifierChain placementModifier, ComposeContent content, ComposerScope composer, int changed) {
        composer.startRestartGroup(346306449);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(panelScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changed(panelModel) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(key) ? 256 : 128;
        }
        // The modifier, enabled and placement slots are pre-marked instead of being compared, so
        // only scope, model, key and content decide whether the body is skipped.
        int dirtyA = dirty | 0x6c00;
        if ((0x30000 & changed) == 0) {
            dirtyA = 0x16c00 | dirty;
        }
        if ((0x180000 & changed) == 0) {
            dirtyA |= composer.changedInstance(content) ? 1048576 : 524288;
        }
        ModifierChain modifierValue;
        ModifierChain animationValue;
        // The body is skipped only when the composer is skipping and the pattern 0x92492 shows
        // scope, model, key and content unchanged.
        if ((0x92493 & dirtyA) == 599186 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            modifierValue = modifier;
            animationValue = placementModifier;
        } else {
            composer.startDefaults();
            ModifierChain emptyModifier = ModifierFactory.instance;
            int dirtyB;
            if ((changed & 1) != 0 && !composer.isDefaultsInvalid()) {
                composer.skipToGroupEnd();
                dirtyB = dirtyA & ~0x70000;
                modifierValue = modifier;
                animationValue = placementModifier;
            } else {
                // The three springs share arguments 0.0f and 400.0f; only the placement spec also
                // receives a LongValue threshold. The defaults branch also forces enabled to true
                // and the modifier to the empty chain.
                SpringParams fadeIn = AppHelpers.createSpringSpec(0.0f, 400.0f, null, 5);
                Map thresholds = VisibilityThresholds.DEFAULTS;
                SpringParams placement = AppHelpers.createSpringSpec(0.0f, 400.0f, new LongValue(4294967297L), 1);
                SpringParams fadeOut = AppHelpers.createSpringSpec(0.0f, 400.0f, null, 5);
                ItemAnimations animations = new ItemAnimations(fadeIn, placement, fadeOut);
                dirtyB = dirtyA & ~0x70000;
                animationValue = animations;
                modifierValue = emptyModifier;
                enabled = true;
            }
            composer.endDefaults();
            composer.startReplaceableGroup(-1662944388);
            // modelDirty equals 32 exactly when panelModel was reported changed. That value gates
            // recreating every remembered lambda that captures the model.
            int modelDirty = dirtyB & 0x70;
            boolean modelChanged = modelDirty == 32;
            Object objRememberedValue = composer.rememberedValue();
            EmptyMarker empty = ComposerConstants.EMPTY;
            if (modelChanged || objRememberedValue == empty) {
                objRememberedValue = new PanelLambda(panelModel, (byte) 4);
                composer.updateRememberedValue(objRememberedValue);
            }
            Action0 axisSource = (Action0) objRememberedValue;
            composer.endGroup(false);
            // Both derived states are recomputed from the model, and the dragging state also
            // depends on key. Their values pick one of the three layer branches below.
            ComputedState axisState = ComputedStates.derive(axisSource);
            ComputedState draggingState = ComputedStates.derive(new VisibilityLambda(key, panelModel, (byte) 12));
            ModifierChain offsetModifier;
            if ((Boolean) draggingState.getValue()) {
                // Each branch and axis ordinal has its own replaceable-group key. When the chosen
                // branch flips, remembered lambdas from one branch are not reused by another.
                composer.startReplaceableGroup(-11550209);
                ModifierChain builder = new ModifierChainBuilder();
                int ordinal = ((Axis) axisState.getValue()).ordinal();
                ModifierChain layer;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        composer.startReplaceableGroup(-1663429177);
                        composer.endGroup(false);
                        ErrorLog.reportUnreachable();
                        return;
                    }
                    composer.startReplaceableGroup(-1662931418);
                    composer.startReplaceableGroup(-1662930984);
                    Object objRememberedValue2 = composer.rememberedValue();
                    if (modelDirty == 32 || objRememberedValue2 == empty) {
                        objRememberedValue2 = new PanelSwitchLambda(panelModel, (byte) 1);
                        composer.updateRememberedValue(objRememberedValue2);
                    }
                    Action1 layerBlock = (Action1) objRememberedValue2;
                    composer.endGroup(false);
                    layer = TextComposables.layerModifier(emptyModifier, layerBlock);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceableGroup(-1662936154);
                    composer.startReplaceableGroup(-1662935720);
                    Object objRememberedValue2 = composer.rememberedValue();
                    if (modelDirty == 32 || objRememberedValue2 == empty) {
                        objRememberedValue2 = new PanelSwitchLambda(panelModel, (byte) 0);
                        composer.updateRememberedValue(objRememberedValue2);
                    }
                    Action1 layerBlock = (Action1) objRememberedValue2;
                    composer.endGroup(false);
                    layer = TextComposables.layerModifier(emptyModifier, layerBlock);
                    composer.endGroup(false);
                }
                offsetModifier = builder.then(layer);
                composer.endGroup(false);
            } else if (key.equals(panelModel.state.getValue())) {
                composer.startReplaceableGroup(-11093021);
                ModifierChain builder = new ModifierChainBuilder();
                int ordinal = ((Axis) axisState.getValue()).ordinal();
                ModifierChain layer;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        composer.startReplaceableGroup(-1663429177);
                        composer.endGroup(false);
                        ErrorLog.reportUnreachable();
                        return;
                    }
                    composer.startReplaceableGroup(-1662916236);
                    composer.startReplaceableGroup(-1662915802);
                    Object objRememberedValue2 = composer.rememberedValue();
                    if (modelDirty == 32 || objRememberedValue2 == empty) {
                        objRememberedValue2 = new PanelSwitchLambda(panelModel, (byte) 3);
                        composer.updateRememberedValue(objRememberedValue2);
                    }
                    Action1 layerBlock = (Action1) objRememberedValue2;
                    composer.endGroup(false);
                    layer = TextComposables.layerModifier(emptyModifier, layerBlock);
                    composer.endGroup(false);
                } else {
                    composer.startReplaceableGroup(-1662921420);
                    composer.startReplaceableGroup(-1662920986);
                    Object objRememberedValue2 = composer.rememberedValue();
                    if (modelDirty == 32 || objRememberedValue2 == empty) {
                        objRememberedValue2 = new PanelSwitchLambda(panelModel, (byte) 2);
                        composer.updateRememberedValue(objRememberedValue2);
                    }
                    Action1 layerBlock = (Action1) objRememberedValue2;
                    composer.endGroup(false);
                    layer = TextComposables.layerModifier(emptyModifier, layerBlock);
                    composer.endGroup(false);
                }
                offsetModifier = builder.then(layer);
                composer.endGroup(false);
            } else {
                // The empty group keeps the group structure consistent with the other branches
                // while no extra layer is added here.
                composer.startReplaceableGroup(-10663144);
                composer.endGroup(false);
                offsetModifier = animationValue;
            }
            // The chosen offset is appended to the modifier, and the dragging flag is passed on so
            // the content can react to it.
            PanelItems.itemContent(panelModel, key, modifierValue.then(offsetModifier), enabled, (Boolean) draggingState.getValue(), content, composer, dirtyB >> 3 & 0x71c7e);
        }
        RestartScope updateScope = composer.endRestartGroup();
        if (updateScope != null) {
            updateScope.block = new AnimatedPanelUpdate(panelScope, panelModel, key, modifierValue, enabled, animationValue, content, changed);
        }
    }

    /**
     * Shows a bottom sheet listing sync items with a spinning indicator. Item states are copied
     * once from items into a remembered mutable list. One effect with a constant key receives the
     * loaded flag, and a second effect, restarted whenever the items instance changes, receives
     * items, the loaded flag and the item states. The sheet content receives the title, the
     * rotation and the item states.
     */
    public static final void SyncListSheet(IconGlyph icon, String title, List items, Action0 onDismiss, ComposerScope composer, int changed) {
        composer.startRestartGroup(1107688122);
        int dirty = changed | (composer.changed(icon) ? 4 : 2) | (composer.changed(title) ? 32 : 16) | (composer.changedInstance(items) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            Object objRememberedValue = composer.rememberedValue();
            EmptyMarker empty = ComposerConstants.EMPTY;
            if (objRememberedValue == empty) {
                objRememberedValue = AppHolder.rememberScope(composer);
                composer.updateRememberedValue(objRememberedValue);
            }
            TaskScope taskScope = (TaskScope) objRememberedValue;
            Object objRememberedValue2 = composer.rememberedValue();
            // The array copy is taken only on first composition, so a later items list reaches
            // itemStates only through the items-keyed effect.
            if (objRememberedValue2 == empty) {
                SyncItem[] array = (SyncItem[]) items.toArray(new SyncItem[0]);
                objRememberedValue2 = CommonUtils.mutableListOfArgs(Arrays.copyOf(array, array.length));
                composer.updateRememberedValue(objRememberedValue2);
            }
            ItemStateList itemStates = (ItemStateList) objRememberedValue2;
            Object objRememberedValue3 = composer.rememberedValue();
            if (objRememberedValue3 == empty) {
                objRememberedValue3 = CommonUtils.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(objRememberedValue3);
            }
            StateHolder loaded = (StateHolder) objRememberedValue3;
            // The rotation runs from 0 to 360 over a 1000 ms linear tween and repeats
            // indefinitely.
            AnimatedFloat rotation = InfiniteAnimations.animateFloat(InfiniteAnimations.rememberTransition("SyncListDialog", composer, 0), 0.0f, 360.0f, AppHelpers.createRepeatable(AppHelpers.createTween(1000, 2, Easings.LINEAR), 6),
                    "SyncListDialog", composer, 29112, 0);
            Object objRememberedValue4 = composer.rememberedValue();
            if (objRememberedValue4 == empty) {
                objRememberedValue4 = new DismissLambda(loaded, null, (byte) 3);
                composer.updateRememberedValue(objRememberedValue4);
            }
            AppHolder.launchedEffect((Action2) objRememberedValue4, composer, UnitValue.INSTANCE);
            boolean itemsChanged = composer.changedInstance(items);
            Object objRememberedValue5 = composer.rememberedValue();
            if (itemsChanged || objRememberedValue5 == empty) {
                objRememberedValue5 = new SyncListEffectLambda(items, loaded, itemStates, null);
                composer.updateRememberedValue(objRememberedValue5);
            }
            AppHolder.launchedEffect((Action2) objRememberedValue5, composer, items);
            // Shifting dirty by three moves the icon and title slots from bits 1-6 to bits 4-9,
            // matching their positions as the second and third arguments of show.
            BottomSheets.show(null, icon, title, 0L, 0L, 0L, onDismiss, false, 0.0f, null, null, null,
                    StringHelper.composableLambdaOf(1822521187, new SyncListContentLambda(title, rotation, itemStates, (byte) 0), composer), composer, dirty << 3 & 0x3f0 | 0x180000, 384, 4025);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope updateScope = composer.endRestartGroup();
        if (updateScope != null) {
            updateScope.block = new SyncListSheetUpdate(icon, title, items, onDismiss, changed, (byte) 9);
        }
    }

    /**
     * Forwards playback settings to a dialog whose content lambda captures all fifteen values and
     * callbacks. Change states for the first ten parameters fill every slot of dirty, and the last
     * five go into dirty1, because one int holds only ten three-bit slots.
     */
    public static final void PlaybackSettingsDialog(boolean visible, List items, int selected, Action1 onSelect, int mode, boolean looping, Action1 onModeChange, Action1 onLoopChange, Action2 onFirstAdjust,
            Action2 onSecondAdjust, Action2 onThirdAdjust, Action2 onFourthAdjust, Action1 onIncrease, Action0 onClose, Action0 onDismiss, ComposerScope composer, int changed) {
        composer.startRestartGroup(1455978505);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(visible) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(items) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(selected) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(onSelect) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changed(mode) ? 16384 : 8192;
        }
        if ((changed & 0x30000) == 0) {
            dirty |= composer.changed(looping) ? 131072 : 65536;
        }
        if ((changed & 0x180000) == 0) {
            dirty |= composer.changedInstance(onModeChange) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= composer.changedInstance(onLoopChange) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= composer.changedInstance(onFirstAdjust) ? 67108864 : 33554432;
        }
        if ((changed & 0x30000000) == 0) {
            dirty |= composer.changedInstance(onSecondAdjust) ? 536870912 : 268435456;
        }
        int dirty1 = (composer.changedInstance(onThirdAdjust) ? 4 : 2) | (composer.changedInstance(onFourthAdjust) ? 32 : 16) | (composer.changedInstance(onIncrease) ? 256 : 128) | (composer.changedInstance(onClose) ? 2048 : 1024)
                | (composer.changedInstance(onDismiss) ? 16384 : 8192);
        // The body runs unless dirty matches 0x12492492 and dirty1 matches 0x2492, meaning all
        // fifteen parameters are unchanged.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1 & 0x2493) != 9362)) {
            // dirty shifted left by three moves visible's slot to the second parameter of show.
            // dirty1 shifted left by nine moves onDismiss's slot from bits 13-15 to bits 22-24,
            // the slot of show's eighth argument.
            SettingsDialogs.show(null, visible, AppHelpers.settingsIcon, ComposeResources.rememberString(R.string.playback_settings, composer), false, null,
                    StringHelper.composableLambdaOf(-1783278951, new CloseButtonLambda(onClose, (byte) 16), composer), onDismiss,
                    StringHelper.composableLambdaOf(245423347, new ChannelLambda(selected, mode, onSelect, onModeChange, onLoopChange, onIncrease, onFirstAdjust, onSecondAdjust, onThirdAdjust, onFourthAdjust, items, looping), composer), composer,
                    dirty << 3 & 0x70 | 0x6180180 | dirty1 << 9 & 0x1c00000, 49);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope updateScope = composer.endRestartGroup();
        if (updateScope != null) {
            updateScope.block = new PlaybackSettingsUpdate(visible, items, selected, onSelect, mode, looping, onModeChange, onLoopChange, onFirstAdjust, onSecondAdjust, onThirdAdjust, onFourthAdjust, onIncrease, onClose, onDismiss, changed);
        }
    }

    /**
     * Shows a horizontal pager of the five bundled welcome demos inside a row. An effect keyed on
     * the pager store runs auto-scrolling with the coroutine scope, demo list, context and
     * onComplete.
     */
    public static final void WelcomeDemoPage(boolean playing, Action1 onComplete, ComposerScope composer, int changed) {
        composer.startRestartGroup(1814625758);
        int dirty = (composer.changed(playing) ? 4 : 2) | changed | (composer.changedInstance(onComplete) ? 32 : 16);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            Context context = (Context) composer.consume(ComposeLocals.LocalContext);
            float density = ((ScreenDensity) composer.consume(UiLocals.DENSITY)).getDensity();
            Object objRememberedValue = composer.rememberedValue();
            EmptyMarker empty = ComposerConstants.EMPTY;
            if (objRememberedValue == empty) {
                objRememberedValue = AppHolder.rememberScope(composer);
                composer.updateRememberedValue(objRememberedValue);
            }
            TaskScope taskScope = (TaskScope) objRememberedValue;
            // The container size packs width in its high 32 bits. Example: a width of 1080 px at
            // density 3 is 360 dp, so each side gets (360 - 260) / 2 = 50 dp of padding.
            int containerWidth = (int) (((ScreenInfo) (WindowInfoSource) composer.consume(UiLocals.WINDOW_INFO)).getContainerSize() >> 32);
            Object objRememberedValue2 = composer.rememberedValue();
            if (objRememberedValue2 == empty) {
                // The demo list is built once and remembered. Each item pairs an asset cover image
                // with its named stem tracks, which are asset paths relative to the assets root.
                objRememberedValue2 = StringHelper.listOfArray(new WelcomeDemoItem[]{new WelcomeDemoItem("file:///android_asset/common/welcome_demo/1/cover.png",
                        StringHelper.listOfArray(new DemoTrack[]{new DemoTrack("common/welcome_demo/1/lead.mp3", "lead", false, 0.0d, 0, false, 0, 252),
                        new DemoTrack("common/welcome_demo/1/rhythm.mp3", "rhythm", false, 0.0d, 0, false, 0, 252),
                        new DemoTrack("common/welcome_demo/1/other.mp3", "other", false, 0.0d, 0, false, 0, 252)})),
                        new WelcomeDemoItem("file:///android_asset/common/welcome_demo/2/cover.png",
                        StringHelper.listOfArray(new DemoTrack[]{new DemoTrack("common/welcome_demo/2/lead_vocals.mp3", "lead_vocals", false, 0.0d, 0, false, 0, 252),
                        new DemoTrack("common/welcome_demo/2/instrumental.mp3", "instrumental", false, 0.0d, 0, false, 0, 252),
                        new DemoTrack("common/welcome_demo/2/other.mp3", "other", false, 0.0d, 0, false, 0, 252)})),
                        new WelcomeDemoItem("file:///android_asset/common/welcome_demo/3/cover.png",
                        StringHelper.listOfArray(new DemoTrack[]{new DemoTrack("common/welcome_demo/3/drums.mp3", "drums", false, 0.0d, 0, false, 0, 252),
                        new DemoTrack("common/welcome_demo/3/other.mp3", "other", false, 0.0d, 0, false, 0, 252)})),
                        new WelcomeDemoItem("file:///android_asset/common/welcome_demo/4/cover.png",
                        StringHelper.listOfArray(new DemoTrack[]{new DemoTrack("common/welcome_demo/4/piano.mp3", "piano", false, 0.0d, 0, false, 0, 252),
                        new DemoTrack("common/welcome_demo/4/other.mp3", "other", false, 0.0d, 0, false, 0, 252)})),
                        new WelcomeDemoItem("file:///android_asset/common/welcome_demo/5/cover.png",
                        StringHelper.listOfArray(new DemoTrack[]{new DemoTrack("common/welcome_demo/5/bass.mp3", "bass", false, 0.0d, 0, false, 0, 252),
                        new DemoTrack("common/welcome_demo/5/other.mp3", "other", false, 0.0d, 0, false, 0, 252)}))});
                composer.updateRememberedValue(objRememberedValue2);
            }
            List list = (List) objRememberedValue2;
            Object objRememberedValue3 = composer.rememberedValue();
            if (objRememberedValue3 == empty) {
                objRememberedValue3 = new LazyTaskDispatcher((byte) 18);
                composer.updateRememberedValue(objRememberedValue3);
            }
            ScoreStore scoreStore = ScoreStoreProvider.rememberScoreStore(2, (Action0) objRememberedValue3, composer, 390, 2);
            // The auto-scroll effect object is rebuilt when the store, scope, list or context
            // instance changes, or when onComplete's slot reads 32 (changed). The effect itself
            // restarts only when scoreStore changes.
            boolean effectChanged = composer.changed(scoreStore) | composer.changedInstance(taskScope) | composer.changedInstance(list) | composer.changedInstance(context) | (dirty & 0x70) == 32;
            Object objRememberedValue4 = composer.rememberedValue();
            if (effectChanged || objRememberedValue4 == empty) {
                WelcomeAutoScroll autoScroll = new WelcomeAutoScroll(scoreStore, taskScope, list, context, onComplete, null);
                composer.updateRememberedValue(autoScroll);
                objRememberedValue4 = autoScroll;
            }
            AppHolder.launchedEffect((Action2) objRememberedValue4, composer, scoreStore);
            RowPolicy rowPolicy = RowLayouts.rowPolicy(PaddingModifiers.startArrangement, Alignments.verticalCenter, composer, 0);
            int hashCode = Long.hashCode(composer.compositionHash);
            LocalsMap compositionLocalMap = composer.compositionLocalMap();
            ModifierChain materialized = ComposeHelpers.materializeModifier(composer, ModifierFactory.instance);
            NodeFactory nodeFactory = NodeSetters.CONSTRUCTOR;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdates.apply(NodeSetters.SET_POLICY, composer, rowPolicy);
            NodeUpdates.apply(NodeSetters.SET_LOCALS, composer, compositionLocalMap);
            Integer numValueOf = hashCode;
            NodeUpdates.apply(NodeSetters.SET_HASH, composer, numValueOf);
            NodeUpdates.applyCheck(composer, NodeSetters.CHECK_MODIFIER);
            NodeUpdates.apply(NodeSetters.SET_MODIFIER, composer, materialized);
            FixedSizeLambda pageSize = new FixedSizeLambda(260.0f);
            // Centers a 260dp page inside the container width.
            PagerComposables.pager(scoreStore, null, PaddingModifiers.horizontalPadding(2, (containerWidth / density - 260.0f) / 2.0f), pageSize, null, null, false, null, null, null,
                    StringHelper.composableLambdaOf(-1544841341, new ScoreLambda(scoreStore, list, playing), composer), composer, 0, 16370);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope updateScope = composer.endRestartGroup();
        if (updateScope != null) {
            updateScope.block = new WelcomeDemoPageUpdate(playing, onComplete, changed, (byte) 2);
        }
    }

    /**
     * Provides a content color and a text style merged over the current one, then runs content
     * with both values available.
     */
    public static final void ColorSwatch(long color, TextStyleSpec textStyle, Action2 content, ComposerScope composer, int changed) {
        composer.startRestartGroup(-684938728);
        int dirty = (composer.changed(color) ? 4 : 2) | changed | (composer.changed(textStyle) ? 32 : 16);
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(content) ? 256 : 128;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            ProvidedEntry[] entries = new ProvidedEntry[2];
            CompositionLocalKey styleLocal = TextStyleLocals.LOCAL;
            // The caller's style is merged over the inherited one from TextStyleLocals.LOCAL, so
            // fields the caller leaves unset presumably fall back to the surrounding style.
            TextStyleSpec mergedStyle = ((TextStyleSpec) composer.consume(styleLocal)).merge(textStyle);
            entries[0] = ContentColorLocals.LOCAL.provides(new ColorValue(color));
            entries[1] = styleLocal.provides(mergedStyle);
            // Shifting dirty right by three moves content's slot from bits 7-9 to bits 4-6, its
            // second-argument slot in provideLocals.
            ComposeFunctions.provideLocals(entries, content, composer, dirty >> 3 & 0x70 | 8);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope updateScope = composer.endRestartGroup();
        if (updateScope != null) {
            updateScope.block = new ColorSwatchUpdate(color, textStyle, content, changed, (byte) 0);
        }
    }

    /**
     * Plain-string counterpart of PlayerPanel with an added decoration, delegating to
     * TextComposables.plainText. The defaults mask works the same way. In the defaults branch,
     * letterSpacing is always unspecified, maxLines unbounded, overflow 2, and the layout callback
     * a remembered LayoutCallbacks tagged 26, whatever was passed.
     */
    public static final void TimelineSlider(String text, ModifierChain modifier, long color, long fontSize, DefaultFont font, boolean softWrap, int maxLines, TypefaceFamily fontFamily, long letterSpacing, TextDecor decoration, int textAlign, long lineHeight, int overflow, Action1 onTextLayout, ComposerScope composer, int changed, int changed1, int defaults) {
        composer.startRestartGroup(484252477);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        if (modifierDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer.changed(modifier) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= (defaults & 4) == 0 && composer.changed(color) ? 256 : 128;
        }
        int fontSizeDefault = defaults & 8;
        if (fontSizeDefault != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer.changed(fontSize) ? 2048 : 1024;
        }
        int dirtyA = dirty | 0x6000;
        int fontDefault = defaults & 0x20;
        DefaultFont fontValue = font;
        if (fontDefault != 0) {
            dirtyA = 0x36000 | dirty;
        } else if ((0x30000 & changed) == 0) {
            dirtyA |= composer.changed(font) ? 131072 : 65536;
        }
        int softWrapDefault = defaults & 0x40;
        if (softWrapDefault != 0) {
            dirtyA |= 0x180000;
        } else if ((changed & 0x180000) == 0) {
            dirtyA |= composer.changed(softWrap) ? 1048576 : 524288;
        }
        // maxLines and letterSpacing slots are pre-marked and not compared.
        int dirtyB = dirtyA | 0xc00000;
        TypefaceFamily familyValue = fontFamily;
        if ((changed & 0x6000000) == 0) {
            dirtyB |= (defaults & 0x100) == 0 && composer.changed(fontFamily) ? 67108864 : 33554432;
        }
        int dirtyC = dirtyB | 0x30000000;
        int decorationDefault = defaults & 0x400;
        int dirty1;
        TextDecor decorationValue = decoration;
        if (decorationDefault != 0) {
            dirty1 = changed1 | 6;
        } else {
            dirty1 = (changed1 & 6) == 0 ? changed1 | (composer.changed(decoration) ? 4 : 2) : changed1;
        }
        // A textAlign taken from defaults is marked unchanged (16), because its value is set to 5
        // below rather than compared.
        int dirty1a = dirty1 | ((defaults & 0x800) == 0 && composer.changed(textAlign) ? 32 : 16);
        int lineHeightDefault = defaults & 0x1000;
        int dirty1b;
        if (lineHeightDefault != 0) {
            dirty1b = dirty1a | 0x180;
        } else {
            dirty1b = (changed1 & 0x180) == 0 ? dirty1a | (composer.changed(lineHeight) ? 256 : 128) : dirty1a;
        }
        Action1 layoutValue;
        ModifierChain modifierValue;
        // The extra 0x6c00 pre-marks two later slots, so dirty1b must match 0x2492 in its
        // remaining bits for the body to be skipped.
        if (composer.shouldExecute(dirtyC & 1, (0x12492493 & dirtyC) != 306783378 || ((dirty1b | 0x6c00) & 0x2493) != 9362)) {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.isDefaultsInvalid()) {
                composer.skipToGroupEnd();
                if ((defaults & 4) != 0) {
                    dirtyC &= ~0x380;
                }
                dirtyC = (defaults & 0x100) != 0 ? dirtyC & 0xf1ffffff : dirtyC;
                layoutValue = onTextLayout;
            } else {
                ModifierChain defaultModifier = modifierDefault != 0 ? ModifierFactory.instance : modifier;
                if ((defaults & 4) != 0) {
                    color = ((ContentColorHolder) composer.consume(Defaults.DEFAULT)).color;
                    dirtyC &= ~0x380;
                }
                if (fontSizeDefault != 0) {
                    fontSize = ComposeUiKt.intToPacked(14);
                }
                if (fontDefault != 0) {
                    fontValue = DefaultFont.NORMAL;
                }
                if (softWrapDefault != 0) {
                    softWrap = false;
                }
                if ((defaults & 0x100) != 0) {
                    familyValue = ((CustomTypography) composer.consume(TypographyLocals.LOCAL)).fontFamily;
                    dirtyC = 0xf1ffffff & dirtyC;
                }
                letterSpacing = TextUnitDefaults.UNSPECIFIED;
                if (decorationDefault != 0) {
                    decorationValue = null;
                }
                if ((defaults & 0x800) != 0) {
                    textAlign = 5;
                }
                if (lineHeightDefault != 0) {
                    lineHeight = letterSpacing;
                }
                Object objRememberedValue = composer.rememberedValue();
                modifier = defaultModifier;
                if (objRememberedValue == ComposerConstants.EMPTY) {
                    objRememberedValue = new LayoutCallbacks((byte) 26);
                    composer.updateRememberedValue(objRememberedValue);
                }
                layoutValue = (Action1) objRememberedValue;
                maxLines = Integer.MAX_VALUE;
                overflow = 2;
            }
            composer.endDefaults();
            TextStyleSpec textStyle = new TextStyleSpec(color, fontSize, fontValue, familyValue, letterSpacing, decorationValue, textAlign, lineHeight, 16609104);
            int shifted = dirtyC >> 3;
            modifierValue = modifier;
            // The flag word forwards text, modifier and color slots and fixes the rest. The final
            // 896 is plainText's own defaults mask.
            TextComposables.plainText(text, modifierValue, textStyle, layoutValue, overflow, softWrap, maxLines, 0, composer, dirtyC & 0x7e | 0x6c00 | shifted & 0x70000 | shifted & 0x380000, 896);
        } else {
            composer.skipToGroupEnd();
            modifierValue = modifier;
            layoutValue = onTextLayout;
        }
        RestartScope updateScope = composer.endRestartGroup();
        if (updateScope != null) {
            updateScope.block = new TimelineSliderUpdate(text, modifierValue, color, fontSize, fontValue, softWrap, maxLines, familyValue, letterSpacing, decorationValue, textAlign, lineHeight, overflow, layoutValue, changed, changed1, defaults);
        }
    }

    /**
     * Lays out content in a single node whose measure policy comes from onMeasure, headerStyle and
     * headerState. A layout callback bound to headerState is attached to the modifier.
     */
    public static final void HeaderSection(ModifierChain modifier, HeaderState headerState, HeaderStyle headerStyle, Action1 onMeasure, ComposeContent content, ComposerScope composer, int changed) {
        composer.startRestartGroup(1371419848);
        // The modifier's slot is pre-marked as unchanged and it is never compared. Outside the
        // skip case it is always replaced by the empty chain, so callers cannot supply their own
        // modifier here.
        int dirty = changed | 6;
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(headerState) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changed(headerStyle) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.changedInstance(onMeasure) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedInstance(content) ? 16384 : 8192;
        }
        if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
            composer.startDefaults();
            if ((changed & 1) != 0 && !composer.isDefaultsInvalid()) {
                composer.skipToGroupEnd();
            } else {
                modifier = ModifierFactory.instance;
            }
            composer.endDefaults();
            boolean stateChanged = composer.changedInstance(headerState);
            Object objRememberedValue = composer.rememberedValue();
            EmptyMarker empty = ComposerConstants.EMPTY;
            if (stateChanged || objRememberedValue == empty) {
                objRememberedValue = new SelectorLambda(headerState, (byte) 11);
                composer.updateRememberedValue(objRememberedValue);
            }
            ModifierChain layoutModifier = LayoutModifiers.withLayoutCallback(modifier, (Action1) objRememberedValue);
            // The measure policy is rebuilt when onMeasure's slot reads 2048, headerStyle's reads
            // 256, or the headerState instance changed. Each of these values feeds into the
            // policy.
            boolean policyChanged = (dirty & 0x1c00) == 2048 | (dirty & 0x380) == 256 | composer.changedInstance(headerState);
            Object objRememberedValue2 = composer.rememberedValue();
            if (policyChanged || objRememberedValue2 == empty) {
                objRememberedValue2 = new HeaderMeasurePolicy(onMeasure, headerStyle, headerState);
                composer.updateRememberedValue(objRememberedValue2);
            }
            LayoutPolicy layoutPolicy = (LayoutPolicy) objRememberedValue2;
            int hashCode = Long.hashCode(composer.compositionHash);
            LocalsMap compositionLocalMap = composer.compositionLocalMap();
            ModifierChain materialized = ComposeHelpers.materializeModifier(composer, layoutModifier);
            NodeFactory nodeFactory = NodeSetters.CONSTRUCTOR;
            // Example: a changed content sets bit 14 (16384). Shifting right by 12 and masking
            // gives 4, which becomes 262 after the next two steps. At the call below, shifting
            // right by 6 and masking with 0xe gives 4 again, content's own changed state.
            int contentFlags = (dirty >> 12 & 0xe) << 6 & 0x380 | 6;
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdates.apply(NodeSetters.SET_POLICY, composer, layoutPolicy);
            NodeUpdates.apply(NodeSetters.SET_LOCALS, composer, compositionLocalMap);
            NodeUpdates.applyHash(composer, hashCode, NodeSetters.SET_HASH);
            NodeUpdates.applyCheck(composer, NodeSetters.CHECK_MODIFIER);
            NodeUpdates.apply(NodeSetters.SET_MODIFIER, composer, materialized);
            // content runs between node setup and endGroup(true), so whatever it emits becomes
            // children of this layout node.
            content.invoke(composer, contentFlags >> 6 & 0xe);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        ModifierChain modifierValue = modifier;
        RestartScope updateScope = composer.endRestartGroup();
        if (updateScope != null) {
            updateScope.block = new HeaderSectionUpdate(modifierValue, headerState, headerStyle, onMeasure, content, changed, (byte) 1);
        }
    }

    /**
     * Collects items and filter predicates from the tree, then returns the kept items as a cached
     * list view. The traversal adds items to filterCollector.included and predicates to
     * filterCollector.excluded. Sentinel items act as separators, and any other item is kept only
     * if every predicate returns true for it.
     */
    public static final FlatTree flattenTree(TreeNode treeNode) {
        FilterCollector filterCollector = new FilterCollector();
        // A reference to FilterCollector.addFilter, which the visitor uses to register predicates
        // found during traversal.
        FunctionRef functionReference = new FunctionRef(1, filterCollector, FilterCollector.class, "addFilter", "addFilter$foundation(Lkotlin/jvm/functions/Function1;)V", 0, (byte) 5);
        SelectorLambda collect = new SelectorLambda(filterCollector, (byte) 17);
        SelectorLambda visitor = new SelectorLambda(collect, functionReference, (byte) 18);
        // Only nodes under the TraversalKeys.FILTER key are visited, and each goes through the
        // combined visitor.
        NodeUpdates.traverse(treeNode, TraversalKeys.FILTER, visitor);
        ItemList result = new ItemList();
        ItemList included = filterCollector.included;
        Object[] objArr = included.elements;
        int size = included.size;
        Object none = null;
        boolean atStart = true;
        FilterItem previous = null;
        FilterMarker sentinel = FilterMarker.SENTINEL;
        // Drops leading and repeated separators and items rejected by any filter.
        for (int index = 0; index < size; index++) {
            FilterItem filterItem = (FilterItem) objArr[index];
            // While atStart is true, sentinels are dropped without changing any state, so every
            // leading separator is skipped.
            if (!atStart || filterItem != sentinel) {
                skip:
                {
                    // A sentinel directly after a kept sentinel is dropped. Rejected items do not
                    // update previous. Example: a, S, x (rejected), S, b becomes a, S, b.
                    if (filterItem != sentinel || previous != sentinel) {
                        if (filterItem != sentinel) {
                            ItemList excluded = filterCollector.excluded;
                            Object[] filters = excluded.elements;
                            int filterCount = excluded.size;
                            for (int filterIndex = 0; filterIndex < filterCount; filterIndex++) {
                                // Every predicate must return true. The first false one jumps out
                                // of the labelled block, the item is dropped and previous keeps
                                // its value.
                                if (!(Boolean) ((Action1) filters[filterIndex]).invoke(filterItem)) {
                                    break skip;
                                }
                            }
                        }
                        result.add(filterItem);
                        atStart = false;
                        previous = filterItem;
                        continue;
                    }
                }
                // Reached for a dropped duplicate sentinel or a rejected item, and it ends the
                // leading phase. Example: x (rejected), S, a gives S, a, because the separator now
                // counts as coming after an item.
                atStart = false;
            }
        }
        // A trailing separator is removed. Example: S, a, S, S, b, S becomes a, S, b.
        if ((FilterItem) (!result.isEmpty() ? result.elements[result.size - 1] : none) == sentinel) {
            result.removeAt(result.size - 1);
        }
        // The view is created once and stored in result.cache, so later callers reuse the same
        // view object.
        ObjectListView objectListView = result.cache;
        if (objectListView == null) {
            objectListView = new ObjectListView(result, (byte) 0);
            result.cache = objectListView;
        }
        return new FlatTree(objectListView);
    }

    /**
     * With no arguments the string is returned as is, so a lone percent sign such as "100%" cannot
     * make String.format throw. With arguments, String.format uses the default locale, for example
     * "%d items" with 3 gives "3 items".
     */
    public static String formatMessage(String str, Object... objArr) {
        return objArr.length == 0 ? str : String.format(str, Arrays.copyOf(objArr, objArr.length));
    }
}
