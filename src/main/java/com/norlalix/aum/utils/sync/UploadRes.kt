/*
 * Carries the eTag and the millisecond timestamp returned by a successful upload.
 */
package com.norlalix.aum.utils.sync

class UploadRes(val eTag: String, val updateTime: Long)
