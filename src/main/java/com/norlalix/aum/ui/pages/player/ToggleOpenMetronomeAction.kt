/*
 * Passes the open flag and context to the view model's toggleOpenMetronome and suspends.
 */
package com.norlalix.aum.ui.pages.player

import android.content.Context

suspend fun toggleOpenMetronomeAction(
    viewModel: PlayerViewModel,
    context: Context,
    open: Boolean,
) {
    viewModel.toggleOpenMetronome(context, open)
}
