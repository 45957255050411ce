/*
 * Draws a section's lyric runs as rows placed along a horizontal timeline, highlighting each
 * fragment whose start time has been reached. When section changes, an effect turns each run's
 * timing into a dp offset and width scaled by sectionWidth over the section's duration, and stores
 * them in a remembered state list. Composition then draws one Row per stored entry and colours
 * each segment by comparing its start with current.
 */
package com.norlalix.aum.ui.pages.player.viewer.chordView

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun ChordViewLyrics(
    modifier: Modifier = Modifier,
    sectionWidth: Int,
    section: ChordViewSection,
    current: Int
) {
    // Survives recomposition and is refilled only when section changes, so a new current value
    // only recolours text.
    val showList = remember { mutableStateListOf<ShowChordViewLyricsItem>() }

    val secondary = CustomTheme.colors.secondary
    val cursor = CustomTheme.colors.cursor

    LaunchedEffect(section) {
        // Width per time unit; for example, width 300 over duration 1500 gives 0.2, so a run
        // starting 500 after section.start sits at 100dp.
        val singleWidth = sectionWidth / section.duration.toDouble()
        val lastItemWidth = (sectionWidth + 15).toDouble() // 最后一项的宽

        val list = section.lyrics.mapIndexed { index: Int, it: ChordViewLyricList ->
            val left = singleWidth * (it.start - section.start)
            // Here width is the right edge: the next run's start, or the section width plus 15 for
            // the last run. With left 100 and the next run 1000 after section.start, the edge is
            // 200 and the width is 100dp.
            val width = if (index + 1 < section.lyrics.size) {
                singleWidth * (section.lyrics[index + 1].start - section.start)
            } else {
                lastItemWidth
            }
            ShowChordViewLyricsItem(
                left = left.dp,
                width = (width - left).dp,
                start = it.start,
                end = it.end,
                duration = it.duration,
                segments = it.list.map {
                    LyricSegment(it.start, it.text)
                }
            )
        }
        // Clearing first makes the list hold only the runs of the current section.
        showList.clear()
        showList.addAll(list)
    }


    // Each run reuses the caller's modifier, shifted by its own left and sized to its own width.
    showList.forEach {
        Row (
            modifier = modifier.offset(x = it.left).width(it.width),
            verticalAlignment = Alignment.CenterVertically
        ){
            CommonText(
                fontWeight = FontWeight.Bold,
                text = buildAnnotatedString {
                    // A segment starting at or before current gets the cursor colour, and a later
                    // one gets secondary; with current 1200, a segment at 1200 is highlighted but
                    // one at 1201 is not.
                    it.segments.forEach { segment ->
                        withStyle(SpanStyle(color = if(segment.start <= current) cursor else secondary)) {
                            append(segment.text)
                        }
                    }
                }
            )
        }
    }

}
