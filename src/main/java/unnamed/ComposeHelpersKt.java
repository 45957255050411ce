/*
 * Collects unrelated static helpers: Compose screens for a purchase-permission dialog, a chord
 * strip, an info card, an audio-splitter intro card and a slider; geometry math on packed floats;
 * paragraph drawing; SQLite schema reading; and small error, resource and bit utilities. Most
 * composables follow the same sequence. Each opens a restart group and folds per-parameter change
 * bits into a flags int. It skips its body when nothing changed and caches lambdas and state with
 * rememberedValue and updateRememberedValue. It emits layout nodes, then registers a restart block
 * that calls it again with the same arguments. stringResource and collectAsState feed the screens,
 * scaleSizeOrDefault serves drawParagraph, and sneakyThrow serves throwIfFailure.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewParent;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import com.norlalix.aum.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public abstract class ComposeHelpersKt {
    /**
     * Adds the hash of every element, with null elements counting as 0. Int overflow wraps
     * silently. The sum does not depend on iteration order, so two sets with equal elements give
     * equal totals whatever their internal ordering.
     */
    public static int sumHashCodes(ElementSet set) {
        Iterator it = set.iterator();
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            i += next != null ? next.hashCode() : 0;
        }
        return i;
    }

    /**
     * Shows a dialog that lists permission messages. function0 is both the dialog's dismiss
     * callback and an input to the list content. Unlike the other composables here, no change
     * check is folded into i for function0, so the skip decision rests only on the bits the caller
     * passed in i.
     */
    public static final void purchasePermissionComparison(Function0 function0, ComposerScope composerScope, int i) {
        composerScope.startRestartGroup(616944377);
        // When this returns false, the body is skipped and the composer jumps to the group end,
        // keeping the previously emitted content.
        if (composerScope.shouldExecute(i & 1, (i & 3) != 2)) {
            // The strings are read again on every executed pass. message10 deliberately comes
            // first, ahead of messages 1 to 8, so the list has nine entries in that display order.
            List list = StringHelper.listOf(new String[]{stringResource(R.string.purchase__permission_message10, composerScope),
                    stringResource(R.string.purchase__permission_message1, composerScope), stringResource(R.string.purchase__permission_message2, composerScope),
                    stringResource(R.string.purchase__permission_message3, composerScope), stringResource(R.string.purchase__permission_message4, composerScope),
                    stringResource(R.string.purchase__permission_message5, composerScope), stringResource(R.string.purchase__permission_message6, composerScope),
                    stringResource(R.string.purchase__permission_message7, composerScope), stringResource(R.string.purchase__permission_message8, composerScope)});
            UiComponents.dialog(null, AppHelpers.dialogIcon, stringResource(R.string.purchase__permission_comparison, composerScope), 0L, 0L, 0L, function0, false, 0.0F, null, null,
                    null, StringHelper.composableLambda(1622197296, new PermissionListContent(function0, list), composerScope), composerScope, 1572912, 384, 4025);
        } else {
            composerScope.skipToGroupEnd();
        }
        // A non-null scope means the group can be recomposed on its own. The lambda stored in
        // block re-invokes this function with the same function0 and flags.
        RecomposeScope scope = composerScope.endRestartGroup();
        if (scope != null) {
            scope.block = new CallbackIntLambda(function0, i, (byte) 15);
        }
    }

    // Each long packs two floats: x in the high 32 bits, y in the low 32 bits.
    public static final Config unpackRect(long j, long j2) {
        // Shifting right by 32 and casting to int takes the high float's bits. Masking with
        // 0xFFFFFFFF takes the low float's bits. Each bit pattern is then reinterpreted as a
        // float, not converted numerically.
        return new Config(Float.intBitsToFloat((int) (j >> 32)), Float.intBitsToFloat((int) (j & 4294967295L)), Float.intBitsToFloat((int) (j2 >> 32)), Float.intBitsToFloat((int) (j2 & 4294967295L)));
    }

    /**
     * Treats j as a centre point and grows it by f on every side. For example, centre (10, 20)
     * with f = 5 yields 5, 15, 15, 25. A negative f shrinks the box and can invert it.
     */
    public static final Config inflateRect(float f, long j) {
        return new Config(Float.intBitsToFloat((int) (j >> 32)) - f, Float.intBitsToFloat((int) (j & 4294967295L)) - f, Float.intBitsToFloat((int) (j >> 32)) + f, Float.intBitsToFloat((int) (j & 4294967295L)) + f);
    }

    /**
     * Treats j as the origin and j2 as a width/height pair, adding them to get the far corner. For
     * example, origin (2, 3) and size (4, 5) yield 2, 3, 6, 8.
     */
    public static final Config rectFromOriginAndSize(long j, long j2) {
        return new Config(Float.intBitsToFloat((int) (j >> 32)), Float.intBitsToFloat((int) (j & 4294967295L)), Float.intBitsToFloat((int) (j >> 32)) + Float.intBitsToFloat((int) (j2 >> 32)), Float.intBitsToFloat((int) (j & 4294967295L)) + Float.intBitsToFloat((int) (j2 & 4294967295L)));
    }

    /**
     * Lays out a horizontal strip with one chord item per chord in chordTrack.chords. When list is
     * not empty, a chord indicator is stacked 40 units below. The box is 40 tall without the
     * indicator and 80 tall with it.
     */
    public static final void chordsSection(SongProject songProject, ChordTrack chordTrack, List list, int i, LoopItem loopItem, Function1 onChordSelect, Function1 onChordPlay, Function0 onAddChord, Function1 onRenameChord, ComposerScope composerScope, int i2) {
        List chords = chordTrack.chords;
        composerScope.startRestartGroup(-1543399250);
        // Each parameter owns a 3-bit slot in i3. A changed value sets the slot's upper bit (4,
        // 32, 256, …) and an unchanged one sets the lower bit (2, 16, 128, …). These bits decide
        // both skipping and which cached lambdas are rebuilt.
        int i3 = i2 | (composerScope.changedInstance(songProject) ? 4 : 2) | (composerScope.changedInstance(chordTrack) ? 32 : 16) | (composerScope.changedInstance(list) ? 256 : 128) | (composerScope.changedInt(i) ? 2048 : 1024)
                | (composerScope.changedInstance(loopItem) ? 16384 : 8192) | (composerScope.changedInstance(onChordSelect) ? 131072 : 65536) | (composerScope.changedInstance(onChordPlay) ? 1048576 : 524288)
                | (composerScope.changedInstance(onAddChord) ? 8388608 : 4194304) | (composerScope.changedInstance(onRenameChord) ? 67108864 : 33554432);
        // The mask keeps bit 0 plus the "unchanged" bit of all nine slots. The value equals
        // 38347922 only when every parameter is unchanged and bit 0 is clear. Any single change
        // therefore makes the body run.
        if (composerScope.shouldExecute(i3 & 1, (i3 & 38347923) != 38347922)) {
            float a = ((ScreenDensity) composerScope.consume(CompositionLocals.density)).getDensity();
            Object M = composerScope.rememberedValue();
            EmptyValue empty = ComposerDefaults.empty;
            // The float state is created only when its remembered slot is empty. After that, the
            // same instance is reused, and it is later shared with the offset lambda and the chord
            // click lambda.
            FloatState floatState = (FloatState) (M == empty ? StateFactory.floatState(0.0F, composerScope) : M);
            Object M2 = composerScope.rememberedValue();
            // The strip width is sized for 40-unit items with 2-unit gaps: n chords need n·40 +
            // (n−1)·2 = n·42 − 2. For example, 3 chords give 124. It is computed only while the
            // slot is empty, so a later change in chord count does not update it here.
            IntState intState = (IntState) (M2 == empty ? ComposeInternals.rememberIntState(chords.size() * 42 - 2, composerScope) : M2);
            float f = intState.getIntValue();
            Modifier modifier = EmptyModifier.INSTANCE;
            // Remembered slots are read back by position, so the order of rememberedValue calls in
            // this function must stay the same from pass to pass.
            Modifier boxModifier = SizeModifiers.height(SizeModifiers.width(modifier, f), list.isEmpty() ? 40.0f : 80.0f);
            LayoutPolicy boxPolicy = BoxLayout.measurePolicy(Alignments.topStart, false);
            int hashCode = Long.hashCode(composerScope.compoundKeyHash);
            LocalMap localMap = composerScope.currentLocalMap();
            Modifier materialized = ModifierMaterializer.materialize(composerScope, boxModifier);
            NodeFactory factory = UiNodeSetters.constructor;
            // Standard node emission: a new layout node is created while inserting for the first
            // time, otherwise the existing node is reused. Measure policy, composition locals, key
            // hash and materialized modifier are then written onto it.
            composerScope.startReusableNode();
            if (composerScope.inserting) {
                composerScope.createNode(factory);
            } else {
                composerScope.useNode();
            }
            NodeSetter setMeasurePolicy = UiNodeSetters.setMeasurePolicy;
            NodeApplier.set(setMeasurePolicy, composerScope, boxPolicy);
            NodeSetter setLocals = UiNodeSetters.setLocals;
            NodeApplier.set(setLocals, composerScope, localMap);
            Integer integer = hashCode;
            NodeSetter setKeyHash = UiNodeSetters.setKeyHash;
            NodeApplier.set(setKeyHash, composerScope, integer);
            KeyHashSetter applyKeyHash = UiNodeSetters.applyKeyHash;
            NodeApplier.setCompositeKeyHash(composerScope, applyKeyHash);
            NodeSetter setModifier = UiNodeSetters.setModifier;
            NodeApplier.set(setModifier, composerScope, materialized);
            boolean densityChanged = composerScope.changedFloat(a);
            Object M3 = composerScope.rememberedValue();
            // The offset lambda closes over the density and the shared float state. It is rebuilt
            // only when the density value differs from the last pass.
            if (densityChanged || M3 == empty) {
                M3 = new FloatStateLambda(a, floatState, (byte) 3);
                composerScope.updateRememberedValue(M3);
            }
            Modifier rowModifier = Await.offsetBy(modifier, (Function1) M3);
            // Items are spaced 2 units apart. This gap is what the n·42 − 2 width assumes.
            RowPolicy rowPolicy = RowLayout.measurePolicy(new SpacedArrangement(2.0f, true, new ErrorLog((byte) 3)), Alignments.top, composerScope, 6);
            int hashCode1 = Long.hashCode(composerScope.compoundKeyHash);
            LocalMap localMap1 = composerScope.currentLocalMap();
            Modifier materialized1 = ModifierMaterializer.materialize(composerScope, rowModifier);
            composerScope.startReusableNode();
            if (composerScope.inserting) {
                composerScope.createNode(factory);
            } else {
                composerScope.useNode();
            }
            NodeApplier.set(setMeasurePolicy, composerScope, rowPolicy);
            NodeApplier.set(setLocals, composerScope, localMap1);
            ComposeInternals.updateCompositeKeyHash(hashCode1, composerScope, setKeyHash, composerScope, applyKeyHash);
            NodeApplier.set(setModifier, composerScope, materialized1);
            // The loop sits inside its own replace group, so a change in chord count only alters
            // this group's contents.
            composerScope.startReplaceGroup(1638741363);
            for (Chord chord : (List<Chord>) chords) {
                long v = TextUnits.sp(10);
                // The masks pick the 3-bit slots of onChordPlay (0x380000) and onRenameChord
                // (0xe000000). Comparing against their "changed" bit rebuilds the click lambda
                // whenever either callback instance has changed.
                int i5 = ((i3 & 0x380000) == 1048576 ? 1 : 0) | ((i3 & 0xe000000) == 67108864 ? 1 : 0);
                Object M4 = composerScope.rememberedValue();
                if (i5 != 0 || M4 == empty) {
                    M4 = new CallbacksStateLambda(onChordPlay, onRenameChord, floatState, (byte) 23);
                    composerScope.updateRememberedValue(M4);
                }
                Function1 onChordClick = (Function1) M4;
                int i6 = i3 << 3;
                // The shifts move the parent's change bits for songProject, chord index, loopItem
                // and the callbacks into the slot positions chordItem expects for those same
                // arguments. The constant bits mark the literal arguments as static.
                ChordItems.chordItem("chord", "", songProject, chord, i, loopItem, v, 40.0f, onChordSelect, onChordClick, onAddChord, null, composerScope,
                        i3 << 6 & 0x380 | 0xd80036 | 0xe000 & i6 | i6 & 0x70000 | 0xe000000 & i3 << 9, i3 >> 21 & 0xe,
                        2048);
            }
            // The first end closes the loop's replace group and the second closes the row node.
            // Both must balance their starts, or the composer's group structure breaks.
            composerScope.end(false);
            composerScope.end(true);
            if (!list.isEmpty()) {
                composerScope.startReplaceGroup(871669367);
                // The indicator receives the remembered strip width, so it stays aligned with the
                // chord row above it.
                ChordIndicator.indicator(SizeModifiers.height(OffsetModifiers.offset(modifier, 0.0f, 40.0f, 1), 40.0f), intState.getIntValue(), chordTrack, i, composerScope, i3 << 3 & 0x380 | 6 | i3 & 0x1c00);
                composerScope.end(false);
            } else {
                // The empty branch still opens and closes a group with its own key. This way,
                // toggling between the two states swaps whole groups instead of misaligning slots.
                composerScope.startReplaceGroup(871937486);
                composerScope.end(false);
            }
            // Closes the outer box node opened before the row.
            composerScope.end(true);
        } else {
            composerScope.skipToGroupEnd();
        }
        RecomposeScope scope = composerScope.endRestartGroup();
        if (scope != null) {
            // The restart block stores all nine arguments and the original flags i2, so a
            // recomposition replays the call exactly.
            scope.block = new ChordsSectionLambda(songProject, chordTrack, list, i, loopItem, onChordSelect, onChordPlay, onAddChord, onRenameChord, i2);
        }
    }

    /**
     * Renders an 80-unit-high rounded card row. It holds a bold title, an optional chip that opens
     * a dropdown of list entries, and a trailing status or selected icon. Tapping the card calls
     * function0. Bits 2, 4 and 16 of i2 ask for default values of list, str2 and z2.
     */
    public static final void infoCard(String str, List list, String str2, boolean z, boolean z2, Function0 function0, ComposerScope composerScope, int i, int i2) {
        int i3;
        composerScope.startRestartGroup(-343295758);
        // When the caller already put bits in a slot of i, that caller-provided state is trusted
        // and no comparison is made. Otherwise the slot's changed or unchanged bit is filled in
        // here.
        if ((i & 6) == 0) {
            i3 = i | (composerScope.changed(str) ? 4 : 2);
        } else {
            i3 = i;
        }
        int i4 = i2 & 2;
        List list2 = list;
        // A defaulted parameter gets both bits of its slot (48 = 16 | 32). That takes it out of
        // the change comparison, because its value is fixed.
        if (i4 != 0) {
            i3 |= 48;
        } else if ((i & 48) == 0) {
            i3 |= composerScope.changedInstance(list) ? 32 : 16;
        }
        int i5 = i2 & 4;
        String str3 = str2;
        if (i5 != 0) {
            i3 |= 384;
        } else if ((i & 384) == 0) {
            i3 |= composerScope.changed(str2) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i3 |= composerScope.changedBoolean(z) ? 2048 : 1024;
        }
        int i6 = i2 & 16;
        if (i6 != 0) {
            i3 |= 24576;
        } else if ((24576 & i) == 0) {
            i3 |= composerScope.changedBoolean(z2) ? 16384 : 8192;
        }
        if ((196608 & i) == 0) {
            i3 |= composerScope.changedInstance(function0) ? 131072 : 65536;
        }
        // 74899 keeps bit 0 and the "unchanged" bit of all six slots. The comparison with 74898
        // lets the body be skipped only when nothing at all changed.
        if (composerScope.shouldExecute(i3 & 1, (74899 & i3) != 74898)) {
            // Defaults are applied only on an executed pass. The restart block later receives
            // these already-defaulted values, and i2 still carries the default bits.
            if (i4 != 0) {
                list2 = null;
            }
            if (i5 != 0) {
                str3 = null;
            }
            if (i6 != 0) {
                z2 = false;
            }
            Context context = (Context) composerScope.consume(AndroidLocals.context);
            Object M = composerScope.rememberedValue();
            EmptyValue empty = ComposerDefaults.empty;
            // Holds whether the dropdown is open. It starts false and is created once.
            if (M == empty) {
                M = CommonUtils.mutableStateOf(Boolean.FALSE);
                composerScope.updateRememberedValue(M);
            }
            MutableValue expanded = (MutableValue) M;
            Object M2 = composerScope.rememberedValue();
            // Holds the packed position where the dropdown should appear. It starts at 0 and is
            // written by the pointer handler on the chip.
            MutableValue menuOffset = (MutableValue) (M2 == empty ? StateFactory.longState(0L, composerScope) : M2);
            Modifier modifier = EmptyModifier.INSTANCE;
            Modifier background = AppHelpers.background(SizeModifiers.height(SizeModifiers.fillMaxWidth(modifier, 1.0f), 80.0f), ThemeUtils.colors(composerScope).cardBackground, Shapes.rounded(8.0f));
            long borderColor;
            if (z) {
                composerScope.startReplaceGroup(805280504);
                borderColor = ThemeUtils.colors(composerScope).accent;
                composerScope.end(false);
            } else {
                composerScope.startReplaceGroup(805281085);
                composerScope.end(false);
                // When not selected, the border keeps its 3-unit width but is drawn transparent.
                // The card's layout therefore does not shift when selection toggles.
                borderColor = Color2.TRANSPARENT;
            }
            Modifier bordered = AppHelpers.border(background, 3.0f, borderColor, Shapes.rounded(8.0f));
            // 0x70000 selects function0's slot and 131072 is its "changed" bit. The click lambda
            // is rebuilt only when the callback instance differs, so a stable callback reuses the
            // cached lambda.
            int i7 = (0x70000 & i3) == 131072 ? 1 : 0;
            Object M3 = composerScope.rememberedValue();
            if (i7 != 0 || M3 == empty) {
                M3 = new ClickLambda(function0, (byte) 0);
                composerScope.updateRememberedValue(M3);
            }
            Modifier D = Spacing.padding(ThemeUtils.clickable(bordered, (Function0) M3), 20.0f, 0.0f, 20.0f, 0.0f, 10);
            VerticalAlignment ctVar = Alignments.centerVertically;
            LineArrangement flVar = Spacing.arrangeStart;
            RowPolicy rowPolicy = RowLayout.measurePolicy(flVar, ctVar, composerScope, 48);
            int hashCode = Long.hashCode(composerScope.compoundKeyHash);
            LocalMap localMap = composerScope.currentLocalMap();
            Modifier materialized = ModifierMaterializer.materialize(composerScope, D);
            NodeFactory factory = UiNodeSetters.constructor;
            composerScope.startReusableNode();
            if (composerScope.inserting) {
                composerScope.createNode(factory);
            } else {
                composerScope.useNode();
            }
            NodeSetter setMeasurePolicy = UiNodeSetters.setMeasurePolicy;
            NodeApplier.set(setMeasurePolicy, composerScope, rowPolicy);
            NodeSetter setLocals = UiNodeSetters.setLocals;
            NodeApplier.set(setLocals, composerScope, localMap);
            Integer integer = hashCode;
            NodeSetter setKeyHash = UiNodeSetters.setKeyHash;
            NodeApplier.set(setKeyHash, composerScope, integer);
            KeyHashSetter applyKeyHash = UiNodeSetters.applyKeyHash;
            NodeApplier.setCompositeKeyHash(composerScope, applyKeyHash);
            NodeSetter setModifier = UiNodeSetters.setModifier;
            NodeApplier.set(setModifier, composerScope, materialized);
            // The title gets the change bits of str from the low nibble of i3. This lets
            // TextViews.text skip work when the title is unchanged.
            long v = TextUnits.sp(14);
            TextViews.text(str, null, ThemeUtils.colors(composerScope).accent, v, FontWeights.bold, false, 0, null, 0L, null, 0, 0L, 0, null, composerScope, i3 & 0xe | 0x30c00, 0,
                    32722);
            // The chip and dropdown exist only when a list is provided. A null list, including the
            // default, leaves an empty replace group in their place.
            if (list2 == null) {
                composerScope.startReplaceGroup(861370831);
                composerScope.end(false);
            } else {
                composerScope.startReplaceGroup(861370832);
                LayoutPolicy boxPolicy = BoxLayout.measurePolicy(Alignments.topStart, false);
                int hashCode1 = Long.hashCode(composerScope.compoundKeyHash);
                LocalMap localMap1 = composerScope.currentLocalMap();
                Modifier materialized1 = ModifierMaterializer.materialize(composerScope, modifier);
                composerScope.startReusableNode();
                if (composerScope.inserting) {
                    composerScope.createNode(factory);
                } else {
                    composerScope.useNode();
                }
                NodeApplier.set(setMeasurePolicy, composerScope, boxPolicy);
                NodeApplier.set(setLocals, composerScope, localMap1);
                ComposeInternals.updateCompositeKeyHash(hashCode1, composerScope, setKeyHash, composerScope, applyKeyHash);
                NodeApplier.set(setModifier, composerScope, materialized1);
                Modifier chipBackground = AppHelpers.background(SizeModifiers.height(Spacing.padding(modifier, 10.0f, 0.0f, 0.0f, 0.0f, 14), 30.0f), ThemeUtils.colors(composerScope).chipBackground, Shapes.rounded(30.0f));
                Object M4 = composerScope.rememberedValue();
                if (M4 == empty) {
                    // The handler is remembered once and writes both the menu offset and the
                    // expanded flag. Pointer input is keyed on a constant unit value, so the
                    // handler is installed once and not restarted on recomposition.
                    M4 = new PointerStateLambda(menuOffset, expanded, (byte) 5);
                    composerScope.updateRememberedValue(M4);
                }
                PointerInputEventHandler handler = (PointerInputEventHandler) M4;
                Modifier chip = Spacing.paddingSymmetric(PointerInput.pointerInput(chipBackground, UnitValue.INSTANCE, handler), 10.0f, 0.0f, 2);
                RowPolicy chipPolicy = RowLayout.measurePolicy(flVar, ctVar, composerScope, 48);
                int hashCode2 = Long.hashCode(composerScope.compoundKeyHash);
                LocalMap localMap2 = composerScope.currentLocalMap();
                Modifier materialized2 = ModifierMaterializer.materialize(composerScope, chip);
                composerScope.startReusableNode();
                if (composerScope.inserting) {
                    composerScope.createNode(factory);
                } else {
                    composerScope.useNode();
                }
                NodeApplier.set(setMeasurePolicy, composerScope, chipPolicy);
                NodeApplier.set(setLocals, composerScope, localMap2);
                ComposeInternals.updateCompositeKeyHash(hashCode2, composerScope, setKeyHash, composerScope, applyKeyHash);
                NodeApplier.set(setModifier, composerScope, materialized2);
                // A null chip label is shown as an empty string and does not crash the text call.
                String label = str3 == null ? "" : str3;
                long v1 = TextUnits.sp(11);
                TextViews.text(label, null, ThemeUtils.colors(composerScope).accent, v1, null, false, 0, null, 0L, null, 0, 0L, 0, null, composerScope, 3072, 0, 32754);
                Modifier iconPadding = Spacing.padding(modifier, 5.0f, 0.0f, 0.0f, 0.0f, 14);
                UiHelpers.icon(AppHelpers.dropdownIcon, iconPadding, TextUnits.sp(11), ThemeUtils.colors(composerScope).accent, composerScope, 438, 0);
                // Closes the chip row. The box node opened for the chip stays open until the
                // dropdown has been emitted inside it.
                composerScope.end(true);
                boolean booleanValue = (Boolean) expanded.getValue();
                long offset = ((PackedOffset) menuOffset.getValue()).value;
                Object M5 = composerScope.rememberedValue();
                if (M5 == empty) {
                    M5 = new StateToggleLambda(expanded, (byte) 7);
                    composerScope.updateRememberedValue(M5);
                }
                // The menu is positioned at the last offset the pointer handler stored. Its
                // dismiss lambda works on the same expanded state that the handler sets.
                DropdownMenus.menu(null, booleanValue, offset, list2, (Function0) M5, composerScope, i3 << 6 & 0x1c00 | 0x6000);
                composerScope.end(true);
                composerScope.end(false);
            }
            // The weighted row takes all remaining width and arranges its children at the end,
            // which pushes the trailing icon to the right edge.
            WeightModifier weight = new WeightModifier(1.0f, true);
            RowPolicy endPolicy = RowLayout.measurePolicy(Spacing.arrangeEnd, Alignments.top, composerScope, 6);
            int hashCode3 = Long.hashCode(composerScope.compoundKeyHash);
            LocalMap localMap3 = composerScope.currentLocalMap();
            Modifier materialized3 = ModifierMaterializer.materialize(composerScope, weight);
            composerScope.startReusableNode();
            if (composerScope.inserting) {
                composerScope.createNode(factory);
            } else {
                composerScope.useNode();
            }
            NodeApplier.set(setMeasurePolicy, composerScope, endPolicy);
            NodeApplier.set(setLocals, composerScope, localMap3);
            ComposeInternals.updateCompositeKeyHash(hashCode3, composerScope, setKeyHash, composerScope, applyKeyHash);
            NodeApplier.set(setModifier, composerScope, materialized3);
            // The z2 status icon takes precedence over the selected icon when both flags are true.
            // When neither is set, an empty group keeps the slot layout stable.
            if (z2) {
                composerScope.startReplaceGroup(-1225021470);
                UiHelpers.icon(AppHelpers.statusIcon, null, 0L, ThemeUtils.colors(composerScope).accent, composerScope, 6, 6);
                composerScope.end(false);
            } else if (z) {
                composerScope.startReplaceGroup(-1224837144);
                UiHelpers.icon(AppHelpers.selectedIcon, null, 0L, ThemeUtils.colors(composerScope).accent, composerScope, 6, 6);
                composerScope.end(false);
            } else {
                composerScope.startReplaceGroup(-1224683384);
                composerScope.end(false);
            }
            // The first end closes the trailing row and the second closes the card row.
            composerScope.end(true);
            composerScope.end(true);
        } else {
            composerScope.skipToGroupEnd();
        }
        RecomposeScope scope = composerScope.endRestartGroup();
        if (scope != null) {
            scope.block = new InfoCardLambda(str, list2, str3, z, z2, function0, i, i2);
        }
    }

    /**
     * Shows the audio-splitter intro card, made of an image, an intro text and an action button.
     * The button's action drives four flags: a login alert, a task-limit alert, an options bottom
     * sheet and a song modal sheet. Each flag is a remembered boolean state that the overlays
     * below read on every pass.
     */
    public static final void splitterIntroScreen(Modifier modifier, SongProject songProject, List list, ComposerScope composerScope, int i) {
        IconVector alertIcon = AppHelpers.alertIcon;
        composerScope.startRestartGroup(-690267114);
        // OR-ing in 6 sets both bits of the modifier's slot, so the modifier is never compared for
        // change.
        int i2 = i | 6;
        if ((i & 48) == 0) {
            i2 |= composerScope.changedInstance(songProject) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= composerScope.changedInstance(list) ? 256 : 128;
        }
        Modifier restartModifier;
        // 147 keeps bit 0 and the "unchanged" bits of the modifier, songProject and list slots.
        // The body is skipped only when all three report unchanged.
        if (composerScope.shouldExecute(i2 & 1, (i2 & 147) != 146)) {
            Context context = (Context) composerScope.consume(AndroidLocals.context);
            Object M = composerScope.rememberedValue();
            EmptyValue empty = ComposerDefaults.empty;
            if (M == empty) {
                M = CommonUtils.mutableStateOf(Boolean.FALSE);
                composerScope.updateRememberedValue(M);
            }
            MutableValue loginDialogVisible = (MutableValue) M;
            Object M2 = composerScope.rememberedValue();
            if (M2 == empty) {
                M2 = CommonUtils.mutableStateOf(Boolean.FALSE);
                composerScope.updateRememberedValue(M2);
            }
            MutableValue optionsSheetVisible = (MutableValue) M2;
            Object M3 = composerScope.rememberedValue();
            if (M3 == empty) {
                M3 = CommonUtils.mutableStateOf(Boolean.FALSE);
                composerScope.updateRememberedValue(M3);
            }
            MutableValue songSheetVisible = (MutableValue) M3;
            Object M4 = composerScope.rememberedValue();
            if (M4 == empty) {
                M4 = CommonUtils.mutableStateOf(Boolean.FALSE);
                composerScope.updateRememberedValue(M4);
            }
            MutableValue limitDialogVisible = (MutableValue) M4;
            Object M5 = composerScope.rememberedValue();
            if (M5 == empty) {
                M5 = CommonUtils.mutableStateOf(Boolean.FALSE);
                composerScope.updateRememberedValue(M5);
            }
            // Shared by the launched effect, which receives it alongside songProject, and by the
            // button, whose content lambda and click action both take it.
            MutableValue taskActive = (MutableValue) M5;
            // Subscribes to the split task store's tasks. Each new emission updates tasksState and
            // triggers recomposition here.
            MutableValue tasksState = collectAsState(SplitTaskStore.tasks, composerScope);
            List tasks = (List) tasksState.getValue();
            boolean songChanged = composerScope.changedInstance(songProject);
            Object M6 = composerScope.rememberedValue();
            // The effect body is rebuilt when the song instance changes. The effect itself is
            // keyed on the task list, so it relaunches whenever the collected tasks value changes.
            if (songChanged || M6 == empty) {
                M6 = new TaskEffectLambda(songProject, taskActive, null, (byte) 1);
                composerScope.updateRememberedValue(M6);
            }
            Effects.launchedEffect((Function2) M6, composerScope, tasks);
            Modifier base = EmptyModifier.INSTANCE;
            Modifier cardModifier = Spacing.paddingAll(AppHelpers.background(SizeModifiers.fillMaxWidth(base, 1.0f), ((Palette) composerScope.consume(ColorLocals.palette)).cardColor, Shapes.rounded(12.0f)), 20.0f);
            HorizontalAlignment centerHorizontally = Alignments.centerHorizontally;
            ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(Spacing.arrangeTop, centerHorizontally, composerScope, 48);
            int hashCode = Long.hashCode(composerScope.compoundKeyHash);
            LocalMap localMap = composerScope.currentLocalMap();
            Modifier materialized = ModifierMaterializer.materialize(composerScope, cardModifier);
            NodeFactory factory = UiNodeSetters.constructor;
            composerScope.startReusableNode();
            if (composerScope.inserting) {
                composerScope.createNode(factory);
            } else {
                composerScope.useNode();
            }
            NodeApplier.set(UiNodeSetters.setMeasurePolicy, composerScope, columnPolicy);
            NodeApplier.set(UiNodeSetters.setLocals, composerScope, localMap);
            Integer integer = hashCode;
            NodeApplier.set(UiNodeSetters.setKeyHash, composerScope, integer);
            NodeApplier.setCompositeKeyHash(composerScope, UiNodeSetters.applyKeyHash);
            NodeApplier.set(UiNodeSetters.setModifier, composerScope, materialized);
            Modifier imageModifier = SizeModifiers.fillMaxWidth(Spacing.paddingSymmetric(base, 50.0f, 0.0f, 2), 1.0f);
            UiComponents.image(ThemeUtils.painterResource(R.drawable.instruments, composerScope), "splitter card image", imageModifier, null, null, 0.0f, composerScope, 440, 120);
            Modifier introPadding = Spacing.padding(base, 0.0f, 20.0f, 0.0f, 0.0f, 13);
            TextViews.text(stringResource(R.string.player__audio_ai_intro, composerScope), introPadding, 0L, 0L, null, true, 0, null, 0L, null, 3, 0L, 0, null,
                    composerScope, 1572912, 0, 30652);
            Modifier buttonPadding = Spacing.padding(base, 0.0f, 20.0f, 0.0f, 0.0f, 13);
            RoundedShape buttonShape = Shapes.rounded(12.0f);
            boolean tasksChanged = composerScope.changed(tasksState);
            Object M7 = composerScope.rememberedValue();
            Object onClick;
            // The click action reads tasksState and all four visibility flags. It is rebuilt only
            // when the tasks state object itself changes, because the flags are the same
            // remembered instances on every pass.
            if (!tasksChanged && M7 != empty) {
                onClick = M7;
            } else {
                onClick = new SplitActionLambda(taskActive, songSheetVisible, loginDialogVisible, tasksState, optionsSheetVisible, limitDialogVisible);
                composerScope.updateRememberedValue(onClick);
            }
            Buttons.button(buttonPadding, false, 0.0f, 0.0f, buttonShape, 0L, 0L, 0L, 0L, null, (Function0) onClick, StringHelper.composableLambda(1550230431, new ButtonContentLambda(taskActive), composerScope), composerScope, 6,
                    384, 2014);
            // Closes the card column before the overlays. Dialogs and sheets are emitted as
            // siblings of the card, not inside it.
            composerScope.end(true);
            if ((Boolean) loginDialogVisible.getValue()) {
                composerScope.startReplaceGroup(558440506);
                String stringResource = stringResource(R.string.app_tip, composerScope);
                String stringResource2 = stringResource(R.string.login_message2, composerScope);
                String stringResource3 = stringResource(R.string.setting__sign_in, composerScope);
                Object M8 = composerScope.rememberedValue();
                // Two separate lambdas are cached for dismiss and confirm. Both are built from the
                // same login flag and differ only in their tag argument.
                if (M8 == empty) {
                    M8 = new StateToggleLambda(loginDialogVisible, (byte) 15);
                    composerScope.updateRememberedValue(M8);
                }
                Function0 onDismiss = (Function0) M8;
                Object M9 = composerScope.rememberedValue();
                if (M9 == empty) {
                    M9 = new StateToggleLambda(loginDialogVisible, (byte) 16);
                    composerScope.updateRememberedValue(M9);
                }
                Dialogs.alert(alertIcon, stringResource, stringResource2, stringResource3, null, false, onDismiss, (Function0) M9, composerScope, 14155782, 48);
                composerScope.end(false);
            } else {
                composerScope.startReplaceGroup(558888332);
                composerScope.end(false);
            }
            if ((Boolean) limitDialogVisible.getValue()) {
                composerScope.startReplaceGroup(558937126);
                String stringResource4 = stringResource(R.string.app_tip, composerScope);
                String stringResource5 = stringResource(R.string.async_split_limit, composerScope);
                String stringResource6 = stringResource(R.string.delete_task_in_progress, composerScope);
                Object M10 = composerScope.rememberedValue();
                if (M10 == empty) {
                    M10 = new StateToggleLambda(limitDialogVisible, (byte) 17);
                    composerScope.updateRememberedValue(M10);
                }
                Function0 onDismiss2 = (Function0) M10;
                Object M11 = composerScope.rememberedValue();
                if (M11 == empty) {
                    M11 = new StateToggleLambda(limitDialogVisible, (byte) 18);
                    composerScope.updateRememberedValue(M11);
                }
                Dialogs.alert(alertIcon, stringResource4, stringResource5, stringResource6, null, false, onDismiss2, (Function0) M11, composerScope, 14155782, 48);
                composerScope.end(false);
            } else {
                composerScope.startReplaceGroup(559404172);
                composerScope.end(false);
            }
            if ((Boolean) optionsSheetVisible.getValue()) {
                composerScope.startReplaceGroup(559465087);
                // The sheet content receives the song list, the context and both sheet flags, so
                // it can hide itself and open the song sheet.
                Sheets.bottomSheet(StringHelper.composableLambda(1454503561, new SplitOptionsLambda(list, context, songProject, optionsSheetVisible, songSheetVisible), composerScope), composerScope, 6);
                composerScope.end(false);
            } else {
                composerScope.startReplaceGroup(560277132);
                composerScope.end(false);
            }
            if ((Boolean) songSheetVisible.getValue()) {
                composerScope.startReplaceGroup(560319044);
                Sheets.modalSheet(StringHelper.composableLambda(-20918222, new SongSheetLambda(songProject, songSheetVisible, (byte) 6), composerScope), composerScope, 6);
                composerScope.end(false);
            } else {
                composerScope.startReplaceGroup(560541996);
                composerScope.end(false);
            }
            restartModifier = base;
        } else {
            composerScope.skipToGroupEnd();
            restartModifier = modifier;
        }
        RecomposeScope scope = composerScope.endRestartGroup();
        if (scope != null) {
            scope.block = new ModifierSongListLambda(restartModifier, songProject, list, i, (byte) 10);
        }
    }

    /**
     * Wraps a slider whose current value is f and whose change callback is function1. One label
     * lambda receives f2 and f3, and the other receives f. The standard per-slot change bits for
     * all five parameters decide whether the slider call is skipped.
     */
    public static final void progressIndicator(Modifier modifier, float f, float f2, float f3, Function1 function1, ComposerScope composerScope, int i) {
        int i2;
        composerScope.startRestartGroup(2125146575);
        if ((i & 6) == 0) {
            i2 = (composerScope.changed(modifier) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= composerScope.changedFloat(f) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= composerScope.changedFloat(f2) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i2 |= composerScope.changedFloat(f3) ? 2048 : 1024;
        }
        if ((i & 24576) == 0) {
            i2 |= composerScope.changedInstance(function1) ? 16384 : 8192;
        }
        // 9363 keeps bit 0 plus the "unchanged" bit of the five slots. Any changed modifier, float
        // or callback forces the slider to be emitted again.
        if (composerScope.shouldExecute(i2 & 1, (i2 & 9363) != 9362)) {
            // The flag expression moves the parent's change bits for f, function1 and modifier
            // into the slider's argument slots. The constant 0x6000000 marks the remaining
            // arguments as static.
            Sliders.slider(f, function1, modifier, false, new ScaleFactor(1.0f), null, UiHelpers.size(36.0f, 20.0f), StringHelper.composableLambda(1596723431, new RangeLabelLambda(f2, f3), composerScope),
                    StringHelper.composableLambda(732479083, new ValueLabelLambda(f), composerScope), composerScope, i2 >> 3 & 0xe | 0x6000000 | i2 >> 9 & 0x70 | i2 << 6 & 0x380,
                    744);
        } else {
            composerScope.skipToGroupEnd();
        }
        RecomposeScope scope = composerScope.endRestartGroup();
        if (scope != null) {
            scope.block = new ProgressIndicatorLambda(modifier, f, f2, f3, function1, i);
        }
    }

    /**
     * Turns a value flow into a remembered mutable state. The flow's current value seeds the state
     * the first time only. A launched effect keyed on the flow and the empty context then runs the
     * collector and writes each emission into the same state, which is returned.
     */
    public static final MutableValue collectAsState(ValueFlow flow, ComposerScope composerScope) {
        Object value = flow.getValue();
        EmptyContext context = EmptyContext.INSTANCE;
        // A new flow instance rebuilds the collector. Because the effect keys include the flow,
        // the old collection is replaced instead of running alongside.
        boolean changed = composerScope.changedInstance(context) | composerScope.changedInstance(flow);
        Object M = composerScope.rememberedValue();
        EmptyValue empty = ComposerDefaults.empty;
        if (changed || M == empty) {
            M = new CollectLambda(context, flow, null, (byte) 7);
            composerScope.updateRememberedValue(M);
        }
        Function2 collector = (Function2) M;
        Object M2 = composerScope.rememberedValue();
        // The initial value is read on every call but stored only when the slot is empty. Later
        // calls return the existing state even if the flow's value has moved on.
        if (M2 == empty) {
            M2 = CommonUtils.mutableStateOf(value);
            composerScope.updateRememberedValue(M2);
        }
        MutableValue state = (MutableValue) M2;
        boolean collectorChanged = composerScope.changedInstance(collector);
        Object M3 = composerScope.rememberedValue();
        if (collectorChanged || M3 == empty) {
            M3 = new StateUpdateLambda(collector, state, null, (byte) 1);
            composerScope.updateRememberedValue(M3);
        }
        Effects.launchedEffectWithKeys(flow, context, (Function2) M3, composerScope);
        return state;
    }

    /**
     * Boxes a throwable so it can travel as a plain value. throwIfFailure unwraps it and rethrows
     * it.
     */
    public static final Failure failureOf(Throwable th) {
        return new Failure(th);
    }

    /**
     * Draws a laid-out paragraph at offset j2 using colour j or the style's colour, with alpha f.
     * It saves the canvas, translates and optionally clips, then paints. The draw state is
     * restored even if painting throws. Bit 8 of i requests the default f, which is NaN and means
     * "use the style's alpha".
     */
    public static void drawParagraph(DrawScope drawScope, TextLayoutResult textLayoutResult, long j, long j2, float f, int i) {
        ParagraphLayout paragraphs = textLayoutResult.paragraphs;
        TextLayoutInput layoutInput = textLayoutResult.layoutInput;
        if ((i & 8) != 0) {
            f = Float.NaN;
        }
        StyleSpec spanStyle = layoutInput.style.spanStyle;
        ShadowSpec shadow = spanStyle.shadow;
        DecorationSpec decoration = spanStyle.decoration;
        DrawStyleSpec drawStyle = spanStyle.drawStyle;
        MultiPurposeHolder drawContext = drawScope.getDrawContext();
        // The size is captured before any transform so the finally block can restore the draw
        // context to it.
        long size = drawContext.getSize();
        drawContext.getCanvas().save();
        try {
            NativeCanvas nativeCanvas = (NativeCanvas) drawContext.transform;
            nativeCanvas.translate(Float.intBitsToFloat((int) (j2 >> 32)), Float.intBitsToFloat((int) (j2 & 4294967295L)));
            // Text that overflows its layout is clipped to the layout size unless the overflow
            // mode value is 3. In that case the overflow is drawn unclipped.
            if (textLayoutResult.hasVisualOverflow() && layoutInput.overflow != 3) {
                long j3 = textLayoutResult.size;
                NativeCanvas.clipRect(nativeCanvas, (int) (j3 >> 32), (int) (j3 & 4294967295L), 16);
            }
            TextStyleHolder textStyleHolder = layoutInput.style;
            Brush brush = textStyleHolder.spanStyle.foreground.getBrush();
            // 16L is the "unspecified" color marker.
            if (brush != null && j == 16L) {
                // With a brush and no explicit colour, the brush path is used. NaN for f falls
                // back to the brush alpha stored in the style.
                AppHelpers.drawParagraphBrush(paragraphs, drawScope.getDrawContext().getCanvas(), brush, Float.isNaN(f) ? textStyleHolder.spanStyle.foreground.getAlpha() : f, shadow, decoration, drawStyle);
            } else {
                // An explicit colour wins over the style colour. Its alpha is then multiplied by f
                // through scaleSizeOrDefault, so an f of 1 or NaN leaves it unchanged.
                paragraphs.paint(drawScope.getDrawContext().getCanvas(), scaleSizeOrDefault(f, j != 16L ? j : textStyleHolder.getColor()), shadow, decoration, drawStyle);
            }
        } finally {
            ComposeInternals.restoreDrawState(drawContext, size);
        }
    }

    /**
     * Maps a protocol name to its TlsVersion. The string hash only narrows the candidates, and
     * equals confirms the match, so a different string that happens to share a hash falls through.
     * Unknown names reach ErrorLog.fail, and a null argument throws from hashCode.
     */
    public static TlsVersion tlsVersionFromString(String str) {
        int hashCode = str.hashCode();
        if (hashCode != 79201641) {
            if (hashCode != 79923350) {
                switch (hashCode) {
                    case -503070503:
                        if (str.equals("TLSv1.1")) {
                            return TlsVersion.TLS_1_1;
                        }
                        break;
                    case -503070502:
                        if (str.equals("TLSv1.2")) {
                            return TlsVersion.TLS_1_2;
                        }
                        break;
                    case -503070501:
                        if (str.equals("TLSv1.3")) {
                            return TlsVersion.TLS_1_3;
                        }
                        break;
                    default:
                        break;
                }
            } else if (str.equals("TLSv1")) {
                return TlsVersion.TLS_1_0;
            }
        } else if (str.equals("SSLv3")) {
            return TlsVersion.SSL_3_0;
        }
        ErrorLog.fail("Unexpected TLS version: ".concat(str));
        return null;
    }

    /**
     * Walks from the view up through its ancestors. It returns the first SavedStateOwner stored
     * under the saved-state owner tag. The walk stops and returns null once a parent is not a
     * View, for example at the root.
     */
    public static final SavedStateOwner findSavedStateOwner(View view) {
        SavedStateOwner owner;
        while (view != null) {
            Object tag = view.getTag(R.id.view_tree_saved_state_registry_owner);
            if (tag instanceof SavedStateOwner) {
                owner = (SavedStateOwner) tag;
            } else {
                owner = null;
            }
            // The nearest tagged ancestor wins, so an owner set on an inner view shadows any owner
            // set higher up.
            if (owner != null) {
                return owner;
            }
            ViewParent parent = SheetComposables.parentOf(view);
            if (parent instanceof View) {
                view = (View) parent;
            } else {
                view = null;
            }
        }
        return null;
    }

    /**
     * Returns the index of the named column. When the name is missing, it collects every column
     * name in order so the failure message can list them.
     */
    public static final int getColumnIndexOrThrow(DatabaseStatement databaseStatement, String str) {
        int m = CommonUtils.columnIndex(databaseStatement, str);
        if (m >= 0) {
            return m;
        }
        int columnCount = databaseStatement.getColumnCount();
        ArrayList arrayList = new ArrayList(columnCount);
        for (int i = 0; i < columnCount; i++) {
            arrayList.add(databaseStatement.getColumnName(i));
        }
        // The trailing 0 is returned only if failWithMessage returns normally. Callers should not
        // treat it as a valid column.
        ErrorMessages.failWithMessage("Column '", str, "' does not exist. Available columns: [", ListOpsKt.joinToString(arrayList, null, null, null, null, 63), 93);
        return 0;
    }

    /**
     * Checks for the attribute in the android resource namespace only. An attribute with the same
     * local name but no namespace is not counted.
     */
    public static boolean hasAndroidAttribute(XmlPullParser xmlPullParser, String str) {
        return xmlPullParser.getAttributeValue("http://schemas.android.com/apk/res/android", str) != null;
    }

    /**
     * Extracts a 5-bit field starting at bit i2, giving a value from 0 to 31. For example, i = 704
     * (binary 1011000000) with i2 = 6 gives 11. The mask also drops the sign bits that an
     * arithmetic shift brings in for negative i.
     */
    public static final int extractBits(int i, int i2) {
        return (i >> i2) & 31;
    }

    /**
     * Builds a SequenceIterator and stores in nextStep the coroutine made from function2, passing
     * the iterator twice. The iterator and its first step are therefore linked before it is
     * returned.
     */
    public static SequenceIterator createStateHolder(Function2 function2) {
        SequenceIterator iterator = new SequenceIterator();
        iterator.nextStep = UiHelpers.createCoroutine(iterator, iterator, function2);
        return iterator;
    }

    // Multiplies the color's alpha by f when f is a valid fraction below 1.
    public static final long scaleSizeOrDefault(float f, long j) {
        // NaN and values of 1 or more leave the colour untouched. For example, alpha 0.8 with f =
        // 0.5 becomes 0.4. Negative f is not filtered out here, so it yields a negative product.
        if (!Float.isNaN(f) && !(f >= 1.0f)) {
            return Color2.withAlpha(Color2.alphaOf(j) * f, j);
        }
        return j;
    }

    public static TableInfo readTableInfo(Database database, String str) {
        DatabaseStatement statement = database.prepare("PRAGMA table_info(`" + str + "`)");
        Map columns;
        try {
            // No rows means the table has no columns or does not exist. Either way an empty column
            // map is used instead of failing.
            if (!statement.step()) {
                columns = EmptyMaps.INSTANCE;
            } else {
                int m = CommonUtils.columnIndex(statement, "name");
                int m2 = CommonUtils.columnIndex(statement, "type");
                int m3 = CommonUtils.columnIndex(statement, "notnull");
                int m4 = CommonUtils.columnIndex(statement, "pk");
                int m5 = CommonUtils.columnIndex(statement, "dflt_value");
                MapBuilder mapBuilder = new MapBuilder();
                do {
                    String name = statement.getText(m);
                    String type = statement.getText(m2);
                    // SQLite reports notnull as 0 or 1. Any non-zero value is taken as not-null.
                    boolean notNull = statement.getLong(m3) != 0L;
                    // pk is 0 for non-key columns, otherwise the column's 1-based position within
                    // the primary key.
                    int primaryKeyPosition = (int) statement.getLong(m4);
                    String defaultValue = statement.isNull(m5) ? null : statement.getText(m5);
                    mapBuilder.put(name, new ColumnInfo(name, type, notNull, primaryKeyPosition, defaultValue, 2));
                } while (statement.step());
                columns = mapBuilder.build();
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                Await.closeFinally(statement, e);
            }
        }
        Await.closeFinally(statement, null);
        DatabaseStatement foreignKeyStatement = database.prepare("PRAGMA foreign_key_list(`" + str + "`)");
        SetBuilder foreignKeys;
        try {
            int m6 = CommonUtils.columnIndex(foreignKeyStatement, "id");
            int m7 = CommonUtils.columnIndex(foreignKeyStatement, "seq");
            int m8 = CommonUtils.columnIndex(foreignKeyStatement, "table");
            int m9 = CommonUtils.columnIndex(foreignKeyStatement, "on_delete");
            int m10 = CommonUtils.columnIndex(foreignKeyStatement, "on_update");
            // The column rows of all foreign keys are read in one pass, and reset rewinds the
            // statement for the second pass below. Without the reset, the next step would find no
            // rows.
            Iterable columnRows = AppHelpers2.readForeignKeyColumns(foreignKeyStatement);
            foreignKeyStatement.reset();
            SetBuilder builder = new SetBuilder();
            while (foreignKeyStatement.step()) {
                // Only the first row of each foreign key carries its table and actions.
                if (foreignKeyStatement.getLong(m7) != 0L) {
                    continue;
                }
                int i5 = (int) foreignKeyStatement.getLong(m6);
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                ArrayList arrayList3 = new ArrayList();
                Iterator it = columnRows.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    PrioritizedName prioritizedName = (PrioritizedName) next;
                    // Collects the column rows whose major value equals this key's id, preserving
                    // their order. For a composite key with ids 0,0, two rows match and give
                    // two-element column lists.
                    if (prioritizedName.major == i5) {
                        arrayList3.add(next);
                    }
                }
                Iterator it2 = arrayList3.iterator();
                while (it2.hasNext()) {
                    PrioritizedName prioritizedName2 = (PrioritizedName) it2.next();
                    arrayList.add(prioritizedName2.name);
                    arrayList2.add(prioritizedName2.tag);
                }
                builder.add(new ForeignKey(foreignKeyStatement.getText(m8), foreignKeyStatement.getText(m9), foreignKeyStatement.getText(m10), arrayList, arrayList2));
            }
            foreignKeys = CommonUtils.buildSet(builder);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                Await.closeFinally(foreignKeyStatement, e);
            }
        }
        Await.closeFinally(foreignKeyStatement, null);
        DatabaseStatement indexStatement = database.prepare("PRAGMA index_list(`" + str + "`)");
        SetBuilder indices;
        try {
            int m11 = CommonUtils.columnIndex(indexStatement, "name");
            int m12 = CommonUtils.columnIndex(indexStatement, "origin");
            int m13 = CommonUtils.columnIndex(indexStatement, "unique");
            // Some SQLite versions may not expose these columns. In that case indices stay null,
            // meaning "unknown", rather than an empty set.
            if (m11 == -1 || m12 == -1 || m13 == -1) {
                indices = null;
            } else {
                SetBuilder builder = new SetBuilder();
                boolean complete = true;
                while (indexStatement.step()) {
                    // Only indexes with origin 'c', which SQLite uses for indexes made by CREATE
                    // INDEX, are read. Indexes that come from UNIQUE or PRIMARY KEY constraints
                    // are skipped.
                    if (!"c".equals(indexStatement.getText(m12))) {
                        continue;
                    }
                    IndexInfo index = AppHelpers2.readIndex(database, indexStatement.getText(m11), indexStatement.getLong(m13) == 1L);
                    if (index == null) {
                        // If any one index cannot be read, the whole index set becomes null. This
                        // avoids reporting a partial set.
                        complete = false;
                        break;
                    }
                    builder.add(index);
                }
                indices = complete ? CommonUtils.buildSet(builder) : null;
            }
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                Await.closeFinally(indexStatement, e);
            }
        }
        Await.closeFinally(indexStatement, null);
        return new TableInfo(str, columns, foreignKeys, indices);
    }

    /**
     * Builds keyframes that go from 0 at time 0, using the easing, to 1 at time i. When i2 is
     * positive, they then hold at 1 until i + i2. For example, i = 300 and i2 = 200 rise over 300
     * ms and hold until 500 ms. For i2 ≤ 0 no hold frame is added, but the duration still adds i2.
     */
    public static final KeyframesSpec holdKeyframes(int i, int i2, Easing easing) {
        KeyframesConfig config = new KeyframesConfig();
        config.at(0.0F, 0).easing = easing;
        Float f = 1.0F;
        config.at(f, i);
        if (i2 > 0) {
            config.at(f, i + i2);
        }
        config.durationMillis = i + i2;
        return new KeyframesSpec(config);
    }

    /**
     * Wraps function0 in a LoginCoroutine and returns it as a Flow. The coroutine is given a null
     * second argument.
     */
    public static final Flow createFlow(Function0 function0) {
        LoginCoroutine coroutine = new LoginCoroutine(function0, null);
        return new Flow(coroutine);
    }

    /**
     * Reads Resources from the composition locals, so it can only be called during composition.
     * The lookup happens on every call, with no caching.
     */
    public static final String stringResource(int i, ComposerScope composerScope) {
        return ((Resources) composerScope.consume(AndroidLocals.resources)).getString(i);
    }

    public static final String formatStringResource(int i, Object[] objArr, ComposerScope composerScope) {
        // The array is copied into a fresh varargs array before being passed to getString as
        // format arguments.
        return ((Resources) composerScope.consume(AndroidLocals.resources)).getString(i, Arrays.copyOf(objArr, objArr.length));
    }

    /**
     * Rethrows the wrapped exception when obj is a Failure and does nothing for any other value.
     * The catch routes the throwable through sneakyThrow so checked exceptions escape without a
     * throws clause.
     */
    public static final void throwIfFailure(Object obj) {
        try {
            if (obj instanceof Failure) {
                throw ((Failure) obj).exception;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public static final long multiplyPacked(long j, long j2) {
        // Multiplies the two packed floats component by component. For example, (2, 3) times (4,
        // 0.5) gives (8, 1.5). The low result is masked to 32 bits so a negative float's
        // sign-extended bits do not overwrite the high half.
        return (Float.floatToRawIntBits(Float.intBitsToFloat((int) (j2 & 4294967295L)) * Float.intBitsToFloat((int) (j & 4294967295L))) & 4294967295L) | ((long) Float.floatToRawIntBits(Float.intBitsToFloat((int) (j2 >> 32)) * Float.intBitsToFloat((int) (j >> 32))) << 32);
    }

    /**
     * Copies the four edge values into a new RectF2, so later changes to bounds do not affect the
     * result.
     */
    public static final RectF2 copyBounds(Bounds bounds) {
        return new RectF2(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure turns the cast into a no-op at runtime, so the original throwable is
        // thrown unchanged. The RuntimeException return type only lets callers write it as a throw
        // expression.
        throw (T) thrown;
    }
}
