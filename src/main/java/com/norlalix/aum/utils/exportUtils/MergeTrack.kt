package com.norlalix.aum.utils.exportUtils

import java.io.File

/**
 * One input of the merged export: its file, volume (0..1), playback speed, file size in bytes
 * (the largest input sets the mix length) and pan (-1 left .. 1 right).
 */
data class MergeTrack(
    val file: File,
    val volume: Float,
    val speed: Double,
    val size: Long,
    val translate: Double,
)
