/*
 * Immutable holder pairing a channel number with four text forms of one phrase.
 */
package com.norlalix.aum.models

data class CombinedRecognizedPhrase(
        val channel: Int, val lexical: String, val itn: String, val maskedITN: String, val display: String
)
