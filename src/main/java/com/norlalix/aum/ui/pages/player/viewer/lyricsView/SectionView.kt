/*
 * Lays out lyric sections top to bottom in a padded column, each section as a wrapping row of
 * LyricsItem entries. The playback position, selected mark, chord toggle and seek and scroll
 * callbacks are passed unchanged to every item.
 */
package com.norlalix.aum.ui.pages.player.viewer.lyricsView

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norlalix.aum.models.PositionMark

@Composable
fun SectionView(
    current: Int,
    list: List<LyricsViewSection>,
    selectingMark: PositionMark?,
    showChords: Boolean,
    onSeekTo: (Int) -> Unit,
    onScrollOffset: (Float) -> Unit
) {
    return Column(
        modifier = Modifier
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        list.forEach {
            // Each section starts a new row, so section breaks appear as line breaks.
            FlowRow {
                it.list.forEach {
                    LyricsItem(current, it, selectingMark, showChords, onSeekTo, onScrollOffset)
                }
            }
        }
    }
}
