/*
 * Hands the metronome sound value and context to the view model's selectMetronomeSound, suspending
 * until done.
 */
package com.norlalix.aum.ui.pages.player

import android.content.Context

suspend fun selectMetronomeSoundAction(
    viewModel: PlayerViewModel,
    context: Context,
    metronomeSound: Int,
) {
    viewModel.selectMetronomeSound(context, metronomeSound)
}
