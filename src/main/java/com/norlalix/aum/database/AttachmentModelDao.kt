/*
 * Declares the data operations on AttachmentModel records: inserting, updating and deleting them,
 * and listing them by id, by music id, by deleted flag or for sync.
 */
package com.norlalix.aum.database

interface AttachmentModelDao {
    fun insert(attachment: AttachmentModel)

    fun list(): List<AttachmentModel>

    fun getById(id: String): AttachmentModel?

    fun listByMusicId(musicId: String): List<AttachmentModel>

    fun update(attachment: AttachmentModel)

    fun syncList(): List<AttachmentModel>

    fun list(isDeleted: Int): List<AttachmentModel>

    fun list(ids: List<String>): List<AttachmentModel>

    fun delete(attachment: AttachmentModel)
}
