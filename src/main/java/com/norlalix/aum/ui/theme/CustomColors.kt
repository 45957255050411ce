/*
 * Holds one immutable set of theme colors as a data class, so two sets compare by value and a
 * variant can be made with copy.
 */
package com.norlalix.aum.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Plain colors come first, then grouped component colors; no field has a default, so each new
 * instance must supply every one.
 */
data class CustomColors(
    val background: Color,
    val background2: Color,
    val background3: Color,
    val card: Color,
    val line: Color,
    val cursor: Color,
    val active: Color,

    val red: Color,
    val green: Color,
    val green2: Color,
    val theme: Color,
    val primary: Color,
    val secondary: Color,
    val third: Color,
    val fourth: Color,
    val extreme: Color,
    val fifth: Color,
    val white: Color,

    val white10: Color,
    val white20: Color,
    val white30: Color,

    val volumeSlider: VolumeSlider,
    val dialog: Dialog,
    val bottomSheet: BottomSheet,
    val primaryButton: PrimaryButton,
    val activeButton: ActiveButton,
    val normalButton: NormalButton,
    val textButton: TextButton,
    val shimmer: Shimmer,
)
