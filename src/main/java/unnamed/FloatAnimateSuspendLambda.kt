package unnamed

class FloatAnimateSuspendLambda(
    val state: AnchorDragState,
    val velocity: Float,
    val snapSpec: FloatAnimationSpec,
    val remainingVelocity: FloatBox,
    val decaySpec: FloatDecaySpec
) {

    suspend operator fun invoke(scope: DragScope, anchors: DragAnchors, target: Any?) {
        val targetOffset = anchors.positionOf(target)
        // NaN means the target has no anchor, so there is nothing to animate to.
        if (targetOffset.isNaN()) return
        val current = FloatBox()
        // An unset offset (NaN) is treated as 0.
        val start = if (state.offsetState.floatValue.isNaN()) 0.0f else state.offsetState.floatValue
        current.value = start
        if (start == targetOffset) return
        if ((targetOffset - start) * velocity < 0f || velocity == 0f) {
            // Moving away from the target or not moving at all: animate straight to the target.
            animateToTarget(state, velocity, scope, anchors, target, snapSpec)
            remainingVelocity.value = 0f
        } else {
            // Where a decay from the current offset with this velocity would come to rest.
            val decayEnd = decayTargetOf(decaySpec, start, velocity)
            // Example: start 0, target 100, velocity 800. If the decay would stop at 150 it
            // reaches the target and decay is used. If it would stop at 60 it falls short, so the
            // snap spec is used.
            val reachesTarget =
                if (velocity > 0f) decayEnd >= targetOffset else decayEnd <= targetOffset

            if (reachesTarget) {
                // Decay towards the target; the step lambda takes care of stopping there.
                animateDecay(
                    animationStateOf(current.value, velocity),
                    decaySpec,
                    false,
                    DecayStepLambda(targetOffset, current, scope, remainingVelocity)
                )
            } else {
                animateToTarget(state, velocity, scope, anchors, target, snapSpec)
                remainingVelocity.value = 0f
            }
        }
    }
}
