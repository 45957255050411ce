/*
 * Keeps one composable lambda that draws a 16 sp triangle-instrument icon in an object, so every
 * use shares one instance.
 */
package com.norlalix.aum.ui.pages.player.playTopBar.metronome

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon

// Icon content of the metronome button.
internal object ComposableSingletonsMetronomeButton {
    val metronomeIcon: @Composable () -> Unit = {
        FaIcon(FaSolidIcon.triangleInstrument, size = 16.sp)
    }
}
