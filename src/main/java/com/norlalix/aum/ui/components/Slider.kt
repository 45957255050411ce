/*
 * Draws a horizontal slider from the external SliderValueHorizontal library, restyled with the app
 * theme colors. It draws no track, so only a rounded thumb carrying a caption shows where the
 * value sits. The caller owns the value: each drag reports a new fraction through onPercent, and
 * the thumb moves only once the caller passes that value back as percent.
 */
package com.norlalix.aum.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.github.krottv.compose.sliders.SliderValueHorizontal
import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun CommonSlider(
    modifier: Modifier = Modifier,
    percent: Float,
    text: String,
    onPercent: (Float) -> Unit
) {
    // percent must lie in 0 to 1, so 0.5 places the thumb at mid-width. The empty track lambda
    // leaves the bar invisible. The thumb is 36 by 20 dp, and its 10 dp corners, half the height,
    // give it round ends.
    SliderValueHorizontal(
        value = percent,
        onValueChange = onPercent,
        modifier = modifier,
        valueRange = 0f..1f,
        thumbSizeInDp = DpSize(36.dp, 20.dp),
        track = { _, _, _, _, _ -> },
        thumb = { modifier, _, _, _, thumbSize ->
            Box(
                modifier = modifier
                    .size(thumbSize.width, thumbSize.height)
                    .background(CustomTheme.colors.cursor, RoundedCornerShape(10.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                // The text should stay short. The 10 sp bold label is centered inside the 36 dp
                // wide thumb, and the thumb lambda's own modifier, which shadows the outer one,
                // positions this Box.
                CommonText(
                    modifier = Modifier.align(Alignment.Center),
                    text = text,
                    color = CustomTheme.colors.background2,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    )
}
