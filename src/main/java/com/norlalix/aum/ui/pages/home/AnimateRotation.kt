/*
 * Runs shake twice, each after a 500 ms pause, writing each value it passes into the rotation
 * state.
 */
package com.norlalix.aum.ui.pages.home

import androidx.compose.runtime.MutableFloatState
import com.norlalix.aum.ui.components.animate.shake
import kotlinx.coroutines.delay

suspend fun animateRotation(rotation: MutableFloatState) {
    repeat(2) {
        delay(500)
        shake({ rotation.floatValue = it })
    }
}
