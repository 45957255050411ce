/*
 * Holds gradient colours and their stops, by default white at 25% alpha, full white, then 25%
 * alpha again, placed at 0, 0.5 and 1.
 */
package com.norlalix.aum.ui.theme

import androidx.compose.ui.graphics.Color

class Shimmer(
    val shaderColors: List<Color> = listOf(
        Color.White.copy(alpha = .25f),
        Color.White,
        Color.White.copy(alpha = .25f),
    ),
    val shaderColorStops: List<Float> = listOf(0.0f, 0.5f, 1.0f)
) {

}
