package com.norlalix.aum.utils

import kotlinx.coroutines.flow.MutableStateFlow

object OnboardingUtils {

    /**
     * Shared across the whole process. step starts at 0.
     */
    val isOnboarding = MutableStateFlow(false)
    var step = MutableStateFlow(0)

}
