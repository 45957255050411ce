/*
 * Hides the play-config sheet and saves through the view model; during onboarding it sets the
 * onboarding step to 5 at once, with no delay.
 */
package com.norlalix.aum.ui.pages.player

import androidx.compose.runtime.MutableState

import com.norlalix.aum.utils.OnboardingUtils

import kotlinx.coroutines.flow.update

internal suspend fun dismissPlayConfigSheet(
    viewModel: PlayerViewModel,
    showPlayConfigSheet: MutableState<Boolean>,
) {
    showPlayConfigSheet.value = false
    viewModel.save()
    if (OnboardingUtils.isOnboarding.value) {
        OnboardingUtils.step.update { 5 }
    }
}
