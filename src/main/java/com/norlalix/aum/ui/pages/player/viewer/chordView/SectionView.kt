/*
 * Draws one chord-view section as a fixed-width box, with a row of beat cells on top and, when
 * lyrics exist, a lyrics strip beneath it. The row records its vertical screen position each time
 * its global position changes. When any beat reports a current beat time, the section forwards
 * that time and then the recorded offset, so a parent can scroll to it. Seek and chord-list
 * callbacks go straight through to every beat.
 */
package com.norlalix.aum.ui.pages.player.viewer.chordView

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionOnScreen
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.models.Lyrics
import com.norlalix.aum.models.PositionMark

@Composable
internal fun SectionView(
    musicModel: MusicModel,
    section: ChordViewSection,
    lyricsList: List<Lyrics>,
    current: Int,
    selectingMark: PositionMark?,
    onSeekTo: (Int) -> Unit,
    onCurrentBeatTime: (Double) -> Unit,
    onUpdatedChordList: () -> Unit,
    onScrollOffset: (Float) -> Unit
) {
    // Pixel density turns the 122dp top padding into pixels for the offset below.
    val density = LocalDensity.current.density
    // scroll offset value in pixels
    val scrollOffsetPix = remember { mutableFloatStateOf(0f) }

    // each beat is 40dp wide with a 2dp gap between beats
    val sectionWidthValue = remember(section.list.size) { mutableIntStateOf(section.list.size * 42 - 2) }

    // The width comes from the beat count, for example 5 beats give 5*42-2 = 208dp. It is only
    // recomputed when the count changes. The height is 40dp for beats alone and 80dp when a lyrics
    // row is added.
    Box(
        modifier = Modifier
            .width(sectionWidthValue.intValue.dp)
            .height(if (lyricsList.isEmpty()) 40.dp else 80.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .onGloballyPositioned { layoutCoordinates ->
                    // vertical screen position minus the 122dp top padding
                    val screenPosition =
                        layoutCoordinates.positionOnScreen().y - (122f * density)
                    // The offset is kept in state so it is read later, when a beat reports. For
                    // example, y=500px at density 2 gives 500-244 = 256.
                    scrollOffsetPix.floatValue = screenPosition
                },
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Each beat is drawn in list order.
            section.list.forEach { clusterItem ->
                BeatView(
                    musicModel = musicModel,
                    beat = clusterItem,
                    current = current,
                    selectingMark = selectingMark,
                    onSeekTo = onSeekTo,
                    onCurrentBeatTime = { it ->
                        onCurrentBeatTime(it)
                        // update scroll offset value
                        onScrollOffset(scrollOffsetPix.floatValue)
                    },
                    onUpdatedChordList = onUpdatedChordList
                )
            }
        }

        if (lyricsList.isNotEmpty()) {
            // The strip is offset 40dp to sit under the beat row and shares the section width, so
            // lyrics line up with beats.
            ChordViewLyrics(
                modifier = Modifier
                    .offset(y = 40.dp)
                    .height(40.dp),
                sectionWidth = sectionWidthValue.intValue,
                section = section,
                current = current
            )
        }
    }
}
