package com.norlalix.aum.utils.split

/**
 * One analysis result part: key names the part ("vocals", "beat", ...), url is its storage key.
 */
class SplitDownloadItem(val key: String, val url: String)
