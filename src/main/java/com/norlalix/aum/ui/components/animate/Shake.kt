/*
 * Plays a damped wobble, animating rotation through 10, -10, 5, -5, then 0 over 600 ms in all,
 * reporting each frame.
 */
package com.norlalix.aum.ui.components.animate

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween

suspend fun shake(onRotation: (Float) -> Unit) {
    val values = arrayListOf(10f, -10f, 5f, -5f, 0f)
    val durations = arrayListOf(100, 200, 100, 100, 100)
    var initial = 0f

    values.forEachIndexed { index, value ->
        animate(initialValue = initial, targetValue = value, animationSpec = tween(durations[index])) { rotation, _ ->
            onRotation(rotation)
        }
        // The next segment starts where this one ended, so rotation never jumps.
        initial = value
    }
}
