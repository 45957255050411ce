/*
 * Drawing and click modifiers shared by the screens: a click without ripple, a one-sided border
 * line, a dashed rounded border, diagonal stripes and a blurred drop shadow.
 */
package com.norlalix.aum.ui.components.modifier

import android.graphics.BlurMaskFilter
import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Clickable with no indication, so a press shows no ripple.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier =
    clickable(interactionSource = null, indication = null, onClick = onClick)

/**
 * A line of width dp along the "top" or "bottom" edge (anything else means bottom), drawn inside
 * the bounds.
 */
fun Modifier.borderSide(side: String, width: Float, color: Color): Modifier = drawBehind {
    val stroke = width.dp.toPx()
    val y = if (side == "top") stroke / 2 else size.height - stroke / 2
    drawLine(color, Offset(0f, y), Offset(size.width, y), stroke)
}

fun Modifier.dashedBorder(width: Dp, color: Color, corner: Dp, dash: Dp, gap: Dp): Modifier = drawBehind {
    val stroke = width.toPx()
    drawRoundRect(
        color = color,
        topLeft = Offset(stroke / 2, stroke / 2),
        size = size.copy(size.width - stroke, size.height - stroke),
        cornerRadius = CornerRadius(corner.toPx()),
        style = Stroke(stroke, pathEffect = PathEffect.dashPathEffect(floatArrayOf(dash.toPx(), gap.toPx()))),
    )
}

/**
 * Lines rising at 45 degrees across the whole area, strokeWidth dp thick and spacing dp apart.
 */
fun Modifier.diagonalStripesBackground(color: Color, strokeWidth: Float, spacing: Float): Modifier =
    clipToBounds().drawBehind {
        val step = spacing.dp.toPx()
        var x = -size.height
        while (x < size.width) {
            drawLine(color, Offset(x, size.height), Offset(x + size.height, 0f), strokeWidth.dp.toPx())
            x += step
        }
    }

/**
 * A shadow of color at alpha, blurred by shadowBlurRadius and moved by the offsets, behind a
 * rounded rectangle of the element's size.
 */
fun Modifier.advancedShadow(
    color: Color,
    alpha: Float,
    cornersRadius: Dp,
    shadowBlurRadius: Dp,
    offsetY: Dp,
    offsetX: Dp = 0.dp,
): Modifier = drawBehind {
    val paint = Paint()
    paint.asFrameworkPaint().apply {
        this.color = color.copy(alpha = alpha).toArgb()
        if (shadowBlurRadius > 0.dp) maskFilter = BlurMaskFilter(shadowBlurRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
    }
    drawIntoCanvas {
        it.drawRoundRect(
            offsetX.toPx(), offsetY.toPx(), size.width + offsetX.toPx(), size.height + offsetY.toPx(),
            cornersRadius.toPx(), cornersRadius.toPx(), paint
        )
    }
}
