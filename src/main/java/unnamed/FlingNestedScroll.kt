/*
 * Links nested scrolling to a sheet. onPreFling and onPostScroll each forward vertical vectors of
 * one sign to applyOffset, which consumes the vertical part and starts an animation. currentAnchor
 * is set in onPreFling and compared in onPostFling with the current state to choose the returned
 * velocity.
 */
package unnamed

/**
 * 滚动事件监听器
 *
 * @property stateHolder 状态管理工具类
 * @property scope 用于协程调度的范围
 */
class FlingNestedScroll(private val stateHolder: ExpandableSheet, private val scope: TaskScope): ScrollConnection {

    // 最近一次滚动前的状态
    var currentAnchor: SheetValue? = null

    override fun onPreFling(availableOnNestedScroll: Int, availableVector: Long): Long {

        // 记录当前状态
        currentAnchor = stateHolder.currentState

        // 跳过除向上滑动之外的的调用
        if (availableOnNestedScroll != 1 || !(Float.fromBits((availableVector and 0xffffffffL).toInt()) < 0.0f))
            return 0L

        return applyOffset(availableVector)
    }

    /**
     * 修正平台高度
     *
     * @param highV 打包的位移向量
     * @return 消耗的位移向量，仅保留纵向分量
     */
    fun applyOffset(highV: Long): Long {

        // 获取平台高度;并进行修正
        val y = Float.fromBits((highV and 0xffffffffL).toInt())
        val highY = y + stateHolder.offset
        // The negated >= also rejects NaN. For example, y = 10 with offset -30 gives -20 and
        // nothing is consumed, while y = 50 gives 20 and continues.
        if (!(highY >= 0.0f)) return 0L

        // 执行高度修正
        scope.launch {
            stateHolder.animateFloatTo(highV, maxV = 0.0f)
        }

        return (0.0f.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
    }

    // 联动偏移位置和底部平台
    override fun onPostScroll(v: Int, highV: Long, lowV: Long): Long {

        // 仅处理向下滑动
        if (v != 1 || !(Float.fromBits((lowV and 0xffffffffL).toInt()) > 0.0f))
            return 0L

        return applyOffset(lowV)
    }

    // 拖拽结束后执行的动画
    override suspend fun onPostFling(d: Long): PackedVelocity {

        // The sheet is settled with finalState only when no animation is running, the sheet is not
        // ready and its offset is nonzero.
        if (!stateHolder.animationController.isRunning() && !stateHolder.isReady && stateHolder.offset != 0.0f) {
            runScoped {
                stateHolder.finalState()
            }
        }

        // 从展开状态离开时消耗全部速度
        return PackedVelocity(if (currentAnchor != SheetValue.Expanded || stateHolder.currentState == SheetValue.Peeked)
            d else 0L)
    }
}
