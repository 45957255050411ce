/*
 * Passes the mark to the repository callback after a 100 ms delay and then calls onComplete. Any
 * nonzero kind repeats these steps with kind 0 on Dispatchers.Default.
 */
package unnamed

import com.norlalix.aum.database.MarkModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class MarkApplyCoroutine(
    private val repository: (MarkModel) -> Unit,
    private val mark: MarkModel,
    private val onComplete: () -> Unit,
    private val kind: Byte
) {
    suspend fun run() {
        when (kind.toInt()) {
            0 -> {
                delay(100)
                repository(mark)
                // If the callback throws, onComplete is not reached.
                onComplete()
            }
            else -> {
                withContext(Dispatchers.Default) {
                    MarkApplyCoroutine(repository, mark, onComplete, 0).run()
                }
            }
        }
    }
}
