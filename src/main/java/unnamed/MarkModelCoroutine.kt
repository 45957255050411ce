/*
 * Runs one of two one-step suspending jobs on a MarkModel, chosen by caseIndex. Case 0 sets the
 * model's status to 2 and saves it. Any other case builds a ParsedOption tagged "mark" from the
 * model's kind and key and passes it to SyncManager.enqueueRecord. invoke always creates a fresh
 * instance through h and starts it with o, so each launch has its own started flag.
 */
package unnamed

import com.norlalix.aum.database.MarkModel

class MarkModelCoroutine(
    @JvmField val model: MarkModel,
    kh: kh0?,
    @JvmField val caseIndex: Byte
) : e94(2, kh), te1 {
    @JvmField
    var started = false

    /**
     * Copies model and the branch into a new instance bound to the given continuation; any index
     * other than 0 becomes 1, which takes the same else branch.
     */
    override fun h(kh: kh0, o: Any?): kh0 {
        return when (caseIndex) {
            0.toByte() -> MarkModelCoroutine(model, kh, 0)
            else -> MarkModelCoroutine(model, kh, 1)
        }
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        val scope = o as aj0
        val kh = o1 as kh0
        return when (caseIndex) {
            0.toByte() -> (h(kh, scope) as MarkModelCoroutine).o(lu4.a)
            else -> (h(kh, scope) as MarkModelCoroutine).o(lu4.a)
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
                    model.setStatus(2)
                    // started is set before the suspending save. If save suspends, the later
                    // resume re-enters o on the started branch and finishes with lu4.a instead of
                    // saving a second time.
                    started = true
                    if (model.save(this) === suspended) {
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
                    val isPlaying = model.getKey()

                    val durationSec = model.getKind()

                    // getKind() goes first and getKey() second, followed by 12, the tag "mark" and
                    // null.
                    val event = ParsedOption(durationSec, isPlaying, 12, "mark", null)
                    // As in case 0, the flag is raised before the suspending call so a resume does
                    // not enqueue the record twice.
                    started = true
                    if (SyncManager.enqueueRecord(event, this) === suspended) {
                        result = suspended
                    }
                }
                result
            }
        }
    }
}
