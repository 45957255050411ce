// Stand-in for krottv's compose-sliders (not served on Maven Central): a horizontal slider whose
// track and thumb are drawn by caller lambdas. Pressing sets the value under the finger and
// dragging follows it; the thumb's centre travels from thumb/2 to width - thumb/2. Callers name the
// thumb size, track and thumb in two ways (thumbSizeInDp/thumbSize, track/sliderView,
// thumb/thumbView); each alias defaults to the other.
package com.github.krottv.compose.sliders

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.horizontalDrag
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

typealias SliderTrack = @Composable (Modifier, Float, MutableInteractionSource, List<Float>, Boolean) -> Unit
typealias SliderThumb = @Composable (Modifier, Dp, MutableInteractionSource, Boolean, DpSize) -> Unit

/**
 * Unlike the library's slider, this stub takes no enabled, steps or onValueChangeFinished
 * argument. It never snaps to steps and reports nothing when a drag ends.
 */
@Composable
fun SliderValueHorizontal(
    value: Float,
    onValueChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float> = 0f..1f,
    thumbSizeInDp: DpSize = DpSize(20.dp, 20.dp),
    thumbSize: DpSize = thumbSizeInDp,
    track: SliderTrack = { m, fraction, source, ticks, enabled -> DefaultTrack(m, fraction, source, ticks, enabled) },
    sliderView: SliderTrack = track,
    thumb: SliderThumb = { m, offset, source, enabled, size -> DefaultThumb(m, offset, source, enabled, size) },
    thumbView: SliderThumb = thumb,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val onChange by rememberUpdatedState(onValueChange)
    val range by rememberUpdatedState(valueRange)
    val span = valueRange.endInclusive - valueRange.start
    val fraction = if (span == 0f) 0f else ((value - valueRange.start) / span).coerceIn(0f, 1f)
    BoxWithConstraints(
        modifier
            .fillMaxWidth()
            .heightIn(min = thumbSize.height)
            .pointerInput(thumbSize) {
                fun valueAt(x: Float): Float {
                    val thumbPx = thumbSize.width.toPx()
                    val f = ((x - thumbPx / 2) / (size.width - thumbPx)).coerceIn(0f, 1f)
                    return range.start + f * (range.endInclusive - range.start)
                }
                awaitEachGesture {
                    val down = awaitFirstDown()
                    val start = DragInteraction.Start()
                    interactionSource.tryEmit(start)
                    onChange(valueAt(down.position.x))
                    horizontalDrag(down.id) {
                        it.consume()
                        onChange(valueAt(it.position.x))
                    }
                    interactionSource.tryEmit(DragInteraction.Stop(start))
                }
            }
    ) {
        // This stub always passes an empty tick list and true for enabled, where the library
        // passes tick fractions from its steps and its enabled flag.
        sliderView(
            Modifier.align(Alignment.CenterStart).fillMaxWidth().padding(horizontal = thumbSize.width / 2),
            fraction, interactionSource, emptyList(), true
        )
        val offset = (maxWidth - thumbSize.width) * fraction
        thumbView(Modifier.align(Alignment.CenterStart).offset(x = offset), offset, interactionSource, true, thumbSize)
    }
}

/**
 * A rounded bar of the given height in colorTrack, filled up to fraction with colorProgress.
 */
@Composable
fun DefaultTrack(
    modifier: Modifier,
    fraction: Float,
    interactionSource: MutableInteractionSource,
    tickFractions: List<Float>,
    enabled: Boolean,
    colorTrack: Color = Color.Gray.copy(alpha = 0.3f),
    colorProgress: Color = Color.Gray,
    height: Dp = 4.dp,
) {
    // This stub's default track ignores tickFractions and enabled, so unlike the library's track
    // it draws no tick marks.
    Canvas(modifier.height(height)) {
        val radius = CornerRadius(size.height / 2)
        drawRoundRect(colorTrack, cornerRadius = radius)
        drawRoundRect(colorProgress, size = Size(size.width * fraction, size.height), cornerRadius = radius)
    }
}

/**
 * A round thumb of thumbSize in color, growing by scaleOnPress while dragged. The modifier already
 * places it at offset.
 */
@Composable
fun DefaultThumb(
    modifier: Modifier,
    offset: Dp,
    interactionSource: MutableInteractionSource,
    enabled: Boolean,
    thumbSize: DpSize,
    color: Color = Color.Gray,
    scaleOnPress: Float = 1.3f,
) {
    val dragged by interactionSource.collectIsDraggedAsState()
    Spacer(
        modifier
            .size(thumbSize)
            .scale(if (dragged) scaleOnPress else 1f)
            .background(color, CircleShape)
    )
}
