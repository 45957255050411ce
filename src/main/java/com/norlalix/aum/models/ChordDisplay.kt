package com.norlalix.aum.models

/**
 * Integer codes for chord display modes, with NO_DISPLAY as -1.
 */
object ChordDisplay {
    const val NO_DISPLAY = -1
    const val CHORD = 0
    const val DEGREE_ROMAN_NUMERALS = 1
    const val DEGREE_NUMBER = 2
}
