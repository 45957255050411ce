/*
 * Carries the font family that CustomTheme.typography returns from its composition local.
 */
package com.norlalix.aum.ui.theme

import androidx.compose.ui.text.font.FontFamily

data class CustomTypography(
    val fontFamily: FontFamily,
) {}
