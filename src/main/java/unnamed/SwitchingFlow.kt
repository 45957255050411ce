/*
 * Adapts a source with transform in one of four ways chosen by caseIndex, and collecting it runs
 * the chosen one. Cases 0 and 2 collect a single upstream through a wrapper around the collector.
 * Case 1 collects the upstream and hands any throwable it ends with to transform along with the
 * collector. Every other index treats source as an array of flows and passes them to lf2.n. Each
 * case returns the suspension marker when the inner call suspends and lu4.a otherwise.
 */
package unnamed

class SwitchingFlow(
    @JvmField val source: Any?,
    @JvmField val transform: bf1,
    @JvmField val caseIndex: Byte
) : n71 {
    override fun a(h: o71, kh: kh0): Any? {
        var owner: SwitchingFlow = this
        var collector = h
        val unit: Any = lu4.a
        val suspended: Any = bj0.COROUTINE_SUSPENDED
        when (caseIndex) {
            0.toByte() -> {
                val result = (source as n71).a(mz(collector, transform as te1, 0), kh)
                return if (result === suspended) result else unit
            }
            1.toByte() -> {
                val u: u71
                // A frame already owned by this method carries the sign bit in e. Reusing it and
                // clearing the bit keeps the saved label, owner and collector for the resume.
                if (kh is u71 && (kh.e and Int.MIN_VALUE) != 0) {
                    u = kh
                    u.e = kh.e - Int.MIN_VALUE
                } else {
                    u = u71(this, kh)
                }
                var d = u.d
                val label = u.e
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            dc3.x(d)
                            return unit
                        }
                        o21.l("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // After a resume at label 1, owner and collector are restored from the frame.
                    // d then holds the Throwable or null that wc0.t produced.
                    collector = u.h
                    owner = u.g
                    dc3.x(d)
                } else {
                    dc3.x(d)
                    val upstream = source as n71
                    u.g = this
                    u.h = collector
                    u.e = 1
                    d = wc0.t(upstream, collector, u)
                    if (d === suspended) {
                        return suspended
                    }
                }
                // A null result means the upstream finished without a throwable, so nothing
                // reaches transform.
                val e1 = d as Throwable?
                if (e1 != null) {
                    val handler = owner.transform as ue1
                    // The frame fields are cleared before the handler runs so the frame stops
                    // holding owner and collector. Label 2 makes a resume simply return lu4.a.
                    u.g = null
                    u.h = null
                    u.e = 2
                    if (handler.b(collector, e1, u) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            2.toByte() -> {
                // A new lg3 is made on every collection, so nothing in it carries over between
                // collectors.
                val lg = lg3()
                val result = (source as f10).a(j7(lg, collector, transform as pe3, 2), kh)
                return if (result === suspended) result else unit
            }
            else -> {
                val ns = source as Array<n71>
                val result = lf2.n(kh, collector, d81(null, transform as ym1), ns)
                return if (result === suspended) result else unit
            }
        }
    }
}
