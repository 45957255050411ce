/*
 * Maps the twelve sharp-spelled pitch classes to semitone indices 0 to 11 and back. It parses text
 * names, including five flat spellings, and prints each note as its symbol.
 */
package com.norlalix.aum.utils

enum class Note(val value: String) {

    C("C"),
    C_SHARP("C#"),
    D("D"),
    D_SHARP("D#"),
    E("E"),
    F("F"),
    F_SHARP("F#"),
    G("G"),
    G_SHARP("G#"),
    A("A"),
    A_SHARP("A#"),
    B("B");

    val semitoneIndex: Int
        get() = when (this) {
            C -> 0
            C_SHARP -> 1
            D -> 2
            D_SHARP -> 3
            E -> 4
            F -> 5
            F_SHARP -> 6
            G -> 7
            G_SHARP -> 8
            A -> 9
            A_SHARP -> 10
            B -> 11
        }

    companion object {
        /**
         * The index wraps with %, so 14 gives D; a negative index keeps its sign and finds
         * nothing, so -1 returns null.
         */
        fun fromSemitoneIndex(index: Int): Note? {
            val adjustedIndex = index % 12
            return entries.find { it.semitoneIndex == adjustedIndex }
        }

        /**
         * Flats resolve to their sharp twin, so "Bb" gives A_SHARP; any other text must match a
         * value exactly, so "c" returns null.
         */
        fun parseNote(noteString: String): Note? {
            val flatToSharpMap = mapOf(
                "Db" to C_SHARP,
                "Eb" to D_SHARP,
                "Gb" to F_SHARP,
                "Ab" to G_SHARP,
                "Bb" to A_SHARP
            )
            return flatToSharpMap[noteString] ?: entries.find { it.value == noteString }
        }
    }

    override fun toString(): String {
        return value
    }
}
