/*
 * Scrolls toward a target that can change while scrolling runs, one pass at a time, until no pass
 * asks for another. An instant delta, or a distance under maxStep, is scrolled at once, and then
 * ScrollEngine.waitForNextStep decides whether to loop. A longer distance jumps by one maxStep,
 * records that position in stateRef, and then animates the rest with a tween. During the tween the
 * frame callback and checkTarget share the keepScrolling flag.
 */
package unnamed

import kotlin.math.abs
import kotlin.math.sign

// Moves toward the target in steps of at most maxStep, animating each larger step
// and waiting between steps for the target to settle.
suspend fun chordScrollAnimation(
    scope: ScrollScope,
    targetRef: FloatRef,
    stateRef: ObjectRef<FloatFlow>,
    deltaRef: ObjectRef<ScrollDelta>,
    maxStep: Float,
    engine: ScrollEngine,
    speed: Float,
    flingController: ScrollFlingController
) {
    // keepScrolling is a mutable holder rather than a local var, so that checkTarget can set it
    // from inside the animation.
    val keepScrolling = FileSource()
    keepScrolling.value = true
    while (keepScrolling.value) {
        // Each pass clears the flag, so the loop ends unless a wait or the animation sets it
        // again.
        keepScrolling.value = false
        val delta = targetRef.value - stateRef.value.valueState.value
        val instant = deltaRef.value.instant
        if (instant) {
            engine.scrollBy(scope, delta)
            keepScrolling.value = ScrollEngine.waitForNextStep(engine, deltaRef, targetRef, flingController, stateRef, 50)
        } else {
            val absDelta = abs(delta)
            if (absDelta < maxStep) {
                engine.scrollBy(scope, delta)
                keepScrolling.value = ScrollEngine.waitForNextStep(engine, deltaRef, targetRef, flingController, stateRef, 50)
            } else {
                // For example, delta -250 with maxStep 100 gives a jump of -100.
                val step = sign(delta) * maxStep
                engine.scrollBy(scope, step)
                val current = stateRef.value
                val moved = ColorTransformFactory.copy(current, current.valueState.value + step, 0.0f, 30)
                stateRef.value = moved
                // Duration is the remaining distance divided by speed. With 300 remaining and
                // speed 2 it is 150, which the cap below cuts to 100.
                var duration = ComposeContents.roundToInt(abs(targetRef.value - moved.valueState.value) / speed)
                if (duration > 100) {
                   duration = 100
                }
                val state = stateRef.value
                val target = targetRef.value
                val lastValue = FloatRef()
                lastValue.value = state.valueState.value
                val spec = AppHelpers.tween(duration, 2, Easings.standard)
                val checkTarget = ActionDispatcher3(engine, deltaRef, targetRef, flingController, keepScrolling, 8)
                val onFrame = StateLambda(lastValue, engine, scope, checkTarget, 14)
                DividerRenderer.animateTo(state, target, spec, true, onFrame)
                if (!keepScrolling.value) {
                    // The wait is whatever is left of a 50-unit budget after the tween's duration.
                    keepScrolling.value = ScrollEngine.waitForNextStep(engine, deltaRef, targetRef, flingController, stateRef, 50L - duration)
                }
            }
        }
    }
}
