/*
 * Draws a waveform for the playing track in a Compose Canvas that scrolls under a playback
 * position fixed at the horizontal center. Above the wave is a band of chord labels or diagrams,
 * position marks and loop ranges lie over it, and a red cursor marks the center. Some props are
 * copied into remembered state through LaunchedEffect, because the pointer handlers are installed
 * once with the Unit key and would otherwise keep their first values. Taps seek, pans and pinches
 * seek and change the zoom, and a press and hold starts a preview. A long press on a chord opens a
 * menu whose edit and delete actions write through the music model on the IO dispatcher and then
 * call onUpdatedChordList.
 */
package com.norlalix.aum.ui.pages.player.viewer.waveView

import android.graphics.Paint
import android.graphics.Rect
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.R
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.models.Chord
import com.norlalix.aum.models.PositionMark
import com.norlalix.aum.ui.components.CommonContextMenu
import com.norlalix.aum.ui.components.CommonContextMenuItem
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.player.chordNameSelector.ChordNameSelector
import com.norlalix.aum.ui.pages.player.viewer.waveView.chordView.drawGuitarUkuleleChord
import com.norlalix.aum.ui.pages.player.viewer.waveView.chordView.drawPianoChord
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.StoreUtils
import com.norlalix.aum.utils.chordUtils.ChordTask
import com.norlalix.aum.utils.split.SplitTask
import com.valentinilk.shimmer.shimmer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Lays out the canvas and its overlays. current and duration are in milliseconds, while chord
 * start and end times are compared against seconds, so the code divides or multiplies by 1000
 * wherever the two meet.
 */
@Composable
fun WaveView(
    modifier: Modifier = Modifier,
    musicModel: MusicModel,
    splitTask: SplitTask?,
    chordTask: ChordTask?,
    isPlaying: Boolean,
    isPreviewing: Boolean,
    waveData: List<Float>,
    chordList: List<Chord>,
    mediaMarkList: List<PositionMark> = ArrayList(),
    selectingMark: PositionMark?,
    current: Int,
    duration: Int,
    bpm: Int,
    key: String,
    beatInfoVersion: Int?,
    onSeekTo: (Int) -> Unit,
    onPreview: (Boolean) -> Unit,
    onShowMusicInfoEditor: () -> Unit,
    onUpdatedChordList: () -> Unit
) {
    val density = LocalDensity.current.density
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Half of this width is taken as the horizontal center when a touch x is turned into a time,
    // while drawing centers on the canvas width.
    val windowWidth = LocalWindowInfo.current.containerSize.width
    val textMeasurer = rememberTextMeasurer()
    val offset = remember { mutableStateOf(Offset.Zero) }
    // Zoom factor. Each wave sample spans scaleRate / 10 pixels, so pixels per second is
    // sampleRate * scaleRate / 10. It starts from the stored value, and each change is written
    // back to StoreUtils.
    val scaleRate = remember { mutableIntStateOf(StoreUtils.waveScaleRate) }
    // Zoom bounds used until real wave data arrives; at the default 10 samples per second they
    // allow 80 to 240 pixels per second.
    val scaleMinRate = remember { mutableIntStateOf(80) }
    val scaleMaxRate = remember { mutableIntStateOf(240) }
    // Samples per second of the wave data; 10 is the default until real data arrives, after which
    // the rate is derived from the data length and the duration.
    val sampleRate = remember { mutableFloatStateOf(10f) }
    // Working copy of waveData that can be padded without touching the caller's list; every draw
    // reads this copy.
    val useWaveData = remember { mutableStateOf<MutableList<Float>>(ArrayList()) }
    val isDarkMode = CustomTheme.mode.darkMode
    val menuExpanded = remember { mutableStateOf(false) }
    val dpOffset = remember { mutableStateOf(DpOffset.Zero) }
    val showChordNameSelector = remember { mutableStateOf(false) }
    val anchorChord = remember { mutableStateOf<Chord?>(null) }
    // Local copy of chordList that getChordByOffset reads, since the pointer lambdas do not
    // restart when the parameter changes.
    val currentChordList = remember { mutableStateOf(chordList) }

    LaunchedEffect(chordList) {
        currentChordList.value = chordList
    }

    // Rebuilds the working wave whenever data or duration change. While duration is 0 it only
    // copies the data, which also keeps the rate calculation from dividing by zero.
    LaunchedEffect(waveData, duration) {
        useWaveData.value = waveData.toMutableList()
        if (duration != 0) {
            if (useWaveData.value.isEmpty()) {
                // With no data, a flat wave of zeros is built at the current sample rate, covering
                // the track plus half a second, so the timeline can still scroll and show chords.
                // For example, 10 samples/s and 3000 ms give 35 zeros.
                useWaveData.value = MutableList((sampleRate.floatValue * (duration + 500) / 1000f).toInt()) { 0f }
            } else {
                // For example, 1500 samples over 30000 ms give 50 samples per second.
                sampleRate.floatValue = useWaveData.value.size * 1000f / duration
                // Pad half a second of silence at the end
                useWaveData.value.addAll(List((sampleRate.floatValue * 0.5).toInt()) { 0f })
                // The bounds are scaled by 50 / sampleRate, so whatever the sample rate the
                // minimum zoom is about 100 and the maximum about 1000 pixels per second. At 25
                // samples/s, rate is 2 and the bounds are 40 and 400.
                val rate = 50f / sampleRate.floatValue
                scaleMinRate.intValue = (20f * rate).toInt()
                scaleMaxRate.intValue = (rate * 200f).toInt()
            }
            // A stored zoom outside the new bounds is clamped and saved again; for example, a
            // stored 300 with bounds 20..200 becomes 200.
            if (scaleMinRate.intValue > scaleRate.intValue || scaleRate.intValue > scaleMaxRate.intValue) {
                scaleRate.intValue =
                    scaleMinRate.intValue.coerceAtLeast(scaleRate.intValue.coerceAtMost(scaleMaxRate.intValue))
                StoreUtils.waveScaleRate = scaleRate.intValue
            }
        }
    }

    val colorWhite = Color(0xFFFFFFFF)
    val colorLine = CustomTheme.colors.line
    val colorGray = CustomTheme.colors.secondary
    val colorRed = CustomTheme.colors.red
    val colorCursor = CustomTheme.colors.cursor
    val colorTheme = CustomTheme.colors.theme
    val colorTransBg = colorTheme.copy(alpha = 0.1f)
    val colorTransBr = colorTheme.copy(alpha = 0.5f)
    val colorThemeTrans = colorTheme.copy(alpha = 0.3f)

    // Copies of current and duration that the gesture handlers read. Those handlers are keyed on
    // Unit, so they would otherwise keep the values from the first composition.
    val currentState = remember { mutableIntStateOf(0) }
    val durationState = remember { mutableIntStateOf(0) }

    // Chord display settings from GlobalData. A selection mode of -1 hides the chord band, and a
    // display mode of "no_display" keeps the labels but drops the diagrams.
    val displayMode by GlobalData.chordType.collectAsState()
    val selectionMode by GlobalData.chordDisplay.collectAsState()

    // The band shows when there are chords or a split or chord task exists, unless selectionMode
    // is -1.
    val showChord = !(chordList.isEmpty() && splitTask == null && chordTask == null || selectionMode == -1)
    val showChordDiagram = showChord && displayMode != "no_display"
    // Height of the chord band in pixels: 100 dp with diagrams, 40 dp with labels only, and 0
    // otherwise. The wave is drawn below it.
    val chordOffset = (if (showChordDiagram) 100 else if (showChord) 40 else 0) * density
    val chordTop = 0f
    // Top of the wave area in pixels; chordTop is 0, so this equals the band height.
    val waveTop = chordOffset + chordTop
    val isPreviewingValue = remember { mutableStateOf(false) }
    // Holds the latest isPlaying for the press-and-hold handler, so a preview does not start while
    // the track is playing.
    val isPlayingState by rememberUpdatedState(isPlaying)
    // Pending preview start, kept in state so the press handler and the transform handler can both
    // cancel it before it fires.
    val longPressJob = remember { mutableStateOf<Job?>(null) }
    // Horizontal position of the current playback time in the full wave
    val currentX = sampleRate.floatValue * scaleRate.intValue * current / 10000f

    LaunchedEffect(isPreviewing) {
        isPreviewingValue.value = isPreviewing
    }

    LaunchedEffect(current) {
        currentState.intValue = current
    }

    LaunchedEffect(duration) {
        durationState.intValue = duration
    }

    // Remainder computed on fixed-point longs
    fun accurateMod(a: Float, b: Float): Float = (a.toLong() * 10000L % (b.toLong() * 10000L) / 10000L).toFloat()

    // Rotates a vector about the origin by an angle in degrees, using the standard 2D rotation
    // formulas.
    fun Offset.rotateBy(angle: Float): Offset {
        val angleInRadians = angle * PI / 180.0
        return Offset(
            (x * cos(angleInRadians) - y * sin(angleInRadians)).toFloat(),
            (x * sin(angleInRadians) + y * cos(angleInRadians)).toFloat()
        )
    }

    // Cancels a pending preview start and clears it; with nothing pending, the call does nothing.
    fun cancelLongPress() {
        longPressJob.value?.cancel()
        longPressJob.value = null
    }

    // Finds the chord under a touch point inside the chord area
    fun getChordByOffset(position: Offset): Chord? {
        // With no chord band shown, there is nothing to hit.
        if (chordOffset == 0f) return null
        if (position.y <= chordTop || position.y >= waveTop) return null
        // Turns the touch x into a time in seconds from its pixel distance to the center. At 50
        // samples/s and scale 100 (500 px/s), a touch 250 px right of center is 500 ms after the
        // current time.
        val time = (currentState.intValue + (position.x - windowWidth / 2) /
                (sampleRate.floatValue * scaleRate.intValue) * 10f * 1000f) / 1000.0
        // The first chord whose half-open range [startTime, endTime) contains the time wins; a
        // touch in a gap between chords gives null.
        return currentChordList.value.firstOrNull { it.startTime <= time && it.endTime > time }
    }

    Box {
        Canvas(
            modifier = modifier
                .fillMaxSize()
                .clip(RectangleShape)
                .pointerInput(Unit) {
                    // Taps seek, and long presses on a chord open the chord menu; taps are ignored
                    // while a preview is held.
                    detectTapGestures(
                        onTap = { position ->
                            if (!isPreviewingValue.value) {
                                // A tap on a chord jumps to the chord's start, converted from
                                // seconds to milliseconds. Elsewhere it seeks to the time under
                                // the finger, computed as in getChordByOffset.
                                val chord = getChordByOffset(position)
                                val target = if (chord != null) {
                                    (chord.startTime * 1000).toInt()
                                } else {
                                    (currentState.intValue + (position.x - windowWidth / 2) /
                                            (sampleRate.floatValue * scaleRate.intValue) * 10f * 1000f).toInt()
                                }
                                // The target is clamped to 0..duration, so taps left of the track
                                // start or past its end stay in range.
                                onSeekTo(target.coerceAtMost(durationState.intValue).coerceAtLeast(0))
                            }
                        },
                        onLongPress = { position ->
                            val chord = getChordByOffset(position)
                            if (chord != null) {
                                // The chord is kept so that the menu's edit and remove actions
                                // know which chord to act on. The menu opens at the touch point,
                                // converted to dp.
                                anchorChord.value = chord
                                dpOffset.value = DpOffset(position.x.toDp(), position.y.toDp())
                                menuExpanded.value = true
                            }
                        }
                    )
                }
                .pointerInput(Unit) {
                    // Press and hold outside the chords to preview
                    awaitEachGesture {
                        // requireUnconsumed = false lets this handler see downs that the tap and
                        // transform detectors on the same canvas have already consumed.
                        val down = awaitFirstDown(requireUnconsumed = false)
                        // Presses during playback or on a chord are left to the other handlers.
                        if (isPlayingState || getChordByOffset(down.position) != null) return@awaitEachGesture
                        cancelLongPress()
                        val timeout = viewConfiguration.longPressTimeoutMillis
                        // The preview starts only if the finger stays down for the system
                        // long-press timeout. Lifting or cancelling earlier cancels the job before
                        // it sets the flag.
                        longPressJob.value = scope.launch {
                            delay(timeout)
                            isPreviewingValue.value = true
                            onPreview(true)
                        }
                        // Suspends until the finger lifts or the gesture is cancelled.
                        waitForUpOrCancellation()
                        cancelLongPress()
                        // If the preview flag is set, it is cleared before the caller is told the
                        // preview ended.
                        if (isPreviewingValue.value) {
                            isPreviewingValue.value = false
                            onPreview(false)
                        }
                    }
                }
                .pointerInput(Unit) {
                    // Any pan or pinch cancels a pending preview start. While previewing, the
                    // gesture changes neither the zoom nor the position.
                    detectTransformGestures { centroid, pan, gestureZoom, gestureRotate ->
                        cancelLongPress()
                        if (!isPreviewingValue.value) {
                            val oldScale = scaleRate.intValue
                            // The new zoom is the old one times the pinch factor, truncated,
                            // clamped into the bounds and saved at once. For example, 100 × 1.25
                            // gives 125.
                            val newScale = scaleMinRate.intValue.coerceAtLeast(
                                (oldScale * gestureZoom).toInt().coerceAtMost(scaleMaxRate.intValue)
                            )
                            scaleRate.intValue = newScale
                            StoreUtils.waveScaleRate = newScale
                            offset.value = (offset.value + centroid / oldScale.toFloat()).rotateBy(gestureRotate) -
                                    (centroid / newScale.toFloat() + pan / oldScale.toFloat())
                            // Horizontal pan scrubs through the track, and a drag to the right
                            // moves back in time. At 500 px/s, a 50 px drag to the right seeks 100
                            // ms earlier; vertical pan does not affect the seek.
                            val target = currentState.intValue -
                                    (pan.x / (sampleRate.floatValue * newScale) * 10f * 1000f).toInt()
                            onSeekTo(target.coerceAtMost(durationState.intValue).coerceAtLeast(0))
                        }
                    }
                }
        ) {
            // Layout: the wave area fills the height under the chord band, with a padding of 1/40
            // of the canvas height above and below; centerY is the wave's baseline.
            val canvasWidth = size.width
            val canvasHeight = size.height
            val centerX = canvasWidth / 2f
            val wavePadding = canvasHeight / 40f
            val waveHeight = canvasHeight - waveTop - wavePadding * 2f
            val centerY = waveTop + wavePadding + waveHeight / 2f

            // Baseline through the middle of the wave area.
            drawLine(
                color = colorCursor,
                start = Offset(0f, centerY),
                end = Offset(canvasWidth, centerY),
                strokeWidth = density
            )
            // Separator between the chord band and the wave, drawn only when the band is shown.
            if (chordOffset > 0f) {
                drawLine(
                    color = colorLine,
                    start = Offset(0f, waveTop),
                    end = Offset(canvasWidth, waveTop),
                    strokeWidth = density * 0.5f
                )
            }

            // Keep the current time at the horizontal center
            val startX = if (currentX < centerX) {
                // Near the start of the track the wave begins right of center, leaving the left
                // side blank. For example, at 100 px/s and current 1000 ms, currentX is 100, and a
                // 400 px center gives startX 300.
                centerX - currentX
            } else {
                -accurateMod((currentX - centerX) * 10f, scaleRate.intValue.toFloat()) / 10f
            }
            // Index of the first sample to draw. For example, currentX 500, centerX 200 and scale
            // 100 give (300 / 100) × 10 = 30, with startX 0; otherwise startX is a negative
            // remainder that shifts that sample partly off screen.
            val startIndex = (if (currentX < centerX) 0 else ((currentX - centerX) / scaleRate.intValue * 10f).toInt())
                .coerceAtLeast(0)

            // Two filled shapes, one above the baseline and one mirrored below it, each starting
            // and ending on the baseline.
            val pathTop = Path()
            val pathBottom = Path()
            pathTop.moveTo(startX, centerY)
            pathBottom.moveTo(startX, centerY)

            val currentSecond = current / 1000.0
            // Same conversion as currentX, expressed in pixels per second; it places chord edges
            // and widths from their times.
            val pixelsPerSecond = sampleRate.floatValue * scaleRate.intValue / 10f
            val waveSize = useWaveData.value.size
            // Index to resume the chord search from. Each chord is drawn once, at the first
            // visible sample inside it, and later samples search only after the last chord drawn.
            var chordIndex = 0
            var x = 0f

            // Walks the samples from the left edge and stops once x reaches the right edge, so
            // only visible samples become path points.
            for (i in startIndex until waveSize) {
                // Values are clamped to ±1, so a full-scale sample reaches the top or bottom of
                // the wave area.
                val value = useWaveData.value[i].coerceIn(-1f, 1f)
                x = (i - startIndex) * scaleRate.intValue / 10f + startX
                val topY = centerY - value * waveHeight / 2f
                val bottomY = centerY + value * waveHeight / 2f
                pathTop.lineTo(x, topY)
                pathBottom.lineTo(x, bottomY)

                if ((showChord || showChordDiagram) && chordIndex - 1 < chordList.size) {
                    // Sample time in seconds, the unit of chord start and end times.
                    val time = (i / sampleRate.floatValue).toDouble()
                    for (j in chordIndex until chordList.size) {
                        val chord = chordList[j]
                        if (chord.startTime <= time && chord.endTime > time) {
                            chordIndex = j + 1
                            // The chord's left edge is moved back from this sample by the time
                            // since the chord started, so a chord already under way at the left
                            // edge starts off screen. For example, at 100 px/s, a chord that
                            // started 0.3 s before this sample is drawn 30 px to its left.
                            val chordX = (x + (chord.startTime - time) * pixelsPerSecond).toFloat()
                            var chordColor = Color(0xFF818181)
                            var style = TextStyle(fontSize = 12.sp)
                            val topLeft = Offset(chordX, chordTop)
                            val chordWidth = (chord.chordDuration * pixelsPerSecond).toFloat()
                            // The chord under the playback position gets a tinted background, bold
                            // text and the cursor color for its diagram.
                            val isCurrent = chord.startTime <= currentSecond && chord.endTime > currentSecond
                            if (isCurrent) {
                                style = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold)
                                drawRect(
                                    color = colorLine.copy(alpha = 0.1f),
                                    topLeft = topLeft,
                                    size = Size(chordWidth, chordOffset)
                                )
                                chordColor = colorCursor
                            }
                            drawLine(
                                color = colorLine,
                                start = topLeft,
                                end = Offset(chordX, chordTop + chordOffset),
                                strokeWidth = density * 0.5f
                            )
                            // Root and suffix are measured separately so they can be drawn side by
                            // side.
                            val rootResult = textMeasurer.measure(chord.chordDegree.root, style)
                            val rootWidth = rootResult.size.width.toFloat()
                            val suffixResult = textMeasurer.measure(chord.chordDegree.suffix, style)
                            val textWidth = suffixResult.size.width + rootWidth
                            // A label is drawn only if the chord is wider than its text plus 10
                            // dp. It sits 3 dp from the band top when a diagram follows, or 11 dp
                            // without one.
                            if (showChord && chordWidth > textWidth + density * 10f) {
                                val textY = chordTop + if (showChordDiagram) 3f * density else 11f * density
                                val textPadding = density * 5f
                                drawText(
                                    textLayoutResult = rootResult,
                                    color = colorCursor,
                                    topLeft = Offset(chordX + textPadding, textY),
                                    alpha = if (isCurrent) 1f else 0.5f
                                )
                                drawText(
                                    textLayoutResult = suffixResult,
                                    color = colorCursor,
                                    topLeft = Offset(chordX + rootWidth + textPadding, textY),
                                    alpha = if (isCurrent) 1f else 0.5f
                                )
                            }
                            // A guitar or ukulele diagram takes priority over a piano one. Each is
                            // drawn only if it fits in the chord's width with 10 dp to spare: 64
                            // dp for the fretboard, or octaveCount × 7 × 13 dp for the keyboard.
                            // Both are placed 30 dp below the band top.
                            if (showChordDiagram) {
                                if (chord.drawGuitarUkuleleChord != null) {
                                    val diagramWidth = density * 64f
                                    val diagramHeight = 66f * density
                                    if (chordWidth > density * 10f + diagramWidth) {
                                        drawGuitarUkuleleChord(
                                            context,
                                            chord.drawGuitarUkuleleChord!!,
                                            Offset(chordX + density * 5f, chordTop + 30f * density),
                                            diagramWidth,
                                            diagramHeight,
                                            chordColor,
                                            14f,
                                            1f,
                                            isDarkMode,
                                            isCurrent,
                                            chord.chordType
                                        )
                                    }
                                } else if (chord.drawPianoChord != null) {
                                    if (chordWidth > chord.drawPianoChord!!.octaveCount * 7f * 13f * density + density * 10f) {
                                        drawPianoChord(
                                            context,
                                            chordColor,
                                            chord.drawPianoChord!!.keys,
                                            1,
                                            1f,
                                            isDarkMode,
                                            isCurrent,
                                            Offset(chordX + density * 5f, chordTop + 30f * density)
                                        )
                                    }
                                }
                            }
                            // Only one chord is handled per sample; the next sample resumes the
                            // search after it.
                            break
                        }
                    }
                }
                // x keeps its last value after the loop, so the paths close at the last drawn
                // point.
                if (x >= canvasWidth) break
            }

            // Returning to the baseline before closing makes each path a filled area between the
            // outline and the baseline.
            pathTop.lineTo(x, centerY)
            pathBottom.lineTo(x, centerY)
            pathTop.close()
            pathBottom.close()
            drawPath(path = pathTop, color = colorCursor)
            drawPath(path = pathBottom, color = colorCursor)

            // Visible time range in milliseconds
            val halfRange = (centerX / sampleRate.floatValue / scaleRate.intValue * 10f * 1000f).roundToInt()
            // startTime and endTime are the times at the canvas's left and right edges. For
            // example, a centerX of 200 px at 500 px/s gives a halfRange of 400 ms.
            val startTime = current - halfRange
            val endTime = current + halfRange

            // Draws a position mark, or a loop range when it has an end position
            fun drawMark(mark: PositionMark, startTime: Int, endTime: Int) {
                // The selected mark is matched by identity, not by equality.
                val isSelecting = selectingMark === mark
                val bgColor = if (isSelecting) colorThemeTrans else colorTransBg
                val lineColor = if (isSelecting) colorTheme else colorTransBr
                val markStartX: Float?
                val markEndX: Float?
                if (mark.endPosition != 0) {
                    val position = mark.position
                    // A missing end becomes -1, which sends the mark to the single-line branch
                    // below.
                    val endPosition = mark.endPosition ?: -1
                    // An end at or before the start draws only the start line with its label.
                    if (position >= endPosition) {
                        markStartX = if (position >= endTime && position <= startTime) {
                            null
                        } else {
                            (position - startTime) / 1000f * sampleRate.floatValue * scaleRate.intValue / 10f
                        }
                        markEndX = null
                    } else if (position >= endTime && endPosition <= startTime) {
                        markStartX = null
                        markEndX = null
                    } else {
                        // Both edges are converted from milliseconds to pixels from the left edge;
                        // the end is measured from the right edge and then shifted by canvasWidth.
                        // At 500 px/s, a start 200 ms after startTime lands at x = 100.
                        markStartX = (position - startTime) / 1000f * sampleRate.floatValue * scaleRate.intValue / 10f
                        markEndX = (endPosition - endTime) / 1000f * sampleRate.floatValue * scaleRate.intValue / 10f +
                                canvasWidth
                    }
                } else {
                    // An end position of 0 means the loop runs up to the current time
                    val position = mark.position
                    // Before the loop start nothing is drawn; otherwise the range runs from its
                    // start to the playhead.
                    if (current < position) {
                        markStartX = null
                        markEndX = null
                    } else {
                        markStartX = (position - startTime) / 1000f * sampleRate.floatValue * scaleRate.intValue / 10f
                        markEndX = (current - endTime) / 1000f * sampleRate.floatValue * scaleRate.intValue / 10f +
                                canvasWidth
                    }
                }
                // Edge lines are 3 dp wide and centered on their x.
                val lineWidth = 3f * density
                if (markStartX != null && markEndX != null) {
                    // The fill between the edges is inset by half a line width on each side, so it
                    // does not overlap the lines.
                    drawRect(
                        color = bgColor,
                        topLeft = Offset(markStartX + lineWidth / 2f, waveTop),
                        size = Size(markEndX - markStartX - lineWidth, canvasHeight - waveTop)
                    )
                }
                if (markEndX != null) {
                    drawRect(
                        color = lineColor,
                        topLeft = Offset(markEndX - lineWidth / 2f, waveTop),
                        size = Size(lineWidth, canvasHeight - waveTop)
                    )
                }
                if (markStartX != null) {
                    // A null or empty name is shown as "Loop".
                    var name = mark.name ?: ""
                    if (name.isEmpty()) {
                        name = "Loop"
                    }
                    val labelHeight = 24f * density
                    val rect = Rect()
                    // The label box width comes from platform Paint text bounds at a text size of
                    // 11 × density px, plus 10 dp of padding, while the label text is laid out
                    // separately by the text measurer.
                    val paint = Paint()
                    paint.textSize = 11f * density
                    paint.getTextBounds(name, 0, name.length, rect)
                    val labelWidth = rect.width() + 10f * density
                    val halfLineWidth = lineWidth / 2f
                    // The label tab hangs from the top of the wave area, just right of the start
                    // line.
                    drawRoundRect(
                        color = lineColor,
                        topLeft = Offset(markStartX - halfLineWidth + lineWidth, waveTop),
                        size = Size(labelWidth, labelHeight)
                    )
                    drawRect(
                        color = lineColor,
                        topLeft = Offset(markStartX - halfLineWidth, waveTop),
                        size = Size(lineWidth, canvasHeight - waveTop)
                    )
                    val result = textMeasurer.measure(name, TextStyle(fontSize = 11.sp))
                    val textPadding = 5f * density
                    drawText(
                        textLayoutResult = result,
                        color = colorWhite,
                        topLeft = Offset(markStartX + halfLineWidth + textPadding, waveTop + textPadding)
                    )
                }
            }

            // All other marks are drawn first.
            for (mark in mediaMarkList) {
                if (mark !== selectingMark) {
                    drawMark(mark, startTime, endTime)
                }
            }
            // The selected mark is drawn last so it stays on top
            if (selectingMark != null) {
                drawMark(selectingMark, startTime, endTime)
            }

            // Red playhead fixed at the center, spanning the wave area, with a dot at each end.
            val radius = 5f * density
            val cursorTop = waveTop + radius
            drawCircle(
                color = colorRed,
                radius = radius,
                center = Offset(centerX, cursorTop)
            )
            val cursorBottom = canvasHeight - radius
            drawLine(
                color = colorRed,
                start = Offset(centerX, cursorTop),
                end = Offset(centerX, cursorBottom),
                strokeWidth = 3f * density
            )
            drawCircle(
                color = colorRed,
                radius = radius,
                center = Offset(centerX, cursorBottom)
            )
        }

        // While a split or chord task exists and no chords have arrived yet, a shimmering
        // "analyzing" row with a spinning icon fills the chord band.
        if ((splitTask != null || chordTask != null) && chordList.isEmpty()) {
            val infiniteTransition = rememberInfiniteTransition(label = "LoadingDialog")
            // One full turn per second at a constant speed, repeated indefinitely.
            val rotationValue by infiniteTransition.animateFloat(
                initialValue = 0f,
                targetValue = 360f,
                animationSpec = infiniteRepeatable(
                    animation = tween(1_000, easing = LinearEasing)
                ),
                label = "LoadingDialog"
            )

            Row(
                modifier = Modifier
                    .offset(y = chordTop.dp)
                    .fillMaxWidth()
                    .height((chordOffset / density).dp)
                    .shimmer(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CommonText(
                    text = stringResource(R.string.analyzing_chords),
                    color = colorGray.copy(alpha = 0.3f),
                    fontSize = 12.sp,
                )

                FaIcon(
                    modifier = Modifier
                        .graphicsLayer {
                            rotationZ = rotationValue
                        },
                    faIcon = FaSolidIcon.Spinner,
                    size = 12.sp,
                    tint = colorGray.copy(alpha = 0.3f)
                )
            }
        }

        // Opened by a long press on a chord; both actions work on anchorChord.
        ChordContextMenu(
            expanded = menuExpanded.value,
            offset = dpOffset.value,
            onEdit = {
                showChordNameSelector.value = true
            },
            onRemove = {
                scope.launch(Dispatchers.IO) {
                    // Removal runs on the IO dispatcher, and onUpdatedChordList is invoked from
                    // that same coroutine afterwards.
                    anchorChord.value?.let { musicModel.removeChord(it) }
                    onUpdatedChordList()
                }
            },
            onDismissRequest = {
                menuExpanded.value = false
            },
        )

        if (showChordNameSelector.value) {
            // Opened only from the menu's edit action, and the menu opens only after a long press
            // has set anchorChord, so the chord is present here.
            ChordNameSelector(
                defaultValue = anchorChord.value!!.chordName,
                onCancel = {
                    showChordNameSelector.value = false
                },
                onSubmit = { chordName ->
                    scope.launch(Dispatchers.IO) {
                        // Renames the chord through the music model on the IO dispatcher, then
                        // hides the selector and asks the caller to refresh the chord list.
                        anchorChord.value?.let { musicModel.updateChordName(it, chordName) }
                        showChordNameSelector.value = false
                        onUpdatedChordList()
                    }
                },
            )
        }
    }
}

/**
 * Context menu for a chord with edit and delete entries; it only forwards the clicks and the
 * dismissal to the caller.
 */
@Composable
private fun ChordContextMenu(
    expanded: Boolean,
    offset: DpOffset,
    onEdit: () -> Unit,
    onRemove: () -> Unit,
    onDismissRequest: () -> Unit
) {
    CommonContextMenu(
        expanded = expanded,
        offset = offset,
        list = listOf(
            CommonContextMenuItem(
                text = stringResource(R.string.edit),
                onClick = onEdit,
            ),
            CommonContextMenuItem(
                text = stringResource(R.string.delete),
                onClick = onRemove,
            ),
        ),
        onDismissRequest = onDismissRequest,
    )
}
