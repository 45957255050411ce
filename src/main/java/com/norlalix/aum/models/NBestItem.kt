/*
 * Holds one ranked recognition candidate with its confidence, text forms and display words.
 */
package com.norlalix.aum.models

data class NBestItem(
    val confidence: Double,
    val lexical: String,
    val itn: String,
    val maskedITN: String,
    val display: String,
    val displayWords: List<DisplayWord>,
)
