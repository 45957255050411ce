/*
 * Renders a vertically scrolling column of chord groups for the playing track. The groups are
 * built off the main thread from marks, chords, lyrics and beat times, then swapped into a
 * snapshot list that the column iterates. Each GroupView receives the shared callbacks plus a
 * scroll lambda, which it uses to ask for an offset to be centred in the viewport. On first
 * composition, the beat time at or before the current position is reported once.
 */
package com.norlalix.aum.ui.pages.player.viewer.chordView

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.models.BeatTime
import com.norlalix.aum.models.Chord
import com.norlalix.aum.models.Lyrics
import com.norlalix.aum.models.PositionMark
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun ChordView(
    modifier: Modifier = Modifier,
    musicModel: MusicModel,
    markList: List<MarkModel>,
    chordList: List<Chord>,
    lyricsList: List<Lyrics>,
    beatTimeList: List<BeatTime>,
    current: Int,
    duration: Int,
    selectingMark: PositionMark?,
    chordViewShrinkIdList: SnapshotStateList<String>,
    onCurrentBeatTime: (Double?) -> Unit,
    onSeekTo: (Int) -> Unit,
    onInsertMark: (MarkModel) -> Unit,
    onUpdateMark: (MarkModel) -> Unit,
    onRemoveMark: (MarkModel) -> Unit,
    onUpdatedChordList: () -> Unit,
) {
    val density = LocalDensity.current.density
    val coroutineScope = rememberCoroutineScope()
    val groupList = remember { mutableStateListOf<ChordViewGroup>() }

    val state = rememberScrollState()
    val scrollOffset = remember { mutableFloatStateOf(0f) }

    // This runs only once, on entering composition. Current is in milliseconds and beat times are
    // in seconds, so a current of 12500 reports the last beat with time ≤ 12.5, or null if there
    // is none.
    LaunchedEffect(Unit) {
        coroutineScope.launch(Dispatchers.IO) {
            beatTimeList.lastOrNull { it.time <= current / 1_000.0 }.apply {
                onCurrentBeatTime(this?.time)
            }
        }
    }

    // The key is beatTimeList.size rather than the list itself, so a changed beat list of the same
    // length does not trigger a rebuild. While there are no beats, nothing is computed and the
    // previous groups stay in place.
    LaunchedEffect(markList, chordList, beatTimeList.size) {
        if (beatTimeList.isNotEmpty()) {
            launch(Dispatchers.IO) {
                val list = getChordViewGroupList(
                    markList,
                    chordList,
                    duration,
                    beatTimeList,
                    lyricsList,
                )

                // This is launched back in the effect's own scope, so the state list is replaced
                // outside the IO dispatcher.
                this@LaunchedEffect.launch {
                    groupList.clear()
                    groupList.addAll(list)
                }
            }
        }
    }

    val onScroll = remember(coroutineScope, density, state) {
        { offset: Float ->
            if (scrollOffset.floatValue != offset) {
                scrollOffset.floatValue = offset

                coroutineScope.launch {
                    // Center the target offset within the viewport, accounting for the 40dp bottom padding
                    val currentOffset = (40f * density + state.viewportSize.toFloat()) / 2f

                    // For example, with density 2, a 1000 px viewport and an offset of 700,
                    // currentOffset is (80 + 1000) / 2 = 540, so the column scrolls by 160.
                    state.animateScrollBy(offset - currentOffset)
                }
            }
        }
    }

    Column(
        modifier
            .fillMaxSize()
            .verticalScroll(state)
            .padding(bottom = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // One GroupView is composed per group, in the order the group list was built.
        for (group in groupList) {
            GroupView(
                musicModel,
                group,
                lyricsList,
                current,
                selectingMark,
                chordViewShrinkIdList,
                onSeekTo,
                onInsertMark,
                onUpdateMark,
                onRemoveMark,
                onCurrentBeatTime,
                onUpdatedChordList,
                onScroll,
            )
        }
    }
}
