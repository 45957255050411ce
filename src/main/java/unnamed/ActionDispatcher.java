/*
 * Bundles many small deferred actions into one Action0. The kind field picks the branch in invoke,
 * and first, second and third hold that branch's operands, cast there to the types it needs.
 * Branches release a lease and decrement a packed counter, compute bring-into-view geometry, drain
 * anchor requests, launch jobs through SimpleRepository.launch$default, run a nested compose with
 * swapped scope state, build segment lists and adapters, look up a locale name, and save an output
 * preset to MMKV. Cases 2, 8, 12 and 14 return a computed value, and the other branches return
 * UnitResult.INSTANCE.
 */
package unnamed;

import android.content.Context;

import com.norlalix.aum.models.TrackPreset;
import com.norlalix.aum.ui.pages.player.splitConfigSelector.LyricsLocale;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.atomic.AtomicInteger;

public final class ActionDispatcher implements Action0 {

    /**
     * Values 0 to 14 each have their own case. Any other value reaches the default branch, which
     * treats the operands as an OutputPreset, an Action1 and a MutableCell.
     */
    public final byte kind;
    /**
     * The operands are untyped, so a wrong operand type for a kind only fails with
     * ClassCastException when invoke runs, not at construction.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fixes kind at 7, the composer-scope branch. The marker is not stored and serves only to
     * select this overload.
     */
    public ActionDispatcher(ComposerScope first, ScopeState second, ScopeFrame third, DispatchMarker marker) {
        this.kind = 7;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public ActionDispatcher(Object o, Object o1, Object o2, byte b) {
        this.kind = b;
        this.first = o;
        this.second = o1;
        this.third = o2;
    }

    @Override
    public final Object invoke() {
        UnitResult unit = UnitResult.INSTANCE;
        Object first = this.first;
        Object second = this.second;
        Object third = this.third;
        switch (this.kind) {
            case 0: {
                Lease lease = (Lease) first;
                Counter counter = (Counter) second;
                Ticket ticket = (Ticket) third;
                lease.release();
                AtomicInteger atomicInteger = (PackedCounter) counter.counter;
                int slot = ticket.slot;
                int v;
                // decrements only while bits 27..30 match the ticket's slot
                do {
                    v = atomicInteger.get();
                } while (!atomicInteger.compareAndSet(v, (v >>> 27 & 0xf) == slot ? v - 1 : v));
                return unit;
            }
            case 1: {
                VisibilityState visibilityState = (VisibilityState) first;
                TaskScope scope = (TaskScope) second;
                MutableCell mutableState = (MutableCell) third;
                // Nothing happens when the state is not visible. Otherwise a VisibilityJob is
                // launched and the cell is then set to false.
                if (visibilityState.isVisible()) {
                    SimpleRepository.launch$default(scope, null, null, new VisibilityJob(visibilityState, null, (byte) 1), 3);
                    mutableState.setValue(Boolean.FALSE);
                }
                return unit;
            }
            case 2: {
                ViewRequester requester = (ViewRequester) first;
                // When findRect yields null, this branch returns null instead of the unit value.
                Bounds bounds = ViewRequester.findRect(requester, (LayoutCoords) second, (ViewRequest) third);
                Object result = null;
                if (bounds != null) {
                    AnimatedOffsetNode node = requester.node;
                    // A viewport size of -1L means the node has not been sized yet, and that
                    // misuse is reported through illegalState before any delta is computed.
                    if (SizeUtils.sizeEquals(node.viewportSize, -1L)) {
                        StateChecks.illegalState("Expected BringIntoViewRequester to not be used before parents are placed.");
                    }
                    // the xor negates both packed float components
                    result = bounds.translate(node.computeScrollDelta(bounds, node.getViewportSize(), 0L) ^ 0x8000000080000000L);
                }
                return result;
            }
            case 3: {
                AnimatedOffsetNode animatedOffsetNode = (AnimatedOffsetNode) first;
                ScrollResult scrollResult = (ScrollResult) second;
                LayoutBounds layoutBounds = (LayoutBounds) third;
                ShaderWrapper shaderWrapper = animatedOffsetNode.anchorList;
                // Pops anchor requests from the end of the vector. Each entry whose bounds are
                // null or already within the threshold is removed and its continuation resumed
                // with unit. The loop stops at the first entry whose bounds lie outside, or when
                // the vector is empty.
                while (true) {
                    ItemVector items = (ItemVector) shaderWrapper.items;
                    int size = items.size;
                    if (size == 0) {
                        break;
                    }
                    if (size == 0) {
                        Toaster.failEmpty("MutableVector is empty.");
                        return null;
                    }
                    size--;
                    Bounds bounds = (Bounds) ((AnchorEntry) items.elements[size]).provider.invoke();
                    if (bounds == null ? false : !AnimatedOffsetNode.isWithinThreshold(animatedOffsetNode, bounds, 0L, 0L, 3)) {
                        break;
                    }
                    ItemVector current = (ItemVector) shaderWrapper.items;
                    ((AnchorEntry) current.removeAt(current.size - 1)).continuation.resume(unit);
                }
                // A pending focus request is cleared once the focused bounds fall within the
                // threshold; null bounds leave it pending.
                if (animatedOffsetNode.pendingRequest) {
                    Bounds bounds = (Bounds) animatedOffsetNode.focusedBoundsProvider.invoke();
                    if (bounds != null && AnimatedOffsetNode.isWithinThreshold(animatedOffsetNode, bounds, 0L, 0L, 3)) {
                        animatedOffsetNode.pendingRequest = false;
                    }
                }
                // Recomputed on every call, whether or not any anchors were drained.
                scrollResult.offset = animatedOffsetNode.computeOffset(layoutBounds, 0L);
                return unit;
            }
            case 4: {
                PendingScrollState scrollState = (PendingScrollState) first;
                Action0 action = (Action0) second;
                MutableCell mutableState3 = (MutableCell) third;
                // When the pending set is not empty, the branch only flags the cell true.
                // Otherwise, unless already cancelled, it runs onCancel and then the given action
                // if the state is not done. Because done is read after onCancel, a done flag set
                // by onCancel suppresses the action.
                if (!scrollState.pending.isEmpty()) {
                    mutableState3.setValue(Boolean.TRUE);
                } else if (!scrollState.cancelled) {
                    scrollState.onCancel.invoke();
                    if (!scrollState.done) {
                        action.invoke();
                    }
                }
                return unit;
            }
            case 5: {
                TaskScope scope = (TaskScope) first;
                JobInput input = (JobInput) second;
                MutableCell mutableState = (MutableCell) third;
                SimpleRepository.launch$default(scope, null, null, new StateJob(input, mutableState, null, (byte) 5), 3);
                return unit;
            }
            case 6: {
                Action1 action = (Action1) first;
                ItemChoice choice = (ItemChoice) second;
                Action0 then = (Action0) third;
                action.invoke(choice);
                then.invoke();
                return unit;
            }
            case 7: {
                ComposerScope composerScope = (ComposerScope) first;
                ScopeState newState = (ScopeState) second;
                ScopeFrame frame = (ScopeFrame) third;
                ScopeHolder holder = composerScope.scopeHolder;
                ScopeState old = holder.scope;
                // Installs newState, the given frame, cleared pending ints and transform, and a
                // false flag for a single compose call. The nested finally blocks restore each
                // saved value in reverse order, so the composer and holder are left as they were
                // even if compose throws.
                try {
                    holder.scope = newState;
                    ScopeFrame frame2 = composerScope.currentFrame;
                    int[] storage2 = composerScope.pendingInts;
                    TransformStorage storage3 = composerScope.pendingTransform;
                    // Clearing these makes compose start without the caller's pending data, which
                    // is put back afterwards.
                    composerScope.pendingInts = null;
                    composerScope.pendingTransform = null;
                    try {
                        composerScope.currentFrame = frame;
                        boolean flag = holder.flag;
                        holder.flag = false;
                        try {
                            composerScope.compose(null, null);
                        } finally {
                            holder.flag = flag;
                        }
                    } finally {
                        composerScope.currentFrame = frame2;
                        composerScope.pendingInts = storage2;
                        composerScope.pendingTransform = storage3;
                    }
                } finally {
                    holder.scope = old;
                }
                return unit;
            }
            case 8: {
                StateHolder stateHolder = (StateHolder) first;
                RangeValue rangeValue = (RangeValue) second;
                ItemScope scope = (ItemScope) third;
                // The current change is read once and shared by the StatusLine and the new
                // ItemAdapter, so both see the same event.
                ValueChange event = (ValueChange) stateHolder.getValue();
                StatusLine statusLine = new StatusLine((ValueHolder) rangeValue.source.current.getValue(), event);
                return new ItemAdapter(rangeValue, event, scope, statusLine);
            }
            case 9: {
                TaskScope scope = (TaskScope) first;
                JobSource source = (JobSource) second;
                MutableCell mutableState = (MutableCell) third;
                SimpleRepository.launch$default(scope, null, null, new LaunchBlock(source, mutableState, null, (byte) 29), 3);
                return unit;
            }
            case 10: {
                Context context = (Context) first;
                String s = (String) second;
                ReactionEvent event = (ReactionEvent) third;
                List items = ReactionRepository.items;
                // liked is 1 when the event type is "like" and 0 otherwise. The job runs on a
                // newly created scope over IoDispatchers.DEFAULT rather than on a caller scope.
                int liked = Dimensions.areEqual(event.type, "like") ? 1 : 0;
                SchedulerDispatcher dispatcher = TaskDispatchers.DEFAULT;
                SimpleRepository.launch$default(ScopeFactory.create(IoDispatchers.DEFAULT), null, null, new ReactionJob(true, context, liked, false, s, null), 3);
                return unit;
            }
            case 11: {
                Action2 action = (Action2) first;
                ReadableCell firstState = (MutableCell) second;
                ReadableCell secondState = (MutableCell) third;
                // The cells are read when the action runs, not when it is built.
                action.invoke((String) firstState.getValue(), (String) secondState.getValue());
                return unit;
            }
            case 12: {
                PageSelector hint = (PageSelector) first;
                PageSlice source2 = (PageSlice) second;
                SegmentSource result = (SegmentSource) third;
                // With a hint, the slice first moves by the distance from its current pager offset
                // to the hint's position, so segments are collected from there.
                if (hint != null) {
                    source2.moveBy(source2.positionOf(hint) - source2.pagerOffset);
                }
                List items = PageSegments.collect(source2, null, source2.pagerOffset, null);
                PageSegment lastSegment = (PageSegment) ListOps.lastOrNull(items);
                Integer window;
                if (lastSegment != null) {
                    window = lastSegment.window;
                } else {
                    window = null;
                }
                List pins = result.segmentsFrom(window);
                // The first pin is replaced by a segment with the same start, a null middle field
                // and the last collected window. Example: with last window 4 and pins [(10, a, 7),
                // (20, b, 8)], the result is [(10, null, 4), (20, b, 8)]. A null window or an
                // empty pin list leaves the pins as returned. Collected segments come before the
                // pins.
                if (window != null && !pins.isEmpty()) {
                    PageSegment head = (PageSegment) ListOps.first(pins);
                    List rest = ListOps.drop(1, pins);
                    int start = head.start;
                    pins = ListOps.plus(Lists.listOf(new PageSegment(start, null, window)), rest);
                }
                return new SegmentResult(ListOps.plus(items, pins), result.currentKey());
            }
            case 13: {
                Action0 action = (Action0) first;
                Action1 onPreset = (Action1) second;
                TrackPreset preset = (TrackPreset) third;
                action.invoke();
                onPreset.invoke(preset);
                return unit;
            }
            case 14: {
                String fallback = (String) first;
                StateList processor = (StateList) second;
                ReadableCell state = (MutableCell) third;
                // Returns the language name of the entry whose locale equals the cell's string. An
                // empty string, no matching entry, or a null language all give back fallback.
                // Example: cell "de" with an entry whose locale is "de" and language "German"
                // returns "German".
                if (((String) state.getValue()).length() != 0) {
                    Object match = null;
                    ListIterator listIterator = processor.listIterator();
                    while (true) {
                        StateListIterator iterator = (StateListIterator) listIterator;
                        if (!iterator.hasNext()) {
                            break;
                        }
                        Object next = iterator.next();
                        if (Dimensions.areEqual(((LyricsLocale) next).getLocale(), (String) state.getValue())) {
                            match = next;
                            break;
                        }
                    }
                    LyricsLocale locale = (LyricsLocale) match;
                    if (locale != null) {
                        String name2 = locale.getLanguage();
                        if (name2 == null) {
                            return fallback;
                        }
                        fallback = name2;
                    }
                    return fallback;
                }
                return fallback;
            }
            default: {
                OutputPreset preset = (OutputPreset) first;
                Action1 action = (Action1) second;
                ((MutableCell) third).setValue(preset);
                action.invoke(preset);
                String id = preset.id;
                MMKV mmkv = Storage.mmkv;
                // A null Storage.mmkv is reported through throwUninitialized. The throw null after
                // it ends the branch even if that call returns.
                if (mmkv == null) {
                    Dimensions.throwUninitialized("mmkv");
                    throw null;
                }
                mmkv.putString("split_output_preset_id", id);
                return unit;
            }
        }
    }
}
