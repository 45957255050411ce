/*
 * Moves a ScaleAnimator to a target value, either snapping or animating with a spec picked from an
 * interaction state. Both reads of controller.current cast to ScaleValue, so any other value type
 * throws.
 */
package unnamed

/**
 * 用于数值调整的任务
 *
 * @param controller 动画控制器
 * @param targetValue 目标值
 * @param animate 为true时动画调整，为false时直接调整
* @param finalState 用于判断目标动画状态标记
 */
class ScaleAdjustTask(private val controller: ScaleAnimator, private val targetValue: Float, private val animate: Boolean, private val finalState: InputState?) {

    suspend fun run() {

        // 数值未发生改变
        if (ScaleValue.same((controller.current.value as ScaleValue).value, targetValue))
            // The check uses ScaleValue.same rather than ==, so a target that test finds equal to
            // the current value ends the task without snapping or animating.
            return

        // 直接设置
        if (!animate) {
            controller.snapTo(ScaleValue(targetValue))
            return
        }

        // 获取初始状态
        val current = (controller.current.value as ScaleValue).value
        val initialState: Any? = (when {
            ScaleValue.same(current, 0.0f) -> PressState(0L)
            ScaleValue.same(current, 0.0f) -> HoverState()
            ScaleValue.same(current, 0.0f) -> FocusState()
            else -> null
        })

        // 按优先级获取动画
        val spec: AnimSpec<ScaleValue>? = if (finalState != null) {

            // A non-null finalState always wins, even when its type matches no case. Then spec is
            // null and the value snaps, whatever initialState holds.
            when (finalState) {
                is PressState, is DragState, is HoverState, is FocusState -> ScaleSpecs.outgoingSpec
                else -> null
            }

        } else if (initialState != null) {

            when (initialState) {
                is PressState, is DragState -> ScaleSpecs.incomingSpec
                is HoverState -> ScaleSpecs.alternateSpec
                is FocusState -> ScaleSpecs.incomingSpec
                else -> null
            }

        } else {
            null
        }

        // 实施动画
        if (spec != null) {
            controller.animateTo(ScaleValue(targetValue), spec)
        } else {
            controller.snapTo(ScaleValue(targetValue))
        }
    }
}
