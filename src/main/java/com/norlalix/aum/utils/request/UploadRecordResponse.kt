/*
 * Response that pairs a record id and type with a Long version stamp.
 */
package com.norlalix.aum.utils.request

class UploadRecordResponse(
    val id: String,
    val recordType: String,
    val versionStamp: Long
)
