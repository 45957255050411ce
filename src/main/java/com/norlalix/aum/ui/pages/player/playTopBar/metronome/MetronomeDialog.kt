/*
 * Shows a dialog with metronome and count-in settings. It holds no setting values of its own: each
 * value arrives as a parameter and each change is passed back through a callback, so the caller
 * keeps the state. The upper section shows either a splitter card or the smart metronome controls,
 * based on a flag computed from the track list and beat info. The count-in controls below are
 * shown whatever that flag is.
 */
package com.norlalix.aum.ui.pages.player.playTopBar.metronome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.R
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.models.PlayTrack
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.dialog.CommonDialog
import com.norlalix.aum.ui.components.fontawesome.FaRegularIcon
import com.norlalix.aum.ui.pages.player.SplitterCard
import com.norlalix.aum.utils.chordUtils.ChordTask
import com.norlalix.aum.utils.split.SplitTask

@Composable
fun MetronomeDialog(
    musicModel: MusicModel,
    splitTask: SplitTask?,
    chordTask: ChordTask?,
    playTrackList: List<PlayTrack>,
    metronome: Boolean,
    metronomeSound: Int,
    metronomeVolume: Int,
    metronomePan: Double,
    beatSpeed: Double,
    countdown: Boolean,
    bpm: Int,
    beatInfoVersion: Int?,
    onMetronome: (Boolean) -> Unit,
    onMetronomeSound: (Int) -> Unit,
    onMetronomeVolume: (Int) -> Unit,
    onMetronomePan: (Double) -> Unit,
    onBeatSpeed: (Double) -> Unit,
    onCountdown: (Boolean) -> Unit,
    onBpm: (Int) -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Closing the dialog only forwards to onDismissRequest; the dialog does not reset any setting
    // itself.
    CommonDialog(
        icon = FaRegularIcon.triangleInstrument,
        title = stringResource(R.string.player__metronome),
        onDismissRequest = { onDismissRequest() },
    ) {
        // The flag starts false, so the first frame shows SmartMetronome until the effect below
        // has run and possibly switched the view to the splitter card.
        val canSplit = remember { mutableStateOf(false) }
        // Splitting is offered only when the "main" track is enabled and no beat info exists yet
        LaunchedEffect(playTrackList, beatInfoVersion) {
            // Only the first track named exactly "main" is looked at; with no such track the flag
            // ends up false.
            val main = playTrackList.firstOrNull { it.name == "main" }
            // A null disabled makes the comparison with false fail, so a main track without that
            // state cannot be split. A non-null beatInfoVersion also blocks splitting.
            canSplit.value =
                (main != null && main.disabled?.value == false && beatInfoVersion == null)
        }
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CommonText(
                text = stringResource(R.string.player__intelligent_metronome),
                modifier = Modifier.padding(bottom = 10.dp),
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold
            )
            // The splitter card also needs both tasks to be null; while a split or chord task
            // exists, SmartMetronome is shown and receives both tasks.
            if (canSplit.value && splitTask == null && chordTask == null) {
                SplitterCard(musicModel = musicModel, playTrackList = playTrackList)
            } else {
                SmartMetronome(
                    splitTask = splitTask,
                    chordTask = chordTask,
                    metronome = metronome,
                    metronomeSound = metronomeSound,
                    metronomeVolume = metronomeVolume,
                    metronomePan = metronomePan,
                    beatSpeed = beatSpeed,
                    beatInfoVersion = beatInfoVersion,
                    onMetronome = onMetronome,
                    onMetronomeSound = onMetronomeSound,
                    onMetronomeVolume = onMetronomeVolume,
                    onMetronomePan = onMetronomePan,
                    onBeatSpeed = onBeatSpeed,
                )
            }
            CommonText(
                text = stringResource(R.string.player__count_in),
                modifier = Modifier.padding(vertical = 10.dp),
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold
            )
            // Count-in takes only the countdown flag and bpm with their two callbacks, independent
            // of the metronome branch above.
            CountIn(
                countdown = countdown,
                bpm = bpm,
                onCountdown = onCountdown,
                onBpm = onBpm,
            )
        }
    }
}
