/*
 * Builds the per-track adjustment bottom sheet for the player: a header with an optional preset
 * button and a reset button, and a scrollable body that shows TrackWidget. The sheet keeps no
 * state of its own. Every change goes out through callbacks keyed by a track's position in
 * playTrackList. The preset button appears only once the music is analyzed.
 */
package com.norlalix.aum.ui.pages.player.playConfigSheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.models.PlayTrack
import com.norlalix.aum.ui.components.CommonBottomSheet
import com.norlalix.aum.ui.components.CommonIconButton
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.player.preset.PresetButton
import com.norlalix.aum.utils.split.SplitTask

/**
 * soloIndex, splitTask and isAnalyzed are passed through to TrackWidget. Every index given to a
 * callback is a position in playTrackList.
 */
@Composable
fun AdjustTrackSheet(
    visible: Boolean,
    musicModel: MusicModel,
    soloIndex: Int,
    isAnalyzed: Boolean,
    splitTask: SplitTask?,
    playTrackList: List<PlayTrack>,
    onTrackPitch: (index: Int, pitch: Int) -> Unit,
    onTrackVolume: (index: Int, volume: Int) -> Unit,
    onTrackMute: (index: Int, mute: Boolean) -> Unit,
    onTrackSolo: (index: Int, mute: Boolean) -> Unit,
    onDismissRequest: () -> Unit,
) {
    // The dismiss lambda is remembered with onDismissRequest as its key, so the sheet gets the
    // same lambda instance across recompositions until the callback itself changes.
    CommonBottomSheet(
        visible = visible,
        icon = FaSolidIcon.Music,
        title = stringResource(R.string.adjust_track),
        extraLeft = { if (isAnalyzed) PresetButton(playTrackList, onTrackPitch, onTrackVolume) },
        extraRight = {
            CommonIconButton(
                icon = FaSolidIcon.RotateRight,
                onClick = remember(playTrackList, onTrackVolume, onTrackMute, onTrackSolo, onTrackPitch) {
                    {
                        // Reset every track except the beat track
                        playTrackList.forEachIndexed { index, track ->
                            if (track.name == "beat") return@forEachIndexed
                            // Reset sets volume 100, unmuted, unsoloed and pitch 0. For a list
                            // [vocals, beat, bass], calls go to indices 0 and 2 and index 1 is
                            // skipped. The indices stay as original positions because skipping
                            // happens inside forEachIndexed. The remember keys rebuild this click
                            // handler when the list or a callback changes, so it never resets a
                            // stale list.
                            onTrackVolume(index, 100)
                            onTrackMute(index, false)
                            onTrackSolo(index, false)
                            onTrackPitch(index, 0)
                        }
                    }
                },
            )
        },
        onDismissRequest = remember(onDismissRequest) { { onDismissRequest() } }
    ) {
        // Padding is applied in order: horizontal padding, then navigation-bar insets, then an
        // extra 20dp at the bottom, so the last track clears the system navigation bar.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
                .navigationBarsPadding()
                .padding(bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Tracks
            TrackWidget(
                musicModel = musicModel,
                splitTask = splitTask,
                soloIndex = soloIndex,
                isAnalyzed = isAnalyzed,
                playTrackList = playTrackList,
                onTrackVolume = onTrackVolume,
                onTrackMute = onTrackMute,
                onTrackSolo = onTrackSolo,
            )
        }
    }
}
