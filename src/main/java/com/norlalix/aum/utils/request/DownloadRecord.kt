/*
 * Read-only record whose payload stays an unparsed dataJson string; as a plain class, instances
 * compare by identity.
 */
package com.norlalix.aum.utils.request

class DownloadRecord(
    val accountId: Int,
    val createTime: Long,
    val dataJson: String,
    val deleted: Int,
    val device: String,
    val id: String,
    val recordType: String,
    val remark: String,
    val updateTime: Long,
    val versionStamp: Long
)
