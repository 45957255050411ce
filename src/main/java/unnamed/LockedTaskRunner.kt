/*
 * Runs repo.fetchTask under the mutex, so concurrent callers fetch one at a time; finally releases
 * the lock on failure or cancellation too.
 */
package unnamed

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex

internal class LockedTaskRunner(
    private val repo: Repository,
    private val dispatcher: CoroutineDispatcherHolder,
    private val mutex: Mutex
) : TaskRunner {

    override suspend fun run(): TaskResult {
        mutex.lock()
        try {
            return coroutineScope {
                repo.fetchTask()
            }
        } finally {
            mutex.unlock()
        }
    }
}
