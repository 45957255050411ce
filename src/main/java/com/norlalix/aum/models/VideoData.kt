package com.norlalix.aum.models

import android.media.MediaPlayer

/**
 * The prepared player of a project's video and its frame size, for the video panel.
 */
class VideoData(
    val mediaPlayer: MediaPlayer,
    val videoWidth: Int,
    val videoHeight: Int,
)
