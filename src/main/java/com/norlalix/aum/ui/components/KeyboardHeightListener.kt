/*
 * Reports the keyboard's bottom inset in pixels to a callback, first when launched and again
 * whenever that inset changes.
 */
package com.norlalix.aum.ui.components

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.ime
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalDensity

@Composable
fun KeyboardHeightListener(onKeyboardHeightChanged: (Int) -> Unit) {
    val density = LocalDensity.current
    val ime = WindowInsets.ime
    LaunchedEffect(ime) {
        // snapshotFlow emits only when the read value differs from the previous one, so repeated
        // heights never reach the callback.
        snapshotFlow { ime.getBottom(density) }.collect { height ->
            onKeyboardHeightChanged(height)
        }
    }
}
