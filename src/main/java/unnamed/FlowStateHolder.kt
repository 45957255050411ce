/*
 * Holds two Compose state flags and an event channel; emitEvent sends on the main dispatcher and
 * then suspends until cancelled.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withContext

class FlowStateHolder(scope: CoroutineScope) {

    /**
     * A Channel with no capacity is a rendezvous channel, so send suspends until a receiver takes
     * the event.
     */
    val eventChannel = Channel<UiEvent>()

    val loading = mutableStateOf(false)
    val ready = mutableStateOf(false)

    // Runs on the main dispatcher and never returns normally.
    suspend fun emitEvent(event: UiEvent): Nothing = withContext(Dispatchers.Main) {
        eventChannel.send(event)
        awaitCancellation()
    }
}
