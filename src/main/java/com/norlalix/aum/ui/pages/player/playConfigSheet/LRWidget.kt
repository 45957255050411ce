/*
 * Renders an "LR" heading followed by one pan controller per track, skipping any track named
 * "main". Each controller shows its track's current pan value, read from the track's pan flow.
 * User changes come back as a Float and are passed up through onTrackPan as a Double, along with
 * the track's position in playTrackList.
 */
package com.norlalix.aum.ui.pages.player.playConfigSheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.models.PlayTrack
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.trackController.PanController

@Composable
fun LRWidget(
    playTrackList: List<PlayTrack>,
    onTrackPan: (Int, Double) -> Unit,
) {
    Column(
        modifier = Modifier.padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CommonText("LR", fontSize = 11.sp, fontWeight = FontWeight.Bold)
        Column(
            modifier = Modifier.padding(top = 10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // index is the position in the full list, so skipped "main" entries still count: with
            // "main" at 0, the first controller shown reports index 1.
            playTrackList.forEachIndexed { index, track ->
                // The "main" track gets no pan control
                if (track.name != "main") {
                    val pan by track.pan.collectAsState()
                    // Keyed on index and onTrackPan, the lambda is reused across recompositions
                    // and rebuilt only when either of them changes.
                    val onPanXFinished = remember(index, onTrackPan) {
                        { pan: Float ->
                            onTrackPan(index, pan.toDouble())
                        }
                    }
                    PanController(trackName = track.name, pan = pan, onPan = onPanXFinished)
                }
            }
        }
    }
}
