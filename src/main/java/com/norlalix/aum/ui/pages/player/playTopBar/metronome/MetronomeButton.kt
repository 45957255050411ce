/*
 * Shows a timer icon button that opens the metronome dialog, passing every metronome setting and
 * its change callback straight through to MetronomeDialog. A local visibility flag, set either by
 * tapping the button or by advancing past onboarding step 5, decides whether the dialog is
 * composed. Dismissing the dialog clears the flag and then calls onSave. While onboarding sits at
 * step 5, a coroutine shakes the button by writing to a remembered rotation value that the
 * button's rotate modifier reads.
 */
package com.norlalix.aum.ui.pages.player.playTopBar.metronome

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp

import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.models.PlayTrack
import com.norlalix.aum.ui.components.OnboardingTooltipBox
import com.norlalix.aum.utils.OnboardingUtils
import com.norlalix.aum.utils.chordUtils.ChordTask
import com.norlalix.aum.utils.split.SplitTask
import com.norlalix.aum.ui.components.animate.shake

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Composable
fun MetronomeButton(
    splitTask: SplitTask?,
    chordTask: ChordTask?,
    musicModel: MusicModel,
    playTrackList: List<PlayTrack>,
    metronome: Boolean,
    metronomeSound:Int,
    metronomeVolume:Int,
    metronomePan:Double,
    beatSpeed: Double,
    countdown: Boolean,
    bpm: Int,
    isOnboarding:Boolean,
    step:Int,
    beatInfoVersion:Int?,
    onMetronome: (Boolean) -> Unit,
    onMetronomeSound: (Int) -> Unit,
    onMetronomeVolume: (Int) -> Unit,
    onMetronomePan: (Double) -> Unit,
    onBeatSpeed: (Double) -> Unit,
    onCountdown: (Boolean) -> Unit,
    onBpm: (Int) -> Unit,
    onSave: () -> Unit,
) {
    // Uses remember rather than rememberSaveable, so the dialog closes again if the composable is
    // recreated from scratch.
    var isVisible by remember { mutableStateOf(false) }
    // Rotation angle in degrees, written by the shake callback on each frame; it keeps whatever
    // value shake last passed in.
    val rotation = remember { mutableFloatStateOf(0f) }
    val coroutineScope = rememberCoroutineScope()

    // Shake the button twice while onboarding is at this step
    if (isOnboarding && step == 5) {
        // With a Unit key this runs once each time the condition becomes true. The work is
        // launched into the composable's own scope, so it outlives this effect and ends only when
        // MetronomeButton leaves composition.
        LaunchedEffect(Unit) {
            coroutineScope.launch {
                // Two passes, each waiting 500 ms before shaking, so the first shake starts about
                // half a second after the step is reached.
                for (i in 0..1) {
                    delay(500)
                    shake {
                        rotation.floatValue = it
                    }
                }
            }
        }
    }

    // Finishing this tooltip step opens the dialog immediately, turns onboarding off and resets
    // the shared step counter to 0.
    OnboardingTooltipBox(
        currentStep = 5,
        onNext = {
            isVisible = true
            OnboardingUtils.isOnboarding.update { false }
            OnboardingUtils.step.update { 0 }
        }
    ) {
        IconButton(
            modifier = Modifier
                .rotate(rotation.floatValue)
                .size(50.dp),
            onClick = {
                isVisible = true
            },
        ) {
            Icon(
                Icons.Default.Timer,
                contentDescription = "Metronome",
            )
        }
    }

    // The dialog is composed only while the flag is true. On dismissal the flag is cleared before
    // onSave runs.
    if (isVisible) {
        MetronomeDialog(
            musicModel,
            chordTask = chordTask,
            splitTask = splitTask,
            playTrackList = playTrackList,
            metronome = metronome,
            metronomeSound = metronomeSound,
            metronomeVolume = metronomeVolume,
            metronomePan = metronomePan,
            beatSpeed = beatSpeed,
            countdown = countdown,
            bpm = bpm,
            beatInfoVersion = beatInfoVersion,
            onMetronome = onMetronome,
            onMetronomeSound = onMetronomeSound,
            onMetronomeVolume = onMetronomeVolume,
            onMetronomePan = onMetronomePan,
            onBeatSpeed = onBeatSpeed,
            onCountdown = onCountdown,
            onBpm = onBpm,
            onDismissRequest = {
                isVisible=false
                onSave.invoke()
            }
        )
    }
}
