/*
 * Lyric items rendered together, split where punctuation ended one.
 */
package com.norlalix.aum.ui.pages.player.viewer.lyricsView

class LyricsViewSection(val list: List<LyricsViewLyricsItem>)
