package unnamed

class ProgressAnimator(private val animator: PlaybackController) {
    /**
     * Animates to the end value; the direct variant jumps there without animating.
     */
    suspend fun animateToOne() {
        animator.animateTo(1f)
    }
    suspend fun animateToOneDirect() {
        animator.snapTo(1f)
    }
}
