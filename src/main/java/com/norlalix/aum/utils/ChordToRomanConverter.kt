package com.norlalix.aum.utils

/**
 * A utility class that handles the conversion of chords to their Roman numeral representations
 * based on a given key and degree type.
 */
class ChordToRomanConverter {
    /**
     * Intervals (in semitones) that define a major scale relative to its root pitch.
     * Used to determine the positions of notes in a major key.
     */
    private val majorScaleIntervals = listOf(0, 2, 4, 5, 7, 9, 11)

    /**
     * Intervals (in semitones) that define a minor scale relative to its root pitch.
     * Used to determine the positions of notes in a minor key.
     */
    private val minorScaleIntervals = listOf(0, 2, 3, 5, 7, 8, 10)

    /**
     * Roman numeral representation of degrees for major scales.
     * Corresponds to the chord functions in a major key context.
     */
    private val majorRomanNumerals = listOf("I", "ii", "iii", "IV", "V", "vi", "vii°")

    /**
     * Roman numeral representation of degrees for minor scales.
     * Corresponds to the chord functions in a minor key context.
     */
    private val minorRomanNumerals = listOf("i", "ii°", "III", "iv", "v", "VI", "VII")

    /**
     * Numerical representation of the chord degrees for modern analysis,
     * assigned to major scale functions. Each numeral is paired with
     * its corresponding harmonic quality (major, minor, or diminished).
     */
    private val majorNumerals = listOf("1", "2m", "3m", "4", "5", "6m", "7m°")

    /**
     * Numerical representation of the chord degrees for modern analysis,
     * assigned to minor scale functions. Each numeral is paired with
     * its corresponding harmonic quality (major, minor, or diminished).
     */
    private val minorNumerals = listOf("1m", "2m°", "3", "4m", "5m", "6", "7")

    /**
     * Converts a given chord to its Roman numeral representation based on the provided key and
     * notation type.
     *
     * @param chord the chord to be converted to Roman numerals
     * @param key the key in which the chord conversion is performed, formatted as "Note Mode" (
     * e.g., "C minor")
     * @param chordType determines the notation style to be used; 1 for Roman numerals, any other
     * value for numbered notation
     * @return a ChordDegree object containing the root note and the notation of the chord in the
     * specified key and type, or null if the chord cannot be converted
     */
    fun convertChordToRoman(chord: String, key: String, chordType: Int): ChordDegree? {
        // Parse key
        val (keyNote, mode) = parseKey(key)
        // An unparsable key or chord root makes the whole conversion return null rather than
        // throw.
        val keyNoteObj = Note.parseNote(keyNote) ?: return null

        // Parse chord
        val (chordNote, suffix) = parseChord(chord)
        val chordNoteObj = Note.parseNote(chordNote) ?: return null

        // Calculate scale degree
        val scaleDegree = calculateScaleDegree(chordNoteObj, keyNoteObj, mode)
        // scaleDegree comes from indexOf on a seven-element scale, so it is 0..6 and indexes every
        // numeral list in range.
        if (scaleDegree != null) {
            return ChordDegree(
                root =
                    if (chordType == 1) {
                        // Only chordType 1 selects Roman numerals. Any other value falls through
                        // to the numbered notation.
                        if (mode == Mode.MAJOR) {
                            majorRomanNumerals[scaleDegree]
                        } else {
                            minorRomanNumerals[scaleDegree]
                        }
                    } else {
                        if (mode == Mode.MAJOR) {
                            majorNumerals[scaleDegree]
                        } else {
                            minorNumerals[scaleDegree]
                        }
                    },
                suffix =
                    if (suffix.startsWith("m") && !suffix.startsWith("maj")) {
                        // Drop the minor marker; the numeral already carries the quality
                        suffix.substring(1)
                    } else if (!suffix.contains("°") && suffix.contains("dim")) {
                        suffix
                    } else {
                        suffix
                    },
            )
        } else {
            return null
        }
    }

    // Helper methods
    /**
     * Parses a key string into its root note and mode.
     *
     * The method extracts the root note and identifies whether the mode is major or minor based on
     * the provided key string. If the key ends with "minor", the mode is set to [Mode.MINOR];
     * otherwise, it defaults to [Mode.MAJOR].
     *
     * @param key A string representing the musical key, such as "C", "C major", or "C minor".
     * @return A pair containing the root note as a string and the corresponding [Mode] (major or
     * minor).
     */
    private fun parseKey(key: String): Pair<String, Mode> {
        val parts = key.split(" ")
        // split always yields at least one element, so parts[0] never throws, even for an empty
        // key.
        val note = parts[0]
        // Mode depends only on the "minor" ending, so "C minor" and "Cminor" are both minor. Any
        // other ending, such as "C dorian", is treated as major. For "Cminor", though, the note
        // part is the whole string.
        val mode = if (key.endsWith("minor")) Mode.MINOR else Mode.MAJOR
        return Pair(note, mode)
    }

    /**
     * Parses a chord string into its base note and suffix components.
     *
     * The method identifies the base note, which can consist of either the first one or two
     * characters, based on the validity of the note as defined by the `Note.parseNote` method. If a
     * valid note is identified, the remainder of the chord string is considered the suffix.
     *
     * @param chord A string representing the chord to be parsed, such as "Cmaj7", "F#m", or "G".
     * @return A pair containing the base note as a string and the corresponding suffix.
     */
    private fun parseChord(chord: String): Pair<String, String> {
        // Two characters are tried before one so that "F#m" splits into "F#" and "m", not "F" and
        // "#m".
        for (noteLength in listOf(2, 1)) {
            if (chord.length >= noteLength) {
                val potentialNote = chord.substring(0, noteLength)
                if (Note.parseNote(potentialNote) != null) {
                    val suffix = chord.substring(noteLength)
                    return Pair(potentialNote, suffix)
                }
            }
        }
        // When no prefix parses, including for an empty chord, the whole string is handed on as
        // the note with an empty suffix.
        return Pair(chord, "") // Fallback
    }

    /**
     * Calculates the scale degree of a chord root note within the given key and mode.
     *
     * This method computes the position of a specified chord root note within the key scale
     * defined by the root note and mode. If the note exists within the scale, the corresponding
     * scale degree is returned; otherwise, null is returned.
     *
     * @param chordRoot The root note of the chord whose scale degree is being calculated.
     * @param keyRoot The root note of the key scale in which the chord root note resides.
     * @param mode The mode of the scale, which can be either major or minor.
     * @return The scale degree of the chord root note within the given key and mode, or null if the note is not in the key.
     */
    private fun calculateScaleDegree(
        chordRoot: Note,
        keyRoot: Note,
        mode: Mode,
    ): Int? {
        val keyIndex = keyRoot.semitoneIndex
        val scaleIntervals = if (mode == Mode.MAJOR) majorScaleIntervals else minorScaleIntervals
        // The sum can reach keyIndex + 11, so fromSemitoneIndex must accept indices past one
        // octave, or the !! throws.
        val scaleNotes =
            scaleIntervals.map { interval ->
                Note.fromSemitoneIndex(keyIndex + interval)!!
            }

        // Matching relies on Note equality against the seven generated scale notes.
        val degree = scaleNotes.indexOf(chordRoot)
        return if (degree == -1) null else degree
    }
}
