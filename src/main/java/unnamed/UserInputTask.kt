/*
 * Runs one of three actions on a Dispatcher, chosen by mode.
 */
package unnamed

/**
 * 按模式调用目标的任务
 *
 * @param target 目标Dispatcher
 * @param mode 切换模式
 */
class UserInputTask(private val target: Dispatcher, private val mode: Byte) {

    /**
     * 实际执行任务的方法
     *
     * @param active 仅模式1使用，为false时释放目标
     */
    suspend operator fun invoke(active: Boolean) {
        when (mode) {
            1.toByte() -> {
                // When active is true, mode 1 does nothing.
                if (!active)
                    target.release()
            }
            2.toByte() -> {
                target.stop(InputPriority.UserInput)
            }

            else -> {
                // Every mode other than 1 and 2, including 0, stops with the default priority.
                target.stop(InputPriority.Default)
            }
        }
    }
}
