/*
 * Hides the speed dialog, then saves through the view model.
 */
package com.norlalix.aum.ui.pages.player

import androidx.compose.runtime.MutableState

internal suspend fun dismissSpeedDialog(
    viewModel: PlayerViewModel,
    showSpeedDialog: MutableState<Boolean>,
) {
    showSpeedDialog.value = false
    viewModel.save()
}
