/*
 * Declares the elevation composition local; without a provider, readers get Dp.Unspecified for
 * both default and pressed.
 */
package com.norlalix.aum.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp

val LocalCustomElevation =
    staticCompositionLocalOf {
        CustomElevation(
            default = Dp.Unspecified,
            pressed = Dp.Unspecified,
        )
    }
