/*
 * One lyric line with timing, punctuation-stripped text and optional chord.
 */
package com.norlalix.aum.ui.pages.player.viewer.lyricsView

class LyricsViewLyricsItem(
    val start: Int,
    val end: Int,
    val duration: Int,
    val text: String,

    var chord: LyricsViewLyricsItemChord? = null,
)
