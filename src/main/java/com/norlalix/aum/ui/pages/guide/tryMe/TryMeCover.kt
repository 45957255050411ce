/*
 * Shows a round cover image spinning over a fixed disk picture while isActive is true. A
 * remembered angle is advanced by a looping animation in a LaunchedEffect and read by the cover's
 * graphicsLayer, so only the cover turns and the disk stays still. When isActive turns false the
 * effect is cancelled and the angle keeps its last value, so the next active period resumes from
 * that position.
 */
package com.norlalix.aum.ui.pages.guide.tryMe

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonImage

@Composable
fun TryMeCover(
    modifier: Modifier = Modifier,
    cover: String,
    isActive: Boolean
) {
    // Current rotation in degrees, kept in 0 until 360 by the modulo below.
    var angle by remember { mutableFloatStateOf(0f) }

    // Keeps the cover spinning one full turn every 5 seconds while active
    LaunchedEffect(isActive) {
        // Keying on isActive restarts the effect on every change, and returning here leaves the
        // angle frozen.
        if (!isActive) return@LaunchedEffect
        // Each pass animates one 5-second turn from the current angle. For example, starting at 90
        // it runs 90 to 450, stored as 90..359 then 0..90, so the next pass starts again from 90.
        while (true) {
            animate(
                initialValue = angle,
                targetValue = angle + 360f,
                animationSpec = tween(5000, easing = LinearEasing)
            ) { value, _ ->
                angle = value % 360f
            }
        }
    }
    // The 160 dp cover is centred on the 240 dp disk, leaving a 40 dp rim showing.
    Box(
        modifier = modifier
            .padding(start = 10.dp, end = 10.dp, top = 40.dp),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = R.drawable.disk),
            contentDescription = "cover disk",
            modifier = Modifier.size(240.dp)
        )
        // An 80 dp corner radius is half the 160 dp size, so the cover is clipped to a circle. The
        // angle is read inside the graphicsLayer block.
        CommonImage(
            modifier = Modifier
                .size(160.dp)
                .clip(RoundedCornerShape(80.dp))
                .graphicsLayer { rotationZ = angle },
            src = cover,
            placeholder = painterResource(id = R.drawable.ic_default_cover),
            contentDescription = "cover",
            contentScale = ContentScale.Crop
        )
    }
}
