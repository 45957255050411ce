/*
 * Draws a horizontal progress bar: a full-width track in the line color with a fill in the cursor
 * color laid over it, both aligned to the start. The container's measured width is kept in state
 * in dp. The fill's width is the animated progress fraction times that width, so either a new
 * progress value or a resize redraws it.
 */
package com.norlalix.aum.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun CommonProgress(
    modifier: Modifier = Modifier,
    progress: Float,
    height: Dp = 5.dp,
    shape: Shape = RoundedCornerShape(1.5.dp)
) {
    // Pixels per dp, used to turn the measured pixel width into dp.
    val density = LocalDensity.current.density
    // Each new progress value is animated toward rather than applied at once, so the fill glides
    // between values.
    val progressValue by animateFloatAsState(
        targetValue = progress,
        label = ""
    )
    // Measured width of the container in dp
    val width = remember { mutableFloatStateOf(0f) }

    Box(
        modifier = modifier.onSizeChanged {
            // onSizeChanged reports pixels, so 600px at density 3 becomes 200dp; until the first
            // measurement the width is 0 and the fill is empty.
            width.floatValue = it.width / density
        },
        contentAlignment = Alignment.CenterStart
    ) {
        // The track is declared first so that the fill, declared after it, draws on top.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height)
                .background(CustomTheme.colors.line, shape)
        )
        // Progress is treated as a fraction of the width: 0.25 on a 200dp container gives a 50dp
        // fill.
        Box(
            modifier = Modifier
                .width((progressValue * width.floatValue).dp)
                .height(height)
                .background(CustomTheme.colors.cursor, shape)
        )
    }

}
