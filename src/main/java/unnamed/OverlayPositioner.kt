/*
 * Places a target: an overlay target springs to an offset computed from its viewport size, and a
 * host gets both floats packed into one long.
 */
package unnamed

class OverlayPositioner(private val screenWidth: Float, private val itemHeight: Float, private val target: Any) {
    suspend fun positionTarget() {
        val scrollTarget = target as OverlayTarget
        val aligned = scrollTarget.viewport.size()
        // Only the sum is halved: width 400, viewport 100 and itemHeight 2 give 400 - (100 + 80) /
        // 2 = 310.
        val centeredWidth = (screenWidth - (aligned + (40f * itemHeight)) / 2f)
        val targetValue = Background.spring()
        ComposeUtils2.animateValue(scrollTarget, centeredWidth, targetValue)
    }

    suspend fun positionHost() {
        val host = target as Host
        // Packs both floats into one long, the first in the high 32 bits.
        val num = screenWidth.toRawBits().toLong() shl 32 or (itemHeight.toRawBits().toLong() and 0xffffffffL)
        ChannelUtils.awaitDelay(host.state, num)
    }
}
