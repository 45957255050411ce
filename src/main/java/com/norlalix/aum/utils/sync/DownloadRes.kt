/*
 * Result of a cloud download: its eTag and update time.
 */
package com.norlalix.aum.utils.sync

class DownloadRes(val eTag: String, val updateTime: Long)
