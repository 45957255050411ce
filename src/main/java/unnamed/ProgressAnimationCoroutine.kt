/*
 * Animates from the state's current value toward the measured position, passing each update to
 * item through ItemUpdate; a NaN target skips it.
 */
package unnamed

internal suspend fun progressAnimation(
    host: ProgressHost,
    item: ItemState,
    context: MeasureContext,
    measure: vw0,
    threshold: Float,
    animationSpec: ng,
) {
    val state = host.state
    val target = context.positionOf(measure)
    if (!target.isNaN()) {
        val previous = MutableFloatRef()
        // A NaN current value starts the animation at 0.
        previous.value = if (state.j.h().isNaN()) 0.0F else state.j.h()
        val start = previous.value
        val update = ItemUpdate(item, previous, 1)
        DividerRenderer.animate(start, target, threshold, animationSpec, update)
    }
}
