/*
 * Implements the Room DAO for the `track` table and maps each row to a `TrackModel` and back.
 * Writes go through three adapters built once in the constructor. Each adapter pairs an SQL string
 * with a `bind` method that fills its `?` placeholders in column order. Each write runs through
 * `performBlocking` in a read-write transaction. Reads prepare their own statement and look up
 * column indexes by name. They build each `TrackModel` from its ten constructor fields, then
 * assign the remaining eight properties, and close the statement in a `finally` block.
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
 * The DAO needs only a `RoomDatabase`. All state is the database handle and three prebuilt
 * adapters, none of which change after construction, so a single instance serves every call.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RedundantVisibilityModifier")
public class TrackModelDao_Impl(
  __db: RoomDatabase,
) : TrackModelDao {
  /**
   * Shared by every query and write below; each `performBlocking` call obtains its connection from
   * this database.
   */
  private val __db: RoomDatabase

  /**
   * Adapter for `insert`: its SQL and its `bind` must list the same 18 columns in the same order,
   * or values land in the wrong columns.
   */
  private val __insertAdapterOfTrackModel: EntityInsertAdapter<TrackModel>

  /**
   * Adapter for `delete`: it binds only the entity's `id`, so every other field of the passed
   * model is ignored.
   */
  private val __deleteAdapterOfTrackModel: EntityDeleteOrUpdateAdapter<TrackModel>

  /**
   * Adapter for `update`: it rewrites all 18 columns of the row whose `id` matches the entity's
   * `id`.
   */
  private val __updateAdapterOfTrackModel: EntityDeleteOrUpdateAdapter<TrackModel>
  /**
   * The adapters are created once here rather than per call, so each write only binds values into
   * an already-built query string.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfTrackModel = object : EntityInsertAdapter<TrackModel>() {
      // `OR REPLACE` means a row that hits a uniqueness conflict is removed and the new row is
      // written in its place. Inserting a model whose `id` already exists therefore overwrites
      // every column instead of failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `track` (`name`,`waveId`,`videoId`,`audioId`,`solo`,`mute`,`volume`,`speed`,`pitchKey`,`pan`,`id`,`isSynced`,`isDeleted`,`createdDate`,`modifiedDate`,`updateTime`,`ETag`,`versionStamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholder numbers are 1-based and follow the column list above: `name` is 1, `id` is 11
      // and `versionStamp` is 18. Adding a column means extending both the list and these
      // bindings.
      protected override fun bind(statement: SQLiteStatement, entity: TrackModel) {
        statement.bindText(1, entity.name)
        statement.bindText(2, entity.waveId)
        statement.bindText(3, entity.videoId)
        statement.bindText(4, entity.audioId)
        // `solo`, `mute` and `volume` are Int fields widened to Long for SQLite's integer binding.
        // Reads narrow them back with `toInt()`.
        statement.bindLong(5, entity.solo.toLong())
        statement.bindLong(6, entity.mute.toLong())
        statement.bindLong(7, entity.volume.toLong())
        // `speed` and `pan` are the only Double columns; they bind as SQLite reals.
        statement.bindDouble(8, entity.speed)
        statement.bindLong(9, entity.pitchKey.toLong())
        statement.bindDouble(10, entity.pan)
        // `id` sits in the middle of the list (position 11), not first. Positions follow the
        // column string, not the model's constructor.
        statement.bindText(11, entity.id)
        statement.bindLong(12, entity.isSynced.toLong())
        statement.bindLong(13, entity.isDeleted.toLong())
        statement.bindLong(14, entity.createdDate)
        statement.bindLong(15, entity.modifiedDate)
        statement.bindLong(16, entity.updateTime)
        // `ETag` is the only text column among the eight that follow `id`. The rest of that group
        // (`isSynced` through `versionStamp`) bind as integers.
        statement.bindText(17, entity.ETag)
        statement.bindLong(18, entity.versionStamp)
      }
    }
    // Deletion matches on `id` alone. A model with no matching row deletes nothing and raises no
    // error.
    this.__deleteAdapterOfTrackModel = object : EntityDeleteOrUpdateAdapter<TrackModel>() {
      protected override fun createQuery(): String = "DELETE FROM `track` WHERE `id` = ?"

      // Only placeholder 1 exists here, so only `entity.id` is read from the model.
      protected override fun bind(statement: SQLiteStatement, entity: TrackModel) {
        statement.bindText(1, entity.id)
      }
    }
    // `OR ABORT` makes a constraint violation during the update abort this statement and raise an
    // error instead of replacing rows.
    this.__updateAdapterOfTrackModel = object : EntityDeleteOrUpdateAdapter<TrackModel>() {
      // The `SET` list has 18 placeholders and the `WHERE` clause adds a 19th, so `bind` below
      // must fill 19 positions.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `track` SET `name` = ?,`waveId` = ?,`videoId` = ?,`audioId` = ?,`solo` = ?,`mute` = ?,`volume` = ?,`speed` = ?,`pitchKey` = ?,`pan` = ?,`id` = ?,`isSynced` = ?,`isDeleted` = ?,`createdDate` = ?,`modifiedDate` = ?,`updateTime` = ?,`ETag` = ?,`versionStamp` = ? WHERE `id` = ?"

      // Positions 1–18 mirror the insert binding exactly, and position 19 feeds the `WHERE`
      // clause.
      protected override fun bind(statement: SQLiteStatement, entity: TrackModel) {
        statement.bindText(1, entity.name)
        statement.bindText(2, entity.waveId)
        statement.bindText(3, entity.videoId)
        statement.bindText(4, entity.audioId)
        statement.bindLong(5, entity.solo.toLong())
        statement.bindLong(6, entity.mute.toLong())
        statement.bindLong(7, entity.volume.toLong())
        statement.bindDouble(8, entity.speed)
        statement.bindLong(9, entity.pitchKey.toLong())
        statement.bindDouble(10, entity.pan)
        // Position 11 writes `id` back to itself. Since position 19 uses the same `entity.id`, the
        // row's key is never changed by an update.
        statement.bindText(11, entity.id)
        statement.bindLong(12, entity.isSynced.toLong())
        statement.bindLong(13, entity.isDeleted.toLong())
        statement.bindLong(14, entity.createdDate)
        statement.bindLong(15, entity.modifiedDate)
        statement.bindLong(16, entity.updateTime)
        statement.bindText(17, entity.ETag)
        statement.bindLong(18, entity.versionStamp)
        // Example: updating a model with `id` "t1" binds "t1" at both 11 and 19, so the statement
        // reads `... id = 't1' ... WHERE id = 't1'`. If no row has that id, nothing is written.
        statement.bindText(19, entity.id)
      }
    }
  }

  /**
   * The two flags ask for a writable connection (`isReadOnly` false) and a transaction
   * (`inTransaction` true). The insert is therefore applied entirely or not at all, and the call
   * blocks the calling thread until it finishes.
   */
  public override fun insert(trackModel: TrackModel): Unit = performBlocking(__db, false, true) {
      _connection ->
    __insertAdapterOfTrackModel.insert(_connection, trackModel)
  }

  /**
   * Same blocking, transactional wrapper as `insert`. The affected-row count from `handle` is
   * dropped, so callers cannot tell whether a row was actually deleted.
   */
  public override fun delete(trackModel: TrackModel): Unit = performBlocking(__db, false, true) {
      _connection ->
    __deleteAdapterOfTrackModel.handle(_connection, trackModel)
  }

  /**
   * Runs the update adapter in a blocking write transaction. As with `delete`, the count of
   * changed rows is discarded and a missing id is a silent no-op.
   */
  public override fun update(trackModel: TrackModel): Unit = performBlocking(__db, false, true) {
      _connection ->
    __updateAdapterOfTrackModel.handle(_connection, trackModel)
  }

  /**
   * Looks up one track by `id`. It returns null when no row matches, and it returns rows
   * regardless of their `isDeleted` value.
   */
  public override fun getById(id: String): TrackModel? {
    val _sql: String = "SELECT * FROM track WHERE id = ?"
    // Reads pass `isReadOnly` true and `inTransaction` false. Each call prepares a fresh statement
    // on the borrowed connection rather than reusing one.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The `try` covers binding, column lookup and row reading, so the statement is closed by the
      // `finally` even if any of them throws.
      try {
        var _argIndex: Int = 1
        // The single `?` is filled with the id text. `_argIndex` stays at 1 because there is only
        // one argument.
        _stmt.bindText(_argIndex, id)
        // `SELECT *` leaves column positions to the table layout. Indexes are looked up by name
        // here, and a missing column throws before any row is read.
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfWaveId: Int = getColumnIndexOrThrow(_stmt, "waveId")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
        val _columnIndexOfAudioId: Int = getColumnIndexOrThrow(_stmt, "audioId")
        val _columnIndexOfSolo: Int = getColumnIndexOrThrow(_stmt, "solo")
        val _columnIndexOfMute: Int = getColumnIndexOrThrow(_stmt, "mute")
        val _columnIndexOfVolume: Int = getColumnIndexOrThrow(_stmt, "volume")
        val _columnIndexOfSpeed: Int = getColumnIndexOrThrow(_stmt, "speed")
        val _columnIndexOfPitchKey: Int = getColumnIndexOrThrow(_stmt, "pitchKey")
        val _columnIndexOfPan: Int = getColumnIndexOrThrow(_stmt, "pan")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "createdDate")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfETag: Int = getColumnIndexOrThrow(_stmt, "ETag")
        val _columnIndexOfVersionStamp: Int = getColumnIndexOrThrow(_stmt, "versionStamp")
        // Only one `step()` is taken. If several rows share the id, the first one returned is used
        // and the rest are never read.
        val _result: TrackModel?
        if (_stmt.step()) {
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpWaveId: String
          _tmpWaveId = _stmt.getText(_columnIndexOfWaveId)
          val _tmpVideoId: String
          _tmpVideoId = _stmt.getText(_columnIndexOfVideoId)
          val _tmpAudioId: String
          _tmpAudioId = _stmt.getText(_columnIndexOfAudioId)
          val _tmpSolo: Int
          // `toInt()` keeps the low 32 bits of the stored Long. A value written through this DAO
          // round-trips unchanged, but a stored 4294967297 would come back as 1.
          _tmpSolo = _stmt.getLong(_columnIndexOfSolo).toInt()
          val _tmpMute: Int
          _tmpMute = _stmt.getLong(_columnIndexOfMute).toInt()
          val _tmpVolume: Int
          _tmpVolume = _stmt.getLong(_columnIndexOfVolume).toInt()
          val _tmpSpeed: Double
          _tmpSpeed = _stmt.getDouble(_columnIndexOfSpeed)
          val _tmpPitchKey: Int
          _tmpPitchKey = _stmt.getLong(_columnIndexOfPitchKey).toInt()
          val _tmpPan: Double
          _tmpPan = _stmt.getDouble(_columnIndexOfPan)
          // `TrackModel` takes ten values in its constructor: `name` through `pan`, in this order.
          // The other eight columns are assigned to its properties afterward, overwriting whatever
          // the constructor set for them.
          _result = TrackModel(_tmpName,_tmpWaveId,_tmpVideoId,_tmpAudioId,_tmpSolo,_tmpMute,_tmpVolume,_tmpSpeed,_tmpPitchKey,_tmpPan)
          // From here on, `id`, `isSynced`, `isDeleted`, `createdDate`, `modifiedDate`,
          // `updateTime`, `ETag` and `versionStamp` are copied onto the constructed object one by
          // one.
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
          _result.ETag = _stmt.getText(_columnIndexOfETag)
          val _tmpVersionStamp: Long
          _tmpVersionStamp = _stmt.getLong(_columnIndexOfVersionStamp)
          _result.versionStamp = _tmpVersionStamp
        } else {
          // No row for the id means `step()` returned false, and the caller receives null rather
          // than an exception.
          _result = null
        }
        _result
      } finally {
        // Closing here releases the prepared statement on every path, whether a model, null or an
        // exception leaves the block.
        _stmt.close()
      }
    }
  }

  /**
   * Fetches the tracks whose ids are in `ids`, skipping rows whose `isDeleted` is not 0. Unlike
   * `getById`, soft-deleted rows are left out.
   */
  public override fun list(ids: List<String>): List<TrackModel> {
    val _stringBuilder: StringBuilder = StringBuilder()
    // The SQL is built per call because the number of `?` placeholders depends on the list size.
    // It therefore cannot be a fixed string like the other queries.
    _stringBuilder.append("SELECT * FROM track WHERE id IN(")
    val _inputSize: Int = ids.size
    // One placeholder is appended per id, separated by commas. Three ids give `IN(?,?,?)`, so the
    // statement expects exactly three bound values.
    appendPlaceholders(_stringBuilder, _inputSize)
    // The `isDeleted = 0` filter is fixed in the SQL, so there is no argument to bind for it.
    _stringBuilder.append(") AND isDeleted = 0")
    val _sql: String = _stringBuilder.toString()
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Ids are bound in list order starting at 1, matching the placeholders one to one. A
        // duplicated id simply repeats a value in the `IN` list, and the matching row is still
        // returned once.
        for (_item: String in ids) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Column indexes are resolved once before the loop and reused for every row.
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfWaveId: Int = getColumnIndexOrThrow(_stmt, "waveId")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
        val _columnIndexOfAudioId: Int = getColumnIndexOrThrow(_stmt, "audioId")
        val _columnIndexOfSolo: Int = getColumnIndexOrThrow(_stmt, "solo")
        val _columnIndexOfMute: Int = getColumnIndexOrThrow(_stmt, "mute")
        val _columnIndexOfVolume: Int = getColumnIndexOrThrow(_stmt, "volume")
        val _columnIndexOfSpeed: Int = getColumnIndexOrThrow(_stmt, "speed")
        val _columnIndexOfPitchKey: Int = getColumnIndexOrThrow(_stmt, "pitchKey")
        val _columnIndexOfPan: Int = getColumnIndexOrThrow(_stmt, "pan")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "createdDate")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfETag: Int = getColumnIndexOrThrow(_stmt, "ETag")
        val _columnIndexOfVersionStamp: Int = getColumnIndexOrThrow(_stmt, "versionStamp")
        // The result starts empty and stays empty if no id matches. Rows arrive in whatever order
        // SQLite yields, because the query has no `ORDER BY`.
        val _result: MutableList<TrackModel> = mutableListOf()
        // Each `step()` advances to the next matching row. The loop ends when `step()` returns
        // false, after the last row.
        while (_stmt.step()) {
          val _item_1: TrackModel
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpWaveId: String
          _tmpWaveId = _stmt.getText(_columnIndexOfWaveId)
          val _tmpVideoId: String
          _tmpVideoId = _stmt.getText(_columnIndexOfVideoId)
          val _tmpAudioId: String
          _tmpAudioId = _stmt.getText(_columnIndexOfAudioId)
          val _tmpSolo: Int
          _tmpSolo = _stmt.getLong(_columnIndexOfSolo).toInt()
          val _tmpMute: Int
          _tmpMute = _stmt.getLong(_columnIndexOfMute).toInt()
          val _tmpVolume: Int
          _tmpVolume = _stmt.getLong(_columnIndexOfVolume).toInt()
          val _tmpSpeed: Double
          _tmpSpeed = _stmt.getDouble(_columnIndexOfSpeed)
          val _tmpPitchKey: Int
          _tmpPitchKey = _stmt.getLong(_columnIndexOfPitchKey).toInt()
          val _tmpPan: Double
          _tmpPan = _stmt.getDouble(_columnIndexOfPan)
          // Same row-to-model mapping as `getById`: ten constructor values first, then eight
          // property assignments.
          _item_1 =
              TrackModel(_tmpName,_tmpWaveId,_tmpVideoId,_tmpAudioId,_tmpSolo,_tmpMute,_tmpVolume,_tmpSpeed,_tmpPitchKey,_tmpPan)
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
          _item_1.ETag = _stmt.getText(_columnIndexOfETag)
          val _tmpVersionStamp: Long
          _tmpVersionStamp = _stmt.getLong(_columnIndexOfVersionStamp)
          _item_1.versionStamp = _tmpVersionStamp
          // Each row yields a new `TrackModel`, so the list never shares instances between rows.
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every track whose `isDeleted` equals the given value, with no other filter. Passing 0
   * or 1 selects one of the two states that `list(ids)` and the writes use.
   */
  public override fun list(isDeleted: Int): List<TrackModel> {
    // Unlike `list(ids)`, the deletion state here comes from the caller through a placeholder
    // instead of being fixed in the SQL.
    val _sql: String = "SELECT * FROM track WHERE isDeleted = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The Int argument is widened to Long for binding. It matches the way `isDeleted` is
        // written by the insert and update adapters.
        _stmt.bindLong(_argIndex, isDeleted.toLong())
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfWaveId: Int = getColumnIndexOrThrow(_stmt, "waveId")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
        val _columnIndexOfAudioId: Int = getColumnIndexOrThrow(_stmt, "audioId")
        val _columnIndexOfSolo: Int = getColumnIndexOrThrow(_stmt, "solo")
        val _columnIndexOfMute: Int = getColumnIndexOrThrow(_stmt, "mute")
        val _columnIndexOfVolume: Int = getColumnIndexOrThrow(_stmt, "volume")
        val _columnIndexOfSpeed: Int = getColumnIndexOrThrow(_stmt, "speed")
        val _columnIndexOfPitchKey: Int = getColumnIndexOrThrow(_stmt, "pitchKey")
        val _columnIndexOfPan: Int = getColumnIndexOrThrow(_stmt, "pan")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "createdDate")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfETag: Int = getColumnIndexOrThrow(_stmt, "ETag")
        val _columnIndexOfVersionStamp: Int = getColumnIndexOrThrow(_stmt, "versionStamp")
        val _result: MutableList<TrackModel> = mutableListOf()
        // Reads rows until `step()` reports no more. An unmatched value therefore yields an empty
        // list rather than null.
        while (_stmt.step()) {
          val _item: TrackModel
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpWaveId: String
          _tmpWaveId = _stmt.getText(_columnIndexOfWaveId)
          val _tmpVideoId: String
          _tmpVideoId = _stmt.getText(_columnIndexOfVideoId)
          val _tmpAudioId: String
          _tmpAudioId = _stmt.getText(_columnIndexOfAudioId)
          val _tmpSolo: Int
          _tmpSolo = _stmt.getLong(_columnIndexOfSolo).toInt()
          val _tmpMute: Int
          _tmpMute = _stmt.getLong(_columnIndexOfMute).toInt()
          val _tmpVolume: Int
          _tmpVolume = _stmt.getLong(_columnIndexOfVolume).toInt()
          val _tmpSpeed: Double
          _tmpSpeed = _stmt.getDouble(_columnIndexOfSpeed)
          val _tmpPitchKey: Int
          _tmpPitchKey = _stmt.getLong(_columnIndexOfPitchKey).toInt()
          val _tmpPan: Double
          _tmpPan = _stmt.getDouble(_columnIndexOfPan)
          _item =
              TrackModel(_tmpName,_tmpWaveId,_tmpVideoId,_tmpAudioId,_tmpSolo,_tmpMute,_tmpVolume,_tmpSpeed,_tmpPitchKey,_tmpPan)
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
          _item.ETag = _stmt.getText(_columnIndexOfETag)
          val _tmpVersionStamp: Long
          _tmpVersionStamp = _stmt.getLong(_columnIndexOfVersionStamp)
          _item.versionStamp = _tmpVersionStamp
          // Rows are appended in the order SQLite returns them; no sorting is applied afterward.
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row in the table, including ones with a nonzero `isDeleted`. Callers must filter
   * themselves if they want only live tracks.
   */
  public override fun list(): List<TrackModel> {
    // No `WHERE` clause and no arguments, so nothing is bound before the column lookups.
    val _sql: String = "SELECT * FROM track"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfWaveId: Int = getColumnIndexOrThrow(_stmt, "waveId")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
        val _columnIndexOfAudioId: Int = getColumnIndexOrThrow(_stmt, "audioId")
        val _columnIndexOfSolo: Int = getColumnIndexOrThrow(_stmt, "solo")
        val _columnIndexOfMute: Int = getColumnIndexOrThrow(_stmt, "mute")
        val _columnIndexOfVolume: Int = getColumnIndexOrThrow(_stmt, "volume")
        val _columnIndexOfSpeed: Int = getColumnIndexOrThrow(_stmt, "speed")
        val _columnIndexOfPitchKey: Int = getColumnIndexOrThrow(_stmt, "pitchKey")
        val _columnIndexOfPan: Int = getColumnIndexOrThrow(_stmt, "pan")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "createdDate")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfETag: Int = getColumnIndexOrThrow(_stmt, "ETag")
        val _columnIndexOfVersionStamp: Int = getColumnIndexOrThrow(_stmt, "versionStamp")
        val _result: MutableList<TrackModel> = mutableListOf()
        // The whole table is read into memory in one call, so the result grows with the table's
        // row count.
        while (_stmt.step()) {
          val _item: TrackModel
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpWaveId: String
          _tmpWaveId = _stmt.getText(_columnIndexOfWaveId)
          val _tmpVideoId: String
          _tmpVideoId = _stmt.getText(_columnIndexOfVideoId)
          val _tmpAudioId: String
          _tmpAudioId = _stmt.getText(_columnIndexOfAudioId)
          val _tmpSolo: Int
          _tmpSolo = _stmt.getLong(_columnIndexOfSolo).toInt()
          val _tmpMute: Int
          _tmpMute = _stmt.getLong(_columnIndexOfMute).toInt()
          val _tmpVolume: Int
          _tmpVolume = _stmt.getLong(_columnIndexOfVolume).toInt()
          val _tmpSpeed: Double
          _tmpSpeed = _stmt.getDouble(_columnIndexOfSpeed)
          val _tmpPitchKey: Int
          _tmpPitchKey = _stmt.getLong(_columnIndexOfPitchKey).toInt()
          val _tmpPan: Double
          _tmpPan = _stmt.getDouble(_columnIndexOfPan)
          _item =
              TrackModel(_tmpName,_tmpWaveId,_tmpVideoId,_tmpAudioId,_tmpSolo,_tmpMute,_tmpVolume,_tmpSpeed,_tmpPitchKey,_tmpPan)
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
          _item.ETag = _stmt.getText(_columnIndexOfETag)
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
   * Returns the tracks whose `isSynced` is 0, whatever their `isDeleted` value, so rows marked
   * deleted but not yet synced are included.
   */
  public override fun syncList(): List<TrackModel> {
    // The filter value is fixed in the SQL. Rows with any nonzero `isSynced` are excluded.
    val _sql: String = "SELECT * FROM track WHERE isSynced = 0"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfWaveId: Int = getColumnIndexOrThrow(_stmt, "waveId")
        val _columnIndexOfVideoId: Int = getColumnIndexOrThrow(_stmt, "videoId")
        val _columnIndexOfAudioId: Int = getColumnIndexOrThrow(_stmt, "audioId")
        val _columnIndexOfSolo: Int = getColumnIndexOrThrow(_stmt, "solo")
        val _columnIndexOfMute: Int = getColumnIndexOrThrow(_stmt, "mute")
        val _columnIndexOfVolume: Int = getColumnIndexOrThrow(_stmt, "volume")
        val _columnIndexOfSpeed: Int = getColumnIndexOrThrow(_stmt, "speed")
        val _columnIndexOfPitchKey: Int = getColumnIndexOrThrow(_stmt, "pitchKey")
        val _columnIndexOfPan: Int = getColumnIndexOrThrow(_stmt, "pan")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "createdDate")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfETag: Int = getColumnIndexOrThrow(_stmt, "ETag")
        val _columnIndexOfVersionStamp: Int = getColumnIndexOrThrow(_stmt, "versionStamp")
        val _result: MutableList<TrackModel> = mutableListOf()
        // The row mapping is identical to the other reads. A change to the table's columns has to
        // be made in all five read methods and in both write adapters.
        while (_stmt.step()) {
          val _item: TrackModel
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpWaveId: String
          _tmpWaveId = _stmt.getText(_columnIndexOfWaveId)
          val _tmpVideoId: String
          _tmpVideoId = _stmt.getText(_columnIndexOfVideoId)
          val _tmpAudioId: String
          _tmpAudioId = _stmt.getText(_columnIndexOfAudioId)
          val _tmpSolo: Int
          _tmpSolo = _stmt.getLong(_columnIndexOfSolo).toInt()
          val _tmpMute: Int
          _tmpMute = _stmt.getLong(_columnIndexOfMute).toInt()
          val _tmpVolume: Int
          _tmpVolume = _stmt.getLong(_columnIndexOfVolume).toInt()
          val _tmpSpeed: Double
          _tmpSpeed = _stmt.getDouble(_columnIndexOfSpeed)
          val _tmpPitchKey: Int
          _tmpPitchKey = _stmt.getLong(_columnIndexOfPitchKey).toInt()
          val _tmpPan: Double
          _tmpPan = _stmt.getDouble(_columnIndexOfPan)
          _item =
              TrackModel(_tmpName,_tmpWaveId,_tmpVideoId,_tmpAudioId,_tmpSolo,_tmpMute,_tmpVolume,_tmpSpeed,_tmpPitchKey,_tmpPan)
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
          _item.ETag = _stmt.getText(_columnIndexOfETag)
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
   * Room's companion hook, queried through the DAO class itself rather than through an instance.
   */
  public companion object {
    /**
     * The list is empty because every column maps directly to a text, integer or real binding, so
     * no converter classes are required.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
