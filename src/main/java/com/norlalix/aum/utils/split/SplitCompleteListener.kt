/*
 * Callbacks signalling that a track, lyrics or beat result finished for one music id.
 */
package com.norlalix.aum.utils.split

interface SplitCompleteListener {
    fun onTrackSuccess(musicId: String)
    fun onLyricsSuccess(musicId: String)
    fun onBeatSuccess(musicId: String)
}
