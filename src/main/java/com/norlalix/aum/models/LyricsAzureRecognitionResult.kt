/*
 * Holds a recognition result: its source, its timestamp, its total duration in three forms, and
 * its combined and per-phrase recognized lists.
 */
package com.norlalix.aum.models

data class LyricsAzureRecognitionResult(
    val source: String,
    val timestamp: String,
    val durationInTicks: Long,
    val durationMilliseconds: Int,
    val duration: String,
    val combinedRecognizedPhrases: List<com.norlalix.aum.models.CombinedRecognizedPhrase>,
    val recognizedPhrases: List<com.norlalix.aum.models.RecognizedPhrase>
)
