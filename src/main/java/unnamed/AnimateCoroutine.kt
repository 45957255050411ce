/*
 * Runs a decay animation from a starting velocity, with FlingStep handling each frame through the
 * shared holders, and returns the velocity left over; if the animation is cancelled, the flow's
 * current velocity is kept.
 */
package unnamed

import kotlinx.coroutines.CancellationException
import kotlin.math.absoluteValue

internal class AnimateCoroutine(
    private val start: Float,
    private val animationTarget: DecayTarget,
    private val valueFlow: SetValueFlow
) {
    suspend fun run(): Float {
        // A velocity of magnitude 1 or less skips the animation and is returned unchanged.
        if (start.absoluteValue > 1f) {
            val holder = FloatHolder().apply { value = start }
            val innerHolder = FloatHolder()
            val flow = createFloatFlow(0f, start)
            try {
                flow.animateDecay(
                    animationTarget.decaySpec,
                    false,
                    FlingStep(innerHolder, valueFlow, holder, animationTarget)
                )
            } catch (e: CancellationException) {
                holder.value = flow.velocity
            }
            return holder.value
        } else {
            return start
        }
    }
}
