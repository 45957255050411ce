/*
 * Hides the adjust-track sheet and saves through the view model; during onboarding it waits 200
 * ms, then sets the onboarding step to 4.
 */
package com.norlalix.aum.ui.pages.player

import androidx.compose.runtime.MutableState

import com.norlalix.aum.utils.OnboardingUtils

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal suspend fun dismissAdjustTrackSheet(
    viewModel: PlayerViewModel,
    showAdjustTrackSheet: MutableState<Boolean>,
) {
    showAdjustTrackSheet.value = false
    viewModel.save()
    if (OnboardingUtils.isOnboarding.value) {
        delay(200)
        OnboardingUtils.step.update { 4 }
    }
}
