/*
 * Passes a beat speed and context to the view model's selectBeatSpeed, suspending meanwhile.
 */
package com.norlalix.aum.ui.pages.player

import android.content.Context

suspend fun selectBeatSpeedAction(
    viewModel: PlayerViewModel,
    context: Context,
    beatSpeed: Double,
) {
    viewModel.selectBeatSpeed(context, beatSpeed)
}
