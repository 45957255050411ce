/*
 * Holds the sync, deletion and timestamp fields shared by every stored model.
 */
package com.norlalix.aum.database

import java.util.UUID

open class BaseModel {
    var versionStamp: Long = 0

    var ETag: String = ""

    var isSynced: Int = 0

    fun setIsSynced(isSynced: Int) {
        this.isSynced = isSynced
    }

    var isDeleted: Int = 0

    fun setIsDeleted(isDeleted: Int) {
        this.isDeleted = isDeleted
    }

    var updateTime: Long = 0

    /**
     * A new id is a random UUID with its dashes removed, giving 32 hex characters.
     */
    var id: String = UUID.randomUUID().toString().replace("-", "")

    var createdDate: Long = System.currentTimeMillis()

    /**
     * At creation, modifiedDate equals createdDate.
     */
    var modifiedDate: Long = createdDate
}
