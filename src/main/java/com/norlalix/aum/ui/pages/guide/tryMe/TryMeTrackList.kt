/*
 * Renders a scrollable list of volume controllers, one per playback track. Each track's volume,
 * mute, solo and left/right level flows are read as Compose state, so a row redraws when any of
 * them changes. User edits are not applied here; they go back to the caller along with the track's
 * index.
 */
package com.norlalix.aum.ui.pages.guide.tryMe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norlalix.aum.models.PlayTrack
import com.norlalix.aum.ui.components.trackController.VolumeController

/**
 * Must be called inside a Column, since weight(1f) makes the list fill the parent's remaining
 * height.
 */
@Composable
fun ColumnScope.TryMeTrackList(
    playTrackList: List<PlayTrack>,
    onVolume: (Int, Int) -> Unit,
    onMute: (Int, Boolean) -> Unit,
    onSolo: (Int, Boolean) -> Unit,
) {
    // The top padding sits outside the scroll area, while the 200dp bottom padding sits inside it,
    // adding scrollable space after the last row.
    Column(
        modifier = Modifier.padding(top = 20.dp).weight(1f).verticalScroll(rememberScrollState()).padding(horizontal = 20.dp).padding(bottom = 200.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The index is the track's position in playTrackList, so callers must look it up in the
        // same list order.
        playTrackList.forEachIndexed { index, playTrack ->
            val volume = playTrack.volume.collectAsState()
            val mute = playTrack.mute.collectAsState()
            val solo = playTrack.solo.collectAsState()
            // The level readings are only displayed; nothing here reports changes to them.
            val leftRMS = playTrack.leftRMS.collectAsState()
            val rightRMS = playTrack.rightRMS.collectAsState()

            VolumeController(
                trackName = playTrack.name,
                volume = volume.value,
                mute = mute.value,
                solo = solo.value,
                leftRMS = leftRMS.value,
                rightRMS = rightRMS.value,
                onVolume = { onVolume(index, it) },
                onMute = { onMute(index, it) },
                onSolo = { onSolo(index, it) }
            )
        }
    }
}
