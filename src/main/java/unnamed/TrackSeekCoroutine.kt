package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine

fun seekBackwardAction(target: TrackLike): suspend () -> Unit = {
    target.seek(Direction.BACKWARD)
}

fun seekForwardAction(target: TrackLike): suspend () -> Unit = {
    target.seek(Direction.FORWARD)
}

fun awaitConfirmationAction(request: ConfirmationRequest): suspend () -> Unit = {
    // Shows the dialog and suspends until the stored continuation is resumed elsewhere.
    suspendCancellableCoroutine<Unit> { continuation ->
        val state = request.dialog.visible

        state.value = true

        request.continuation = continuation
    }
}
