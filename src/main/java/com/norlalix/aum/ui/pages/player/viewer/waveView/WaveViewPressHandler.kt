/*
 * Turns a single-pointer press, held for half a second on a spot with no chord, into a preview,
 * and ends that preview on release. Each press launches a delayed job and stores it in
 * longPressJob. The job's finally block and every release both pass that state to cancelLongPress.
 * Presses are ignored while playing or when more than one pointer is down.
 */
package com.norlalix.aum.ui.pages.player.viewer.waveView

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

import com.norlalix.aum.models.Chord

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WaveViewPressHandler(
    private val isPlaying: Boolean,
    private val longPressJob: MutableState<Job?>,
    private val coroutineScope: CoroutineScope,
    private val previewing: MutableState<Boolean>,
    private val onPreview: (Boolean) -> Unit,
    private val chordHeight: Float,
    private val rulerHeight: Float,
    private val topHeight: Float,
    private val containerWidth: Int,
    private val currentState: MutableIntState,
    private val sampleRate: MutableFloatState,
    private val scaleRate: MutableIntState,
    private val chordListState: MutableState<List<Chord>>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitPointerEventScope {
            // A press must last this many milliseconds before its position is checked.
            val longPressThresHold = 500L
            while (true) {
                val event = awaitPointerEvent()
                when (event.type) {
                    PointerEventType.Press -> {
                        if (!isPlaying && event.changes.size == 1) {
                            // Start previewing after a long press on an empty spot
                            longPressJob.value = coroutineScope.launch {
                                try {
                                    // If the job is cancelled here, delay throws
                                    // CancellationException, which the catch below takes, so the
                                    // lookup and preview are skipped.
                                    delay(longPressThresHold)
                                    // Uses the position captured at the press, not where the
                                    // pointer is after the delay.
                                    val chord = getChordByOffset(
                                        chordHeight, rulerHeight, topHeight, containerWidth,
                                        currentState, sampleRate, scaleRate, chordListState,
                                        event.changes.first().position
                                    )
                                    // Only an empty spot starts a preview. A long press on a chord
                                    // is handled by the tap handler's onLongPress instead.
                                    if (chord == null) {
                                        onPreview(true)
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                } finally {
                                    // Runs whether the delay completed, threw or was cancelled, so
                                    // cancelLongPress sees this job on every path.
                                    cancelLongPress(longPressJob)
                                }
                            }
                        }
                    }

                    PointerEventType.Release -> {
                        // Stops the preview only if one is active, so a plain tap sends no
                        // onPreview(false).
                        if (previewing.value) {
                            onPreview(false)
                        }
                        // Runs on every release, including one that ends a press shorter than the
                        // threshold, whose job may still be waiting.
                        cancelLongPress(longPressJob)
                    }
                }
            }
        }
    }
}
