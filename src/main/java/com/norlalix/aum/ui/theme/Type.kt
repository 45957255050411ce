/*
 * Fallback typography with the default font family when CustomTheme provides none.
 */
package com.norlalix.aum.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.FontFamily

val LocalCustomTypography = staticCompositionLocalOf {
    CustomTypography(
        fontFamily = FontFamily.Default
    )
}
