/*
 * Maps AttachmentModel objects to and from rows of the SQLite table attachment through Room's
 * connection API, implementing AttachmentModelDao. Writes go through three adapters created once
 * per instance, each pairing one SQL statement with a bind function that fills its numbered
 * parameters from an entity. insert, delete and update only run their adapter inside
 * performBlocking with a write transaction. Each read method prepares a statement, binds its
 * arguments, resolves column positions by name, steps through the rows building models, and closes
 * the statement in a finally block. Every call blocks the calling thread until its database work
 * ends.
 */
package com.norlalix.aum.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Holds only the database handle and the three statement adapters. Each method gets its connection
 * from __db through performBlocking, so no connection or statement is kept between calls.
 */
@Suppress("ktlint:standard:max-line-length", "ktlint:standard:no-wildcard-imports")
public class AttachmentModelDao_Impl(
    private val __db: RoomDatabase,
) : AttachmentModelDao {
    /**
     * The bind order must match the column list in createQuery: the twelve placeholders are filled
     * 1 to 12 in the same order. Adding or reordering a column means changing both places
     * together, or values land in the wrong columns.
     */
    private val __insertAdapterOfAttachmentModel: EntityInsertAdapter<AttachmentModel> =
        object : EntityInsertAdapter<AttachmentModel>() {
            // With INSERT OR REPLACE, a stored row that clashes with the new one on a primary key
            // or unique constraint is deleted and the new row is written in its place. Inserting
            // twice with the same key therefore leaves one row holding the latest values, rather
            // than failing.
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `attachment` (`title`,`name`,`musicId`,`remark`,`id`,`isSynced`,`isDeleted`,`createdDate`,`modifiedDate`,`updateTime`,`ETag`,`versionStamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

            override fun bind(
                statement: SQLiteStatement,
                entity: AttachmentModel,
            ) {
                // SQLite parameters are numbered from 1, so index 1 is the first placeholder,
                // title.
                statement.bindText(1, entity.title)
                statement.bindText(2, entity.name)
                statement.bindText(3, entity.musicId)
                statement.bindText(4, entity.remark)
                statement.bindText(5, entity.id)
                // isSynced and isDeleted are Int properties widened to Long for binding. The read
                // methods narrow them back with toInt, so only values inside the Int range read
                // back unchanged.
                statement.bindLong(6, entity.isSynced.toLong())
                statement.bindLong(7, entity.isDeleted.toLong())
                // Timestamps and versionStamp are bound as raw Long values with no conversion.
                // That is why getRequiredConverters returns an empty list.
                statement.bindLong(8, entity.createdDate)
                statement.bindLong(9, entity.modifiedDate)
                statement.bindLong(10, entity.updateTime)
                statement.bindText(11, entity.ETag)
                statement.bindLong(12, entity.versionStamp)
            }
        }
    /**
     * Only the id is bound, so every other field of the entity passed to delete is ignored. A row
     * is removed when its id equals entity.id, and nothing happens when no row matches.
     */
    private val __deleteAdapterOfAttachmentModel: EntityDeleteOrUpdateAdapter<AttachmentModel> =
        object : EntityDeleteOrUpdateAdapter<AttachmentModel>() {
            override fun createQuery(): String = "DELETE FROM `attachment` WHERE `id` = ?"

            override fun bind(
                statement: SQLiteStatement,
                entity: AttachmentModel,
            ) {
                // The single placeholder is the WHERE id = ? in the delete statement.
                statement.bindText(1, entity.id)
            }
        }
    /**
     * With UPDATE OR ABORT, a failed constraint stops the statement and undoes its changes. The
     * error then surfaces as an exception thrown out of update instead of being skipped.
     */
    private val __updateAdapterOfAttachmentModel: EntityDeleteOrUpdateAdapter<AttachmentModel> =
        object : EntityDeleteOrUpdateAdapter<AttachmentModel>() {
            override fun createQuery(): String =
                "UPDATE OR ABORT `attachment` SET `title` = ?,`name` = ?,`musicId` = ?,`remark` = ?,`id` = ?,`isSynced` = ?,`isDeleted` = ?,`createdDate` = ?,`modifiedDate` = ?,`updateTime` = ?,`ETag` = ?,`versionStamp` = ? WHERE `id` = ?"

            override fun bind(
                statement: SQLiteStatement,
                entity: AttachmentModel,
            ) {
                statement.bindText(1, entity.title)
                statement.bindText(2, entity.name)
                statement.bindText(3, entity.musicId)
                statement.bindText(4, entity.remark)
                // Parameter 5 writes the id column with the same value that parameter 13 uses to
                // find the row. An update therefore never changes a stored row's id.
                statement.bindText(5, entity.id)
                statement.bindLong(6, entity.isSynced.toLong())
                statement.bindLong(7, entity.isDeleted.toLong())
                statement.bindLong(8, entity.createdDate)
                statement.bindLong(9, entity.modifiedDate)
                statement.bindLong(10, entity.updateTime)
                statement.bindText(11, entity.ETag)
                statement.bindLong(12, entity.versionStamp)
                // Parameter 13 fills the WHERE id = ? placeholder. Example: for an entity with id
                // "a1", the row whose id is "a1" gets all twelve columns overwritten. If no such
                // row exists, zero rows change and no error is raised.
                statement.bindText(13, entity.id)
            }
        }

    /**
     * Passing isReadOnly false and inTransaction true gives the insert a writable connection and
     * commits or rolls it back as one transaction. The caller's thread waits until that ends.
     */
    override fun insert(attachmentModel: AttachmentModel) =
        performBlocking(__db, false, true) { _connection ->
            __insertAdapterOfAttachmentModel.insert(_connection, attachmentModel)
        }

    /**
     * handle returns the number of rows changed, but this method returns Unit and drops the count.
     * A caller cannot tell whether any row was actually removed.
     */
    override fun delete(attachmentModel: AttachmentModel): Unit =
        performBlocking(__db, false, true) { _connection ->
            __deleteAdapterOfAttachmentModel.handle(_connection, attachmentModel)
        }

    /**
     * As with delete, the affected-row count from handle is discarded. Updating an entity that has
     * no stored row returns normally.
     */
    override fun update(attachmentModel: AttachmentModel): Unit =
        performBlocking(__db, false, true) { _connection ->
            __updateAdapterOfAttachmentModel.handle(_connection, attachmentModel)
        }

    /**
     * Returns the row whose id equals the argument, or null when there is none. Reads pass
     * isReadOnly true and no transaction, unlike the write methods.
     */
    override fun getById(id: String): AttachmentModel? {
        val _sql = "SELECT * FROM attachment WHERE id = ?"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                var _argIndex = 1
                // The argument fills parameter 1, the only placeholder in the query.
                _stmt.bindText(_argIndex, id)
                // Columns are looked up by name because SELECT * returns them in table order,
                // which this code does not fix. getColumnIndexOrThrow throws when a name is
                // missing, so a table lacking any of these twelve columns fails here before any
                // row is read.
                val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfMusicId = getColumnIndexOrThrow(_stmt, "musicId")
                val _columnIndexOfRemark = getColumnIndexOrThrow(_stmt, "remark")
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfIsSynced = getColumnIndexOrThrow(_stmt, "isSynced")
                val _columnIndexOfIsDeleted = getColumnIndexOrThrow(_stmt, "isDeleted")
                val _columnIndexOfCreatedDate = getColumnIndexOrThrow(_stmt, "createdDate")
                val _columnIndexOfModifiedDate = getColumnIndexOrThrow(_stmt, "modifiedDate")
                val _columnIndexOfUpdateTime = getColumnIndexOrThrow(_stmt, "updateTime")
                val _columnIndexOfETag = getColumnIndexOrThrow(_stmt, "ETag")
                val _columnIndexOfVersionStamp = getColumnIndexOrThrow(_stmt, "versionStamp")
                val _result: AttachmentModel?
                if (_stmt.step()) {
                    val _tmpTitle: String
                    // Each getText result goes into a non-null String, so title, name, musicId and
                    // remark are expected to hold values in every row read.
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpMusicId: String
                    _tmpMusicId = _stmt.getText(_columnIndexOfMusicId)
                    val _tmpRemark: String
                    _tmpRemark = _stmt.getText(_columnIndexOfRemark)
                    // Only title, name, musicId and remark go through the constructor. The other
                    // eight fields are assigned afterwards as mutable properties, replacing
                    // whatever values the constructor gave them.
                    _result =
                        AttachmentModel(
                            title = _tmpTitle,
                            name = _tmpName,
                            musicId = _tmpMusicId,
                            remark = _tmpRemark,
                        )
                    _result.id = _stmt.getText(_columnIndexOfId)
                    // Integer columns come back as Long and are narrowed with toInt to fit the Int
                    // properties.
                    _result.isSynced = _stmt.getLong(_columnIndexOfIsSynced).toInt()
                    _result.isDeleted = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
                    _result.createdDate = _stmt.getLong(_columnIndexOfCreatedDate)
                    _result.modifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
                    _result.updateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                    _result.ETag = _stmt.getText(_columnIndexOfETag)
                    _result.versionStamp = _stmt.getLong(_columnIndexOfVersionStamp)
                } else {
                    _result = null
                }
                _result
            } finally {
                // Closing in finally frees the prepared statement even when a column lookup or
                // read throws. The exception then still propagates out of performBlocking to the
                // caller.
                _stmt.close()
            }
        }
    }

    /**
     * Fetches every row whose id appears in ids. The SQL text depends on the list size, so it is
     * built before the database call and fixed for that call.
     */
    override fun list(ids: List<String>): List<AttachmentModel> {
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM attachment WHERE id IN(")
        val _inputSize = ids.size
        // appendPlaceholders writes one comma-separated ? per element. Example: three ids give
        // SELECT * FROM attachment WHERE id IN(?,?,?).
        appendPlaceholders(_stringBuilder, _inputSize)
        _stringBuilder.append(")")
        val _sql = _stringBuilder.toString()
        return performBlocking(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                var _argIndex = 1
                // Binds the ids to parameters 1 to n in list order, matching the placeholders one
                // for one. A duplicate id binds twice, but its row is still returned once, because
                // IN only tests membership.
                for (_item in ids) {
                    _stmt.bindText(_argIndex, _item)
                    _argIndex++
                }
                val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfMusicId = getColumnIndexOrThrow(_stmt, "musicId")
                val _columnIndexOfRemark = getColumnIndexOrThrow(_stmt, "remark")
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfIsSynced = getColumnIndexOrThrow(_stmt, "isSynced")
                val _columnIndexOfIsDeleted = getColumnIndexOrThrow(_stmt, "isDeleted")
                val _columnIndexOfCreatedDate = getColumnIndexOrThrow(_stmt, "createdDate")
                val _columnIndexOfModifiedDate = getColumnIndexOrThrow(_stmt, "modifiedDate")
                val _columnIndexOfUpdateTime = getColumnIndexOrThrow(_stmt, "updateTime")
                val _columnIndexOfETag = getColumnIndexOrThrow(_stmt, "ETag")
                val _columnIndexOfVersionStamp = getColumnIndexOrThrow(_stmt, "versionStamp")
                // No ORDER BY is given, so the result order need not follow the order of ids. Ids
                // with no stored row are simply absent from the result.
                val _result = mutableListOf<AttachmentModel>()
                // The loop calls step() until it returns false. With no matching rows the list
                // comes back empty, never null.
                while (_stmt.step()) {
                    val _item_1: AttachmentModel
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpMusicId: String
                    _tmpMusicId = _stmt.getText(_columnIndexOfMusicId)
                    val _tmpRemark: String
                    _tmpRemark = _stmt.getText(_columnIndexOfRemark)
                    // Each row is turned into a model the same way as in getById: four constructor
                    // arguments first, then the remaining fields assigned.
                    _item_1 =
                        AttachmentModel(
                            title = _tmpTitle,
                            name = _tmpName,
                            musicId = _tmpMusicId,
                            remark = _tmpRemark,
                        )
                    _item_1.id = _stmt.getText(_columnIndexOfId)
                    _item_1.isSynced = _stmt.getLong(_columnIndexOfIsSynced).toInt()
                    _item_1.isDeleted = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
                    _item_1.createdDate = _stmt.getLong(_columnIndexOfCreatedDate)
                    _item_1.modifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
                    _item_1.updateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                    _item_1.ETag = _stmt.getText(_columnIndexOfETag)
                    _item_1.versionStamp = _stmt.getLong(_columnIndexOfVersionStamp)
                    _result.add(_item_1)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the rows whose isDeleted column equals the argument exactly.
     */
    override fun list(isDeleted: Int): List<AttachmentModel> {
        val _sql = "SELECT * FROM attachment WHERE isDeleted = ?"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                var _argIndex = 1
                // The Int argument is widened to Long because integer binding takes a Long.
                _stmt.bindLong(_argIndex, isDeleted.toLong())
                val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfMusicId = getColumnIndexOrThrow(_stmt, "musicId")
                val _columnIndexOfRemark = getColumnIndexOrThrow(_stmt, "remark")
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfIsSynced = getColumnIndexOrThrow(_stmt, "isSynced")
                val _columnIndexOfIsDeleted = getColumnIndexOrThrow(_stmt, "isDeleted")
                val _columnIndexOfCreatedDate = getColumnIndexOrThrow(_stmt, "createdDate")
                val _columnIndexOfModifiedDate = getColumnIndexOrThrow(_stmt, "modifiedDate")
                val _columnIndexOfUpdateTime = getColumnIndexOrThrow(_stmt, "updateTime")
                val _columnIndexOfETag = getColumnIndexOrThrow(_stmt, "ETag")
                val _columnIndexOfVersionStamp = getColumnIndexOrThrow(_stmt, "versionStamp")
                val _result = mutableListOf<AttachmentModel>()
                while (_stmt.step()) {
                    val _item: AttachmentModel
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpMusicId: String
                    _tmpMusicId = _stmt.getText(_columnIndexOfMusicId)
                    val _tmpRemark: String
                    _tmpRemark = _stmt.getText(_columnIndexOfRemark)
                    _item =
                        AttachmentModel(
                            title = _tmpTitle,
                            name = _tmpName,
                            musicId = _tmpMusicId,
                            remark = _tmpRemark,
                        )
                    _item.id = _stmt.getText(_columnIndexOfId)
                    _item.isSynced = _stmt.getLong(_columnIndexOfIsSynced).toInt()
                    _item.isDeleted = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
                    _item.createdDate = _stmt.getLong(_columnIndexOfCreatedDate)
                    _item.modifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
                    _item.updateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                    _item.ETag = _stmt.getText(_columnIndexOfETag)
                    _item.versionStamp = _stmt.getLong(_columnIndexOfVersionStamp)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns every row in the table with no filter or ordering, all built into one in-memory
     * list.
     */
    override fun list(): List<AttachmentModel> {
        val _sql = "SELECT * FROM attachment"
        // Nothing is bound here because the query has no placeholders.
        return performBlocking(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfMusicId = getColumnIndexOrThrow(_stmt, "musicId")
                val _columnIndexOfRemark = getColumnIndexOrThrow(_stmt, "remark")
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfIsSynced = getColumnIndexOrThrow(_stmt, "isSynced")
                val _columnIndexOfIsDeleted = getColumnIndexOrThrow(_stmt, "isDeleted")
                val _columnIndexOfCreatedDate = getColumnIndexOrThrow(_stmt, "createdDate")
                val _columnIndexOfModifiedDate = getColumnIndexOrThrow(_stmt, "modifiedDate")
                val _columnIndexOfUpdateTime = getColumnIndexOrThrow(_stmt, "updateTime")
                val _columnIndexOfETag = getColumnIndexOrThrow(_stmt, "ETag")
                val _columnIndexOfVersionStamp = getColumnIndexOrThrow(_stmt, "versionStamp")
                val _result = mutableListOf<AttachmentModel>()
                while (_stmt.step()) {
                    val _item: AttachmentModel
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpMusicId: String
                    _tmpMusicId = _stmt.getText(_columnIndexOfMusicId)
                    val _tmpRemark: String
                    _tmpRemark = _stmt.getText(_columnIndexOfRemark)
                    _item =
                        AttachmentModel(
                            title = _tmpTitle,
                            name = _tmpName,
                            musicId = _tmpMusicId,
                            remark = _tmpRemark,
                        )
                    _item.id = _stmt.getText(_columnIndexOfId)
                    _item.isSynced = _stmt.getLong(_columnIndexOfIsSynced).toInt()
                    _item.isDeleted = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
                    _item.createdDate = _stmt.getLong(_columnIndexOfCreatedDate)
                    _item.modifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
                    _item.updateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                    _item.ETag = _stmt.getText(_columnIndexOfETag)
                    _item.versionStamp = _stmt.getLong(_columnIndexOfVersionStamp)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Selects the rows whose isSynced is exactly 0. The value is written into the SQL text, so no
     * parameter is bound, and rows with any other isSynced value are left out.
     */
    override fun syncList(): List<AttachmentModel> {
        val _sql = "SELECT * FROM attachment WHERE isSynced = 0"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfMusicId = getColumnIndexOrThrow(_stmt, "musicId")
                val _columnIndexOfRemark = getColumnIndexOrThrow(_stmt, "remark")
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfIsSynced = getColumnIndexOrThrow(_stmt, "isSynced")
                val _columnIndexOfIsDeleted = getColumnIndexOrThrow(_stmt, "isDeleted")
                val _columnIndexOfCreatedDate = getColumnIndexOrThrow(_stmt, "createdDate")
                val _columnIndexOfModifiedDate = getColumnIndexOrThrow(_stmt, "modifiedDate")
                val _columnIndexOfUpdateTime = getColumnIndexOrThrow(_stmt, "updateTime")
                val _columnIndexOfETag = getColumnIndexOrThrow(_stmt, "ETag")
                val _columnIndexOfVersionStamp = getColumnIndexOrThrow(_stmt, "versionStamp")
                val _result = mutableListOf<AttachmentModel>()
                while (_stmt.step()) {
                    val _item: AttachmentModel
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpMusicId: String
                    _tmpMusicId = _stmt.getText(_columnIndexOfMusicId)
                    val _tmpRemark: String
                    _tmpRemark = _stmt.getText(_columnIndexOfRemark)
                    _item =
                        AttachmentModel(
                            title = _tmpTitle,
                            name = _tmpName,
                            musicId = _tmpMusicId,
                            remark = _tmpRemark,
                        )
                    _item.id = _stmt.getText(_columnIndexOfId)
                    _item.isSynced = _stmt.getLong(_columnIndexOfIsSynced).toInt()
                    _item.isDeleted = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
                    _item.createdDate = _stmt.getLong(_columnIndexOfCreatedDate)
                    _item.modifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
                    _item.updateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                    _item.ETag = _stmt.getText(_columnIndexOfETag)
                    _item.versionStamp = _stmt.getLong(_columnIndexOfVersionStamp)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns every row whose musicId equals the given string under SQL equality. An empty list
     * means no row matches.
     */
    override fun listByMusicId(musicId: String): List<AttachmentModel> {
        val _sql = "SELECT * FROM attachment WHERE musicId = ?"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt = _connection.prepare(_sql)
            try {
                var _argIndex = 1
                // The single parameter is the musicId to match.
                _stmt.bindText(_argIndex, musicId)
                val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                val _columnIndexOfName = getColumnIndexOrThrow(_stmt, "name")
                val _columnIndexOfMusicId = getColumnIndexOrThrow(_stmt, "musicId")
                val _columnIndexOfRemark = getColumnIndexOrThrow(_stmt, "remark")
                val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfIsSynced = getColumnIndexOrThrow(_stmt, "isSynced")
                val _columnIndexOfIsDeleted = getColumnIndexOrThrow(_stmt, "isDeleted")
                val _columnIndexOfCreatedDate = getColumnIndexOrThrow(_stmt, "createdDate")
                val _columnIndexOfModifiedDate = getColumnIndexOrThrow(_stmt, "modifiedDate")
                val _columnIndexOfUpdateTime = getColumnIndexOrThrow(_stmt, "updateTime")
                val _columnIndexOfETag = getColumnIndexOrThrow(_stmt, "ETag")
                val _columnIndexOfVersionStamp = getColumnIndexOrThrow(_stmt, "versionStamp")
                val _result = mutableListOf<AttachmentModel>()
                while (_stmt.step()) {
                    val _item: AttachmentModel
                    val _tmpTitle: String
                    _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpMusicId: String
                    _tmpMusicId = _stmt.getText(_columnIndexOfMusicId)
                    val _tmpRemark: String
                    _tmpRemark = _stmt.getText(_columnIndexOfRemark)
                    _item =
                        AttachmentModel(
                            title = _tmpTitle,
                            name = _tmpName,
                            musicId = _tmpMusicId,
                            remark = _tmpRemark,
                        )
                    _item.id = _stmt.getText(_columnIndexOfId)
                    _item.isSynced = _stmt.getLong(_columnIndexOfIsSynced).toInt()
                    _item.isDeleted = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
                    _item.createdDate = _stmt.getLong(_columnIndexOfCreatedDate)
                    _item.modifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
                    _item.updateTime = _stmt.getLong(_columnIndexOfUpdateTime)
                    _item.ETag = _stmt.getText(_columnIndexOfETag)
                    _item.versionStamp = _stmt.getLong(_columnIndexOfVersionStamp)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * The class keeps no shared state in its companion; the companion only reports converter
     * needs.
     */
    companion object {
        /**
         * Lists the type converter classes this implementation relies on. The list is empty
         * because every field is bound and read directly as text or a long.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}
