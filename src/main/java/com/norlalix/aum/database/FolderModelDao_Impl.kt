/*
 * Stores and reads folder rows in a table called `folder` through Room, mapping each row to and
 * from a FolderModel with fourteen columns. Writes go through three adapters built once in the
 * init block: an insert adapter that replaces on conflict, a delete adapter keyed by id, and an
 * update adapter also keyed by id. Each write and each one-shot query runs as a blocking call on a
 * connection from the shared RoomDatabase; listFlow instead returns a Flow that reruns its query
 * when the table changes. Every read fills a new FolderModel field by field, looking up result
 * columns by name.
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
 * The suppressed warnings cover unchecked casts and deprecated or removed Room APIs used below, so
 * a Room upgrade that drops one of those APIs surfaces as a build failure rather than a warning.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class FolderModelDao_Impl(
  __db: RoomDatabase,
) : FolderModelDao {
  /**
   * Shared database handle; every method passes it to performBlocking or createFlow, which supply
   * the connection the adapters and statements run on.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by insert; it owns the SQL text and the mapping of a FolderModel
   * into the fourteen statement slots.
   */
  private val __insertAdapterOfFolderModel: EntityInsertAdapter<FolderModel>

  /**
   * Used by delete; it binds only the id, so the other fields of the passed model have no effect
   * on which row is removed.
   */
  private val __deleteAdapterOfFolderModel: EntityDeleteOrUpdateAdapter<FolderModel>

  /**
   * Used by update; it writes all fourteen columns and matches the row by the model's id.
   */
  private val __updateAdapterOfFolderModel: EntityDeleteOrUpdateAdapter<FolderModel>
  /**
   * The adapters must be assigned here before any DAO method runs, since every write method reads
   * them without a null check.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfFolderModel = object : EntityInsertAdapter<FolderModel>() {
      // INSERT OR REPLACE means a row that breaks a uniqueness constraint, such as a duplicate
      // key, is deleted and the new row inserted in its place, so insert doubles as an upsert. The
      // column list order fixes the slot numbers that bind uses, from 1 for title to 14 for
      // versionStamp.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `folder` (`title`,`icon`,`color`,`parentId`,`folderIds`,`musicIds`,`id`,`isSynced`,`isDeleted`,`createdDate`,`modifiedDate`,`updateTime`,`ETag`,`versionStamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Slot numbers are 1-based as in SQLite and must match the column order in createQuery;
      // swapping two lines here would write values into the wrong columns without any error.
      protected override fun bind(statement: SQLiteStatement, entity: FolderModel) {
        val _tmpTitle: String? = entity.title
        // Title is the only nullable field, so it is the only one that needs an explicit bindNull;
        // every other text field is bound directly.
        if (_tmpTitle == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpTitle)
        }
        statement.bindText(2, entity.icon)
        statement.bindText(3, entity.color)
        statement.bindText(4, entity.parentId)
        statement.bindText(5, entity.folderIds)
        statement.bindText(6, entity.musicIds)
        statement.bindText(7, entity.id)
        // The two flag fields are stored as SQLite integers; the read paths turn them back with
        // toInt, so a stored 1 comes back as 1 and 0 as 0.
        statement.bindLong(8, entity.isSynced.toLong())
        statement.bindLong(9, entity.isDeleted.toLong())
        statement.bindLong(10, entity.createdDate)
        statement.bindLong(11, entity.modifiedDate)
        statement.bindLong(12, entity.updateTime)
        statement.bindText(13, entity.ETag)
        statement.bindLong(14, entity.versionStamp)
      }
    }
    // Deleting a model whose id has no matching row changes nothing and raises no error.
    this.__deleteAdapterOfFolderModel = object : EntityDeleteOrUpdateAdapter<FolderModel>() {
      protected override fun createQuery(): String = "DELETE FROM `folder` WHERE `id` = ?"

      // Only the id is bound because the WHERE clause is the query's only parameter.
      protected override fun bind(statement: SQLiteStatement, entity: FolderModel) {
        statement.bindText(1, entity.id)
      }
    }
    this.__updateAdapterOfFolderModel = object : EntityDeleteOrUpdateAdapter<FolderModel>() {
      // UPDATE OR ABORT stops the statement on a constraint violation instead of replacing rows.
      // The id is both set and matched, so the statement has fifteen slots; if no row has the id,
      // nothing is changed.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `folder` SET `title` = ?,`icon` = ?,`color` = ?,`parentId` = ?,`folderIds` = ?,`musicIds` = ?,`id` = ?,`isSynced` = ?,`isDeleted` = ?,`createdDate` = ?,`modifiedDate` = ?,`updateTime` = ?,`ETag` = ?,`versionStamp` = ? WHERE `id` = ?"

      // Slots 1 to 14 repeat the insert adapter's order exactly; slot 15 feeds the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: FolderModel) {
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpTitle)
        }
        statement.bindText(2, entity.icon)
        statement.bindText(3, entity.color)
        statement.bindText(4, entity.parentId)
        statement.bindText(5, entity.folderIds)
        statement.bindText(6, entity.musicIds)
        // The id written to the SET clause equals the one used in slot 15 to find the row, so an
        // update never moves a row to a new id.
        statement.bindText(7, entity.id)
        statement.bindLong(8, entity.isSynced.toLong())
        statement.bindLong(9, entity.isDeleted.toLong())
        statement.bindLong(10, entity.createdDate)
        statement.bindLong(11, entity.modifiedDate)
        statement.bindLong(12, entity.updateTime)
        statement.bindText(13, entity.ETag)
        statement.bindLong(14, entity.versionStamp)
        // This extra binding fills the WHERE `id` = ? placeholder; without it the update would
        // match no row.
        statement.bindText(15, entity.id)
      }
    }
  }

  /**
   * The flags passed to performBlocking mark this as a write (not read-only) run inside a
   * transaction, and the call blocks the calling thread until it finishes.
   */
  public override fun insert(folderModel: FolderModel): Unit = performBlocking(__db, false, true) {
      _connection ->
    __insertAdapterOfFolderModel.insert(_connection, folderModel)
  }

  /**
   * Runs the same way as insert, as a blocking write in a transaction.
   */
  public override fun delete(folderModel: FolderModel): Unit = performBlocking(__db, false, true) {
      _connection ->
    __deleteAdapterOfFolderModel.handle(_connection, folderModel)
  }

  /**
   * Runs as a blocking write in a transaction; the adapter uses the model's id to pick the row.
   */
  public override fun update(folderModel: FolderModel): Unit = performBlocking(__db, false, true) {
      _connection ->
    __updateAdapterOfFolderModel.handle(_connection, folderModel)
  }

  /**
   * Returns the first row whose id matches, or null when none does; if several rows shared an id,
   * only the first one stepped would be returned.
   */
  public override fun getById(id: String): FolderModel? {
    val _sql: String = "SELECT * FROM folder WHERE id = ?"
    // These flags mark a read-only call made without a transaction.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Query parameters start at index 1, so the single id goes into slot 1.
        _stmt.bindText(_argIndex, id)
        // Column indexes are looked up by name, so the result of SELECT * can list its columns in
        // any order; a missing column throws before any row is read.
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfFolderIds: Int = getColumnIndexOrThrow(_stmt, "folderIds")
        val _columnIndexOfMusicIds: Int = getColumnIndexOrThrow(_stmt, "musicIds")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "createdDate")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfETag: Int = getColumnIndexOrThrow(_stmt, "ETag")
        val _columnIndexOfVersionStamp: Int = getColumnIndexOrThrow(_stmt, "versionStamp")
        val _result: FolderModel?
        if (_stmt.step()) {
          // The model is built with its no-argument constructor and then filled in, so it starts
          // from whatever defaults FolderModel declares before each column overwrites them.
          _result = FolderModel()
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _result.title = null
          } else {
            _result.title = _stmt.getText(_columnIndexOfTitle)
          }
          _result.icon = _stmt.getText(_columnIndexOfIcon)
          _result.color = _stmt.getText(_columnIndexOfColor)
          _result.parentId = _stmt.getText(_columnIndexOfParentId)
          _result.folderIds = _stmt.getText(_columnIndexOfFolderIds)
          _result.musicIds = _stmt.getText(_columnIndexOfMusicIds)
          _result.id = _stmt.getText(_columnIndexOfId)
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
        // The statement is closed on the success path here and on the failure path in the catch
        // below, so it is released either way; the list methods get the same effect with finally.
        _stmt.close()
        _result
      } catch (e: Throwable) {
        _stmt.close()
        throw e
      }
    }
  }

  /**
   * Returns the folders whose ids appear in the list, oldest createdDate first; an id that matches
   * no row is skipped, and a repeated id still yields its row only once.
   */
  public override fun list(ids: List<String>): List<FolderModel> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM folder WHERE id IN(")
    val _inputSize: Int = ids.size
    // Adds one comma-separated placeholder per id; for three ids the SQL becomes SELECT * FROM
    // folder WHERE id IN(?,?,?) ORDER BY createdDate ASC. With an empty list no placeholder is
    // added and nothing is bound.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") ORDER BY createdDate ASC")
    val _sql: String = _stringBuilder.toString()
    // The SQL is built before the blocking call because its placeholder count depends on the input
    // size and has to be fixed before prepare.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Each id is bound to the next slot in list order, starting at 1, so the number of
        // bindings always equals the number of placeholders appended above.
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfFolderIds: Int = getColumnIndexOrThrow(_stmt, "folderIds")
        val _columnIndexOfMusicIds: Int = getColumnIndexOrThrow(_stmt, "musicIds")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "createdDate")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfETag: Int = getColumnIndexOrThrow(_stmt, "ETag")
        val _columnIndexOfVersionStamp: Int = getColumnIndexOrThrow(_stmt, "versionStamp")
        val _result: MutableList<FolderModel> = mutableListOf()
        // Each step moves to the next result row; the loop ends when step returns false, giving an
        // empty list when no row matches.
        while (_stmt.step()) {
          val _item_1: FolderModel
          _item_1 = FolderModel()
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item_1.title = null
          } else {
            _item_1.title = _stmt.getText(_columnIndexOfTitle)
          }
          _item_1.icon = _stmt.getText(_columnIndexOfIcon)
          _item_1.color = _stmt.getText(_columnIndexOfColor)
          _item_1.parentId = _stmt.getText(_columnIndexOfParentId)
          _item_1.folderIds = _stmt.getText(_columnIndexOfFolderIds)
          _item_1.musicIds = _stmt.getText(_columnIndexOfMusicIds)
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
   * Returns every row whose isDeleted value equals the argument, oldest createdDate first; rows
   * with the same createdDate come back in no set order.
   */
  public override fun list(isDeleted: Int): List<FolderModel> {
    val _sql: String = "SELECT * FROM folder WHERE isDeleted = ? ORDER BY createdDate ASC"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The Int argument is widened to Long because SQLite integers are bound as 64-bit values.
        _stmt.bindLong(_argIndex, isDeleted.toLong())
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfFolderIds: Int = getColumnIndexOrThrow(_stmt, "folderIds")
        val _columnIndexOfMusicIds: Int = getColumnIndexOrThrow(_stmt, "musicIds")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "createdDate")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfETag: Int = getColumnIndexOrThrow(_stmt, "ETag")
        val _columnIndexOfVersionStamp: Int = getColumnIndexOrThrow(_stmt, "versionStamp")
        // A new list is built on every call, so callers can change it without affecting later
        // results.
        val _result: MutableList<FolderModel> = mutableListOf()
        while (_stmt.step()) {
          val _item: FolderModel
          _item = FolderModel()
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item.title = null
          } else {
            _item.title = _stmt.getText(_columnIndexOfTitle)
          }
          _item.icon = _stmt.getText(_columnIndexOfIcon)
          _item.color = _stmt.getText(_columnIndexOfColor)
          _item.parentId = _stmt.getText(_columnIndexOfParentId)
          _item.folderIds = _stmt.getText(_columnIndexOfFolderIds)
          _item.musicIds = _stmt.getText(_columnIndexOfMusicIds)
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
   * Returns every row in the table, deleted flag included, sorted by createdDate ascending.
   */
  public override fun list(): List<FolderModel> {
    val _sql: String = "SELECT * FROM folder ORDER BY createdDate ASC"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfFolderIds: Int = getColumnIndexOrThrow(_stmt, "folderIds")
        val _columnIndexOfMusicIds: Int = getColumnIndexOrThrow(_stmt, "musicIds")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "createdDate")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfETag: Int = getColumnIndexOrThrow(_stmt, "ETag")
        val _columnIndexOfVersionStamp: Int = getColumnIndexOrThrow(_stmt, "versionStamp")
        val _result: MutableList<FolderModel> = mutableListOf()
        while (_stmt.step()) {
          val _item: FolderModel
          _item = FolderModel()
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item.title = null
          } else {
            _item.title = _stmt.getText(_columnIndexOfTitle)
          }
          _item.icon = _stmt.getText(_columnIndexOfIcon)
          _item.color = _stmt.getText(_columnIndexOfColor)
          _item.parentId = _stmt.getText(_columnIndexOfParentId)
          _item.folderIds = _stmt.getText(_columnIndexOfFolderIds)
          _item.musicIds = _stmt.getText(_columnIndexOfMusicIds)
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
   * Unlike list(isDeleted), which sorts oldest first, this sorts newest first, so the two return
   * the same rows in opposite createdDate order.
   */
  public override fun listFlow(isDeleted: Int): Flow<List<FolderModel>> {
    val _sql: String = "SELECT * FROM folder WHERE isDeleted = ? ORDER BY createdDate DESC"
    // The flow watches the table named folder and reruns the block below when that table changes,
    // sending the new list to collectors; the false flag means the query is not wrapped in a
    // transaction.
    return createFlow(__db, false, arrayOf("folder")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The argument is captured when listFlow is called, so every rerun of the query filters on
        // the same value.
        _stmt.bindLong(_argIndex, isDeleted.toLong())
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfFolderIds: Int = getColumnIndexOrThrow(_stmt, "folderIds")
        val _columnIndexOfMusicIds: Int = getColumnIndexOrThrow(_stmt, "musicIds")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "createdDate")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfETag: Int = getColumnIndexOrThrow(_stmt, "ETag")
        val _columnIndexOfVersionStamp: Int = getColumnIndexOrThrow(_stmt, "versionStamp")
        val _result: MutableList<FolderModel> = mutableListOf()
        // Each emission is a freshly built list of freshly built models, so no model object is
        // shared between emissions.
        while (_stmt.step()) {
          val _item: FolderModel
          _item = FolderModel()
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item.title = null
          } else {
            _item.title = _stmt.getText(_columnIndexOfTitle)
          }
          _item.icon = _stmt.getText(_columnIndexOfIcon)
          _item.color = _stmt.getText(_columnIndexOfColor)
          _item.parentId = _stmt.getText(_columnIndexOfParentId)
          _item.folderIds = _stmt.getText(_columnIndexOfFolderIds)
          _item.musicIds = _stmt.getText(_columnIndexOfMusicIds)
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
   * Returns rows whose isSynced value is exactly 0; any other value, such as 1, leaves a row out.
   */
  public override fun syncList(): List<FolderModel> {
    // There is no ORDER BY here, so the rows come back in whatever order SQLite produces.
    val _sql: String = "SELECT * FROM folder WHERE isSynced = 0"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
        val _columnIndexOfColor: Int = getColumnIndexOrThrow(_stmt, "color")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfFolderIds: Int = getColumnIndexOrThrow(_stmt, "folderIds")
        val _columnIndexOfMusicIds: Int = getColumnIndexOrThrow(_stmt, "musicIds")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "createdDate")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfETag: Int = getColumnIndexOrThrow(_stmt, "ETag")
        val _columnIndexOfVersionStamp: Int = getColumnIndexOrThrow(_stmt, "versionStamp")
        val _result: MutableList<FolderModel> = mutableListOf()
        while (_stmt.step()) {
          val _item: FolderModel
          _item = FolderModel()
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _item.title = null
          } else {
            _item.title = _stmt.getText(_columnIndexOfTitle)
          }
          _item.icon = _stmt.getText(_columnIndexOfIcon)
          _item.color = _stmt.getText(_columnIndexOfColor)
          _item.parentId = _stmt.getText(_columnIndexOfParentId)
          _item.folderIds = _stmt.getText(_columnIndexOfFolderIds)
          _item.musicIds = _stmt.getText(_columnIndexOfMusicIds)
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

  public companion object {
    /**
     * An empty list means no type converters are required, since every FolderModel column is bound
     * and read as plain text or integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
