/*
 * Holds one track's settings and media paths; only the three nullable file path fields can change
 * after construction.
 */
package com.norlalix.aum.utils.exportUtils

data class AumTrack(
    val id: String,
    val name: String,
    var wave_data_cache_file: String? = null,
    var video_file: String? = null,
    var audio_file: String? = null,
    val solo: Boolean,
    val mute: Boolean,
    val volume: Int,
    val speed: Double,
    val pitch_key: Int
)
