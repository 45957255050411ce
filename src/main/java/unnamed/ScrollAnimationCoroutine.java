/*
 * A coroutine body that scrolls its scope once, by a distance computed from the captured flag and
 * sizes. create copies the captured values into a new instance bound to the scope, and invoke
 * builds that instance and runs it at once.
 */
package unnamed;

public final class ScrollAnimationCoroutine extends SuspendLambdaBase implements Function2 {
    public Object L$0;
    public final boolean $underThresholdForScrolling;
    public final float $maxHeight;
    public final long $surfaceSize;
    public final OffsetState $truncatedHeight$delegate;

    public ScrollAnimationCoroutine(boolean z, float f, long j, OffsetState offsetState, Continuation continuation) {
        super(2, continuation);
        this.$underThresholdForScrolling = z;
        this.$maxHeight = f;
        this.$surfaceSize = j;
        this.$truncatedHeight$delegate = offsetState;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        ScrollAnimationCoroutine coroutine = new ScrollAnimationCoroutine(this.$underThresholdForScrolling, this.$maxHeight, this.$surfaceSize, this.$truncatedHeight$delegate, continuation);
        coroutine.L$0 = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope2 scope = (CoroutineScope2) obj;
        ScrollAnimationCoroutine coroutine = (ScrollAnimationCoroutine) create((Continuation) obj2, scope);
        Unit unit = Unit.UNIT;
        // invokeSuspend here always returns Unit, so invoke returns Unit rather than a suspension
        // marker.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultChecks.throwOnFailure(obj);
        CoroutineScope2 scope = (CoroutineScope2) this.L$0;
        // Under the threshold, the target is maxHeight minus the surface's second component;
        // otherwise it is the second component itself. The current truncated height is then
        // subtracted. For example, maxHeight 300, a second component of 120 and a truncated height
        // of 50 give 130 under the threshold and 70 otherwise.
        scope.scrollBy((this.$underThresholdForScrolling ? this.$maxHeight - Dp.secondComponent(this.$surfaceSize) : Dp.secondComponent(this.$surfaceSize)) - ((Number) this.$truncatedHeight$delegate.getValue()).floatValue());
        return Unit.UNIT;
    }
}
