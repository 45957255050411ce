/*
 * Draws a full-width, 350 dp band pinned to the bottom of an enclosing Box that fades from
 * transparent at its top edge to solid black.
 */
package com.norlalix.aum.ui.pages.guide

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Being a BoxScope extension, it can only be called inside a Box's content, which is what lets it
 * use align.
 */
@Composable
fun BoxScope.BottomMask() {
    // The three colours are spaced evenly, so the fade spans the upper 175 dp and the lower 175 dp
    // stays solid black.
    Box(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .height(350.dp)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color.Transparent,
                        Color.Black,
                        Color.Black,
                    ),
                ),
            ),
    )
}
