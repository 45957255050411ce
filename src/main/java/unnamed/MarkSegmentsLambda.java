/*
 * Groups segments into sections headed by marks, using one of two coroutine bodies chosen by
 * variant. The launcher variant receives the segments as firstList and the marks as secondList.
 * When there are segments, it starts the worker on the IO dispatcher with the two lists swapped.
 * The worker keeps top-level marks and gives each a half-open range up to the next mark or
 * endPosition. It collects the segments whose offset falls inside each range, then launches a
 * StateUpdateLambda on the same scope to publish the sections to `state`.
 */
package unnamed;

import com.norlalix.aum.database.BaseModel;
import com.norlalix.aum.database.MarkModel;

import java.util.ArrayList;
import java.util.List;

public final class MarkSegmentsLambda extends SuspendLambda implements Function2 {
    // 0: groups the segments under their marks, 1: starts that work on the IO dispatcher
    public final byte variant;

    public final List firstList;
    public final CoroutineScope scope;
    public final List secondList;
    public final int endPosition;
    public final ObservableState state;

    /**
     * Launcher variant; the argument order, not a flag parameter, selects which variant is built.
     */
    public MarkSegmentsLambda(List firstList, CoroutineScope scope, List secondList, int endPosition, ObservableState state, Continuation continuation) {
        super(2, continuation);
        this.variant = (byte) 1;
        this.firstList = firstList;
        this.scope = scope;
        this.secondList = secondList;
        this.endPosition = endPosition;
        this.state = state;
    }

    /**
     * Worker variant: firstList holds MarkModel items and secondList holds SegmentItem items.
     */
    public MarkSegmentsLambda(List firstList, List secondList, int endPosition, CoroutineScope scope, ObservableState state, Continuation continuation) {
        super(2, continuation);
        this.variant = (byte) 0;
        this.firstList = firstList;
        this.secondList = secondList;
        this.endPosition = endPosition;
        this.scope = scope;
        this.state = state;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        if (this.variant != (byte) 0) {
            MarkSegmentsLambda launcher = new MarkSegmentsLambda(this.firstList, this.scope, this.secondList, this.endPosition, this.state, continuation);
            return launcher;
        }
        MarkSegmentsLambda worker = new MarkSegmentsLambda(this.firstList, this.secondList, this.endPosition, this.scope, this.state, continuation);
        return worker;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        byte variant = this.variant;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scopeArg;
        Continuation continuation = (Continuation) continuationArg;
        if (variant != (byte) 0) {
            ((MarkSegmentsLambda) create(continuation, coroutineScope)).invokeSuspend(unit);
            return unit;
        }
        ((MarkSegmentsLambda) create(continuation, coroutineScope)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte variant = this.variant;
        Unit unit = Unit.INSTANCE;
        List list = this.firstList;
        if (variant != (byte) 0) {
            CommonUtils.throwOnFailure(obj);
            // With no segments, no worker is started and the state is left unchanged.
            if (!list.isEmpty()) {
                DispatcherBase dispatcher = DispatcherHolder.current;
                Launcher.launch(this.scope, IoDispatcher.INSTANCE, null, new MarkSegmentsLambda(this.secondList, this.firstList, this.endPosition, this.scope, this.state, null), 2);
            }
            return unit;
        }
        CommonUtils.throwOnFailure(obj);
        List segments = this.secondList;
        ArrayList sections = new ArrayList();
        Object outcome;
        try {
            ArrayList topLevelMarks = new ArrayList();
            for (Object next : list) {
                // A parent index of -1 marks a top-level mark; nested marks get no section of
                // their own.
                if (((MarkModel) next).getParentIndex() == -1) {
                    topLevelMarks.add(next);
                }
            }
            ArrayList marks = new ArrayList(topLevelMarks);
            // make sure the first section starts at position 0
            if (marks.isEmpty() || ((MarkModel) ListOpsKt.first(marks)).getPosition() != 0) {
                BaseModel markModel = new MarkModel(null, 0, 5, 0);
                markModel.setId("");
                marks.add(0, markModel);
            }
            // i is incremented before marks.get(i), so the lookup returns the mark after the
            // current one.
            int i = 0;
            for (Object next2 : marks) {
                i++;
                MarkModel mark = (MarkModel) next2;
                MarkModel nextMark = BrushEquality.areEqual(mark, ListOpsKt.last(marks)) ? null : (MarkModel) marks.get(i);
                int start = mark.getPosition();
                // The last mark's range ends at endPosition; for example, marks at 0 and 30 with
                // endPosition 100 take offsets 0–29 and 30–99, and an offset of 100 falls in
                // neither.
                int end = nextMark != null ? nextMark.getPosition() : this.endPosition;
                ArrayList inRange = new ArrayList();
                for (Object next3 : segments) {
                    int offset = ((SegmentItem) next3).offset;
                    if (start <= offset && offset < end) {
                        inRange.add(next3);
                    }
                }
                List sectionSegments = inRange.isEmpty() ? EmptyList.INSTANCE : IterableOps.toList(inRange);
                sections.add(new MarkSection(mark.getId(), mark.getName(), mark, sectionSegments));
            }
            outcome = unit;
        } catch (Throwable t) {
            outcome = new ResultFailure(t);
        }
        Throwable error = ResultHelper.exceptionOrNull(outcome);
        if (error != null) {
            error.printStackTrace();
        }
        StateUpdateLambda update = new StateUpdateLambda(this.state, sections, null, (byte) 1);
        // No dispatcher is passed, so the update runs in the scope's own context rather than on
        // IO.
        Launcher.launch(this.scope, null, null, update, 3);
        return unit;
    }
}
