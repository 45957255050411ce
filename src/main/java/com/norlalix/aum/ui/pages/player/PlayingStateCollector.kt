package com.norlalix.aum.ui.pages.player

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

// When playback is not running, recompute the RMS after a short delay.
internal class PlayingStateCollector(
    private val viewModel: PlayerViewModel,
) : FlowCollector<Boolean> {
    /**
     * The emitted value is ignored; only the view model's isPlaying state is checked.
     */
    override suspend fun emit(value: Boolean) {
        if (viewModel.isPlaying.value.not()) {
            delay(timeMillis = 200)
            // isPlaying is read again after the delay, so refresh is true only if playback resumed
            // meanwhile.
            viewModel.computedRMS(refresh = viewModel.isPlaying.value)
        }
    }
}
