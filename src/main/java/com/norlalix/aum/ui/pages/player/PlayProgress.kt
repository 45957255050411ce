/*
 * Draws a player progress bar: a row with the elapsed and total time labels sits above a
 * horizontal slider, and the slider's thumb slot also draws the position marks. PlayProgress turns
 * its millisecond inputs into the two labels inside effects, hands the raw position to the slider
 * and passes drags back through onSeekTo. MarkWidget places each mark by measuring the track width
 * itself and offsetting the mark by its position's share of the duration. The selected A-B range
 * is drawn on its own, highlighted, with its A and B tiles joined by a line.
 */
package com.norlalix.aum.ui.pages.player

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.github.krottv.compose.sliders.DefaultThumb
import com.github.krottv.compose.sliders.DefaultTrack
import com.github.krottv.compose.sliders.SliderValueHorizontal
import com.norlalix.aum.models.PositionMark
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaRegularIcon
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.CommonUtils

import kotlin.math.abs
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun PlayProgress(
    current: Int,
    duration: Int,
    positionMarkList: List<PositionMark> = emptyList(),
    selectingMark: PositionMark?,
    onSeekTo: (pos: Int) -> Unit,
) {
    // Both labels show "00:00" until their effects have run for the first time.
    val currentStr = remember { mutableStateOf("00:00") }
    val durationStr = remember { mutableStateOf("00:00") }

    // Holds the last position that was formatted, floored to whole seconds, and acts as the
    // comparison base for the check below.
    val currentCurrent = remember { mutableIntStateOf(0) }

    // Restarts on every position change. Only a change of the whole second from the stored
    // second rewrites the label, in either direction.
    LaunchedEffect(current) {
        // Because the effect is keyed on current, a new position cancels any run still in progress
        // before this block starts again.
        withContext(Dispatchers.IO) {
            // Refresh the label only when the position falls in a different second
            if (currentCurrent.intValue != current / 1000 * 1000) {
                // Floors to whole seconds (65432 ms becomes 65000), so the label refreshes each
                // time a new second is reached. Positions under 1000 ms floor to the
                // initial 0 and keep the "00:00" label.
                currentCurrent.intValue = current / 1000 * 1000

                // The unfloored millisecond value is formatted here, not the floored one stored
                // above.
                currentStr.value = CommonUtils.durationToMinutesSecondsStr(
                    current.toDuration(DurationUnit.MILLISECONDS)
                )
            }
        }
    }

    // Runs only when duration changes. It stays on the composition's dispatcher, unlike the
    // position label.
    LaunchedEffect(duration) {
        durationStr.value = CommonUtils.durationToMinutesSecondsStr(
            duration.toDuration(DurationUnit.MILLISECONDS)
        )
    }

    // Holds a fixed 72dp column with the label row above the slider.
    Column(
        modifier = Modifier
            .height(72.dp)
            .padding(horizontal = 10.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        // SpaceBetween pins the elapsed label to the left edge and the total label to the right.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 9.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            CommonText(
                text = currentStr.value,
                fontWeight = FontWeight(600),
                color = CustomTheme.colors.secondary,
                fontSize = 9.sp
            )

            CommonText(
                text = durationStr.value,
                fontWeight = FontWeight(600),
                color = CustomTheme.colors.secondary,
                fontSize = 9.sp
            )
        }

        Box {
            // The slider value is the raw millisecond position, and onValueChange truncates the
            // float back to Int before seeking. The range's upper end is kept at 1f or more, so a
            // duration of 0 still gives the range 0..1 instead of an empty one. The thumb border
            // uses the theme colour whenever any mark is selected, otherwise the cursor colour.
            SliderValueHorizontal(
                value = current.toFloat(), onValueChange = {
                    onSeekTo(it.toInt())
                },
                valueRange = 0f..(duration.toFloat().coerceAtLeast(1f)),
                thumbSize = DpSize(20.dp, 20.dp),
                track = { modifier, fraction, interactionSource, tickFractions, enabled ->
                    DefaultTrack(modifier, fraction, interactionSource, tickFractions, enabled)
                },
                thumb = { modifier, offset, interactionSource, enabled, thumbSize ->
                    // Position marks are drawn together with the thumb, over the track
                    if (duration != 0) {
                        // The selected range mark is skipped here so it is not drawn twice, once
                        // inactive and once active. Marks are only drawn when duration is
                        // non-zero, because MarkWidget divides by it.
                        positionMarkList.forEach { mark1 ->
                            if (mark1.id != selectingMark?.id || selectingMark?.endPosition == null)
                                // Every mark is drawn as an inactive tile, except a selected mark
                                // that has an end position. That one is left to the active drawing
                                // below.
                                MarkWidget(
                                    scope = this,
                                    mark = mark1,
                                    duration = duration,
                                    isActive = false
                                )
                        }

                        // The active range needs a non-empty id and a start strictly before its
                        // end. A selected mark with position 5000 and endPosition 5000 fails this
                        // check and is also skipped by the loop above, so it is not drawn at all.
                        if (selectingMark != null && selectingMark.endPosition != null && selectingMark.id.isNotEmpty() && selectingMark.position < selectingMark.endPosition!!) {
                            MarkWidget(
                                scope = this,
                                mark = selectingMark,
                                duration = duration,
                                isActive = true
                            )
                        }
                    }

                    DefaultThumb(
                        modifier = modifier.border(
                            width = 2.dp,
                            color = if (selectingMark != null) CustomTheme.colors.theme else CustomTheme.colors.cursor,
                            shape = CircleShape
                        ),
                        offset = offset,
                        interactionSource = interactionSource,
                        enabled = enabled,
                        thumbSize = thumbSize,
                        color = CustomTheme.colors.cursor,
                        scaleOnPress = 1f
                    )
                }
            )
        }
    }
}

/**
 * Draws one mark in a full-width box the height of the thumb. Its x offsets come from the measured
 * width of that box, so all marks share one coordinate system.
 */
@Composable
private fun MarkWidget(
    scope: BoxScope,
    mark: PositionMark,
    duration: Int,
    isActive: Boolean
) {
    // Turns the measured pixel width into dp, the unit the offsets use.
    val density = LocalDensity.current.density
    val thumbSize = 18.dp
    // Starts at 0.dp, so on the first frame every mark sits at a negative offset. The marks move
    // into place once onSizeChanged reports a width and triggers recomposition.
    val trackWidth = remember { mutableStateOf(0.dp) }
    // The lambda is remembered per density, so the same instance is reused across recompositions.
    // For example, a width of 1080 px at density 2.75 is stored as about 392.7dp.
    val onTrackSizeChanged = remember(density) {
        { size: IntSize -> trackWidth.value = (size.width / density).dp }
    }
    // The 10dp padding on each side is applied before onSizeChanged, so the measured width leaves
    // out those insets.
    Box(
        modifier =
        Modifier
            .padding(
                horizontal = 10.dp
            )
            .fillMaxWidth()
            .height(thumbSize)
            .onSizeChanged(
                onSizeChanged = onTrackSizeChanged
            ),
        contentAlignment = Alignment.TopStart
    ) {
        if (isActive) {
            // Takes the position's share of the width, then subtracts half the 18dp tile to centre
            // the tile on that point. For example, width 300dp, position 30000 and duration 120000
            // give 75dp - 9dp = 66dp.
            val xStart = trackWidth.value * (mark.position.toFloat() / duration) -
                    thumbSize / 2
            // The non-null assertion holds only because callers pass isActive = true just after
            // checking endPosition. Continuing the example, an end of 60000 gives 150dp - 9dp =
            // 141dp.
            val xEnd = trackWidth.value * (mark.endPosition!!.toFloat() / duration) - thumbSize / 2

            // Draws the connecting line between the two tiles. Both ends are shifted by the same
            // 9dp, so the width xEnd - xStart equals the true span (141 - 66 = 75dp in the
            // example), and the line starts at the A tile's left edge.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .offset(
                        x = xStart, y = 0.dp
                    )
                    .size(width = xEnd - xStart, height = 2.dp)
                    .background(
                        color = CustomTheme.colors.theme, shape = RoundedCornerShape(
                            5.dp
                        )
                    )
            )

            // Draws the A tile at the range start, centred on the start position.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .offset(
                        x = xStart,
                        y = 0.dp
                    )
                    .size(thumbSize)
                    .background(
                        color = CustomTheme.colors.theme,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .border(
                        width = 0.33.dp,
                        color = CustomTheme.colors.background2,
                        shape = RoundedCornerShape(4.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                CommonText(
                    text = "A",
                    fontWeight = FontWeight.Bold,
                    color = CustomTheme.colors.primary,
                    fontSize = 9.sp
                )
            }

            // Draws the B tile at the range end, using the same styling as A.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .offset(
                        x = xEnd,
                        y = 0.dp
                    )
                    .size(thumbSize)
                    .background(
                        color = CustomTheme.colors.theme,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .border(
                        width = 0.33.dp,
                        color = CustomTheme.colors.background2,
                        shape = RoundedCornerShape(4.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                CommonText(
                    text = "B",
                    fontWeight = FontWeight.Bold,
                    color = CustomTheme.colors.primary,
                    fontSize = 9.sp
                )
            }


        } else {
            // The inactive tile is 20dp wide, so it is shifted back by 10dp, half its width, to
            // centre it on the position. For example, 300dp * 0.25 - 10dp = 65dp.
            val xRaw =
                trackWidth.value * (mark.position.toFloat() / duration) - 10.dp
            Box(
                modifier = Modifier
                    .align(
                        alignment = Alignment.CenterStart
                    )
                    .offset(
                        x = xRaw,
                        y = 0.dp
                    )
                    .size(width = 20.dp, height = 20.dp)
                    .background(
                        color = CustomTheme.colors.extreme,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .border(
                        width = 0.33.dp,
                        color = CustomTheme.colors.line,
                        shape = RoundedCornerShape(4.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                // Shows a pin icon for a single-point mark and "AB" text for a mark that has an
                // end position.
                if (mark.endPosition == null)
                    FaIcon(
                        faIcon = FaRegularIcon.mapPin,
                        fontSize = 9.sp,
                        tint = CustomTheme.colors.primary
                    )
                else
                    CommonText(
                        text = "AB",
                        fontWeight = FontWeight.Bold,
                        color = CustomTheme.colors.primary,
                        fontSize = 9.sp
                    )

            }
        }
    }
}
