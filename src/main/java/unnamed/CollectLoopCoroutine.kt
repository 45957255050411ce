/*
 * Reports a press to the feedback handler in the given scope, suspends until the press scope
 * reports release, then reports the release with the value that came back.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun CollectLoopCoroutine(
    dispatcher: CoroutineScope,
    factory: InteractionChannel,
    queueLabel: PressState,
    pressScope: PressScope,
    offset: Long
) {
    dispatcher.launch { PressFeedback.pressed(factory, offset, queueLabel) }
    val released = pressScope.waitForRelease()
    dispatcher.launch { PressFeedback.released(factory, released, queueLabel) }
}
