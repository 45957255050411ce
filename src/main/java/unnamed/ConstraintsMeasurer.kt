/*
 * Measures a child with the incoming constraints and lets suspended callers wait until usable
 * constraints exist before a size is reported from them. c records each constraints value through
 * updateTimeout, measures nf with it and places the result at its own size. e suspends while jf0.l
 * is true for the stored value, parking its continuation in pendingContinuations. updateTimeout
 * resumes every parked caller once a value arrives for which jf0.l is false. Both methods share
 * timeout and the list, which must be non-null before either touches it, or the !! throws.
 */
package unnamed

import java.util.ArrayList

class ConstraintsMeasurer : iz3, c02 {
    @JvmField
    var timeout: Long = 0L

    /**
     * Holds the continuations parked by e. When they are resumed, the list is replaced with a new
     * one rather than cleared.
     */
    @JvmField
    var pendingContinuations: ArrayList<Any?>? = null

    override fun c(tf: tf2, nf: nf2, constraints: Long): sf2 {
        updateTimeout(constraints)
        val placeable = nf.z(constraints)
        val width = placeable.a
        val height = placeable.b
        val placement = j0(placeable, 3)
        return tf.D0(width, height, b01.a, placement)
    }

    override fun e(kh: kh0): Any? {
        val frame: mf0
        // A frame from an earlier pass of e carries the sign bit in g. Reusing it and clearing
        // that bit keeps the saved label and holder for the resume.
        if (kh is mf0 && (kh.g and Int.MIN_VALUE) != 0) {
            frame = kh
            frame.g = kh.g - Int.MIN_VALUE
        } else {
            frame = mf0(this, kh as mh0)
        }
        val result = frame.e
        val label = frame.g
        if (label == 0) {
            dc3.x(result)
            // Waits until non-zero constraints arrive
            if (jf0.l(timeout)) {
                val holder = pg3()
                val outcome = try {
                    frame.d = holder
                    frame.g = 1
                    // The continuation is added to the list before t() so updateTimeout can find
                    // and resume it. If anything throws, the catch removes it again.
                    val continuation = b00(1, ug0.Q(frame))
                    continuation.w()
                    holder.a = continuation
                    pendingContinuations!!.add(continuation)
                    continuation.t()
                } catch (error: Throwable) {
                    pendingContinuations!!.remove(holder.a)
                    throw error
                }
                if (outcome === bj0.COROUTINE_SUSPENDED) {
                    return bj0.COROUTINE_SUSPENDED
                }
                pendingContinuations!!.remove(holder.a)
            }
        } else {
            // Label 1 means the wait has resumed. The parked continuation is removed from the list
            // whether the resumed value is normal or throws.
            if (label != 1) {
                o21.l("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            val holder = frame.d
            try {
                dc3.x(result)
            } catch (error: Throwable) {
                pendingContinuations!!.remove(holder.a)
                throw error
            }
            pendingContinuations!!.remove(holder.a)
        }
        val constraints = timeout
        val maxWidth = jf0.i(constraints)
        var height: or0 = mr0.a
        val width: or0
        // Int.MAX_VALUE means that axis has no bound, so it falls back to mr0.a. For example, a
        // max width of 300 gives kr0(300), while an unbounded max height keeps mr0.a.
        if (maxWidth != Int.MAX_VALUE) {
            kr0.a(maxWidth)
            width = kr0(maxWidth)
        } else {
            width = height
        }
        val maxHeight = jf0.h(constraints)
        if (maxHeight != Int.MAX_VALUE) {
            kr0.a(maxHeight)
            height = kr0(maxHeight)
        }
        return dz3(width, height)
    }

    fun updateTimeout(constraints: Long) {
        timeout = constraints

        if (!jf0.l(constraints)) {
            val continuations = pendingContinuations!!
            if (!continuations.isEmpty()) {
                // The fresh list is installed before any waiter is resumed. A waiter that removes
                // itself or parks again during resumption therefore changes the new list, not the
                // snapshot being walked by index.
                pendingContinuations = ArrayList()
                val size = continuations.size
                var i = 0
                while (i < size) {
                    val continuation = continuations[i]
                    i++
                    (continuation as kh0).i(lu4.a)
                }
            }
        }
    }
}
