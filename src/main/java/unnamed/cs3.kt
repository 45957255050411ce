/*
 * Holds four values built at first use, hands its first function straight to zr3, and wraps
 * target.h(holder.a) in ls2.
 */
package unnamed

object cs3 {
    val a = qp3(25)
    val b = as3()
    val c = sr0(1)
    val d = by2(1)

    fun a(target: lg4, mode: fw2, enabled: Boolean, reversed: Boolean, source: wl2?): cj2 =
        zr3(target, mode, enabled, reversed, source)

    suspend fun b(target: ws3, amount: Long): ls2 {
        val holder = mg3()
        target.f(cn2.Default, h43(target, amount, holder, null))
        return ls2(target.h(holder.a))
    }
}
