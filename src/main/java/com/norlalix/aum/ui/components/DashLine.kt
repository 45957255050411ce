/*
 * Full-width horizontal dashed rule in the theme line colour, 1dp thick with 4dp dashes and gaps.
 */
package com.norlalix.aum.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.dp

import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun DashLine(modifier: Modifier = Modifier) {
    val color = CustomTheme.colors.line
    // The line runs along the vertical centre with a stroke as thick as the 1dp canvas, so it
    // fills the canvas height exactly.
    Canvas(modifier.fillMaxWidth().height(1.dp)) {
        // At a density of 2.0 this is 8px, giving 8px dashes and 8px gaps.
        val dash = 4.dp.toPx()
        drawLine(
            color = color,
            start = Offset(0f, size.height / 2),
            end = Offset(size.width, size.height / 2),
            strokeWidth = size.height,
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(dash, dash)),
        )
    }
}
