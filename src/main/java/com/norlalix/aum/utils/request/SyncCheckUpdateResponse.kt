/*
 * Sync check result listing deleted and updated records plus a version stamp.
 */
package com.norlalix.aum.utils.request

class SyncCheckUpdateResponse(
    val deleted: List<UpdateRecord>,
    val updated: List<UpdateRecord>,
    val maxVersionStamp: Long // 拉取云端的游标新值
)
