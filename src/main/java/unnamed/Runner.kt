/*
 * Exposes a task source's start and stop as two suspend calls.
 */
package unnamed

class Runner(private val source: TaskSource) {
    suspend fun runFirst() {
        source.start()
    }
    suspend fun runSecond() {
        source.stop()
    }
}
