/*
 * Request body for one record: id, type, JSON data, device, and an Int deleted marker.
 */
package com.norlalix.aum.utils.request

class UploadRecordBody(
    val deleted: Int,
    val device: String,
    val id: String,
    val recordType: String,
    val dataJson: String
)
