/*
 * Draws a horizontal slider over the range 0 to 1 whose track also shows two thin level bars, one
 * for the left channel and one for the right, with the current value printed as a percentage on
 * the thumb. The value comes in as percent and every change goes out through onPercent, so the
 * caller holds the slider state. The level bars are drawn inside the track's slot, over the
 * DefaultTrack.
 */
package com.norlalix.aum.ui.components.trackController

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.github.krottv.compose.sliders.DefaultTrack
import com.github.krottv.compose.sliders.SliderValueHorizontal
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.theme.CustomTheme

import kotlin.math.roundToInt

/**
 * percent is expected to lie within the slider's 0 to 1 range and is not clamped here. leftRMS and
 * rightRMS are clamped to 0..1 before use, so a value of 1.4 draws a full-width bar and a negative
 * value draws nothing.
 */
@Composable
fun TrackSlider(
    modifier: Modifier = Modifier,
    percent: Float,
    leftRMS: Float,
    rightRMS: Float,
    onPercent: (Float) -> Unit
) {

    // The track is 11 dp high, in the theme line color with a transparent second color. The Column
    // below has the same height, so the level bars sit inside the track's band.
    SliderValueHorizontal(
        value = percent,
        onValueChange = onPercent,
        valueRange = 0f..1f,
        thumbSize = DpSize(36.dp, 20.dp),
        sliderView = {
                            tModifier,
                            fraction,
                            interactionSource,
                            tickFractions,
                            enabled
            ->
            DefaultTrack(
                tModifier,
                fraction,
                interactionSource,
                tickFractions,
                enabled,
                CustomTheme.colors.line,
                Color.Transparent,
                height = 11.dp
            )
            // Left and right channel level bars drawn over the track
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(11.dp)
                    .padding(
                        horizontal = 15.dp
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // The two 3 dp bars plus this 1 dp gap form a 7 dp stack, centered in the 11 dp
                // column. The width is a fraction of the column width left after 15 dp of padding
                // on each side, so a leftRMS of 0.5 spans half of that inner width.
                Box(
                    modifier = Modifier
                        .padding(
                            bottom = 1.dp
                        )
                        .height(3.dp)
                        .fillMaxWidth(leftRMS.coerceIn(0f, 1f))
                        .background(
                            color = CustomTheme.colors.volumeSlider.leftRight,
                            shape = RoundedCornerShape(6.dp)
                        )
                )
                // The right bar has the same height and color as the left one and no gap below it.
                Box(
                    modifier = Modifier
                        .height(3.dp)
                        .fillMaxWidth(rightRMS.coerceIn(0f, 1f))
                        .background(
                            color = CustomTheme.colors.volumeSlider.leftRight,
                            shape = RoundedCornerShape(6.dp)
                        )
                )
            }
        },
        thumbView = { tModifier: Modifier,
                      _: Dp,
                      _: MutableInteractionSource,
                      _: Boolean,
                      thumbSize: DpSize ->
            Box(
                modifier = tModifier
                    .size(thumbSize.width, thumbSize.height)
                    .background(
                        color = CustomTheme.colors.cursor,
                        shape = RoundedCornerShape(10.dp)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // The label reads percent from the enclosing function rather than from the thumb
                // lambda's arguments. For example, 0.456 gives 45.6, which rounds to "46%".
                CommonText(
                    text =  "${(100 * percent).roundToInt()}%",
                    modifier = Modifier.align(Alignment.Center),
                    fontSize = 10.sp,
                    color = CustomTheme.colors.background2,
                    fontWeight = FontWeight.Bold
                )
            }
        },
        modifier = modifier,
    )
}
