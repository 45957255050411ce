/*
 * Packs many small one-argument callbacks into a single Function1 class. Each instance holds a
 * kind tag and up to three captured objects. invoke switches on the tag, casts the captures and
 * the argument to the types that branch expects, and runs that branch's logic. The branches cover
 * file picking, accessibility semantics, lazy list items, scroll and fling steps, drawing text
 * highlights, text toolbar entries, lifecycle and state registrations, renames run in coroutines,
 * track presets, web page calls, and keyboard editing with undo and redo. The casts happen only at
 * call time, so the tag given to a constructor must match the order of the captured objects. Any
 * throwable raised in a branch leaves invoke unchanged.
 */
package unnamed;

import android.app.RemoteAction;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.textclassifier.TextClassification;

import com.norlalix.aum.database.BaseModel;
import com.norlalix.aum.models.TrackPreset;
import com.norlalix.aum.ui.pages.player.viewer.tabView.gtpView.GTPTrackConfig;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.CancellationException;

/**
 * All four fields are final and set once in a constructor, so one instance serves one branch of
 * invoke for its whole life.
 */
public final class MultiLambda implements Function1 {
    /**
     * Chooses the branch in invoke. Values 0 through 27 have their own cases, and any other value
     * reaches the keyboard command branch in default.
     */
    public final byte kind;
    /**
     * Meaning depends on kind. Each branch reads first, second and third in its own fixed order
     * and casts them without checking.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Builds the kind 3 scroll-step callback. The node goes in first, the job in second and the
     * fling state in third, which is the order case 3 reads them in.
     */
    public MultiLambda(AnimatedOffsetNode node, AnimationOwner owner, Job job, FlingState flingState) {
        kind = 3;
        this.first = node;
        this.second = job;
        this.third = flingState;
    }

    /**
     * Used by kind 26 to map a sequence of styled ranges. The BooleanHolder in first carries over
     * from call to call whether the previous range equalled the target. A range that directly
     * follows the target, has the same start and end, and holds a TextStyle is replaced. Example:
     * ranges A(0,5, non-style item) and B(0,5, TextStyle) with target A. On A the flag is false,
     * so A comes back unchanged and the flag becomes true. On B the flag is true and the bounds
     * match, so B becomes a new range carrying style.
     */
    private final Object mergeSpanStyle(Object o) {
        BooleanHolder matched = (BooleanHolder) this.first;
        StyledRange target = (StyledRange) this.second;
        TextStyle style = (TextStyle) this.third;
        StyledRange range = (StyledRange) o;
        StyledRange merged;
        // The replacement check runs only when the range seen just before this one was equal to
        // the target.
        if (matched.value) {
            Object item = range.item;
            int end = range.end;
            int start = range.start;
            // Both bounds must match the target's exactly. For example, a TextStyle range over
            // 0..4 after a target over 0..5 passes through untouched.
            if (item instanceof TextStyle && start == target.start && end == target.end) {
                // A null captured style still produces a replacement range. It carries a TextStyle
                // newly built from the fixed arguments below, not null.
                merged = new StyledRange(start, end,
                        style == null
                        ? new TextStyle(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65535) : style);
            } else {
                merged = range;
            }
        } else {
            merged = range;
        }
        // The flag is updated after the decision, so it describes this range when the next one
        // arrives. This means ranges must be fed in order through one instance. Sharing the
        // instance between two sequences would mix their flags.
        matched.value = target.equals(range);
        return merged;
    }

    @Override
    public final Object invoke(Object o) {
        // Every throwable from a branch, checked or not, is caught here and handed to sneakyThrow,
        // so callers see the original exception.
        try {
            byte kind = this.kind;
            // Shared scratch value that starts at 0 on each call. Kinds 17 and 19 use it as a list
            // position, and kind 24 uses it as a handled flag.
            int i = 0;
            // Stays null unless a branch sets it. Kind 22 sets it to the registration operation,
            // and the undo and redo commands set it to the restored value before the keyboard
            // branch replaces it with Unit.
            Object result = null;
            Unit unit = Unit.INSTANCE;
            Object third = this.third;
            Object second = this.second;
            Object first = this.first;
            // The tag is read from the final field once per call. The same instance always takes
            // the same branch.
            switch (kind) {
                case 0:
                    {
                        Toaster toaster = (Toaster) first;
                        MutableState nameState = (MutableState) second;
                        State pathState = (MutableState) third;
                        File file = (File) o;
                        // The name state is set to the file's base name before the toaster runs.
                        // The toaster therefore reads the new name back from the state, not the
                        // previous one, while the path comes unchanged from the third capture.
                        nameState.setValue(FileUtils.baseName(file));
                        toaster.invoke(file, (String) nameState.getValue(), (String) pathState.getValue());
                        return unit;
                    }
                case 1:
                    {
                        String label = (String) first;
                        CoroutineScope scope = (CoroutineScope) second;
                        ActionTarget target = (ActionTarget) third;
                        SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) o;
                        // The custom action wraps the scope and target in a PairLambda with tag 7.
                        // What runs when an accessibility service triggers it is defined by that
                        // class.
                        PairLambda action = new PairLambda(scope, target, (byte) 7);
                        PropertyRef[] properties = SemanticsProperties.properties;
                        // The action is attached under the captured label, so the label is what
                        // accessibility services list for this node.
                        receiver.set(SemanticsActions.customAction, new AccessibilityAction(label, action));
                        return unit;
                    }
                case 2:
                    {
                        StateList list = (StateList) first;
                        Function0 onChange = (Function0) second;
                        State state = (State) third;
                        LazyListScope listScope = (LazyListScope) o;
                        // The item count comes from the state list's size at the moment this lazy
                        // content block runs.
                        int size = list.size();
                        ListKeyLambda contentType = new ListKeyLambda(list, (byte) 1);
                        ItemContent content = new ItemContent(list, onChange, list, state);
                        // A null key is passed, so the lazy list identifies items by position.
                        // Reordering the list changes which item each slot shows.
                        listScope.items(size, null, contentType, new ComposableLambdaImpl(802480018, true, content));
                        return unit;
                    }
                case 3:
                    {
                        AnimatedOffsetNode node = (AnimatedOffsetNode) first;
                        Job job = (Job) second;
                        FlingState flingState = (FlingState) third;
                        float floatValue = (Float) o;
                        float sign;
                        // The sign mirrors the incoming amount when the node's direction is not
                        // positive, so the dispatched delta points the way the content moves.
                        if (node.positiveDirection) {
                            sign = 1.0F;
                        } else {
                            sign = -1.0F;
                        }
                        float delta = sign * floatValue;
                        ScaleCalculator logic = node.logic;
                        // The float delta becomes an offset along the node's axis and goes through
                        // reverseIfNeeded before the fling state dispatches it.
                        long offset = logic.reverseIfNeeded(logic.toOffset(delta));
                        ScaleCalculator flingLogic = flingState.logic;
                        // The dispatch result is turned back into a float with the same reversal
                        // and multiplied by sign again, which restores the caller's orientation.
                        // Example: negative direction, input 10, no reversal. Delta is -10. If all
                        // of it is consumed, consumed is -10 times -1, which is 10.
                        float consumed = logic.toFloat(logic.reverseIfNeeded(flingLogic.dispatchScroll(flingLogic.scope, offset, 1))) * sign;
                        // The comparison uses magnitudes, so the direction does not matter. If
                        // only part was consumed, for example 4 of 10, the job running the
                        // animation is cancelled, with both numbers in the message.
                        if (Math.abs(consumed) < Math.abs(floatValue)) {
                            String message = "Scroll animation cancelled because scroll was not consumed (" + consumed + " < "
                                    + floatValue + ")";
                            CancellationException cancellation = new CancellationException(message);
                            // The cause is set to null explicitly. Java lets initCause be called
                            // at most once per throwable.
                            cancellation.initCause(null);
                            job.cancel(cancellation);
                        }
                        return unit;
                    }
                case 4:
                    {
                        TextLayoutState layoutState = (TextLayoutState) first;
                        ChannelData value = (ChannelData) second;
                        OffsetMapper mapper = (OffsetMapper) third;
                        DrawScope drawScope = (DrawScope) o;
                        // Nothing is drawn until a text layout exists. With no layout the branch
                        // returns Unit without touching the canvas.
                        TextLayoutHolder holder = layoutState.currentLayout();
                        if (holder != null) {
                            CanvasHandle canvas = drawScope.getDrawContext().getCanvas();
                            long highlight = ((TimeUtils) layoutState.selectionHighlight.getValue()).packedValue;
                            long deletion = ((TimeUtils) layoutState.deletionHighlight.getValue()).packedValue;
                            TextLayoutResult layout = holder.result;
                            ParagraphSet paragraphs = layout.paragraphs;
                            ParagraphInfo info = layout.info;
                            Paint paint = layoutState.highlightPaint;
                            long selectionColor = layoutState.selectionColor;
                            // At most one range is filled, in this order of precedence: a
                            // non-collapsed selection highlight, then a non-collapsed deletion
                            // highlight, then the field value's own selection.
                            if (!TimeUtils.isCollapsed(highlight)) {
                                paint.setColor(selectionColor);
                                // Both ends go through the mapper before the path is requested. If
                                // the mapped start equals the mapped end, nothing is drawn for
                                // that range.
                                int start = mapper.map(TimeUtils.start(highlight));
                                int end = mapper.map(TimeUtils.end(highlight));
                                if (start != end) {
                                    canvas.drawPath(layout.getPathForRange(start, end), paint);
                                }
                            } else if (!TimeUtils.isCollapsed(deletion)) {
                                long textColor = info.style.getColor();
                                Color2 color = new Color2(textColor);
                                // A text colour equal to 16 is treated as absent and replaced by
                                // Color2.DEFAULT below.
                                if (textColor == 16L) {
                                    color = null;
                                }
                                long baseColor;
                                if (color != null) {
                                    baseColor = color.value;
                                } else {
                                    baseColor = Color2.DEFAULT;
                                }
                                // The deletion fill keeps the text colour but scales its alpha by
                                // 0.2. For example, an opaque colour with alpha 1.0 is painted at
                                // alpha 0.2.
                                paint.setColor(Color2.withAlpha(Color2.alpha(baseColor) * 0.2F, baseColor));
                                int start = mapper.map(TimeUtils.start(deletion));
                                int end = mapper.map(TimeUtils.end(deletion));
                                if (start != end) {
                                    canvas.drawPath(layout.getPathForRange(start, end), paint);
                                }
                            } else if (!TimeUtils.isCollapsed(value.selection)) {
                                paint.setColor(selectionColor);
                                long selection = value.selection;
                                int start = mapper.map(TimeUtils.start(selection));
                                int end = mapper.map(TimeUtils.end(selection));
                                if (start != end) {
                                    canvas.drawPath(layout.getPathForRange(start, end), paint);
                                }
                            }
                            int clipped;
                            // Clipping is set up only when the layout reports visual overflow and
                            // the style's overflow setting is not 3.
                            if (layout.hasVisualOverflow() && info.overflow != 3) {
                                clipped = 1;
                            } else {
                                clipped = 0;
                            }
                            if (clipped != 0) {
                                long size = layout.size;
                                // Each 32-bit half of size holds an integer dimension: width in
                                // the high half, height in the low half. Each half is widened to
                                // float, stored as raw float bits, and the two are recombined with
                                // the width in the high word for rectOf.
                                long width = Float.floatToRawIntBits((int) (size >> 32));
                                Bounds bounds = ComposeHelpersKt.rectOf(0L,
                                        Float.floatToRawIntBits((int) (size & 0xffffffffL)) & 0xffffffffL | width << 32);
                                // The canvas state is saved before clipping, so the matching
                                // restore below removes the clip once the text is painted.
                                canvas.save();
                                CanvasHandle.clipRect(canvas, bounds);
                            }
                            TextStyle spanStyle = info.style.spanStyle;
                            FontWeight weight = spanStyle.fontWeight;
                            ForegroundStyle foreground = spanStyle.foreground;
                            // A null font weight, font style or shadow in the span style falls
                            // back to a shared default, so painting always receives non-null
                            // values.
                            FontWeight fontWeight = weight == null ? FontWeight.DEFAULT : weight;
                            FontStyle style = spanStyle.fontStyle;
                            FontStyle fontStyle = style == null ? FontStyle.DEFAULT : style;
                            TextShadow shadow = spanStyle.shadow;
                            TextShadow textShadow = shadow == null ? ShadowDefaults.DEFAULT : shadow;
                            Throwable failure;
                            // The labelled block sends any failure from brush lookup, colour
                            // lookup or painting to the code after it. That code restores the
                            // canvas before rethrowing, which works like try/finally around the
                            // painting.
                            drawing: {
                                Brush brush;
                                try {
                                    brush = foreground.getBrush();
                                } catch (Throwable error) {
                                    failure = error;
                                    break drawing;
                                }
                                BrushState unspecified = BrushState.INSTANCE;
                                // A brush, when present, takes priority over a solid colour. Its
                                // alpha comes from the foreground, unless the foreground is the
                                // BrushState singleton, in which case 1.0 is used.
                                if (brush != null) {
                                    try {
                                        AppHelpers.drawWithBrush(paragraphs, canvas, brush, foreground != unspecified ? foreground.getAlpha() : 1.0F, fontStyle, fontWeight, textShadow);
                                    } catch (Throwable error) {
                                        failure = error;
                                        break drawing;
                                    }
                                } else {
                                    long color;
                                    if (foreground != unspecified) {
                                        try {
                                            color = foreground.getColor();
                                        } catch (Throwable error) {
                                            failure = error;
                                            break drawing;
                                        }
                                    } else {
                                        try {
                                            color = Color2.DEFAULT;
                                        } catch (Throwable error) {
                                            failure = error;
                                            break drawing;
                                        }
                                    }
                                    try {
                                        paragraphs.paint(canvas, color, fontStyle, fontWeight, textShadow);
                                    } catch (Throwable error) {
                                        failure = error;
                                        break drawing;
                                    }
                                }
                                // This is the success path: the clip's save is undone before
                                // returning, so later drawing on the same canvas is not clipped.
                                if (clipped != 0) {
                                    canvas.restore();
                                }
                                return unit;
                            }
                            // This is the failure path: the canvas is restored first, so an
                            // exception while painting does not leave the clip in place before it
                            // propagates.
                            if (clipped != 0) {
                                canvas.restore();
                            }
                            throw failure;
                        }
                        return unit;
                    }
                case 5:
                    {
                        FloatHolder previous = (FloatHolder) first;
                        ScrollHandler handler = (ScrollHandler) second;
                        FloatHolder velocity = (FloatHolder) third;
                        FlingAnimation animation = (FlingAnimation) o;
                        // Delta is how far the animated value moved since the last frame. For
                        // example, a previous value of 100 and a current value of 130 give 30.
                        float delta = ((Number) animation.valueState.getValue()).floatValue() - previous.value;
                        float consumed = handler.scrollBy(delta);
                        // Previous is reset to the animation's value even when the scroll consumed
                        // less. The next delta is therefore measured between animation frames, not
                        // from the scroll position.
                        previous.value = ((Number) animation.valueState.getValue()).floatValue();
                        velocity.value = ((Number) animation.getVelocity()).floatValue();
                        // Leftover movement of more than 0.5 units stops the animation. Delta 30
                        // with 29 consumed cancels it; delta 30 with 29.6 consumed keeps it
                        // running.
                        if (Math.abs(delta - consumed) > 0.5F) {
                            animation.cancel();
                        }
                        return unit;
                    }
                case 6:
                    {
                        ActionList actions = (ActionList) first;
                        Context context = (Context) second;
                        TextActionHandler handler = (TextActionHandler) third;
                        FloatingToolbarItemScope toolbar = (FloatingToolbarItemScope) o;
                        List items = actions.items;
                        int size = items.size();
                        // Items are turned into toolbar entries in list order. Items of any type
                        // other than the three checked here add nothing.
                        for (int index = 0; index < size; index++) {
                            ActionItem item = (ActionItem) items.get(index);
                            if (item instanceof ShortcutItem) {
                                ShortcutItem shortcut = (ShortcutItem) item;
                                ItemKey label = new ItemKey(shortcut, (byte) 5);
                                ComposableLambdaImpl icon;
                                // A shortcut whose icon field is 0 gets no icon slot. Any other
                                // value wraps the shortcut in an IconProvider.
                                if (shortcut.icon == 0) {
                                    icon = null;
                                } else {
                                    IconProvider provider = new IconProvider(shortcut, (byte) 0);
                                    icon = new ComposableLambdaImpl(-1930700965, true, provider);
                                }
                                FloatingToolbarItemScope.addItem(toolbar, label, icon, new PairLambda(shortcut, handler, (byte) 12), 6);
                            } else if (item instanceof TextClassificationItem) {
                                // Classification entries need API level 28 or higher and a
                                // non-null context. Otherwise the item is skipped without adding
                                // anything.
                                if (Build.VERSION.SDK_INT >= 28) {
                                    TextClassificationItem classificationItem = (TextClassificationItem) item;
                                    if (context != null) {
                                        int actionIndex = classificationItem.actionIndex;
                                        TextClassification classification = classificationItem.classification;
                                        // A negative action index stands for the classification
                                        // itself. That entry uses the classification's icon and
                                        // runs through a ContextLambda. A non-negative index
                                        // selects one RemoteAction from getActions.
                                        if (actionIndex < 0) {
                                            ItemKey label = new ItemKey(classification, (byte) 23);
                                            Drawable drawable = classification.getIcon();
                                            ComposableLambdaImpl icon;
                                            if (drawable != null) {
                                                IconProvider provider = new IconProvider(drawable, (byte) 2);
                                                icon = new ComposableLambdaImpl(-1123224187, true, provider);
                                            } else {
                                                icon = null;
                                            }
                                            FloatingToolbarItemScope.addItem(toolbar, label, icon, new ContextLambda(context, classification, (byte) 19), 6);
                                        } else {
                                            RemoteAction action = (RemoteAction) classification.getActions().get(actionIndex);
                                            // The action at index 0 always gets an icon. Later
                                            // actions get one only when shouldShowIcon returns
                                            // true.
                                            int isFirst = actionIndex == 0 ? 1 : 0;
                                            ItemKey label = new ItemKey(action, (byte) 24);
                                            ComposableLambdaImpl icon;
                                            if (isFirst == 0 && !action.shouldShowIcon()) {
                                                icon = null;
                                            } else {
                                                IconProvider provider = new IconProvider(action, (byte) 3);
                                                icon = new ComposableLambdaImpl(-1261173016, true, provider);
                                            }
                                            FloatingToolbarItemScope.addItem(toolbar, label, icon, new ActionLambda(action, (byte) 9), 6);
                                        }
                                    }
                                }
                            } else if (item instanceof SeparatorItem) {
                                // Separators are appended directly to the toolbar's item list
                                // instead of going through addItem.
                                toolbar.items.add(CommonKt.SEPARATOR);
                            }
                        }
                        return unit;
                    }
                case 7:
                    {
                        StateList list = (StateList) first;
                        Function0 onChange = (Function0) second;
                        Function1 onSelect = (Function1) third;
                        LazyListScope listScope = (LazyListScope) o;
                        int size = list.size();
                        ListKeyLambda contentType = new ListKeyLambda(list, (byte) 2);
                        ItemRowContent content = new ItemRowContent(list, onChange, onSelect);
                        // This matches kind 2, except that each row receives the onSelect callback
                        // instead of a state. Keys are again null, so rows are identified by
                        // position.
                        listScope.items(size, null, contentType, new ComposableLambdaImpl(802480018, true, content));
                        return unit;
                    }
                case 8:
                    {
                        StateList list = (StateList) first;
                        Holder holder = (Holder) second;
                        ListSource source = (ListSource) third;
                        StateSnapshotting scope = (StateSnapshotting) o;
                        // The holder is added to the list immediately. The returned StateOperation
                        // keeps the source, the holder and the list together for whoever receives
                        // it.
                        list.add(holder);
                        return new StateOperation(source, holder, list);
                    }
                case 9:
                    {
                        SongEditor editor = (SongEditor) first;
                        CoroutineScope scope = (CoroutineScope) third;
                        MutableState renaming = (MutableState) second;
                        String name = (String) o;
                        // The rename coroutine is launched only when the submitted name differs
                        // from the song's current name. The renaming flag is cleared either way,
                        // so submitting an unchanged name just leaves rename mode.
                        if (!name.equals(editor.song.name)) {
                            CoroutineLauncher.launch(scope, null, null, new RenameJob(editor, name, null, (byte) 4), 3);
                        }
                        // The flag is cleared right after the launch, without waiting for the
                        // coroutine to finish.
                        renaming.setValue(Boolean.FALSE);
                        return unit;
                    }
                case 10:
                    {
                        Function1 onSelect = (Function1) first;
                        RecordModel model = (RecordModel) second;
                        Function0 onDone = (Function0) third;
                        ClickEvent event = (ClickEvent) o;
                        // The model goes to onSelect first and onDone runs afterwards. Kind 21
                        // uses the opposite order.
                        onSelect.invoke(model);
                        onDone.invoke();
                        return unit;
                    }
                case 11:
                    {
                        WebBridge bridge = (WebBridge) first;
                        MutableState muteState = (MutableState) second;
                        MutableState skipState = (MutableState) third;
                        Boolean muted = (Boolean) o;
                        muteState.setValue(muted);
                        // The value read back from the state, not the argument, is sent to the
                        // page. True produces the script call window.setMasterMute(true).
                        boolean masterMuted = (Boolean) muteState.getValue();
                        bridge.evaluate("window.setMasterMute(" + masterMuted + ")");
                        // The skip flag is set after each call into the page.
                        StateUtils.setFlag(skipState, true);
                        return unit;
                    }
                case 12:
                    {
                        WebBridge bridge = (WebBridge) first;
                        StateList tracks = (StateList) third;
                        MutableState skipState = (MutableState) second;
                        int intValue = (Integer) o;
                        // For example, index 2 sends window.setTrackVisibleOnlyByIndex(2).
                        // Locally, only the config whose getIndex is 2 is marked visible and every
                        // other config is hidden.
                        bridge.evaluate("window.setTrackVisibleOnlyByIndex(" + intValue + ")");
                        StateUtils.setFlag(skipState, true);
                        // The state list's iterator is cast to StateListIterator, so the loop
                        // depends on the list handing out that type.
                        ListIterator iterator = tracks.listIterator();
                        while (true) {
                            StateListIterator trackIterator = (StateListIterator) iterator;
                            if (!trackIterator.hasNext()) {
                                break;
                            }
                            GTPTrackConfig config = (GTPTrackConfig) trackIterator.next();
                            config.setVisible(config.getIndex() == intValue);
                        }
                        // The configs are changed in place, so the list is notified once, after
                        // every flag has been set.
                        StateUtils.notifyChanged(tracks);
                        return unit;
                    }
                case 13:
                    {
                        CoroutineScope scope = (CoroutineScope) first;
                        Repository repository = (Repository) second;
                        Context context = (Context) third;
                        ProjectItem project = (ProjectItem) o;
                        DispatcherHolder dispatcher = DispatcherRegistry.DEFAULT;
                        // The task runs on the background dispatcher, and whatever launch returns
                        // is handed back to the caller instead of Unit.
                        return CoroutineLauncher.launch(scope, BackgroundDispatchers.background, null, new CoroutineTask(repository, context, project, null, (byte) 21), 2);
                    }
                case 14:
                    {
                        ProjectItem project = (ProjectItem) first;
                        CoroutineScope scope = (CoroutineScope) third;
                        MutableState renaming = (MutableState) second;
                        String name = (String) o;
                        // Same rule as kind 9, applied to a project: a new name starts the rename
                        // task, and the flag is cleared whether or not a task starts.
                        if (!name.equals(project.name)) {
                            CoroutineLauncher.launch(scope, null, null, new SuspendTask(project, name, null, (byte) 28), 3);
                        }
                        renaming.setValue(Boolean.FALSE);
                        return unit;
                    }
                case 15:
                    {
                        LifecycleOwnerRef owner = (LifecycleOwnerRef) first;
                        EventTarget target = (EventTarget) second;
                        Function1 onEvent = (Function1) third;
                        StateSnapshotting scope = (StateSnapshotting) o;
                        // One ObjectHolder is shared by the observer and the returned operation,
                        // so both see the same slot.
                        ObjectHolder holder = new ObjectHolder();
                        EventObserver observer = new EventObserver(target, holder, onEvent);
                        // The observer is attached to the owner's lifecycle immediately. The
                        // returned StateOperation keeps the owner, the observer and the holder
                        // together.
                        owner.getLifecycle().addObserver(observer);
                        return new StateOperation(owner, observer, holder, (byte) 2);
                    }
                case 16:
                    {
                        String description = (String) first;
                        PanelController panel = (PanelController) second;
                        CoroutineScope scope = (CoroutineScope) third;
                        SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) o;
                        PropertyRef[] properties = SemanticsProperties.properties;
                        SemanticsKey descriptionKey = SemanticsKeys.description;
                        PropertyRef descriptionProperty = SemanticsProperties.properties[2];
                        receiver.set(descriptionKey, description);
                        // A dismiss action is exposed only while the panel's current value is
                        // Open. It is built from the panel and the scope, and it has no label.
                        if ((PanelValue) panel.state.currentValue.getValue() == PanelValue.Open) {
                            CloseAction close = new CloseAction(panel, scope);
                            receiver.set(SemanticsActions.dismissAction, new AccessibilityAction(null, close));
                        }
                        return unit;
                    }
                case 17:
                    {
                        List list = (List) first;
                        Function2 onChange = (Function2) second;
                        StemTrack track = (StemTrack) third;
                        Integer integer = (Integer) o;
                        // Linear search for the first track whose name equals the captured track's
                        // name. For names vocals and drums with target drums, the loop stops with
                        // i at 1.
                        Iterator iterator = list.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                i = -1;
                                break;
                            }
                            if (EqualityUtils.areEqual(((StemTrack) iterator.next()).name, track.name)) {
                                break;
                            }
                            i++;
                        }
                        // When no name matches, i is -1 and the callback is not invoked. Otherwise
                        // it gets the found position and the argument.
                        if (i != -1) {
                            onChange.invoke(i, integer);
                        }
                        return unit;
                    }
                case 18:
                    {
                        CoroutineScope scope = (CoroutineScope) first;
                        MutableState firstState = (MutableState) second;
                        MutableState secondState = (MutableState) third;
                        File file = (File) o;
                        DispatcherHolder dispatcher = DispatcherRegistry.DEFAULT;
                        CoroutineLauncher.launch(scope, BackgroundDispatchers.background, null, new CoroutineTask(file, firstState, secondState, null, (byte) 25), 2);
                        return unit;
                    }
                case 19:
                    {
                        Iterable iterable = (List) first;
                        Function2 setVolume = (Function2) second;
                        Function2 setPitch = (Function2) third;
                        TrackPreset preset = (TrackPreset) o;
                        // i counts positions through the list, so each setter receives the track's
                        // index in the list. Names not covered by the switch still move the index
                        // on. For names vocals, unknown and bass, setters run for index 0 with the
                        // vocals values and for index 2 with the bass values.
                        Iterator iterator = iterable.iterator();
                        while (iterator.hasNext()) {
                            int next = i + 1;
                            // A switch on a String throws NullPointerException when the value is
                            // null, so every track name must be non-null here.
                            switch (((StemTrack) iterator.next()).name) {
                                case "guitar":
                                    {
                                        setVolume.invoke(i, preset.getGuitarVolume());
                                        setPitch.invoke(i, preset.getGuitarPitch());
                                        break;
                                    }
                                case "vocals":
                                    {
                                        setVolume.invoke(i, preset.getVocalsVolume());
                                        setPitch.invoke(i, preset.getVocalsPitch());
                                        break;
                                    }
                                case "bass":
                                    {
                                        setVolume.invoke(i, preset.getBassVolume());
                                        setPitch.invoke(i, preset.getBassPitch());
                                        break;
                                    }
                                case "drums":
                                    {
                                        setVolume.invoke(i, preset.getDrumsVolume());
                                        setPitch.invoke(i, preset.getDrumsPitch());
                                        break;
                                    }
                                case "other":
                                    {
                                        setVolume.invoke(i, preset.getOtherVolume());
                                        setPitch.invoke(i, preset.getOtherPitch());
                                        break;
                                    }
                                case "piano":
                                    {
                                        setVolume.invoke(i, preset.getPianoVolume());
                                        setPitch.invoke(i, preset.getPianoPitch());
                                        break;
                                    }
                                // Accompaniment has no values of its own in the preset. It takes
                                // the same volume and pitch as the other case.
                                case "accompaniment":
                                    {
                                        setVolume.invoke(i, preset.getOtherVolume());
                                        setPitch.invoke(i, preset.getOtherPitch());
                                        break;
                                    }
                                default:
                                    break;
                            }
                            i = next;
                        }
                        return unit;
                    }
                case 20:
                    {
                        Function1 onChange = (Function1) first;
                        IntState percentState = (IntState) second;
                        FloatState fractionState = (FloatState) third;
                        // The fraction is rounded to a whole percent, so 0.456 becomes 46. The
                        // float state is then set back from it as 0.46, and both states hold the
                        // snapped value.
                        percentState.setIntValue(CommonKt.roundToInt((Float) o * 100.0F));
                        fractionState.setFloatValue(percentState.getIntValue() / 100.0F);
                        // The callback receives the integer percent, not the raw fraction.
                        onChange.invoke(percentState.getIntValue());
                        return unit;
                    }
                case 21:
                    {
                        Function0 onDone = (Function0) first;
                        Function1 onSelect = (Function1) second;
                        TrackPreset preset = (TrackPreset) third;
                        ClickEvent event = (ClickEvent) o;
                        // Done runs before the preset is handed on, which is the opposite of kind
                        // 10.
                        onDone.invoke();
                        onSelect.invoke(preset);
                        return unit;
                    }
                case 22:
                    {
                        SaveableRegistry registry = (SaveableRegistry) first;
                        SaveableEntry entry = (SaveableEntry) third;
                        StateSnapshotting scope = (StateSnapshotting) o;
                        KeyedMap entries = registry.entries;
                        // Each key may be registered once. A new key is removed from the restored
                        // entries, mapped to the entry, and wrapped in a StateOperation holding
                        // the registry, the key and the entry.
                        if (!entries.containsKey(second)) {
                            registry.restored.remove(second);
                            entries.set(second, entry);
                            result = new StateOperation(registry, second, entry, (byte) 3);
                        } else {
                            // A repeated key goes to Errors.failWith together with the two message
                            // fragments.
                            Errors.failWith(second, " was used multiple times ", "Key ");
                        }
                        return result;
                    }
                case 23:
                    {
                        Function1 onValue = (Function1) first;
                        Function1 onState = (Function1) second;
                        FloatState state = (FloatState) third;
                        Double value = (Double) o;
                        // The raw double goes to the first callback, then the state's current
                        // float goes to the second.
                        onValue.invoke(value);
                        onState.invoke(state.getFloatValue());
                        return unit;
                    }
                case 24:
                    {
                        SelectionGestureHandler handler = (SelectionGestureHandler) first;
                        SelectionAdjustment adjustment = (SelectionAdjustment) second;
                        BooleanHolder consumed = (BooleanHolder) third;
                        PointerChange change = (PointerChange) o;
                        long position = change.position;
                        SelectionManager manager = (SelectionManager) handler.manager;
                        // The selection is updated only when the manager is editable, the text is
                        // non-empty and a current layout exists. Only then is the pointer change
                        // consumed and the holder set to true.
                        if (manager.isEditable() && manager.getFieldValue().text.text.length() != 0) {
                            TextLayoutState layoutState = manager.layoutState;
                            if (layoutState != null && layoutState.currentLayout() != null) {
                                handler.updateSelection(manager.getFieldValue(), position, false, adjustment);
                                i = 1;
                            }
                        }
                        // If any condition fails, the change is left unconsumed and the holder
                        // keeps its earlier value.
                        if (i != 0) {
                            change.consume();
                            consumed.value = true;
                        }
                        return unit;
                    }
                case 25:
                    {
                        StateList items = (StateList) first;
                        StateList selected = (StateList) third;
                        MutableState state = (MutableState) second;
                        BaseModel model = (RecordModel) o;
                        // Selection is keyed by the model's id, handed to the helper together with
                        // both lists and the state.
                        ListHelpers.selectItem(items, selected, state, model.getId());
                        return unit;
                    }
                case 26:
                    return mergeSpanStyle(o);
                case 27:
                    {
                        EditProcessor processor = (EditProcessor) first;
                        Function1 onValueChange = (Function1) second;
                        ObjectHolder sessionHolder = (ObjectHolder) third;
                        List commands = (List) o;
                        // The session is read before the commands are applied. The resulting value
                        // is pushed to the session, if there is one, and then reported through
                        // onValueChange.
                        InputSession session = (InputSession) sessionHolder.value;
                        ChannelData value = processor.apply(commands);
                        if (session != null) {
                            session.updateState(null, value);
                        }
                        // The value is reported even when there is no active session.
                        onValueChange.invoke(value);
                        return unit;
                    }
                default:
                    {
                        KeyCommand command = (KeyCommand) first;
                        KeyInputHandler handler = (KeyInputHandler) second;
                        BooleanHolder consumed = (BooleanHolder) third;
                        TextCursor cursor = (TextCursor) o;
                        // The command's ordinal picks the action. For plain left and right, an
                        // expanded selection collapses to one edge instead of moving the caret.
                        // Every command that does not return early ends with Unit.
                        switch (command.ordinal()) {
                            case 0:
                                // Clearing cachedX discards any remembered horizontal position.
                                // Cases 10, 11, 13 and 14 leave it as is.
                                cursor.cachedX.value = null;
                                if (cursor.annotatedText.text.length() > 0) {
                                    // With a collapsed selection the caret moves one step left.
                                    // Otherwise the selection collapses to its left visual edge:
                                    // start in left-to-right text, end in right-to-left text. For
                                    // example, 3..8 in left-to-right text becomes 3..3.
                                    if (TimeUtils.isCollapsed(cursor.selection)) {
                                        cursor.moveLeft();
                                        break;
                                    }
                                    // Empty text skips everything here, so no movement or collapse
                                    // happens.
                                    boolean ltr = cursor.isLtr();
                                    long selection = cursor.selection;
                                    if (ltr) {
                                        int start = TimeUtils.start(selection);
                                        cursor.setSelection(start, start);
                                        break;
                                    }
                                    int end = TimeUtils.end(selection);
                                    cursor.setSelection(end, end);
                                }
                                break;
                            case 1:
                                cursor.cachedX.value = null;
                                if (cursor.annotatedText.text.length() > 0) {
                                    if (TimeUtils.isCollapsed(cursor.selection)) {
                                        cursor.moveRight();
                                        break;
                                    }
                                    boolean ltr = cursor.isLtr();
                                    long selection = cursor.selection;
                                    if (ltr) {
                                        int end = TimeUtils.end(selection);
                                        cursor.setSelection(end, end);
                                        break;
                                    }
                                    int start = TimeUtils.start(selection);
                                    cursor.setSelection(start, start);
                                }
                                break;
                            // Word move to the left: previous word offset in left-to-right text,
                            // next word offset in right-to-left text. A null offset leaves the
                            // selection unchanged. Case 3 is the mirror image.
                            case 2:
                                {
                                    CachedPosition cached = cursor.cachedX;
                                    cached.value = null;
                                    AnnotatedText text = cursor.annotatedText;
                                    String content = text.text;
                                    String contentAgain = text.text;
                                    if (content.length() > 0) {
                                        if (cursor.isLtr()) {
                                            cached.value = null;
                                            if (contentAgain.length() > 0) {
                                                Number number = cursor.previousWordOffset();
                                                if (number != null) {
                                                    int intValue = number.intValue();
                                                    cursor.setSelection(intValue, intValue);
                                                }
                                            }
                                            break;
                                        }
                                        cached.value = null;
                                        if (contentAgain.length() > 0) {
                                            Number number = cursor.nextWordOffset();
                                            if (number != null) {
                                                int intValue = number.intValue();
                                                cursor.setSelection(intValue, intValue);
                                            }
                                        }
                                    }
                                    break;
                                }
                            case 3:
                                {
                                    CachedPosition cached = cursor.cachedX;
                                    cached.value = null;
                                    AnnotatedText text = cursor.annotatedText;
                                    String content = text.text;
                                    String contentAgain = text.text;
                                    if (content.length() > 0) {
                                        if (cursor.isLtr()) {
                                            cached.value = null;
                                            if (contentAgain.length() > 0) {
                                                Number number = cursor.nextWordOffset();
                                                if (number != null) {
                                                    int intValue = number.intValue();
                                                    cursor.setSelection(intValue, intValue);
                                                }
                                            }
                                            break;
                                        }
                                        cached.value = null;
                                        if (contentAgain.length() > 0) {
                                            Number number = cursor.previousWordOffset();
                                            if (number != null) {
                                                int intValue = number.intValue();
                                                cursor.setSelection(intValue, intValue);
                                            }
                                        }
                                    }
                                    break;
                                }
                            // Cases 4 to 7 move by paragraph or line through cursor methods and
                            // leave the check for empty text to them.
                            case 4:
                                cursor.moveToPreviousParagraph();
                                break;
                            case 5:
                                cursor.moveToNextParagraph();
                                break;
                            case 6:
                                cursor.moveToLineStart();
                                break;
                            case 7:
                                cursor.moveToLineEnd();
                                break;
                            // Line start or end chosen by direction: in right-to-left text the
                            // left side of a line is its end. Case 9 mirrors this.
                            case 8:
                                cursor.cachedX.value = null;
                                if (cursor.annotatedText.text.length() > 0) {
                                    if (cursor.isLtr()) {
                                        cursor.moveToLineStart();
                                        break;
                                    }
                                    cursor.moveToLineEnd();
                                }
                                break;
                            case 9:
                                cursor.cachedX.value = null;
                                if (cursor.annotatedText.text.length() > 0) {
                                    if (cursor.isLtr()) {
                                        cursor.moveToLineEnd();
                                        break;
                                    }
                                    cursor.moveToLineStart();
                                }
                                break;
                            // Vertical line moves need a layout. Without one, or with empty text,
                            // the selection stays where it is.
                            case 10:
                                if (cursor.annotatedText.text.length() > 0) {
                                    TextLayoutResult layout = cursor.layoutResult;
                                    if (layout != null) {
                                        int offset = cursor.lineOffset(layout, -1);
                                        cursor.setSelection(offset, offset);
                                    }
                                }
                                break;
                            case 11:
                                if (cursor.annotatedText.text.length() > 0) {
                                    TextLayoutResult layout = cursor.layoutResult;
                                    if (layout != null) {
                                        int offset = cursor.lineOffset(layout, 1);
                                        cursor.setSelection(offset, offset);
                                    }
                                }
                                break;
                            // These two ordinals do nothing and still return Unit.
                            case 12:
                            case 48:
                                break;
                            // Page moves use the layout holder instead of the layout result, with
                            // -1 for up and 1 for down.
                            case 13:
                                if (cursor.annotatedText.text.length() > 0) {
                                    TextLayoutHolder holder = cursor.layoutHolder;
                                    if (holder != null) {
                                        int offset = cursor.pageOffset(holder, -1);
                                        cursor.setSelection(offset, offset);
                                    }
                                }
                                break;
                            case 14:
                                if (cursor.annotatedText.text.length() > 0) {
                                    TextLayoutHolder holder = cursor.layoutHolder;
                                    if (holder != null) {
                                        int offset = cursor.pageOffset(holder, 1);
                                        cursor.setSelection(offset, offset);
                                    }
                                }
                                break;
                            // Start of the text: both ends are set to 0. Case 16 sets both ends to
                            // the text length, for example 12..12 for 12 characters.
                            case 15:
                                cursor.cachedX.value = null;
                                if (cursor.annotatedText.text.length() > 0) {
                                    cursor.setSelection(0, 0);
                                }
                                break;
                            case 16:
                                {
                                    cursor.cachedX.value = null;
                                    AnnotatedText text = cursor.annotatedText;
                                    if (text.text.length() > 0) {
                                        int length = text.text.length();
                                        cursor.setSelection(length, length);
                                    }
                                    break;
                                }
                            // Clipboard commands go to the handler. The copy in case 17 passes
                            // false to copy.
                            case 17:
                                {
                                    handler.clipboard.copy(false);
                                    break;
                                }
                            case 18:
                                handler.clipboard.paste();
                                break;
                            case 19:
                                handler.clipboard.cut();
                                break;
                            // Cases 20 to 25 each build commands through a CommandFactory with its
                            // own tag. A null list means there is nothing to apply.
                            case 20:
                                {
                                    List list = cursor.buildCommands(new CommandFactory((byte) 18));
                                    if (list != null) {
                                        handler.applyCommands(list);
                                    }
                                    break;
                                }
                            case 21:
                                {
                                    List list = cursor.buildCommands(new CommandFactory((byte) 19));
                                    if (list != null) {
                                        handler.applyCommands(list);
                                    }
                                    break;
                                }
                            case 22:
                                {
                                    List list = cursor.buildCommands(new CommandFactory((byte) 20));
                                    if (list != null) {
                                        handler.applyCommands(list);
                                    }
                                    break;
                                }
                            case 23:
                                {
                                    List list = cursor.buildCommands(new CommandFactory((byte) 21));
                                    if (list != null) {
                                        handler.applyCommands(list);
                                    }
                                    break;
                                }
                            case 24:
                                {
                                    List list = cursor.buildCommands(new CommandFactory((byte) 22));
                                    if (list != null) {
                                        handler.applyCommands(list);
                                    }
                                    break;
                                }
                            case 25:
                                {
                                    List list = cursor.buildCommands(new CommandFactory((byte) 23));
                                    if (list != null) {
                                        handler.applyCommands(list);
                                    }
                                    break;
                                }
                            // Select all spans 0 to the text length. For empty text nothing
                            // changes.
                            case 26:
                                {
                                    cursor.cachedX.value = null;
                                    AnnotatedText text = cursor.annotatedText;
                                    if (text.text.length() > 0) {
                                        cursor.setSelection(0, text.text.length());
                                    }
                                    break;
                                }
                            // The extending variants run the matching move and then call
                            // extendSelection. Cases 27 and 28 move directly, without the collapse
                            // step used by cases 0 and 1.
                            case 27:
                                cursor.moveLeft();
                                cursor.extendSelection();
                                break;
                            case 28:
                                cursor.moveRight();
                                cursor.extendSelection();
                                break;
                            // Cases 29 to 32 repeat the line and page moves of cases 10, 11, 13
                            // and 14. They call extendSelection even when no move happened.
                            case 29:
                                if (cursor.annotatedText.text.length() > 0) {
                                    TextLayoutResult layout = cursor.layoutResult;
                                    if (layout != null) {
                                        int offset = cursor.lineOffset(layout, -1);
                                        cursor.setSelection(offset, offset);
                                    }
                                }
                                cursor.extendSelection();
                                break;
                            case 30:
                                if (cursor.annotatedText.text.length() > 0) {
                                    TextLayoutResult layout = cursor.layoutResult;
                                    if (layout != null) {
                                        int offset = cursor.lineOffset(layout, 1);
                                        cursor.setSelection(offset, offset);
                                    }
                                }
                                cursor.extendSelection();
                                break;
                            case 31:
                                if (cursor.annotatedText.text.length() > 0) {
                                    TextLayoutHolder holder = cursor.layoutHolder;
                                    if (holder != null) {
                                        int offset = cursor.pageOffset(holder, -1);
                                        cursor.setSelection(offset, offset);
                                    }
                                }
                                cursor.extendSelection();
                                break;
                            case 32:
                                if (cursor.annotatedText.text.length() > 0) {
                                    TextLayoutHolder holder = cursor.layoutHolder;
                                    if (holder != null) {
                                        int offset = cursor.pageOffset(holder, 1);
                                        cursor.setSelection(offset, offset);
                                    }
                                }
                                cursor.extendSelection();
                                break;
                            case 33:
                                cursor.cachedX.value = null;
                                if (cursor.annotatedText.text.length() > 0) {
                                    cursor.setSelection(0, 0);
                                }
                                cursor.extendSelection();
                                break;
                            case 34:
                                {
                                    cursor.cachedX.value = null;
                                    AnnotatedText text = cursor.annotatedText;
                                    if (text.text.length() > 0) {
                                        int length = text.text.length();
                                        cursor.setSelection(length, length);
                                    }
                                    cursor.extendSelection();
                                    break;
                                }
                            // Word extension forwards in reading direction: next word in
                            // left-to-right text, previous word in right-to-left text. Case 36 is
                            // the reverse.
                            case 35:
                                {
                                    CachedPosition cached = cursor.cachedX;
                                    cached.value = null;
                                    AnnotatedText text = cursor.annotatedText;
                                    String content = text.text;
                                    String contentAgain = text.text;
                                    if (content.length() > 0) {
                                        if (cursor.isLtr()) {
                                            cached.value = null;
                                            if (contentAgain.length() > 0) {
                                                Number number = cursor.nextWordOffset();
                                                if (number != null) {
                                                    int intValue = number.intValue();
                                                    cursor.setSelection(intValue, intValue);
                                                }
                                            }
                                        } else {
                                            cached.value = null;
                                            if (contentAgain.length() > 0) {
                                                Number number = cursor.previousWordOffset();
                                                if (number != null) {
                                                    int intValue = number.intValue();
                                                    cursor.setSelection(intValue, intValue);
                                                }
                                            }
                                        }
                                    }
                                    cursor.extendSelection();
                                    break;
                                }
                            case 36:
                                {
                                    CachedPosition cached = cursor.cachedX;
                                    cached.value = null;
                                    AnnotatedText text = cursor.annotatedText;
                                    String content = text.text;
                                    String contentAgain = text.text;
                                    if (content.length() > 0) {
                                        if (cursor.isLtr()) {
                                            cached.value = null;
                                            if (contentAgain.length() > 0) {
                                                Number number = cursor.previousWordOffset();
                                                if (number != null) {
                                                    int intValue = number.intValue();
                                                    cursor.setSelection(intValue, intValue);
                                                }
                                            }
                                        } else {
                                            cached.value = null;
                                            if (contentAgain.length() > 0) {
                                                Number number = cursor.nextWordOffset();
                                                if (number != null) {
                                                    int intValue = number.intValue();
                                                    cursor.setSelection(intValue, intValue);
                                                }
                                            }
                                        }
                                    }
                                    cursor.extendSelection();
                                    break;
                                }
                            case 37:
                                cursor.moveToPreviousParagraph();
                                cursor.extendSelection();
                                break;
                            case 38:
                                cursor.moveToNextParagraph();
                                cursor.extendSelection();
                                break;
                            case 39:
                                cursor.moveToLineStart();
                                cursor.extendSelection();
                                break;
                            case 40:
                                cursor.moveToLineEnd();
                                cursor.extendSelection();
                                break;
                            case 41:
                                cursor.cachedX.value = null;
                                if (cursor.annotatedText.text.length() > 0) {
                                    if (cursor.isLtr()) {
                                        cursor.moveToLineStart();
                                    } else {
                                        cursor.moveToLineEnd();
                                    }
                                }
                                cursor.extendSelection();
                                break;
                            case 42:
                                cursor.cachedX.value = null;
                                if (cursor.annotatedText.text.length() > 0) {
                                    if (cursor.isLtr()) {
                                        cursor.moveToLineEnd();
                                    } else {
                                        cursor.moveToLineStart();
                                    }
                                }
                                cursor.extendSelection();
                                break;
                            // Both ends are set to the value in the low 32 bits of the packed
                            // selection.
                            case 43:
                                cursor.cachedX.value = null;
                                if (cursor.annotatedText.text.length() > 0) {
                                    long selection = cursor.selection;
                                    int stable = TimeUtils.stable;
                                    int end = (int) (selection & 0xffffffffL);
                                    cursor.setSelection(end, end);
                                }
                                break;
                            case 44:
                                {
                                    // Multi-line fields insert a newline. Single-line fields run
                                    // the configured IME action instead, and its result decides
                                    // whether the key counts as consumed.
                                    if (!handler.singleLine) {
                                        handler.applyCommands(StateUtils.singletonList(new CommitText("\n", 1)));
                                        break;
                                    }
                                    ImeController ime = handler.state.imeController;
                                    int imeAction = handler.imeAction;
                                    consumed.value = ime.owner.actionRunner.runAction(imeAction);
                                    break;
                                }
                            // Tab is inserted only in multi-line fields. In single-line fields the
                            // key is marked unconsumed so it can be handled elsewhere.
                            case 45:
                                if (!handler.singleLine) {
                                    handler.applyCommands(StateUtils.singletonList(new CommitText("\t", 1)));
                                    break;
                                }
                                consumed.value = false;
                                break;
                            case 46:
                                {
                                    // Undo: record the current value, then step back to the previous snapshot
                                    handler.undoStack.record(ChannelData.copy(cursor.originalText, cursor.annotatedText, cursor.selection, 4));
                                    UndoStack undoStack = handler.undoStack;
                                    StackNode top = undoStack.undoTop;
                                    // Undo needs two snapshots: the one just recorded on top and a
                                    // previous one beneath it. With fewer, nothing moves and
                                    // result stays null.
                                    if (top != null) {
                                        StackNode previous = (StackNode) top.next;
                                        if (previous != null) {
                                            undoStack.undoTop = previous;
                                            // size tracks the total text length of the undo stack,
                                            // so removing the top subtracts its length. For
                                            // example, 120 minus a 15-character top gives 105.
                                            undoStack.size -= ((ChannelData) top.value).text.text.length();
                                            ChannelData value = (ChannelData) top.value;
                                            StackNode redoTop = undoStack.redoTop;
                                            // The removed top is pushed onto the redo stack, so
                                            // redo can bring back exactly that value.
                                            undoStack.redoTop = new StackNode(redoTop, value, (byte) 2);
                                            result = (ChannelData) previous.value;
                                        }
                                    }
                                    // The listener fires only when a step actually happened.
                                    if (result != null) {
                                        handler.onValueChange.invoke(result);
                                    }
                                    break;
                                }
                            case 47:
                                {
                                    // Redo: move the latest undone value back onto the undo stack
                                    UndoStack undoStack = handler.undoStack;
                                    StackNode redoTop = undoStack.redoTop;
                                    if (redoTop != null) {
                                        // Redo takes the newest redo node and pushes its value
                                        // onto the undo stack. An empty redo stack leaves result
                                        // null.
                                        undoStack.redoTop = (StackNode) redoTop.next;
                                        ChannelData value = (ChannelData) redoTop.value;
                                        StackNode undoTop = undoStack.undoTop;
                                        undoStack.undoTop = new StackNode(undoTop, value, (byte) 2);
                                        int size = undoStack.size;
                                        // size grows by the restored text length, which mirrors
                                        // the subtraction in undo. For example, 105 plus 15 gives
                                        // 120.
                                        undoStack.size = value.text.text.length() + size;
                                        result = (ChannelData) redoTop.value;
                                    }
                                    if (result != null) {
                                        handler.onValueChange.invoke(result);
                                    }
                                    break;
                                }
                            // Any other ordinal goes to ExhaustiveCheck.fail.
                            default:
                                ExhaustiveCheck.fail();
                                return result;
                        }
                        // Reached by every handled command, including the ones that change
                        // nothing.
                        result = unit;
                        return result;
                    }
            }
        } catch (Throwable error) {
            // sneakyThrow never returns normally. The throw keyword here only satisfies the
            // compiler's flow analysis.
            throw sneakyThrow(error);
        }
    }

    /**
     * Builds the kind 5 fling-step callback. The previous value holder, the scroll handler and the
     * velocity holder go in the slots case 5 reads.
     */
    public MultiLambda(FloatHolder previous, ScrollHandler handler, FloatHolder velocity, FlingContext context) {
        kind = 5;
        this.first = previous;
        this.second = handler;
        this.third = velocity;
    }

    /**
     * The parameters are swapped into the fields: the MutableState argument goes to second and the
     * parameter named third goes to third. When a call's third argument is statically a
     * MutableState, Java picks this overload over the general one as the more specific match. A
     * call written as (a, b, state, k) therefore stores state in second and b in third. That is
     * the layout kinds 9 and 14 read, with the rename flag in second and the scope in third.
     */
    public MultiLambda(Object first, Object third, MutableState state, byte kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.second = state;
    }

    /**
     * General constructor: the three objects are stored in the order given. It is used when the
     * third argument's static type is not MutableState.
     */
    public MultiLambda(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The type parameter is inferred as RuntimeException at the call site, and the cast is
        // erased at runtime. A checked exception therefore propagates without being declared or
        // wrapped.
        throw (T) thrown;
    }
}
