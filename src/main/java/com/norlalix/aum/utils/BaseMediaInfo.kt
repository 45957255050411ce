/*
 * Immutable holder for a media item's bitrate, sample rate, channels, width and height.
 */
package com.norlalix.aum.utils

class BaseMediaInfo(bitrate: Int, sampleRate: Int, channels: Int, mediaWidth: Long, mediaHeight: Long) {
    val bitrate = bitrate
    val sampleRate = sampleRate
    val channels = channels
    val mediaWidth = mediaWidth
    val mediaHeight = mediaHeight
}
