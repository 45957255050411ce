/*
 * Plain data for one beat: its own start, end, time and duration, plus chord-level start, end and
 * time fields.
 */
package com.norlalix.aum.ui.pages.player.viewer.chordView

class ChordViewBeat(
    val start: Int,
    val end: Int,
    val time: Double,
    val duration: Int,
    val name: String,
    val chordName: String,
    val isBlank: Boolean,
    val beat: Int,
    val chordStart: Int,
    val chordEnd: Int,
    val chordTime: Double
)
