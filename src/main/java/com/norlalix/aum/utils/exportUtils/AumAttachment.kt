package com.norlalix.aum.utils.exportUtils

/**
 * An attachment in the manifest. As in AttachmentModel.dataJSON, "name" holds the title and
 * "file" the stored file name.
 */
data class AumAttachment(
    val id: String,
    val name: String,
    val file: String,
    val create_time: Long,
    val remark: String,
)
