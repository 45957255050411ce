/*
 * A mutable time span holding the beats and lyric runs that ChordViewLyrics lays out by its start
 * and duration.
 */
package com.norlalix.aum.ui.pages.player.viewer.chordView

class ChordViewSection(
    var start: Int = 0,
    var end: Int = 0,
    var duration: Int = 0,
    var list: MutableList<ChordViewBeat> = mutableListOf(),
    var lyrics: MutableList<ChordViewLyricList> = mutableListOf()
)
