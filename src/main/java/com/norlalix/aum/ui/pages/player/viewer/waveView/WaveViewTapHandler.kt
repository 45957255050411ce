/*
 * Handles taps and long presses on the wave view, but does nothing while a preview is running. A
 * long press that lands on a chord selects it and opens the chord menu at the press point. A tap
 * seeks relative to the current position. Both read the same position, scale and chord-list state
 * as the press handler's chord lookup.
 */
package com.norlalix.aum.ui.pages.player.viewer.waveView

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.DpOffset

import com.norlalix.aum.models.Chord

class WaveViewTapHandler(
    private val previewing: MutableState<Boolean>,
    private val chordHeight: Float,
    private val rulerHeight: Float,
    private val topHeight: Float,
    private val containerWidth: Int,
    private val currentState: MutableIntState,
    private val sampleRate: MutableFloatState,
    private val scaleRate: MutableIntState,
    private val chordListState: MutableState<List<Chord>>,
    private val selChord: MutableState<Chord?>,
    private val dpOffset: MutableState<DpOffset>,
    private val expanded: MutableState<Boolean>,
    private val onSeekTo: (Int) -> Unit,
    private val durationState: MutableIntState,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Worked seek example: currentState 5000, containerWidth 1000, tap x 700, sampleRate 10,
        // scaleRate 2. This gives (700 - 500) / 20 = 10, then times 10 times 1000 = 100000, so the
        // seek target is 105000, capped at the duration and floored at 0. Taps left of center seek
        // backward. containerWidth / 2 is integer division, so a width of 1001 gives a center of
        // 500.
        detectTapGestures(
            onLongPress = { offset ->
                if (previewing.value) return@detectTapGestures
                val chord = getChordByOffset(
                    chordHeight, rulerHeight, topHeight, containerWidth,

                    currentState, sampleRate, scaleRate,
                    chordListState, offset
                )
                // Open the chord menu at the pressed position
                if (chord != null) {
                    setSelChord(selChord, chord)
                    // toDp works here because the pointer scope is a Density; the menu offset is
                    // stored in Dp, not pixels.
                    setDpOffset(
                        dpOffset,
                        DpOffset(x = offset.x.toDp(), y = offset.y.toDp())
                    )
                    setExpanded(expanded, true)
                }

            },
            onTap = {
                if (previewing.value) return@detectTapGestures
                // Seek by the tap's distance from the center line, clamped to [0, duration]
                onSeekTo(
                    (getCurrentState(currentState) + (((it.x - containerWidth / 2) / (getSampleRate(
                        sampleRate
                    ) * getScaleRate(
                        scaleRate
                    )) * 10f) * 1000f).toInt()).coerceAtMost(getDuration(durationState)).coerceAtLeast(0)
                )
            }
        )
    }

}
