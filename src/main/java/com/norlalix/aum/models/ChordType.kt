package com.norlalix.aum.models

/**
 * String keys for the piano, guitar and ukulele chord types, or no display.
 */
object ChordType {
    const val PIANO = "piano"
    const val GUITAR = "guitar"
    const val UKULELE = "ukulele"
    const val NO_DISPLAY = "no_display"
}
