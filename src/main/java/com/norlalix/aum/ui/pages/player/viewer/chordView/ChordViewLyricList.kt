/*
 * Holds a run of lyric items with its own start, end and duration; ChordViewLyrics places each run
 * by its start and colours its items' text.
 */
package com.norlalix.aum.ui.pages.player.viewer.chordView

import com.norlalix.aum.models.Lyrics

class ChordViewLyricList(
    var start: Int,
    var end: Int,
    var duration: Int,
    var list: MutableList<ChordViewLyricListItem>
){
    companion object{
        /**
         * Starts a one-item run from a Lyrics, so the run and its first item share timing; later
         * additions do not update start, end or duration.
         */
        fun fromLyrics(lyrics: Lyrics): ChordViewLyricList {
            return ChordViewLyricList(
                lyrics.start,
                lyrics.end,
                lyrics.duration,
                mutableListOf(ChordViewLyricListItem.fromLyrics(lyrics))
            )
        }
    }
}
