package com.norlalix.aum.models

import com.norlalix.aum.ui.pages.player.viewer.waveView.chordView.DrawGuitarUkuleleChord
import com.norlalix.aum.ui.pages.player.viewer.waveView.chordView.InstrumentChordData
import com.norlalix.aum.ui.pages.player.viewer.waveView.chordView.PianoPositionItem
import com.norlalix.aum.utils.ChordDegree
import com.norlalix.aum.utils.ChordToRomanConverter
import com.norlalix.aum.utils.Note

/**
 * One chord of the beat info. Times are in seconds; chordName is the name as analysed,
 * chordDegree the name shown, and drawName the transposed name (sharps, e.g. "C#m7") that the
 * chord tables are looked up by.
 */
class Chord(
    val chordDuration: Double,
    val startTime: Double,
    val endTime: Double,
    val chordName: String,
    val chordDegree: ChordDegree,
    val drawName: String,
    val instrument: String = ChordType.GUITAR,
) {
    // The instrument whose diagram is drawn.
    val chordType: String
        get() = instrument

    // Only the first voicing of the table is drawn; a name missing from the table draws nothing.
    val drawGuitarUkuleleChord: DrawGuitarUkuleleChord? = when (instrument) {
        ChordType.GUITAR -> InstrumentChordData.getGuitarChord(drawName)
        ChordType.UKULELE -> InstrumentChordData.getUkuleleChord(drawName)
        else -> null
    }?.let { DrawGuitarUkuleleChord(it) }

    // The piano table writes a sharp before its root ("#C" + suffix).
    val drawPianoChord: PianoPositionItem? = if (instrument == ChordType.PIANO) {
        InstrumentChordData.getPianoChord(drawName.replace(Regex("^([A-G])#"), "#$1"))
    } else {
        null
    }

    companion object {
        private val sharpNames = listOf("C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B")
        private val flatNames = listOf("C", "Db", "D", "Eb", "E", "F", "Gb", "G", "Ab", "A", "Bb", "B")

        // Semitone indexes of the keys written with flats: F, Bb, Eb, Ab, Db major and
        // D, G, C, F, Bb, Eb minor.
        private val flatMajorKeys = setOf(5, 10, 3, 8, 1)
        private val flatMinorKeys = setOf(2, 7, 0, 5, 10, 3)

        /**
         * Splits "Dbm7/b3" into its root note and the suffix "m7/b3"; null when the name starts
         * with no note, such as "N" or "X".
         */
        private fun split(name: String): Pair<Note, String>? {
            val root = if (name.length > 1 && (name[1] == '#' || name[1] == 'b')) name.take(2) else name.take(1)
            val note = Note.parseNote(root) ?: return null
            return note to name.substring(root.length)
        }

        private fun transpose(note: Note, offset: Int): Int = Math.floorMod(note.semitoneIndex + offset, 12)

        /**
         * The name moved by keyOffset semitones and spelled with sharps, as the chord tables
         * name their chords: ("Dbm7", 2) gives "D#m7".
         */
        fun getDrawName(name: String, keyOffset: Int): String {
            val (note, suffix) = split(name) ?: return name
            return sharpNames[transpose(note, keyOffset)] + suffix
        }

        /**
         * The degree of the chord in the key, as Roman numerals (displayType 1) or numbers (2).
         */
        fun getLevelName(key: String, name: String, displayType: Int): ChordDegree? {
            return ChordToRomanConverter().convertChordToRoman(name, key, displayType)
        }

        /**
         * The name moved by offset semitones. The root is spelled with flats when the moved key
         * (e.g. "C minor" + 3 = Eb minor) is written with flats, or, without a key, when the name
         * was; accidentalPosition "prefix" puts the sign before the letter ("bE").
         */
        fun changeChordName(key: String, name: String, offset: Int, accidentalPosition: String): ChordDegree {
            val (note, suffix) = split(name) ?: return ChordDegree(name, "")
            val keyNote = split(key.split(" ")[0])?.first
            val useFlats = if (keyNote != null) {
                val keyIndex = transpose(keyNote, offset)
                if (key.endsWith("minor")) keyIndex in flatMinorKeys else keyIndex in flatMajorKeys
            } else {
                name.getOrNull(1) == 'b'
            }
            val index = transpose(note, offset)
            var root = if (useFlats) flatNames[index] else sharpNames[index]
            if (accidentalPosition == AccidentalPosition.PREFIX && root.length == 2) {
                root = root.substring(1) + root[0]
            }
            return ChordDegree(root, suffix)
        }
    }
}
