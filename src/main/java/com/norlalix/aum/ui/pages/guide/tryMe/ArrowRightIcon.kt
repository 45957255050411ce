/*
 * Draws a 16 sp solid right-arrow icon tinted with the caller's colour.
 */
package com.norlalix.aum.ui.pages.guide.tryMe

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon

/**
 * Declared on RowScope, so it can only be called inside a Row-style content lambda.
 */
@Composable
fun RowScope.ArrowRightIcon(textColor: Color) {
    FaIcon(
        faIcon = FaSolidIcon.arrowRight,
        tint = textColor,
        size = 16.sp
    )
}
