/*
 * Turns smooth animation progress into a staircase of equal jumps, taken at the start or the end
 * of each slice.
 */
package com.norlalix.aum.ui.pages.home

import androidx.compose.animation.core.Easing

class StepEasing(
    private val steps: Int,
    private val end: Boolean,
) : Easing {
    override fun transform(fraction: Float): Float {
        val diff = 1f / steps
        val step = if (end) {
            (fraction / diff)
                .toInt() + 1
        } else {
            (fraction / diff)
                .toInt()
        }
        // With 4 steps and end set, 0.3 gives 0.5, while 1.0 gives 1.25 and is clamped to 1.
        return if (end) minOf(1f, diff * step) else diff * step
    }
}
