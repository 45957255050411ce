/*
 * Chord attached to a lyric, with rounded times and display name.
 */
package com.norlalix.aum.ui.pages.player.viewer.lyricsView

class LyricsViewLyricsItemChord(
    val start: Int,
    val end: Int,

    val name: String,
)
