package com.norlalix.aum.utils.chordUtils

/**
 * One chord-analysis task. Only mediaId is fixed; the hash arrives after the upload, and the two
 * flags are set by ChordUtils.
 */
class ChordTask(
    val mediaId: String,
    var hash: String = "",
    var isFailed: Boolean = false,
    var isCanceled: Boolean = false
)
