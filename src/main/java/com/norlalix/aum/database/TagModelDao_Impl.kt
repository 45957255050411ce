/*
 * Implements the TagModelDao contract against the `tag` table of a Room database, turning TagModel
 * objects into bound SQL parameters and turning result rows back into TagModel objects. Writes go
 * through three adapters that the init block builds once, and they run via performBlocking in a
 * read-write transaction. Each read prepares its own statement, resolves every column index by
 * name, steps through the rows and closes the statement in a finally block. The only state the
 * class keeps is the database handle and those three adapters, none of which hold per-call data.
 * listFlow returns a Flow that re-runs its query when the tag table changes, while every other
 * method blocks the caller until its SQL finishes.
 */
package com.norlalix.aum.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * The constructor parameter is kept as __db. Every method below runs its SQL through that handle,
 * either by way of performBlocking or createFlow.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class TagModelDao_Impl(
  __db: RoomDatabase,
) : TagModelDao {
  private val __db: RoomDatabase

  /**
   * Used only by insert(). It owns the INSERT text and maps the TagModel fields to its eleven
   * parameters.
   */
  private val __insertAdapterOfTagModel: EntityInsertAdapter<TagModel>

  /**
   * Used only by delete(). It binds just the primary key, so no other field of the passed entity
   * affects which row goes.
   */
  private val __deleteAdapterOfTagModel: EntityDeleteOrUpdateAdapter<TagModel>

  /**
   * Used only by update(). It rewrites every column of the row that the entity's id selects.
   */
  private val __updateAdapterOfTagModel: EntityDeleteOrUpdateAdapter<TagModel>
  init {
    // The adapters below are plain objects with no connection of their own. Each one receives a
    // connection from performBlocking at the moment it is called.
    this.__db = __db
    this.__insertAdapterOfTagModel = object : EntityInsertAdapter<TagModel>() {
      // OR ABORT means that a row whose id already exists makes the statement fail with a
      // constraint error, and the transaction rolls back instead of replacing the stored row. So
      // insert() cannot overwrite an existing tag; changing one goes through update().
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `tag` (`title`,`musicIds`,`sortOrder`,`id`,`isSynced`,`isDeleted`,`createdDate`,`modifiedDate`,`updateTime`,`ETag`,`versionStamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      // Parameter indices start at 1 and must follow the column list in createQuery exactly. If
      // one side is reordered without the other, values land in the wrong columns without any
      // error, since most of them are integers or text.
      protected override fun bind(statement: SQLiteStatement, entity: TagModel) {
        statement.bindText(1, entity.title)
        statement.bindText(2, entity.musicIds)
        // sortOrder and the two flags are Int fields. SQLite has one integer storage type, so they
        // are widened to Long here, and the readers below narrow them back with toInt().
        statement.bindLong(3, entity.sortOrder.toLong())
        statement.bindText(4, entity.id)
        statement.bindLong(5, entity.isSynced.toLong())
        statement.bindLong(6, entity.isDeleted.toLong())
        statement.bindLong(7, entity.createdDate)
        statement.bindLong(8, entity.modifiedDate)
        statement.bindLong(9, entity.updateTime)
        statement.bindText(10, entity.ETag)
        statement.bindLong(11, entity.versionStamp)
      }
    }
    this.__deleteAdapterOfTagModel = object : EntityDeleteOrUpdateAdapter<TagModel>() {
      // Rows are matched by the primary key `id`, so this removes only the entity's own row,
      // whatever its isDeleted value. It is a hard delete that bypasses the isDeleted
      // flag. If no row matches, nothing happens and no error is raised.
      protected override fun createQuery(): String = "DELETE FROM `tag` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: TagModel) {
        statement.bindText(1, entity.id)
      }
    }
    this.__updateAdapterOfTagModel = object : EntityDeleteOrUpdateAdapter<TagModel>() {
      // Every column is overwritten from the entity, including createdDate and versionStamp, so
      // the caller must pass a fully populated object. If no row has that id, zero rows change and
      // no error is raised.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `tag` SET `title` = ?,`musicIds` = ?,`sortOrder` = ?,`id` = ?,`isSynced` = ?,`isDeleted` = ?,`createdDate` = ?,`modifiedDate` = ?,`updateTime` = ?,`ETag` = ?,`versionStamp` = ? WHERE `id` = ?"

      // Indices 1 to 11 use the same order as the insert binding. Because `id` is bound in SET
      // with the same value as the WHERE key, this update can never change a row's id.
      protected override fun bind(statement: SQLiteStatement, entity: TagModel) {
        statement.bindText(1, entity.title)
        statement.bindText(2, entity.musicIds)
        statement.bindLong(3, entity.sortOrder.toLong())
        statement.bindText(4, entity.id)
        statement.bindLong(5, entity.isSynced.toLong())
        statement.bindLong(6, entity.isDeleted.toLong())
        statement.bindLong(7, entity.createdDate)
        statement.bindLong(8, entity.modifiedDate)
        statement.bindLong(9, entity.updateTime)
        statement.bindText(10, entity.ETag)
        statement.bindLong(11, entity.versionStamp)
        // The WHERE key is the primary key, so a renamed tag updates its own row.
        statement.bindText(12, entity.id)
      }
    }
  }

  /**
   * Passes isReadOnly = false and inTransaction = true, so the insert runs on a writable
   * connection inside its own transaction. A duplicate id surfaces as an exception thrown out of
   * this call.
   */
  public override fun insert(tagModel: TagModel): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfTagModel.insert(_connection, tagModel)
  }

  /**
   * The affected-row count from handle() is discarded, so a caller cannot tell whether a row was
   * actually removed.
   */
  public override fun delete(tagModel: TagModel): Unit = performBlocking(__db, false, true) { _connection ->
    __deleteAdapterOfTagModel.handle(_connection, tagModel)
  }

  /**
   * As with delete, the affected-row count is dropped. A TagModel whose id matches no row leaves
   * the table unchanged, and the caller is not told.
   */
  public override fun update(tagModel: TagModel): Unit = performBlocking(__db, false, true) { _connection ->
    __updateAdapterOfTagModel.handle(_connection, tagModel)
  }

  /**
   * Runs read-only and outside a transaction. There is no isDeleted filter, so a tag whose
   * isDeleted flag is set is still returned here, unlike in getByTitle and getByMusicId.
   */
  public override fun getById(id: String): TagModel? {
    val _sql: String = "SELECT * FROM tag WHERE id = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally clause closes the statement on every path, including when
      // getColumnIndexOrThrow or a getter throws partway through mapping.
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, id)
        // Column positions are looked up by name once, before any row is read, so the mapping does
        // not depend on the table's column order. If a name is missing from the SELECT * result,
        // the lookup throws before anything is stepped.
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfMusicIds: Int = getColumnIndexOrThrow(_stmt, "musicIds")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "createdDate")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfETag: Int = getColumnIndexOrThrow(_stmt, "ETag")
        val _columnIndexOfVersionStamp: Int = getColumnIndexOrThrow(_stmt, "versionStamp")
        val _result: TagModel?
        if (_stmt.step()) {
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpMusicIds: String
          _tmpMusicIds = _stmt.getText(_columnIndexOfMusicIds)
          val _tmpSortOrder: Int
          // The stored 64-bit integer is narrowed back to the Int that the TagModel field
          // declares.
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          // Only title, musicIds and sortOrder go through the constructor. The remaining fields
          // are assigned afterwards from the row, so the returned object carries the stored id,
          // flags, dates, ETag and versionStamp.
          _result = TagModel(_tmpTitle,_tmpMusicIds,_tmpSortOrder,)
          _result.id = _stmt.getText(_columnIndexOfId)
          val _tmpIsSynced: Int
          _tmpIsSynced = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _result.isSynced = _tmpIsSynced
          val _tmpIsDeleted: Int
          _tmpIsDeleted = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _result.isDeleted = _tmpIsDeleted
          val _tmpCreatedDate: Long
          _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
          _result.createdDate = _tmpCreatedDate
          val _tmpModifiedDate: Long
          _tmpModifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
          _result.modifiedDate = _tmpModifiedDate
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          _result.updateTime = _tmpUpdateTime
          val _tmpETag: String
          _tmpETag = _stmt.getText(_columnIndexOfETag)
          _result.ETag = _tmpETag
          val _tmpVersionStamp: Long
          _tmpVersionStamp = _stmt.getLong(_columnIndexOfVersionStamp)
          _result.versionStamp = _tmpVersionStamp
        } else {
          // No matching row gives null rather than an exception.
          _result = null
        }
        // The lambda's last expression is what performBlocking returns to the caller.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every tag not flagged as deleted whose musicIds text contains the argument anywhere.
   * For example, musicId "m5" matches a row whose musicIds is "m1,m5,m9".
   */
  public override fun getByMusicId(musicId: String): List<TagModel> {
    // The '%' wildcards are joined to the argument inside SQL, so musicId stays a bound parameter
    // and is never spliced into the query text. No ORDER BY is given, so rows come back in
    // whatever order SQLite produces.
    val _sql: String = "SELECT * FROM tag WHERE musicIds LIKE '%' || ? || '%' AND isDeleted = 0"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, musicId)
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfMusicIds: Int = getColumnIndexOrThrow(_stmt, "musicIds")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "createdDate")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfETag: Int = getColumnIndexOrThrow(_stmt, "ETag")
        val _columnIndexOfVersionStamp: Int = getColumnIndexOrThrow(_stmt, "versionStamp")
        // The list starts empty, so no matching rows yields an empty list, never null.
        val _result: MutableList<TagModel> = mutableListOf()
        // Each successful step is one row. A new TagModel is built per row, so the returned items
        // share no objects.
        while (_stmt.step()) {
          val _item: TagModel
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpMusicIds: String
          _tmpMusicIds = _stmt.getText(_columnIndexOfMusicIds)
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          _item = TagModel(_tmpTitle,_tmpMusicIds,_tmpSortOrder,)
          _item.id = _stmt.getText(_columnIndexOfId)
          val _tmpIsSynced: Int
          _tmpIsSynced = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _item.isSynced = _tmpIsSynced
          val _tmpIsDeleted: Int
          _tmpIsDeleted = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _item.isDeleted = _tmpIsDeleted
          val _tmpCreatedDate: Long
          _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
          _item.createdDate = _tmpCreatedDate
          val _tmpModifiedDate: Long
          _tmpModifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
          _item.modifiedDate = _tmpModifiedDate
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          _item.updateTime = _tmpUpdateTime
          val _tmpETag: String
          _tmpETag = _stmt.getText(_columnIndexOfETag)
          _item.ETag = _tmpETag
          val _tmpVersionStamp: Long
          _tmpVersionStamp = _stmt.getLong(_columnIndexOfVersionStamp)
          _item.versionStamp = _tmpVersionStamp
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The SQL is built at call time because the number of placeholders depends on ids.size. There is
   * no isDeleted filter, so flagged rows are included.
   */
  public override fun list(ids: List<String>): List<TagModel> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM tag WHERE id IN(")
    val _inputSize: Int = ids.size
    // Appends one "?" per id, separated by commas. Three ids give "SELECT * FROM tag WHERE id
    // IN(?,?,?) ORDER BY sortOrder ASC, createdDate DESC". With zero ids nothing is appended, and
    // SQLite treats the empty IN() as matching nothing, so the result is an empty list.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") ORDER BY sortOrder ASC, createdDate DESC")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Values are bound in list order starting at index 1, so the count of binds always equals
        // the placeholder count. A duplicated id still yields its row once, because IN only tests
        // membership. The result order comes from ORDER BY, not from the order of ids.
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfMusicIds: Int = getColumnIndexOrThrow(_stmt, "musicIds")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "createdDate")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfETag: Int = getColumnIndexOrThrow(_stmt, "ETag")
        val _columnIndexOfVersionStamp: Int = getColumnIndexOrThrow(_stmt, "versionStamp")
        val _result: MutableList<TagModel> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: TagModel
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpMusicIds: String
          _tmpMusicIds = _stmt.getText(_columnIndexOfMusicIds)
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          _item_1 = TagModel(_tmpTitle,_tmpMusicIds,_tmpSortOrder,)
          _item_1.id = _stmt.getText(_columnIndexOfId)
          val _tmpIsSynced: Int
          _tmpIsSynced = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _item_1.isSynced = _tmpIsSynced
          val _tmpIsDeleted: Int
          _tmpIsDeleted = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _item_1.isDeleted = _tmpIsDeleted
          val _tmpCreatedDate: Long
          _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
          _item_1.createdDate = _tmpCreatedDate
          val _tmpModifiedDate: Long
          _tmpModifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
          _item_1.modifiedDate = _tmpModifiedDate
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          _item_1.updateTime = _tmpUpdateTime
          val _tmpETag: String
          _tmpETag = _stmt.getText(_columnIndexOfETag)
          _item_1.ETag = _tmpETag
          val _tmpVersionStamp: Long
          _tmpVersionStamp = _stmt.getLong(_columnIndexOfVersionStamp)
          _item_1.versionStamp = _tmpVersionStamp
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns only rows whose isDeleted equals the argument exactly. The flag is bound as an
   * integer, not as text.
   */
  public override fun list(isDeleted: Int): List<TagModel> {
    // Rows sort by sortOrder first, and ties go newest-created first. For example, two tags with
    // sortOrder 1 created at 100 and 200 come out as 200 then 100, and both precede any tag with
    // sortOrder 2.
    val _sql: String = "SELECT * FROM tag WHERE isDeleted = ? ORDER BY sortOrder ASC, createdDate DESC"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, isDeleted.toLong())
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfMusicIds: Int = getColumnIndexOrThrow(_stmt, "musicIds")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "createdDate")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfETag: Int = getColumnIndexOrThrow(_stmt, "ETag")
        val _columnIndexOfVersionStamp: Int = getColumnIndexOrThrow(_stmt, "versionStamp")
        val _result: MutableList<TagModel> = mutableListOf()
        while (_stmt.step()) {
          val _item: TagModel
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpMusicIds: String
          _tmpMusicIds = _stmt.getText(_columnIndexOfMusicIds)
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          _item = TagModel(_tmpTitle,_tmpMusicIds,_tmpSortOrder,)
          _item.id = _stmt.getText(_columnIndexOfId)
          val _tmpIsSynced: Int
          _tmpIsSynced = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _item.isSynced = _tmpIsSynced
          val _tmpIsDeleted: Int
          _tmpIsDeleted = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _item.isDeleted = _tmpIsDeleted
          val _tmpCreatedDate: Long
          _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
          _item.createdDate = _tmpCreatedDate
          val _tmpModifiedDate: Long
          _tmpModifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
          _item.modifiedDate = _tmpModifiedDate
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          _item.updateTime = _tmpUpdateTime
          val _tmpETag: String
          _tmpETag = _stmt.getText(_columnIndexOfETag)
          _item.ETag = _tmpETag
          val _tmpVersionStamp: Long
          _tmpVersionStamp = _stmt.getLong(_columnIndexOfVersionStamp)
          _item.versionStamp = _tmpVersionStamp
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row, including those flagged as deleted. Ordering is by sortOrder only, so tags
   * that share a sortOrder come back in no fixed order.
   */
  public override fun list(): List<TagModel> {
    val _sql: String = "SELECT * FROM tag ORDER BY sortOrder ASC"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfMusicIds: Int = getColumnIndexOrThrow(_stmt, "musicIds")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "createdDate")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfETag: Int = getColumnIndexOrThrow(_stmt, "ETag")
        val _columnIndexOfVersionStamp: Int = getColumnIndexOrThrow(_stmt, "versionStamp")
        val _result: MutableList<TagModel> = mutableListOf()
        while (_stmt.step()) {
          val _item: TagModel
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpMusicIds: String
          _tmpMusicIds = _stmt.getText(_columnIndexOfMusicIds)
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          _item = TagModel(_tmpTitle,_tmpMusicIds,_tmpSortOrder,)
          _item.id = _stmt.getText(_columnIndexOfId)
          val _tmpIsSynced: Int
          _tmpIsSynced = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _item.isSynced = _tmpIsSynced
          val _tmpIsDeleted: Int
          _tmpIsDeleted = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _item.isDeleted = _tmpIsDeleted
          val _tmpCreatedDate: Long
          _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
          _item.createdDate = _tmpCreatedDate
          val _tmpModifiedDate: Long
          _tmpModifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
          _item.modifiedDate = _tmpModifiedDate
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          _item.updateTime = _tmpUpdateTime
          val _tmpETag: String
          _tmpETag = _stmt.getText(_columnIndexOfETag)
          _item.ETag = _tmpETag
          val _tmpVersionStamp: Long
          _tmpVersionStamp = _stmt.getLong(_columnIndexOfVersionStamp)
          _item.versionStamp = _tmpVersionStamp
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Nothing runs until the Flow is collected. After that, the query runs once and again each time
   * Room sees a write to the tag table, emitting a fresh list each time. Each run prepares and
   * closes its own statement, and inTransaction is false.
   */
  public override fun listFlow(isDeleted: Int): Flow<List<TagModel>> {
    val _sql: String = "SELECT * FROM tag WHERE isDeleted = ? ORDER BY sortOrder ASC, createdDate DESC"
    // The array names the tables whose changes trigger a re-query. A query that also read another
    // table would need that table listed here to refresh when it changes.
    return createFlow(__db, false, arrayOf("tag")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, isDeleted.toLong())
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfMusicIds: Int = getColumnIndexOrThrow(_stmt, "musicIds")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "createdDate")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfETag: Int = getColumnIndexOrThrow(_stmt, "ETag")
        val _columnIndexOfVersionStamp: Int = getColumnIndexOrThrow(_stmt, "versionStamp")
        val _result: MutableList<TagModel> = mutableListOf()
        while (_stmt.step()) {
          val _item: TagModel
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpMusicIds: String
          _tmpMusicIds = _stmt.getText(_columnIndexOfMusicIds)
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          _item = TagModel(_tmpTitle,_tmpMusicIds,_tmpSortOrder,)
          _item.id = _stmt.getText(_columnIndexOfId)
          val _tmpIsSynced: Int
          _tmpIsSynced = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _item.isSynced = _tmpIsSynced
          val _tmpIsDeleted: Int
          _tmpIsDeleted = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _item.isDeleted = _tmpIsDeleted
          val _tmpCreatedDate: Long
          _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
          _item.createdDate = _tmpCreatedDate
          val _tmpModifiedDate: Long
          _tmpModifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
          _item.modifiedDate = _tmpModifiedDate
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          _item.updateTime = _tmpUpdateTime
          val _tmpETag: String
          _tmpETag = _stmt.getText(_columnIndexOfETag)
          _item.ETag = _tmpETag
          val _tmpVersionStamp: Long
          _tmpVersionStamp = _stmt.getLong(_columnIndexOfVersionStamp)
          _item.versionStamp = _tmpVersionStamp
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Selects rows with isSynced = 0 whatever their isDeleted value, so a tag that is flagged as
   * deleted but not yet synced is included. There is no ORDER BY.
   */
  public override fun syncList(): List<TagModel> {
    val _sql: String = "SELECT * FROM tag WHERE isSynced = 0"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfMusicIds: Int = getColumnIndexOrThrow(_stmt, "musicIds")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "createdDate")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfETag: Int = getColumnIndexOrThrow(_stmt, "ETag")
        val _columnIndexOfVersionStamp: Int = getColumnIndexOrThrow(_stmt, "versionStamp")
        val _result: MutableList<TagModel> = mutableListOf()
        while (_stmt.step()) {
          val _item: TagModel
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpMusicIds: String
          _tmpMusicIds = _stmt.getText(_columnIndexOfMusicIds)
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          _item = TagModel(_tmpTitle,_tmpMusicIds,_tmpSortOrder,)
          _item.id = _stmt.getText(_columnIndexOfId)
          val _tmpIsSynced: Int
          _tmpIsSynced = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _item.isSynced = _tmpIsSynced
          val _tmpIsDeleted: Int
          _tmpIsDeleted = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _item.isDeleted = _tmpIsDeleted
          val _tmpCreatedDate: Long
          _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
          _item.createdDate = _tmpCreatedDate
          val _tmpModifiedDate: Long
          _tmpModifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
          _item.modifiedDate = _tmpModifiedDate
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          _item.updateTime = _tmpUpdateTime
          val _tmpETag: String
          _tmpETag = _stmt.getText(_columnIndexOfETag)
          _item.ETag = _tmpETag
          val _tmpVersionStamp: Long
          _tmpVersionStamp = _stmt.getLong(_columnIndexOfVersionStamp)
          _item.versionStamp = _tmpVersionStamp
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Matches the whole title with = and skips rows flagged as deleted. If several live rows share
   * the title, only the first row SQLite returns is mapped, and which one that is has no fixed
   * order.
   */
  public override fun getByTitle(title: String): TagModel? {
    val _sql: String = "SELECT * FROM tag WHERE title = ? AND isDeleted = 0"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, title)
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfMusicIds: Int = getColumnIndexOrThrow(_stmt, "musicIds")
        val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sortOrder")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "createdDate")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfETag: Int = getColumnIndexOrThrow(_stmt, "ETag")
        val _columnIndexOfVersionStamp: Int = getColumnIndexOrThrow(_stmt, "versionStamp")
        val _result: TagModel?
        if (_stmt.step()) {
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpMusicIds: String
          _tmpMusicIds = _stmt.getText(_columnIndexOfMusicIds)
          val _tmpSortOrder: Int
          _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
          _result = TagModel(_tmpTitle,_tmpMusicIds,_tmpSortOrder,)
          _result.id = _stmt.getText(_columnIndexOfId)
          val _tmpIsSynced: Int
          _tmpIsSynced = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _result.isSynced = _tmpIsSynced
          val _tmpIsDeleted: Int
          _tmpIsDeleted = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _result.isDeleted = _tmpIsDeleted
          val _tmpCreatedDate: Long
          _tmpCreatedDate = _stmt.getLong(_columnIndexOfCreatedDate)
          _result.createdDate = _tmpCreatedDate
          val _tmpModifiedDate: Long
          _tmpModifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
          _result.modifiedDate = _tmpModifiedDate
          val _tmpUpdateTime: Long
          _tmpUpdateTime = _stmt.getLong(_columnIndexOfUpdateTime)
          _result.updateTime = _tmpUpdateTime
          val _tmpETag: String
          _tmpETag = _stmt.getText(_columnIndexOfETag)
          _result.ETag = _tmpETag
          val _tmpVersionStamp: Long
          _tmpVersionStamp = _stmt.getLong(_columnIndexOfVersionStamp)
          _result.versionStamp = _tmpVersionStamp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because every TagModel column is bound and read directly as text or
     * integer, so no type converter classes are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
