/*
 * Pairs a default and a pressed elevation, both in density-independent pixels.
 */
package com.norlalix.aum.ui.theme

import androidx.compose.ui.unit.Dp

data class CustomElevation(
    val default: Dp,
    val pressed: Dp,
)
