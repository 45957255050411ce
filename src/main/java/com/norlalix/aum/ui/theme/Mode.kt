/*
 * Declares the mode composition local; without a provider, readers get darkMode false.
 */
package com.norlalix.aum.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf

val LocalCustomMode =
    staticCompositionLocalOf {
        CustomMode(
            darkMode = false,
        )
    }
