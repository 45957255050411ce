/*
 * Uses kind to pick an action for target: 0 scrolls a ScrollHost's scroller, 1 springs an
 * AnimatedValue to it, and any other kind drags an expandable.
 */
package unnamed

internal class ValueCoroutine(
    private val kind: Byte,
    private val value: Any,
    private val target: Long
) {
    suspend fun run() {
        when (kind.toInt()) {
            0 -> {
                val scroller = (value as ScrollHost).scroller
                scroller.scrollTo(target)
            }
            1 -> {
                val controller = value as AnimatedValue
                controller.animateTo(LongValue(target), SpringSpecs.default)
            }
            else -> {
                val expandable = (value as DeleteFlow).expandable
                // The low 32 bits of target are read as raw Float bits, so target must carry a
                // float's bit pattern.
                val myPos = target.toInt()
                expandable.dragBy(Float.fromBits(myPos))
            }
        }
    }
}
