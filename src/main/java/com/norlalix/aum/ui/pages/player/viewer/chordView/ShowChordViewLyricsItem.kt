/*
 * Holds Dp placement, integer timing bounds and segments for one chord-view lyrics item.
 */
package com.norlalix.aum.ui.pages.player.viewer.chordView

import androidx.compose.ui.unit.Dp

internal class ShowChordViewLyricsItem(
    val left: Dp,
    val width: Dp,
    val start: Int,
    val end: Int,
    val duration: Int,
    val segments: List<LyricSegment>
)
