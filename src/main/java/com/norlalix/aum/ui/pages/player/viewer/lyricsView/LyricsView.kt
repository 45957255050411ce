/*
 * Shows song lyrics grouped with chords and position marks in a vertically scrolling column.
 * Whenever the mark, chord or lyrics list changes, the groups are rebuilt on the IO dispatcher and
 * swapped into a state list, which recomposes the column. Each group is drawn by GroupView, which
 * gets the playback position, the mark callbacks and a callback that scrolls a reported y offset
 * toward the middle of the viewport.
 */
package com.norlalix.aum.ui.pages.player.viewer.lyricsView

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.models.Chord
import com.norlalix.aum.models.Lyrics
import com.norlalix.aum.models.PositionMark
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun LyricsView(
    modifier: Modifier = Modifier,
    markList: List<MarkModel>,
    lyricsList: List<Lyrics>,
    chordList: List<Chord>,
    current: Int,
    duration: Int,
    selectingMark: PositionMark?,
    lyricsViewShrinkIdList: SnapshotStateList<String>,
    onSeekTo: (Int) -> Unit,
    onInsertMark: (MarkModel) -> Unit,
    onUpdateMark: (MarkModel) -> Unit,
    onRemoveMark: (MarkModel) -> Unit
) {
    // Pixels per dp, used to turn the column's 40 dp bottom padding into pixels for the scroll
    // math.
    val density = LocalDensity.current.density
    val scope = rememberCoroutineScope()
    val groupList = remember { mutableStateListOf<LyricsViewGroup>() }
    val scrollState = rememberScrollState()
    // Last offset a group asked to scroll to; a repeat of the same value starts no new scroll
    // animation.
    val adjustYOffset = remember { mutableFloatStateOf(0f) }
    val isHaveChord = remember { mutableStateOf(false) }

    // Only changes to the three lists restart this effect; duration is read when the effect runs.
    LaunchedEffect(markList, chordList, lyricsList) {
        // With empty lyrics the old groups are left in place.
        if (lyricsList.isNotEmpty()) {
            val newList = withContext(Dispatchers.IO) {
                getLyricsViewGroupList(
                    markList,
                    lyricsList,
                    chordList,
                    duration
                )
            }
            // This part runs in the effect's own context rather than IO, so the state list is
            // cleared and refilled back on the composition's thread.
            groupList.clear()
            groupList.addAll(newList)
        }
    }

    LaunchedEffect(chordList) {
        isHaveChord.value = chordList.isNotEmpty()
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(bottom = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        for (group in groupList) {
            // Every group's callback shares the one adjustYOffset state, so a repeated offset is
            // skipped no matter which group sends it.
            val onAdjustYOffset = remember(scope, density, scrollState) {
                { yOffset: Float ->
                    if (adjustYOffset.floatValue != yOffset) {
                        adjustYOffset.floatValue = yOffset
                        // Bring the given offset to the middle of the viewport
                        scope.launch {
                            // For example, a 1000 px viewport at density 2 gives (1000 + 80) / 2 =
                            // 540, so an offset of 900 scrolls down by 360 and an offset of 300
                            // scrolls up by 240.
                            scrollState.animateScrollBy(
                                yOffset - (scrollState.viewportSize + 40 * density) / 2
                            )
                        }
                    }
                }
            }
            GroupView(
                group,
                current,
                selectingMark,
                lyricsViewShrinkIdList,
                isHaveChord.value,
                onSeekTo,
                onInsertMark,
                onUpdateMark,
                onRemoveMark,
                onAdjustYOffset
            )
        }
    }
}
