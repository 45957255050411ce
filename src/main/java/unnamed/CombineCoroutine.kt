/*
 * Combines the latest values of several flows. One ValueCollector per flow sends index–value pairs
 * into a shared channel, and the loop stores each value in its slot, calling the combiner once
 * every slot holds a value.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicInteger

internal class CombineCoroutine(
    private val scope: CoroutineScope,
    private val collector: FlowCollector<Any?>,
    private val tasks: Array<Flow<Any?>>,
    private val combiner: Combiner
) {
    suspend fun run() {
        val size = tasks.size
        if (size == 0) return
        // The UNINITIALIZED marker lets the first value seen for each index decrement pending.
        val results = arrayOfNulls<Any>(size).also { it.fill(FlowSymbols.UNINITIALIZED) }
        val channel = Channel<Tuple2>(capacity = size)
        val remaining = AtomicInteger(size)
        repeat(size) { index ->
            scope.launch {
                ValueCollector(tasks, index, remaining, channel).run()
            }
        }
        val seen = ByteArray(size)
        var pending = size
        // tick numbers each draining round and wraps as a Byte; seen[idx] == tick means that index
        // was already updated in this round.
        var tick: Byte = 0
        while (true) {
            tick = (tick + 1).toByte()
            // Once the channel is closed, receiveCatching yields null and the loop ends.
            var pair: Tuple2? = channel.receiveCatching().getOrNull() ?: break
            while (pair != null) {
                val idx = pair.getIndex()
                if (results[idx] === FlowSymbols.UNINITIALIZED) pending--
                results[idx] = pair.getValue()
                // Stop draining once the same index was already updated in this round
                if (seen[idx] == tick) break
                seen[idx] = tick
                pair = channel.tryReceive().getOrNull()
            }
            // The combiner runs at most once per round, with the newest value of every index
            // drained so far.
            if (pending == 0) combiner.combine(collector, results)
        }
    }
}
