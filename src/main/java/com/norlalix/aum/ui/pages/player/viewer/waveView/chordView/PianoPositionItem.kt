/*
 * Holds a piano chord's key numbers and the octave count needed to show them.
 */
package com.norlalix.aum.ui.pages.player.viewer.waveView.chordView

class PianoPositionItem(
    var keys: MutableList<Int>,
    var octaveCount: Int,
)
