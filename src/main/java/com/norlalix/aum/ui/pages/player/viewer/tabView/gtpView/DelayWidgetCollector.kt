/*
 * Forwards each integer emitted by a flow to updateDelayHandle, together with the stored delay
 * settings and callbacks.
 */
package com.norlalix.aum.ui.pages.player.viewer.tabView.gtpView

import com.norlalix.aum.models.BeatTime
import kotlinx.coroutines.flow.FlowCollector

class DelayWidgetCollector(
    val delayType: String,
    val delayTime: Int,
    val beatTimeList: List<BeatTime>,
    val onDelay: (Int) -> Unit,
    val onDelayBeat: (Int) -> Unit,
    val onDelayTime: (Int) -> Unit,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // For example, value 10 with 12 beats gives index -2.
        val currentBeatIndex = value - beatTimeList.size
        updateDelayHandle(
            beatTimeList, onDelay, onDelayBeat, onDelayTime, delayType, delayTime, currentBeatIndex
        )
    }
}
