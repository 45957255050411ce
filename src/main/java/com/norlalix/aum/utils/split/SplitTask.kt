/*
 * Holds one split job's identifiers, failure and cancel flags, status code and output options;
 * only mediaId stays fixed after construction.
 */
package com.norlalix.aum.utils.split

class SplitTask(
    val mediaId: String,
    var ossKey: String,
    var hash: String,
    var isFailed: Boolean = false,
    var isCanceled: Boolean = false,
    var status: Int = 0,
    var customTracks: List<String> = emptyList(),
    var audioFormat: String = "mp3",
    var locale: String,
    var lyricsTaskUrl: String = ""
)
