/*
 * Pairs a lyric segment's start value with its text.
 */
package com.norlalix.aum.ui.pages.player.viewer.chordView

internal class LyricSegment(
    val start: Int,
    val text: String
)
