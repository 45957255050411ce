/*
 * Holds one recognized word with its text, timing as strings, ticks and milliseconds, plus
 * confidence.
 */
package com.norlalix.aum.models

data class DisplayWord(
    val displayText: String,
    val offset: String,
    val duration: String,
    val offsetInTicks: Long,
    val durationInTicks: Long,
    val durationMilliseconds: Int,
    val offsetMilliseconds: Int,
    val confidence: Double
)
