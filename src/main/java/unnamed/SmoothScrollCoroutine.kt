/*
 * Flings along the controller's orientation using an offset built from duration, then writes the
 * consumed amount back into target.
 */
package unnamed

internal suspend fun smoothScroll(
    scroll: ScrollFlingController,
    target: FloatHolder,
    duration: Long,
    value: ScrollValue,
) {
    val initial = target.value
    val orientation = scroll.orientation
    val offset = if (orientation == fw2.Horizontal) OffsetMath.x(duration) else OffsetMath.y(duration)
    // reverseFloat is applied to the velocity going in and again to the fling result coming out.
    val velocity = scroll.reverseFloat(offset)
    val step = ScrollStep(scroll, value, 1)
    val collected = scroll.flingBehavior.a(step, velocity)
    val consumed = scroll.reverseFloat((collected as Number).toFloat())
    // Only the component along the scroll orientation is replaced
    target.value = if (scroll.orientation == fw2.Horizontal) {
        OffsetMath.copy(consumed, 0.0F, 2, initial)
    } else {
        OffsetMath.copy(0.0F, consumed, 1, initial)
    }
}
