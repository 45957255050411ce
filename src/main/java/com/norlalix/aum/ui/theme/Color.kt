/*
 * Defines the app's color palettes: a composition local that carries a CustomColors value, plus a
 * light and a dark instance to provide through it. Each palette passes twenty-one plain colors by
 * position, then grouped colors for the volume slider, dialog, bottom sheet, buttons and shimmer.
 * Callers pick one palette and provide it through the local, and composables below the provider
 * read whichever one is current.
 */
package com.norlalix.aum.ui.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * staticCompositionLocalOf does not track reads, so swapping the provided palette, for example
 * between light and dark, recomposes everything under the provider rather than only the readers.
 * That suits a value that changes rarely.
 */
val LocalCustomColors = staticCompositionLocalOf {
    // This is the default used when no palette has been provided: every color is
    // Color.Unspecified, so content outside a provider gets no real colors rather than an error.
    CustomColors(
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        Color.Unspecified,
        VolumeSlider(
            textInactive = Color.Unspecified,
            thumbBackground = Color.Unspecified,
            thumbBorder = Color.Unspecified,
            dotInactive = Color.Unspecified,
            leftRight = Color.Unspecified
        ),
        Dialog(
            background = Color.Unspecified
        ),
        BottomSheet(
            background = Color.Unspecified
        ),
        PrimaryButton(
            text = Color.Unspecified, background = Color.Unspecified
        ),
        ActiveButton(
            text = Color.Unspecified,
            background = Color.Unspecified,
            disabledText = Color.Unspecified,
            disabledBackground = Color.Unspecified
        ),
        NormalButton(
            text = Color.Unspecified, background = Color.Unspecified
        ),
        TextButton(
            text = Color.Unspecified
        ),
        Shimmer()
    )
}

/**
 * Colors are 0xAARRGGBB longs whose first byte is alpha, so 0X1A000000 is black at 26/255, about
 * 10% opacity, and 0X4CFFFFFF is white at 76/255, about 30%. The first 21 arguments are
 * positional, so their roles follow the parameter order of CustomColors and must stay aligned with
 * the dark palette.
 */
val LightCustomColor = CustomColors(
    Color(0XFFF9F9F9),
    Color(0XFFFFFFFF),
    Color(0XFFFFFFFF),
    Color(0XFFFFFFFF),
    Color(0X1A000000),
    Color(0XFF343A40),
    Color(0X0D000000),
    Color(0XFFE02020),
    Color(0XFF28A745),
    Color(0XFF869D0F),
    Color(0XFFD60017),
    Color(0XFFFFFFFF),
    Color(0XFF9B9B9B),
    Color(0XFF007BFF),
    Color(0XFFEBEBEB),
    Color(0XFF000000),
    Color(0X4CFFFFFF),
    Color(0XFFFFFFFF),
    Color(0X1AFFFFFF),
    Color(0X33FFFFFF),
    Color(0X4CFFFFFF),
    VolumeSlider(
        textInactive = Color(0X80000000),
        thumbBackground = Color(0XB3000000),
        thumbBorder = Color(0X1A000000),
        dotInactive = Color(0X1A000000),
        leftRight = Color(0X4C64CF62),
    ),
    Dialog(
        background = Color(0XFFF9F9F9)
    ),
    BottomSheet(
        background = Color(0XFFF9F9F9)
    ),
    PrimaryButton(
        text = Color(0XFFFFFFFF),
        background = Color(0XFF343A40),
    ),
    ActiveButton(
        text = Color(0XFFFFFFFF),
        background = Color(0XFF343A40),
        disabledText = Color(0X4CFFFFFF),
        disabledBackground = Color(0X4C343A40),
    ),
    NormalButton(
        text = Color(0XFFFFFFFF),
        background = Color(0XFF343A40),
    ),
    TextButton(
        text = Color(0XFF343A40)
    ),
    Shimmer(listOf(Color.Black.copy(alpha = 0f), Color.Black.copy(alpha = 0.05f), Color.Black.copy(alpha = 0f)))
)

/**
 * Mirrors the light palette slot by slot, and several slots keep the same value in both, such as
 * 0XFFE02020 and 0XFF28A745. ActiveButton here uses named arguments in a different order, which
 * Kotlin matches by name, so the order does not change the result. The shimmer gradient goes from
 * transparent white to 5% white and back, the counterpart of the light palette's black.
 */
val DarkCustomColor = CustomColors(
    Color(0XFF000000),
    Color(0XFF222222),
    Color(0XFF333333),
    Color(0XFF333333),
    Color(0X33FFFFFF),
    Color(0XFFDADADA),
    Color(0X0DFFFFFF),
    Color(0XFFE02020),
    Color(0XFF28A745),
    Color(0XFF869D0F),
    Color(0XFFD60017),
    Color(0XFF343A40),
    Color(0XFF9B9B9B),
    Color(0XFF007BFF),
    Color(0XFFEBEBEB),
    Color(0XFFFFFFFF),
    Color(0X4CFFFFFF),
    Color(0XFFFFFFFF),
    Color(0X1AFFFFFF),
    Color(0X33FFFFFF),
    Color(0X4CFFFFFF),
    VolumeSlider(
        textInactive = Color(0X80FFFFFF),
        thumbBackground = Color(0XB3FFFFFF),
        thumbBorder = Color(0X1AFFFFFF),
        dotInactive = Color(0X1AFFFFFF),
        leftRight = Color(0XFF64CF62),
    ),
    Dialog(
        background = Color(0XFF222222)
    ),
    BottomSheet(
        background = Color(0XFF222222)
    ),
    PrimaryButton(
        text = Color(0XFFFFFFFF),
        background = Color(0XFFDC3545),
    ),
    ActiveButton(
        text = Color(0XFF343A40),
        disabledText = Color(0X4C343A40),
        disabledBackground = Color(0X4CFFFFFF),
        background = Color(0XFFFFFFFF),
    ),
    NormalButton(
        text = Color(0XFFFFFFFF),
        background = Color(0XFFDC3545),
    ),
    TextButton(
        text = Color(0XFFFFFFFF)
    ),
    Shimmer(listOf(Color.White.copy(alpha = 0f), Color.White.copy(alpha = 0.05f), Color.White.copy(alpha = 0f)))
)
