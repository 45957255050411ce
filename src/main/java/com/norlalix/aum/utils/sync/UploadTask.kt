/*
 * Describes one upload by id and table name, with an optional music id, a download flag and a
 * deleted marker.
 */
package com.norlalix.aum.utils.sync

class UploadTask(
    val id: String,
    val tableName: String,
    val musicId: String? = null,
    val needDownload: Boolean = false,
    val isDeleted: Int = 0,
)
