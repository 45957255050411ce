/*
 * A suspending callback that writes a received pan and volume into the two Compose state holders
 * it was built with.
 */
package com.norlalix.aum.ui.pages.player

import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableIntState

internal class MetronomeStateUpdater(
    private val metronomePanState: MutableDoubleState,
    private val metronomeVolumeState: MutableIntState
) : suspend (Double, Int) -> Unit {
    override suspend fun invoke(pan: Double, volume: Int) {
        metronomePanState.doubleValue = pan
        metronomeVolumeState.intValue = volume
    }
}
