/*
 * Groups the audio format identifiers as lowercase compile-time string constants.
 */
package com.norlalix.aum.ui.pages.importProgress

object AppAudioFormat {
    const val MP3 = "mp3"
    const val WAV = "wav"
}
