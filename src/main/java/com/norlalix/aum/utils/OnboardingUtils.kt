package com.norlalix.aum.utils

import kotlinx.coroutines.flow.MutableStateFlow

object OnboardingUtils {

    /**
     * Shared across the whole process. step starts at 0.
     */
    val isOnboarding = MutableStateFlow(false)
    var step = MutableStateFlow(0)

    /** After a split finishes during onboarding, moves on to the track-volume tip (step 3). */
    fun startTipStep() {
        if (isOnboarding.value) step.value = maxOf(step.value, 3)
    }

}
