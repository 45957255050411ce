package com.norlalix.aum.models

/**
 * String keys naming the base, standard and advanced chord levels.
 */
object ChordLevel {
    const val BASE = "chordBase"
    const val STANDARD = "chordStandard"
    const val ADVANCED = "chordAdvanced"
}
