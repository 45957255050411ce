/*
 * Plain holder of five colour values for styling a volume slider.
 */
package com.norlalix.aum.ui.theme

import androidx.compose.ui.graphics.Color

class VolumeSlider (
    val thumbBackground: Color,
    val thumbBorder: Color,
    val textInactive: Color,
    val dotInactive: Color,
    val leftRight: Color
)
