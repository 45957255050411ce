/*
 * Runs queued frame tasks in order, each inside runInTransaction with a new DispatchBlock built
 * from config.
 */
package unnamed

class FrameQueue {
    val queue = ObjectVector<FrameTask?>(arrayOfNulls(16))

    suspend fun dispatchAll(config: Config) {
        val content = queue.content
        val size = queue.size
        for (i in 0 until size) {
            val task = content[i] as FrameTask
            runInTransaction(task, DispatchBlock(config))
        }
    }
}
