/*
 * Queues wheel scroll deltas and dispatches them in merged batches. needsUpdate converts a pointer
 * input into deltas and offers them to scrollEvents. processSegment takes one delta, drains
 * whatever else is queued through sumPending and records velocity samples for both. It then
 * dispatches the merged delta and reports the tracked velocity through onStopped.
 */
package unnamed

/**
 * 将滚动增量排队、合并并分发的滚动逻辑
 */
class SegmentSelector(controller: ScrollFlingController, settings: ScrollSettings, environment: ScrollEnvironment): WheelScrollLogic(controller, settings, environment) {

    var pendingJob: TaskHandle? = null

    // 待处理的滚动增量队列
    val scrollEvents: EventChannel<ScrollDelta> = createEventChannel(Int.MAX_VALUE)

    companion object {

        /** 取出队列中所有待处理的增量并合并，队列为空时返回null */
        @JvmStatic
        fun sumPending(events: EventChannel<ScrollDelta>): ScrollDelta? {

            val next = { events.poll() }

            var ret: ScrollDelta? = null
            // The sequence polls until poll returns null, and ret folds left, so a queue holding
            // a, b, c gives a.merge(b).merge(c).
            for (x in sequence<ScrollDelta> {
                while (true) {
                    yield(next() ?: break)
                }
            }) {
                ret = if (ret != null) ret.merge(x) else x
            }

            return ret
        }
    }

    suspend fun processSegment(target: ScrollFlingController, a: ScrollDelta) {

        val tracker = velocityTracker
        var x = a

        // 记录速度采样点
        val time = a.timeMillis
        val value = a.value
        // The high 32 bits hold the x component and the low 32 bits the y component, each as raw
        // float bits.
        tracker.xTracker.addPoint(Float.fromBits((value shr 32).toInt()), time)
        tracker.yTracker.addPoint(Float.fromBits((value and 0xffffffffL).toInt()), time)

        // 合并队列中待处理的增量
        sumPending(scrollEvents)?.let { y ->
            val yTime = y.timeMillis
            val yValue = y.value
            // The drained batch adds one sample per axis at the merged delta's timeMillis, not one
            // per queued event.
            tracker.xTracker.addPoint(Float.fromBits((yValue shr 32).toInt()), yTime)
            tracker.yTracker.addPoint(Float.fromBits((yValue and 0xffffffffL).toInt()), yTime)

            x = x.merge(y)
        }

        runScroll { dispatchDelta(target, x) }

        // 分发停止时的速度
        val velocity = packFloats(tracker.xTracker.velocity(Float.MAX_VALUE), tracker.yTracker.velocity(Float.MAX_VALUE))
        onStopped(PackedVelocity(velocity))
    }

    fun needsUpdate(q: PointerInput): Boolean {

        val last = q.changes.lastOrNull() as PointerChange?
        var b = false

        if (last != null) {

            val history = last.history ?: emptyList()

            for (change in history) {

                // 两个分量同时取反
                val delta = change.scrollDelta xor 0x8000000080000000UL.toLong()

                // 判断滚动量是否为0
                if (controller.axisValue(controller.adjust(delta)) != 0.0f) {
                    // The offer is evaluated before || b, so every nonzero historical delta is
                    // offered, and b records whether at least one offer succeeded.
                    b = scrollEvents.offer(ScrollDelta(delta, change.uptime, false)) !is SendFailure || b
                }
            }

            val delta = last.scrollDelta xor 0x8000000080000000UL.toLong()
            // When q.type is 12, the last delta is queued as immediate even if its adjusted axis
            // value is zero.
            val immediate = q.type == 12

            // 判断滚动量是否为0
            if (controller.axisValue(controller.adjust(delta)) != 0.0f || immediate) {
                b = scrollEvents.offer(ScrollDelta(delta, last.uptime, immediate)) !is SendFailure || b
            }
        }

        // 返回是否需要更新
        return b || active
    }
}
