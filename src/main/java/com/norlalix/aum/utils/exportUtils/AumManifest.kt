package com.norlalix.aum.utils.exportUtils

import com.norlalix.aum.database.MusicSheetJSON

/**
 * The manifest.json of an .aum archive. Property names are the JSON keys, so cover_file,
 * create_time and position_marks keep their underscores.
 */
data class AumManifest(
    val id: String,
    val create_time: Long,
    val name: String,
    val artist: String,
    val duration: Int,
    val bpm: Int,
    val beatSpeed: Double,
    val countdown: Boolean,
    val metronome: Boolean,
    val metronomeVolume: Int,
    val metronomeSound: Int,
    val key: String?,
    var cover_file: String? = null,
    var beatInfoId: String? = null,
    var beatMusicId: String? = null,
    var beatMusicId05: String? = null,
    var beatMusicId10: String? = null,
    var beatMusicId20: String? = null,
    var lyricsId: String? = null,
    val position_marks: MutableList<AumMark> = mutableListOf(),
    val tracks: MutableList<AumTrack> = mutableListOf(),
    val attachments: MutableList<AumAttachment> = mutableListOf(),
    val sheets: MutableList<MusicSheetJSON> = mutableListOf(),
)
