/*
 * Renders one lyric line with an optional chord badge laid over it, and recolors both as playback
 * moves. LyricsItem recomputes its colors in an effect keyed on the playback position and the
 * selected mark. When the line first becomes active, it reports the line's on-screen offset
 * through onScrollOffset. Tapping the text or the badge seeks to the line's start.
 * FloatingChildLayout takes its size from the lyric box alone and draws the chord badge on top of
 * it.
 */
package com.norlalix.aum.ui.pages.player.viewer.lyricsView

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionOnScreen
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.models.PositionMark
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.theme.CustomTheme
import kotlin.math.roundToInt

@Composable
fun LyricsItem(
    current: Int,
    item: LyricsViewLyricsItem,
    selectingMark: PositionMark?,
    showChords: Boolean,
    onSeekTo: (Int) -> Unit,
    onScrollOffset: (Float) -> Unit,
) {
    val density = LocalDensity.current.density
    var isLyricsActive by remember { mutableStateOf(false) }
    // Set by onGloballyPositioned and read by the effect; it stays 0 until the text has been laid
    // out once.
    var rowPositionY by remember { mutableFloatStateOf(0f) }

    val cursorColor = CustomTheme.colors.cursor
    val secondaryColor = CustomTheme.colors.secondary
    val lineColor = CustomTheme.colors.line
    val themeColor = CustomTheme.colors.theme
    val cardColor = CustomTheme.colors.card
    val primaryColor = CustomTheme.colors.primary

    // These states start from theme colors captured at first composition, and each effect run
    // overwrites them.
    var textColor by remember { mutableStateOf(cursorColor) }
    var chordTextColor by remember { mutableStateOf(primaryColor) }
    var chordBackgroundColor by remember { mutableStateOf(lineColor) }

    LaunchedEffect(
        current,
        selectingMark
    ) {
        val currentInt = current
        // The chord window is half-open: with start 1000 and end 2000, a position of 2000 is no
        // longer active. With no chord this is false.
        val chordActive =
            item.chord?.let { it.start <= currentInt && it.end > currentInt } ?: false
        // There is no upper bound, so every line whose start has passed counts as active, not just
        // the current one.
        val active = item.start <= currentInt

        // The scroll callback fires only on the inactive-to-active transition. Seeking back makes
        // active false again, so crossing the line a second time fires it again.
        if (active && !isLyricsActive) {
            onScrollOffset(rowPositionY)
        }
        isLyricsActive = active

        val marksLooped = selectingMark?.endPosition?.let { segmentEnd ->
            item.start <= (if (segmentEnd == 0) currentInt else segmentEnd) &&
                    item.end > (selectingMark.position)
        } ?: false

        if (chordActive) {
            chordTextColor = cardColor
            chordBackgroundColor = themeColor
        } else {
            chordTextColor = primaryColor
            chordBackgroundColor = lineColor
        }

        // Branch order matters: an active line inside the mark gets 0.7 alpha, and a marked line
        // that has not started yet gets 0.3.
        textColor = when {
            active && marksLooped -> themeColor.copy(alpha = 0.7f)
            active -> cursorColor
            marksLooped -> themeColor.copy(alpha = 0.3f)
            else -> secondaryColor
        }
    }

    FloatingChildLayout(
        normal = {
            Box(
                modifier = Modifier.height(if (showChords) 70.dp else 30.dp),
                contentAlignment = Alignment.BottomCenter
            ) {
                CommonText(
                    text = item.text,
                    fontSize = 20.sp,
                    color = textColor,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .onGloballyPositioned {
                            // The stored value is the screen y minus 122dp converted to pixels;
                            // this is what onScrollOffset receives.
                            rowPositionY = it.positionOnScreen().y - 122f * density
                        }
                        .noRippleClickable {
                            onSeekTo(item.start)
                        }
                )
            }
        },
        floating = {
            item.chord?.let { chord ->
                Box(
                    contentAlignment = Alignment.Center,
                    modifier = Modifier
                        .wrapContentSize()
                        .background(
                            color = chordBackgroundColor,
                            shape = RoundedCornerShape(8.dp)
                        )
                        .noRippleClickable { onSeekTo(item.start) }
                        .padding(horizontal = 6.dp, vertical = 2.dp)
                ) {
                    CommonText(
                        text = chord.name,
                        fontSize = 11.sp,
                        color = chordTextColor,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    )
}

@Composable
private fun FloatingChildLayout(
    modifier: Modifier = Modifier,
    normal: @Composable () -> Unit,
    floating: @Composable () -> Unit,
) {
    val density = LocalDensity.current.density
    // Remembered per density because the 22dp badge offset is converted with it.
    val measurePolicy = remember(density) {
        MeasurePolicy { measurables, constraints ->
            val normalMeasurable = measurables[0]
            // A second child exists only when item.chord is non-null, since floating emits nothing
            // otherwise.
            val floatingMeasurable = measurables.getOrNull(1)

            val normalPlaceable = normalMeasurable.measure(constraints)
            val floatingPlaceable = floatingMeasurable?.measure(constraints)

            // Only the lyric box sets the size, so a larger badge can overflow it. With width 100
            // and a badge of width 40, x is 30, and x goes negative when the badge is wider than
            // the text.
            val width = normalPlaceable.width
            val height = normalPlaceable.height

            layout(width, height) {
                normalPlaceable.placeRelative(0, 0)
                // The floating child is centered horizontally, 22dp below the top edge
                floatingPlaceable?.let { placeable ->
                    val x = (width - placeable.width) / 2
                    // At density 2.0, 22dp becomes 44 pixels.
                    val y = (22f * density).roundToInt()
                    placeable.placeRelative(x, y)
                }
            }
        }
    }

    // Child order decides which measurable is which: normal must come first.
    Layout(
        content = {
            normal()
            floating()
        },
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}
