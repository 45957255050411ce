package unnamed

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Once the pointer gesture is over, copies [source] into [target] and resets [offset]. */
fun resetAfterGesture(
    source: ValueState,
    target: ValueState,
    offset: DoubleState,
): suspend AwaitPointerEventScope.() -> Unit = {
    awaitPointerGesture(2)
    target.value = source.value
    offset.value = 0.0
}

/** Watches mouse events: entering starts [HoverEnterTask] in [scope], leaving hides [state]. */
fun hoverHandler(scope: CoroutineScope, state: HoverState): suspend AwaitPointerEventScope.() -> Unit = {
    val pass = PointerEventPass.Main
    while (true) {
        // The Main pass sees each event after any child handlers have seen it.
        val event = awaitPointerEvent(pass)
        // Only the first change's pointer type is checked, so touch and stylus events are ignored.
        if (event.changes[0].type == PointerType.Mouse) {
            when (event.type) {
                PointerEventType.Enter ->
                    scope.launch(block = HoverEnterTask(state, null, 2) as suspend CoroutineScope.() -> Unit)
                PointerEventType.Exit -> state.hide()
            }
        }
    }
}
