/*
 * Packs ten unrelated three-argument callbacks into one class. switchId picks the branch that
 * combine runs, and captured holds the single object that branch closes over, cast to the type
 * that branch expects. The branches cover completion handlers that release a lock or a permit, a
 * text field selection update, and several UI bodies that emit layout nodes through the composer.
 * Each instance is fixed at construction, so the caller must pair the right switchId with the
 * right captured type, or combine fails with a ClassCastException. Most branches return Unit; the
 * selection branch returns a Boolean and the default branch returns a modifier.
 */
package unnamed;

import com.norlalix.aum.utils.request.DemoMusic;

import java.util.List;

public final class SwitchLambda implements Combiner {
    /**
     * Selects the branch in combine. Values 0 to 9 have their own case, and any other value falls
     * to the default branch, which expects a SelectionManager.
     */
    public final byte switchId;
    /**
     * The one object the chosen branch closes over. Its runtime type must match the cast in that
     * branch.
     */
    public final Object captured;

    /**
     * Builds the lock-release callback. switchId is fixed at 6, the branch that clears the lock's
     * owner and then unlocks it; only the lock is kept.
     */
    public SwitchLambda(MutexLock captured, MutexOwner owner) {
        switchId = 6;
        this.captured = captured;
    }

    /**
     * Dispatches on switchId. The three arguments mean different things in each branch and are
     * cast without checks, so a wrong argument type shows up as a ClassCastException. The fields
     * and shared constants are copied to locals once, before the switch.
     */
    @Override
    public final Object combine(Object first, Object second, Object third) {
        byte switchId = this.switchId;
        EmptyMarker empty = ComposerCompanion.EMPTY;
        // Read only by branch 8, as the false side of its should-execute test.
        boolean fallback = false;
        Unit unit = Unit.UNIT;
        Object captured = this.captured;
        switch (switchId) {
            // Completion handler: passes the cause to the captured handler and returns Unit.
            case 0:
                {
                    ThrowableHandler handler = (ThrowableHandler) captured;
                    Throwable cause = (Throwable) first;
                    CoroutineContext2 context = (CoroutineContext2) third;
                    handler.invoke(cause);
                    return unit;
                }
            // Draws an outline for the target given by the captured source. The provider's
            // modifier for that target is clipped to a rounded shape of 1, then outlined with
            // width 2 in the theme's surface color. The getClass calls throw on a null third
            // argument or a null provider before anything is drawn.
            case 1:
                {
                    SelectionSource source = (SelectionSource) captured;
                    ModifierProvider provider = (ModifierProvider) first;
                    ComposerScope composer = (ComposerScope) second;
                    ((Integer) third).getClass();
                    provider.getClass();
                    EmptyMarker.OUTLINE.draw(ShapeModifiers.clip(provider.modifierFor(source.target(), false), Shapes.rounded(1.0F)), 2.0F,
                            ((ColorScheme) composer.consume(ThemeLocals.LOCAL_COLORS)).surface, composer, 48, 0);
                    return unit;
                }
            // Moves the text field selection to start..end and reports whether it changed. When
            // isOriginal is false, the offsets come from the transformed text and are first mapped
            // back through offsetMapping.
            case 2:
                {
                    TextFieldState state = (TextFieldState) captured;
                    int start = (Integer) first;
                    int end = (Integer) second;
                    boolean isOriginal = (Boolean) third;
                    // Each end is mapped on its own. When isOriginal is true, both ends are
                    // already in original text coordinates and stay as they are.
                    if (!isOriginal) {
                        start = state.offsetMapping.toOriginal(start);
                    }
                    if (!isOriginal) {
                        end = state.offsetMapping.toOriginal(end);
                    }
                    boolean changed;
                    // Without focus nothing is touched and false is returned.
                    if (state.hasFocus) {
                        long selection = state.value.selection;
                        int marker = TextRanges.INIT_MARKER;
                        // The packed selection holds the start in the high and the end in the low 32 bits.
                        if (start != (int) (selection >> 32) || end != (int) (selection & 0xffffffffL)) {
                            // Offsets that are negative or past the text length only hide the
                            // handles and return false. For a text of length 5, (2, 7) is
                            // rejected, while (4, 1) is accepted because the test uses the min and
                            // max of the two ends.
                            int min = Math.min(start, end);
                            HandleState none = HandleState.None;
                            if (min >= 0 && Math.max(start, end) <= state.value.text.content.length()) {
                                // A non-empty range in transformed coordinates enters selection
                                // mode. A collapsed range, or one in original coordinates, hides
                                // the handles and resets their state instead.
                                if (!isOriginal && start != end) {
                                    state.selectionManager.enterSelectionMode(true);
                                } else {
                                    SelectionManager manager = state.selectionManager;
                                    manager.setHandlesVisible(false);
                                    manager.setHandleState(none);
                                }
                                // The listener receives a new value with the same text and the new
                                // range, and then true is returned.
                                state.callbacks.onValueChange.invoke(new TextFieldValue(state.value.text, RuntimeHelpers.textRange(start, end), null));
                                changed = true;
                            } else {
                                SelectionManager manager = state.selectionManager;
                                manager.setHandlesVisible(false);
                                manager.setHandleState(none);
                                changed = false;
                            }
                        } else {
                            changed = false;
                        }
                    } else {
                        changed = false;
                    }
                    return changed;
                }
            // Composes one row per tag of the captured music item. Each row has a small list icon
            // and the tag text at 11 sp, both in the theme's secondary text color.
            case 3:
                {
                    DemoMusic music = (DemoMusic) captured;
                    FlowScope scope = (FlowScope) first;
                    ComposerScope composer = (ComposerScope) second;
                    int changed = (Integer) third;
                    scope.getClass();
                    // The changed flags decide whether the body runs. The second test is true
                    // unless bit 4 is set and bit 0 is clear, so changed = 16 gives false and
                    // changed = 17 gives true. When the composer declines, it skips to the end of
                    // the group.
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                        for (String tag : (List<String>) music.getTags()) {
                            VerticalAlignment centerVertically = LayoutSize.CENTER_VERTICALLY;
                            RowPolicy rowPolicy = RowPolicies.create(Layouts.ARRANGE_START, centerVertically, composer, 48);
                            int keyHash = Long.hashCode(composer.compoundKeyHash);
                            LocalMap locals = composer.currentLocals();
                            EmptyModifier modifier = EmptyModifier.INSTANCE;
                            UiModifier materialized = ModifierOps.materialize(composer, modifier);
                            UiNode.COMPANION.getClass();
                            NodeFactory factory = UiNodeSetters.CONSTRUCTOR;
                            // Every node here follows the same sequence. Start a reusable node,
                            // create it while inserting or reuse the existing one otherwise, then
                            // set the measure policy, the locals and the key hash, apply the
                            // insert callback, and set the modifier last.
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(factory);
                            } else {
                                composer.useNode();
                            }
                            NodeUpdater.set(UiNodeSetters.SET_MEASURE_POLICY, composer, rowPolicy);
                            NodeUpdater.set(UiNodeSetters.SET_LOCAL_MAP, composer, locals);
                            Integer keyHashValue = keyHash;
                            NodeUpdater.set(UiNodeSetters.SET_KEY_HASH, composer, keyHashValue);
                            NodeUpdater.apply(composer, UiNodeSetters.APPLY_ON_INSERT);
                            NodeUpdater.set(UiNodeSetters.SET_MODIFIER, composer, materialized);
                            IconVector icon = Decorations.LIST_ICON;
                            CompositionLocalKey colorsKey = ThemeLocals.LOCAL_COLORS;
                            long tint = ((ColorScheme) composer.consume(colorsKey)).secondaryText;
                            IconComposable.icon(icon, null, TextUnits.sp(11), tint, composer, 390, 2);
                            TextComposable.text(tag, Layouts.paddingEdges(modifier, 2.0F, 0.0F, 0.0F, 0.0F, 14), ((ColorScheme) composer.consume(colorsKey)).secondaryText, TextUnits.sp(11), null, false,
                                    0, null, 0L, null, 0, 0L, 0, null, composer, 3120, 0, 32752);
                            // Closes the row node started for this tag, so each tag leaves one
                            // balanced node group.
                            composer.end(true);
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Drag callback: adds the current pointer position to the handler's velocity tracker.
            // Only the current change is read.
            case 4:
                {
                    DragHandler handler = (DragHandler) captured;
                    PointerChange previous = (PointerChange) first;
                    PointerChange current = (PointerChange) second;
                    Dp offset = (Dp) third;
                    long position = current.position;
                    handler.velocityTracker.addPosition(position, EmptyMarker.DEFAULT);
                    return unit;
                }
            // Composes a menu card. An outer full-width column padded by 10 holds a scrollable
            // full-width column with an accent background, a 0.33 accent border and corners of 8.
            // That inner column holds one clickable row per item in the captured list.
            case 5:
                {
                    List items = (List) captured;
                    ColumnScope scope = (ColumnScope) first;
                    ComposerScope composer = (ComposerScope) second;
                    int changed = (Integer) third;
                    scope.getClass();
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
                        EmptyModifier modifier = EmptyModifier.INSTANCE;
                        UiModifier outerModifier = Layouts.padding(SizeModifiers.fillMaxWidth(modifier, 1.0F), 10.0F);
                        VerticalArrangement top = Layouts.ARRANGE_TOP;
                        HorizontalAlignment start = LayoutSize.START;
                        ColumnPolicy outerPolicy = ColumnPolicies.create(top, start, composer, 0);
                        int outerHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap outerLocals = composer.currentLocals();
                        UiModifier outerMaterialized = ModifierOps.materialize(composer, outerModifier);
                        UiNode.COMPANION.getClass();
                        NodeFactory factory = UiNodeSetters.CONSTRUCTOR;
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        NodeSetter setMeasurePolicy = UiNodeSetters.SET_MEASURE_POLICY;
                        NodeUpdater.set(setMeasurePolicy, composer, outerPolicy);
                        NodeSetter setLocalMap = UiNodeSetters.SET_LOCAL_MAP;
                        NodeUpdater.set(setLocalMap, composer, outerLocals);
                        Integer outerHashValue = outerHash;
                        NodeSetter setKeyHash = UiNodeSetters.SET_KEY_HASH;
                        NodeUpdater.set(setKeyHash, composer, outerHashValue);
                        NodeCallback applyOnInsert = UiNodeSetters.APPLY_ON_INSERT;
                        NodeUpdater.apply(composer, applyOnInsert);
                        NodeSetter setModifier = UiNodeSetters.SET_MODIFIER;
                        NodeUpdater.set(setModifier, composer, outerMaterialized);
                        UiModifier cardBase = SizeModifiers.fillMaxWidth(modifier, 1.0F);
                        CompositionLocalKey colorsKey = ThemeLocals.LOCAL_COLORS;
                        UiModifier cardModifier = ScrollModifiers.verticalScroll(Decorations.border(Decorations.background(cardBase, ((ColorScheme) composer.consume(colorsKey)).accent, Shapes.rounded(8.0F)), 0.33F, ((ColorScheme) composer.consume(colorsKey)).accent,
                                Shapes.rounded(8.0F)), ScrollModifiers.rememberScrollState(composer), 14);
                        ColumnPolicy cardPolicy = ColumnPolicies.create(top, start, composer, 0);
                        int cardHash = Long.hashCode(composer.compoundKeyHash);
                        LocalMap cardLocals = composer.currentLocals();
                        UiModifier cardMaterialized = ModifierOps.materialize(composer, cardModifier);
                        composer.startReusableNode();
                        if (composer.inserting) {
                            composer.createNode(factory);
                        } else {
                            composer.useNode();
                        }
                        NodeUpdater.set(setMeasurePolicy, composer, cardPolicy);
                        NodeUpdater.set(setLocalMap, composer, cardLocals);
                        // Here the key hash and the insert callback go through one
                        // PathUtils.updateKeyHash call, instead of the separate set and apply
                        // calls used for the outer column.
                        PathUtils.updateKeyHash(cardHash, composer, setKeyHash, composer, applyOnInsert);
                        NodeUpdater.set(setModifier, composer, cardMaterialized);
                        // No end call for this replace group, or for the card and outer nodes,
                        // appears inside the loop. They stay open until the single
                        // GroupHelpers.endGroups call after it.
                        composer.startReplaceGroup(1879934646);
                        for (MenuItem item : (List<MenuItem>) items) {
                            UiModifier rowBase = SizeModifiers.fillMaxWidth(modifier, 1.0F);
                            // The click lambda is remembered for each item. It is rebuilt only
                            // when the item instance changed or the slot is still empty; otherwise
                            // the row keeps the same callback object across recompositions.
                            boolean itemChanged = composer.changedInstance(item);
                            Object onClick = composer.rememberedValue();
                            if (itemChanged || onClick == empty) {
                                onClick = new ItemLambda(item, (byte) 15);
                                composer.updateRememberedValue(onClick);
                            }
                            UiModifier rowModifier = ClickModifiers.clickable(rowBase, (Function0) onClick);
                            VerticalAlignment centerVertically = LayoutSize.CENTER_VERTICALLY;
                            RowPolicy rowPolicy = RowPolicies.create(Layouts.ARRANGE_START, centerVertically, composer, 48);
                            int rowHash = Long.hashCode(composer.compoundKeyHash);
                            LocalMap rowLocals = composer.currentLocals();
                            UiModifier rowMaterialized = ModifierOps.materialize(composer, rowModifier);
                            UiNode.COMPANION.getClass();
                            NodeFactory rowFactory = UiNodeSetters.CONSTRUCTOR;
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(rowFactory);
                            } else {
                                composer.useNode();
                            }
                            NodeSetter rowSetMeasurePolicy = UiNodeSetters.SET_MEASURE_POLICY;
                            NodeUpdater.set(rowSetMeasurePolicy, composer, rowPolicy);
                            NodeSetter rowSetLocalMap = UiNodeSetters.SET_LOCAL_MAP;
                            NodeUpdater.set(rowSetLocalMap, composer, rowLocals);
                            Integer rowHashValue = rowHash;
                            NodeSetter rowSetKeyHash = UiNodeSetters.SET_KEY_HASH;
                            NodeUpdater.set(rowSetKeyHash, composer, rowHashValue);
                            NodeCallback rowApplyOnInsert = UiNodeSetters.APPLY_ON_INSERT;
                            NodeUpdater.apply(composer, rowApplyOnInsert);
                            NodeSetter rowSetModifier = UiNodeSetters.SET_MODIFIER;
                            NodeUpdater.set(rowSetModifier, composer, rowMaterialized);
                            // Each row is an icon box padded by 10 and 40 high, with a surface
                            // background and a 0.33 border in the divider color. The box is
                            // followed by the label, which takes the remaining width through a
                            // weight of 1, and then a padded trailing icon.
                            UiModifier iconBoxBase = SizeModifiers.height(Layouts.padding(modifier, 10.0F), 40.0F);
                            CompositionLocalKey rowColorsKey = ThemeLocals.LOCAL_COLORS;
                            UiModifier iconBoxModifier = Decorations.border(Decorations.background(iconBoxBase, ((ColorScheme) composer.consume(rowColorsKey)).surface, Shapes.rounded(8.0F)), 0.33F, ((ColorScheme) composer.consume(rowColorsKey)).divider,
                                    Shapes.rounded(8.0F));
                            BoxPolicy boxPolicy = BoxPolicies.create(LayoutSize.TOP_START, false);
                            int boxHash = Long.hashCode(composer.compoundKeyHash);
                            LocalMap boxLocals = composer.currentLocals();
                            UiModifier boxMaterialized = ModifierOps.materialize(composer, iconBoxModifier);
                            composer.startReusableNode();
                            if (composer.inserting) {
                                composer.createNode(rowFactory);
                            } else {
                                composer.useNode();
                            }
                            NodeUpdater.set(rowSetMeasurePolicy, composer, boxPolicy);
                            NodeUpdater.set(rowSetLocalMap, composer, boxLocals);
                            PathUtils.updateKeyHash(boxHash, composer, rowSetKeyHash, composer, rowApplyOnInsert);
                            NodeUpdater.set(rowSetModifier, composer, boxMaterialized);
                            ImageIcon itemIcon = item.icon;
                            itemIcon.getClass();
                            IconComposable.icon(itemIcon, null, 0L, ((ColorScheme) composer.consume(rowColorsKey)).accent, composer, 0, 6);
                            // Closes the icon box node. The next end(true) closes the row node.
                            composer.end(true);
                            WeightModifier weight = new WeightModifier(1.0F, true);
                            TextComposable.text(item.label, weight, 0L, 0L, null, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 0, 0, 32764);
                            UiModifier trailingPadding = Layouts.paddingEdges(modifier, 0.0F, 0.0F, 20.0F, 0.0F, 11);
                            IconComposable.icon(Decorations.TRAILING_ICON, trailingPadding, 0L, 0L, composer, 54, 12);
                            composer.end(true);
                            // Every item except the last one is followed by a divider.
                            if (item != ListUtils.last(items)) {
                                // The test compares by reference. An item that is the same
                                // instance as the last one gets no divider, even if it appears
                                // earlier in the list.
                                composer.startReplaceGroup(-1849817732);
                                DividerComposable.divider(null, 0.33F, ((ColorScheme) composer.consume(rowColorsKey)).divider, composer, 48, 1);
                                composer.end(false);
                            } else {
                                // Opens and closes an empty group under its own key, so both paths
                                // leave the same group structure.
                                composer.startReplaceGroup(-1849623610);
                                composer.end(false);
                            }
                        }
                        GroupHelpers.endGroups(composer, false, true, true);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Completion handler: clears the lock's owner field first, then unlocks with a null
            // owner.
            case 6:
                {
                    MutexLock lock = (MutexLock) captured;
                    Throwable cause = (Throwable) first;
                    Unit value = (Unit) second;
                    CoroutineContext2 context = (CoroutineContext2) third;
                    MutexLock.OWNER.set(lock, null);
                    lock.unlock(null);
                    return unit;
                }
            // Releases one permit of the captured pool, whatever cause is passed in.
            case 7:
                {
                    PermitPool pool = (PermitPool) captured;
                    Throwable cause = (Throwable) first;
                    Unit value = (Unit) second;
                    CoroutineContext2 context = (CoroutineContext2) third;
                    pool.release();
                    return unit;
                }
            // Shows one icon action. Its click lambda wraps the captured onAction and is rebuilt
            // only when composer.changed reports a new onAction or the slot is empty.
            case 8:
                {
                    Function1 onAction = (Function1) captured;
                    RowScope scope = (RowScope) first;
                    ComposerScope composer = (ComposerScope) second;
                    int changed = (Integer) third;
                    scope.getClass();
                    // fallback is false, so this is the same test as in branches 3 and 5.
                    if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16 ? true : fallback)) {
                        IconVector icon = Decorations.ACTION_ICON;
                        boolean actionChanged = composer.changed(onAction);
                        Object onClick = composer.rememberedValue();
                        if (actionChanged || onClick == empty) {
                            onClick = new ActionLambda(onAction, (byte) 16);
                            composer.updateRememberedValue(onClick);
                        }
                        UiHelpers.iconAction(null, icon, (Function0) onClick, 0L, 0.0F, 0.0F, false, null, 0L, 0L, 0L, 0L, null, composer, 48, 32761);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Passes the name and the list to the captured callback. The first argument is only
            // unboxed, and a null name or list throws before the callback runs.
            case 9:
                {
                    Function2 callback = (Function2) captured;
                    ((Integer) first).intValue();
                    String name = (String) second;
                    List list = (List) third;
                    name.getClass();
                    list.getClass();
                    callback.invoke(name, list);
                    return unit;
                }
            // Builds a magnifier modifier for the captured selection manager. A remembered size
            // state, starting at a packed size of 0, is shared by a center lambda and a
            // size-changed lambda. The result is the incoming modifier followed by an
            // AnimatedMagnifier.
            default:
                {
                    SelectionManager manager = (SelectionManager) captured;
                    UiModifier modifier = (UiModifier) first;
                    ComposerScope composer = (ComposerScope) second;
                    ((Integer) third).getClass();
                    composer.startReplaceGroup(1980580247);
                    Defaults2 density = (Defaults2) composer.consume(UiLocals.DENSITY);
                    Object sizeState = composer.rememberedValue();
                    // The size state is created only while the slot is empty, on the first run,
                    // and is reused after that.
                    if (sizeState == empty) {
                        sizeState = RuntimeHelpers.mutableStateOf(new PackedSize(0L));
                        composer.updateRememberedValue(sizeState);
                    }
                    MutableValue size = (MutableValue) sizeState;
                    boolean managerChanged = composer.changedInstance(manager);
                    Object centerSource = composer.rememberedValue();
                    // The center lambda is rebuilt when the manager instance changes. The size
                    // lambda below is rebuilt when the density changes. Each lambda depends on its
                    // own input plus the shared size.
                    if (managerChanged || centerSource == empty) {
                        centerSource = new StateLambda(manager, size, (byte) 21);
                        composer.updateRememberedValue(centerSource);
                    }
                    Function0 center = (Function0) centerSource;
                    boolean densityChanged = composer.changed(density);
                    Object sizeCallback = composer.rememberedValue();
                    if (densityChanged || sizeCallback == empty) {
                        sizeCallback = new DensityLambda(density, size, (byte) 1);
                        composer.updateRememberedValue(sizeCallback);
                    }
                    Function1 onSizeChanged = (Function1) sizeCallback;
                    MagnifierStyle style = MagnifierDefaults.DEFAULT;
                    UiModifier result = ModifierOps.then(modifier, new AnimatedMagnifier(center, onSizeChanged));
                    // Closes the replace group opened at the start of this branch.
                    composer.end(false);
                    return result;
                }
        }
    }

    /**
     * General constructor. Any switchId outside 0 to 9 selects the default branch.
     */
    public SwitchLambda(Object captured, byte switchId) {
        this.switchId = switchId;
        this.captured = captured;
    }
}
