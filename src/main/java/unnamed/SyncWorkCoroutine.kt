/*
 * Routes a touch area's input to the target according to mode. Mode 0 observes touches inside a
 * scoped block, and mode 1 passes each gesture to onGesture. Any other mode runs drag tracking for
 * every gesture, forwarding start, drag, cancel and end to the target's drag callbacks.
 */
package unnamed

suspend fun SyncWorkCoroutine(mode: Byte, syncManager: TouchArea, context: TouchTarget) {
    when (mode) {
        0.toByte() -> ScopeRunner.scoped { TouchHandlers.observe(syncManager, context) }
        1.toByte() -> GestureLoop.eachGesture(syncManager) { context.onGesture(this) }
        else -> {
            val onDragStart: (Long) -> Unit = { position -> context.dragStarted(position) }
            val onDragEnd: () -> Unit = { context.dragEnded() }
            val onDragCancel: () -> Unit = { context.dragCancelled() }
            val onDrag: (Any?, Long) -> Unit = { change, amount -> context.dragged(change, amount) }
            // Adapters handed to the per-gesture drag loop.
            val startAdapter: (Long) -> Unit = { position -> onDragStart(position) }
            val endAdapter: () -> Unit = { onDragEnd() }
            // This predicate always returns true, whatever DragTracking asks of it.
            val awaitSlop: () -> Boolean = { true }
            GestureLoop.eachGesture(syncManager) {
                DragTracking.track(this, awaitSlop, startAdapter, onDrag, onDragCancel, endAdapter)
            }
        }
    }
}
