/*
 * Drives a float animation to 1, either animating there or snapping at once, which cancels any
 * running animation.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

class ProgressAnimator(private val animator: Animatable<Float, AnimationVector1D>) {
    suspend fun animateToOne() {
        animator.animateTo(1f)
    }
    suspend fun animateToOneDirect() {
        animator.snapTo(1f)
    }
}
