/*
 * One timed lyric fragment with its text and an active flag; ChordViewLyrics reads only start and
 * text when colouring segments.
 */
package com.norlalix.aum.ui.pages.player.viewer.chordView

import com.norlalix.aum.models.Lyrics

class ChordViewLyricListItem(
    var start: Int,
    var end: Int,
    var duration: Int,
    var text: String,
    var active: Boolean = false
){
    companion object {
        /**
         * Copies timing and text from the Lyrics; active keeps its false default.
         */
        fun fromLyrics(lyrics: Lyrics): ChordViewLyricListItem {
            return ChordViewLyricListItem(
                start = lyrics.start,
                end = lyrics.end,
                duration = lyrics.duration,
                text = lyrics.text,
            )
        }
    }
}
