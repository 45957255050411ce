/*
 * Emits each collected value into flow as an ns1 carrying count, then suspends once more through
 * w93.U before finishing. c is resumable: label 0 sends, label 1 continues after the send, and
 * label 2 finishes after that last suspension.
 */
package unnamed

class ThrottledEmitter(
    @JvmField val flow: ex,
    @JvmField val count: Int
) : o71 {
    // Sends the value tagged with its index, then yields.
    override fun c(value: Any?, continuation: kh0): Any? {
        val frame: i60
        // An i60 with its top bit set marks a resume, so the bit is cleared and the frame reused;
        // otherwise a new frame wraps the caller's continuation.
        if (continuation is i60 && (continuation.f and Int.MIN_VALUE) != 0) {
            continuation.f -= Int.MIN_VALUE
            frame = continuation
        } else {
            frame = i60(this, continuation)
        }
        val result = frame.d
        val label = frame.f
        val suspended = bj0.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                dc3.x(result)
                val indexed = ns1(count, value)
                frame.f = 1
                if (flow.b(frame, indexed) === suspended) {
                    return suspended
                }
            }
            1 -> dc3.x(result)
            2 -> {
                dc3.x(result)
                return lu4.a
            }
            else -> {
                o21.l("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // Label 2 is set before w93.U, so a resume from it returns unit at once.
        frame.f = 2
        if (w93.U(frame) === suspended) {
            return suspended
        }
        return lu4.a
    }
}
