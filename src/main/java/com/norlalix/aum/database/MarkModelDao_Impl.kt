/*
 * Maps rows of the `mark` table to and from MarkModel objects through Room's connection-based
 * statement API. All reads go through the private query helper. It prepares the SQL, lets the
 * caller bind arguments, finds columns by name and builds one MarkModel per row. Writes go through
 * three adapters, and the insert and update adapters share bindColumns for the eleven value
 * positions. list() and list(ids) only return rows whose isDeleted is 0 or 2, while
 * list(isDeleted), syncList and getById do not filter on it.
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
 * Implements MarkModelDao over the `mark` table, in the form of the other DAO implementations.
 * Every method blocks the calling thread until its statement finishes.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier")
public class MarkModelDao_Impl(
  private val __db: RoomDatabase,
) : MarkModelDao {
  /**
   * OR ABORT makes a constraint violation fail the statement with an error rather than replacing
   * or skipping the row.
   */
  private val __insertAdapterOfMarkModel: EntityInsertAdapter<MarkModel> = object : EntityInsertAdapter<MarkModel>() {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `mark` (`title`,`start`,`end`,`id`,`isSynced`,`isDeleted`,`createdDate`,`modifiedDate`,`updateTime`,`ETag`,`versionStamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: MarkModel) {
      bindColumns(statement, entity)
    }
  }

  /**
   * Rows are matched by id alone, so the entity's other fields are ignored, and an id with no row
   * deletes nothing.
   */
  private val __deleteAdapterOfMarkModel: EntityDeleteOrUpdateAdapter<MarkModel> = object : EntityDeleteOrUpdateAdapter<MarkModel>() {
    protected override fun createQuery(): String = "DELETE FROM `mark` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: MarkModel) {
      statement.bindText(1, entity.id)
    }
  }

  private val __updateAdapterOfMarkModel: EntityDeleteOrUpdateAdapter<MarkModel> = object : EntityDeleteOrUpdateAdapter<MarkModel>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `mark` SET `title` = ?,`start` = ?,`end` = ?,`id` = ?,`isSynced` = ?,`isDeleted` = ?,`createdDate` = ?,`modifiedDate` = ?,`updateTime` = ?,`ETag` = ?,`versionStamp` = ? WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: MarkModel) {
      bindColumns(statement, entity)
      // Position 12 is the WHERE id. Position 4 writes the same id, so this update can never
      // change a row's id.
      statement.bindText(12, entity.id)
    }
  }

  /**
   * Positions 1 to 11 must follow the column order of both the INSERT and UPDATE strings. The Int
   * fields are widened to Long because SQLite binds integers as 64-bit values.
   */
  private fun bindColumns(statement: SQLiteStatement, entity: MarkModel) {
    statement.bindText(1, entity.title)
    statement.bindLong(2, entity.start.toLong())
    statement.bindLong(3, entity.end.toLong())
    statement.bindText(4, entity.id)
    statement.bindLong(5, entity.isSynced.toLong())
    statement.bindLong(6, entity.isDeleted.toLong())
    statement.bindLong(7, entity.createdDate)
    statement.bindLong(8, entity.modifiedDate)
    statement.bindLong(9, entity.updateTime)
    statement.bindText(10, entity.ETag)
    statement.bindLong(11, entity.versionStamp)
  }

  /**
   * Runs a SELECT * on the mark table with the given text arguments and reads every row.
   */
  private fun query(sql: String, bindArgs: (SQLiteStatement) -> Unit = {}): List<MarkModel> =
      performBlocking(__db, true, false) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare(sql)
    try {
      bindArgs(_stmt)
      // Columns are found by name, so the column order of SELECT * does not matter, and a missing
      // column throws before any row is read.
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfStart: Int = getColumnIndexOrThrow(_stmt, "start")
      val _columnIndexOfEnd: Int = getColumnIndexOrThrow(_stmt, "end")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
      val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
      val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "createdDate")
      val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
      val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
      val _columnIndexOfETag: Int = getColumnIndexOrThrow(_stmt, "ETag")
      val _columnIndexOfVersionStamp: Int = getColumnIndexOrThrow(_stmt, "versionStamp")
      val _result: MutableList<MarkModel> = mutableListOf()
      while (_stmt.step()) {
        // Only title, start and end go through the constructor; the other fields are assigned
        // afterwards. start and end are read as Long and narrowed with toInt().
        val _item = MarkModel(
          _stmt.getText(_columnIndexOfTitle),
          _stmt.getLong(_columnIndexOfStart).toInt(),
          _stmt.getLong(_columnIndexOfEnd).toInt(),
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
      // Runs even when binding or reading throws, so the prepared statement is always released.
      _stmt.close()
    }
  }

  /**
   * Lists rows with isDeleted 0 or 2, newest updateTime first.
   */
  public override fun list(): List<MarkModel> =
      query("SELECT * FROM mark WHERE isDeleted = 0 OR isDeleted = 2 ORDER BY updateTime DESC")

  public override fun list(isDeleted: Int): List<MarkModel> =
      query("SELECT * FROM mark WHERE isDeleted = ?") { it.bindLong(1, isDeleted.toLong()) }

  /**
   * For three ids the SQL becomes "id IN(?,?,?)", and the ids are bound to positions 1, 2 and 3 in
   * array order.
   */
  public override fun list(ids: Array<String>): List<MarkModel> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM mark WHERE id IN(")
    appendPlaceholders(_stringBuilder, ids.size)
    _stringBuilder.append(") AND (isDeleted = 0 OR isDeleted = 2)")
    return query(_stringBuilder.toString()) { _stmt ->
      ids.forEachIndexed { index, id -> _stmt.bindText(index + 1, id) }
    }
  }

  /**
   * isDeleted is not checked here, so unsynced rows are returned whatever their deletion state.
   */
  public override fun syncList(): List<MarkModel> = query("SELECT * FROM mark WHERE isSynced = 0")

  /**
   * Gives null when no row has the id, and the first row returned when several do.
   */
  public override fun getById(id: String): MarkModel? =
      query("SELECT * FROM mark WHERE id = ?") { it.bindText(1, id) }.firstOrNull()

  /**
   * The flags ask for a writable connection inside a transaction, unlike query, which reads
   * without one.
   */
  public override fun update(markModel: MarkModel): Unit = performBlocking(__db, false, true) {
      _connection ->
    __updateAdapterOfMarkModel.handle(_connection, markModel)
  }

  public override fun insert(markModel: MarkModel): Unit = performBlocking(__db, false, true) {
      _connection ->
    __insertAdapterOfMarkModel.insert(_connection, markModel)
  }

  public override fun delete(markModel: MarkModel): Unit = performBlocking(__db, false, true) {
      _connection ->
    __deleteAdapterOfMarkModel.handle(_connection, markModel)
  }

  public companion object {
    /**
     * The table only holds text and integer columns, so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
