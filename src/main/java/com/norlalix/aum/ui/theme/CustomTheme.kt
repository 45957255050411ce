/*
 * Gives composables one access point to the theme: each getter reads its composition local, so it
 * works only during composition, while the two app bar sizes are plain constants.
 */
package com.norlalix.aum.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

object CustomTheme {
    @get:Composable
    val colors: CustomColors
        get() = LocalCustomColors.current

    @get:Composable
    val typography: CustomTypography
        get() = LocalCustomTypography.current

    @get:Composable
    val elevation: CustomElevation
        get() = LocalCustomElevation.current

    @get:Composable
    val mode: CustomMode
        get() = LocalCustomMode.current

    val appBarHeight = 70.dp
    val appBarHorizontalPadding = 4.dp
}
