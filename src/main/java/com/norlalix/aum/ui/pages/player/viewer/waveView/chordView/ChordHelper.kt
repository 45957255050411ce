package com.norlalix.aum.ui.pages.player.viewer.waveView.chordView

/**
 * Diagram data of one guitar or ukulele voicing, as drawGuitarUkuleleChord reads it. Frets hold
 * -1 for a muted string and 0 for an open one.
 */
class DrawGuitarUkuleleChord(private val position: GuitarUkulelePositionItem) {
    fun getFrets(): IntArray = position.frets

    fun getFingers(): IntArray? = position.fingers

    fun getBarres(): IntArray = position.barres

    fun isClosedString(): Boolean = position.frets.any { it == -1 }

    fun isEmptyString(): Boolean = position.frets.any { it == 0 }

    fun getLargestFret(): Int = position.frets.maxOrNull() ?: 0

    // The lowest pressed fret; 0 when no string is pressed.
    fun getLeastFret(): Int = position.frets.filter { it > 0 }.minOrNull() ?: 0
}

class ChordHelper {
    /**
     * Null when the voicing has no barre; otherwise [barre fret, strings it covers counted from
     * the last string].
     */
    fun getBarreChordData(drawChord: DrawGuitarUkuleleChord): IntArray? {
        if (drawChord.getBarres().isEmpty()) return null
        val frets = drawChord.getFrets()
        val fingers = drawChord.getFingers()
        val last = frets.size - 1
        val leastFret = drawChord.getLeastFret()
        if (drawChord.isEmptyString()) {
            // With an open string, the barre covers the last strings that share the last
            // string's fret and finger, and only when that fret is the lowest one.
            var span = 1
            while (span <= last && frets[last - span] == frets[last]
                && (fingers == null || fingers[last - span] == fingers[last])) span++
            return if (frets[last] == leastFret && span > 1) intArrayOf(leastFret, span) else null
        }
        // With muted strings, the barre covers everything from the first sounding string to the
        // end, e.g. [-1, -1, 3, 3, 3, 3] gives 4; otherwise all strings.
        val firstSounding = frets.indexOfFirst { it != -1 }
        return intArrayOf(leastFret, frets.size - firstSounding)
    }
}
