/*
 * Suspends on a single xe.b call that works on host with the value 1.0f and target, then returns
 * lu4.a once that call completes. Both caseIndex values run identical code. invoke always creates
 * a fresh instance through h, so each run has its own started flag.
 */
package unnamed

class FloatSuspendCoroutine(
    @JvmField val host: xe,
    @JvmField val target: ng,
    kh: kh0?,
    @JvmField val caseIndex: Byte
) : e94(2, kh), te1 {
    @JvmField
    var started = false

    /**
     * Rebuilds the same host and target on a new continuation; a nonzero index becomes 1, which
     * behaves exactly like 0.
     */
    override fun h(kh: kh0, o: Any?): kh0 {
        return when (caseIndex) {
            0.toByte() -> FloatSuspendCoroutine(host, target, kh, 0)
            else -> FloatSuspendCoroutine(host, target, kh, 1)
        }
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        val scope = o as aj0
        val kh = o1 as kh0
        return when (caseIndex) {
            0.toByte() -> (h(kh, scope) as FloatSuspendCoroutine).o(lu4.a)
            else -> (h(kh, scope) as FloatSuspendCoroutine).o(lu4.a)
        }
    }

    override fun o(o: Any?): Any? {
        var result: Any? = lu4.a
        val suspended = bj0.COROUTINE_SUSPENDED
        return when (caseIndex) {
            0.toByte() -> {
                if (started) {
                    if (started) {
                        dc3.x(o)
                    } else {
                        o21.l("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    dc3.x(o)
                    val targetValue: Float = 1.0f
                    // started is set before the call. If xe.b suspends, the resume re-enters o on
                    // the started branch and only finishes, without calling xe.b again.
                    started = true
                    // Only the suspension marker is passed on. Any other value xe.b returns
                    // directly is replaced by lu4.a.
                    if (xe.b(host, targetValue, target, null, null, this, 12) === suspended) {
                        result = suspended
                    }
                }
                result
            }
            else -> {
                if (started) {
                    if (started) {
                        dc3.x(o)
                    } else {
                        o21.l("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    dc3.x(o)
                    val targetValue: Float = 1.0f
                    // This mirrors case 0 step for step, with the same target value and the same
                    // flag ordering.
                    started = true
                    if (xe.b(host, targetValue, target, null, null, this, 12) === suspended) {
                        result = suspended
                    }
                }
                result
            }
        }
    }
}
