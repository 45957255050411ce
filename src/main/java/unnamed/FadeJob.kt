/*
 * Ends a slide: a positive velocity animates the state, while zero velocity with a pending
 * animation settles on target under the state's mutex; negative velocity does nothing.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class FadeJob(
    private val velocity: Float,
    private val state: SlideState,
    private val target: AnchorValue,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (velocity > 0F) {
            state.animateTo(velocity, state.currentValue.value)
        }

        if (velocity == 0F) {
            val animation = state.pendingAnimation
            if (animation != null) {
                // Skipped when target and current already equal target.
                if (state.targetValue.value != target || state.currentValue.value != target) {
                    MutexRunner.runExclusive(state.mutex, SettleAction(state, target, animation))
                }
            }
        }
    }
}
