/*
 * Maps MusicModel objects to and from rows of the `music` SQLite table through Room's connection
 * API. Three statement adapters are built once in the constructor. Each holds the insert, delete
 * or update SQL and copies an entity's fields into numbered placeholders, and the write methods
 * hand each adapter a connection that performBlocking opens inside a write transaction. Each read
 * method prepares a SELECT *, binds its argument, looks up every column index by name and steps
 * through the rows, filling a fresh MusicModel per row and closing the statement in a finally
 * block. listFlow wraps the same row-reading steps in a Flow that reruns whenever the music table
 * changes. The database passed to the constructor is the one piece of state that every instance
 * method uses.
 */
package com.norlalix.aum.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * Implements MusicModelDao by running fixed SQL against the given RoomDatabase. Each MusicModel
 * field is read and written directly as SQLite text, integer or real, with no type converter in
 * between, which matches the empty converter list in the companion. The unchecked-cast suppression
 * applies to the whole class.
 */
@Suppress("UNCHECKED_CAST")
public class MusicModelDao_Impl(
  __db: RoomDatabase,
) : MusicModelDao {
  /**
   * The database every instance method works on. The write methods and the one-shot readers get a
   * connection from it through performBlocking, and listFlow also registers its table observer on
   * it. It is set once in init and never reassigned.
   */
  private val __db: RoomDatabase

  /**
   * Holds the upsert statement used by insert(). It is created once in init and reused on every
   * call: the adapter prepares createQuery's SQL on the connection it is given, then calls bind
   * for the entity.
   */
  private val __insertAdapterOfMusicModel: EntityInsertAdapter<MusicModel>
  /**
   * Holds the delete-by-id statement used by delete(). Only the entity's id reaches the SQL.
   */
  private val __deleteAdapterOfMusicModel: EntityDeleteOrUpdateAdapter<MusicModel>
  /**
   * Holds the full-row update used by update(). It binds every column, then binds the id a second
   * time for the WHERE clause.
   */
  private val __updateAdapterOfMusicModel: EntityDeleteOrUpdateAdapter<MusicModel>
  /**
   * Each adapter is an anonymous subclass whose createQuery and bind must agree. The count and
   * order of ? placeholders in the SQL must match the bind indices, otherwise values land in the
   * wrong columns or a placeholder is left unbound.
   */
  init {
    // The constructor parameter and the field share one name, so the explicit this is what stores
    // the parameter in the field.
    this.__db = __db
    this.__insertAdapterOfMusicModel = object : EntityInsertAdapter<MusicModel>() {
      // INSERT OR REPLACE turns a uniqueness conflict into a replacement. SQLite deletes the
      // existing conflicting row and inserts the new one, so inserting a MusicModel whose id is
      // already stored overwrites that row instead of failing. The 34 column names and the 34
      // placeholders line up one to one with bind indices 1 to 34.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `music` (`name`,`artist`,`duration`,`coverId`,`markIdsStr`,`trackIdsStr`,`enclosureIdsStr`,`usePanner`,`bpm`,`countdown`,`metronome`,`metronomeVolume`,`metronomeSound`,`beatInfoId`,`beatMusicId`,`pan`,`key`,`parentId`,`capo_key`,`beatSpeed`,`beatMusicId05`,`beatMusicId10`,`beatMusicId20`,`like`,`importType`,`lyricsId`,`id`,`isSynced`,`isDeleted`,`createdDate`,`modifiedDate`,`updateTime`,`ETag`,`versionStamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Positions are 1-based and follow the column list above, so the index, not the field name,
      // decides which column a value lands in. Text fields use bindText, Int fields are widened
      // with toLong for bindLong, Double fields use bindDouble and Long fields are bound as they
      // are.
      protected override fun bind(statement: SQLiteStatement, entity: MusicModel) {
        statement.bindText(1, entity.name)
        statement.bindText(2, entity.artist)
        // duration is an Int. toLong widens it without loss, and every reader narrows it back with
        // toInt, so any value written here reads back unchanged.
        statement.bindLong(3, entity.duration.toLong())
        statement.bindText(4, entity.coverId)
        statement.bindText(5, entity.markIdsStr)
        statement.bindText(6, entity.trackIdsStr)
        statement.bindText(7, entity.enclosureIdsStr)
        // usePanner is an Int stored as an SQLite integer, as are bpm, countdown and the metronome
        // settings below. A value of 1 is written as 1L and read back as 1.
        statement.bindLong(8, entity.usePanner.toLong())
        statement.bindLong(9, entity.bpm.toLong())
        statement.bindLong(10, entity.countdown.toLong())
        statement.bindLong(11, entity.metronome.toLong())
        statement.bindLong(12, entity.metronomeVolume.toLong())
        statement.bindLong(13, entity.metronomeSound.toLong())
        statement.bindText(14, entity.beatInfoId)
        statement.bindText(15, entity.beatMusicId)
        // pan, capo_key and beatSpeed are Doubles stored as SQLite reals and bound with no
        // conversion.
        statement.bindDouble(16, entity.pan)
        statement.bindText(17, entity.key)
        statement.bindText(18, entity.parentId)
        statement.bindDouble(19, entity.capo_key)
        statement.bindDouble(20, entity.beatSpeed)
        statement.bindText(21, entity.beatMusicId05)
        statement.bindText(22, entity.beatMusicId10)
        statement.bindText(23, entity.beatMusicId20)
        // like is an Int, widened the same way as the fields above.
        statement.bindLong(24, entity.like.toLong())
        statement.bindText(25, entity.importType)
        statement.bindText(26, entity.lyricsId)
        // id sits at position 27 rather than first because the order follows the INSERT's column
        // list. Moving it means changing both the SQL and this index.
        statement.bindText(27, entity.id)
        // The query methods filter on isSynced and isDeleted by exact value: syncList on isSynced
        // = 0, search on isDeleted = 0, and list and listFlow on the caller's value. The integer
        // written here therefore decides which of those results include the row.
        statement.bindLong(28, entity.isSynced.toLong())
        statement.bindLong(29, entity.isDeleted.toLong())
        // createdDate, modifiedDate and updateTime are Longs and are bound directly, with no
        // widening. list and listFlow sort on createdDate descending, so a larger value written
        // here places the row earlier in their results.
        statement.bindLong(30, entity.createdDate)
        statement.bindLong(31, entity.modifiedDate)
        statement.bindLong(32, entity.updateTime)
        // ETag is text, and versionStamp on the next line is the 34th and last parameter.
        statement.bindText(33, entity.ETag)
        statement.bindLong(34, entity.versionStamp)
      }
    }
    // Binds only the id. Two MusicModel objects with the same id but different other fields delete
    // the same row.
    this.__deleteAdapterOfMusicModel = object : EntityDeleteOrUpdateAdapter<MusicModel>() {
      // An id that matches no row changes nothing and raises no error.
      protected override fun createQuery(): String = "DELETE FROM `music` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: MusicModel) {
        // A single placeholder, so a single bind at index 1.
        statement.bindText(1, entity.id)
      }
    }
    // Rewrites every column of the row whose id matches the entity's id. Unlike insert, it never
    // creates a row: an entity whose id is not in the table changes nothing.
    this.__updateAdapterOfMusicModel = object : EntityDeleteOrUpdateAdapter<MusicModel>() {
      // OR REPLACE applies when the new values would break a uniqueness constraint: SQLite deletes
      // the conflicting other row so the update can proceed. The SET list has 34 assignments in
      // the same order as the insert's columns, followed by one WHERE placeholder, for 35 in
      // total.
      protected override fun createQuery(): String =
          "UPDATE OR REPLACE `music` SET `name` = ?,`artist` = ?,`duration` = ?,`coverId` = ?,`markIdsStr` = ?,`trackIdsStr` = ?,`enclosureIdsStr` = ?,`usePanner` = ?,`bpm` = ?,`countdown` = ?,`metronome` = ?,`metronomeVolume` = ?,`metronomeSound` = ?,`beatInfoId` = ?,`beatMusicId` = ?,`pan` = ?,`key` = ?,`parentId` = ?,`capo_key` = ?,`beatSpeed` = ?,`beatMusicId05` = ?,`beatMusicId10` = ?,`beatMusicId20` = ?,`like` = ?,`importType` = ?,`lyricsId` = ?,`id` = ?,`isSynced` = ?,`isDeleted` = ?,`createdDate` = ?,`modifiedDate` = ?,`updateTime` = ?,`ETag` = ?,`versionStamp` = ? WHERE `id` = ?"

      // Indices 1 to 34 repeat the insert binding exactly, so a column added to the table must be
      // added to both bind methods at the same index. Index 35 feeds the WHERE clause.
      protected override fun bind(statement: SQLiteStatement, entity: MusicModel) {
        statement.bindText(1, entity.name)
        statement.bindText(2, entity.artist)
        statement.bindLong(3, entity.duration.toLong())
        statement.bindText(4, entity.coverId)
        statement.bindText(5, entity.markIdsStr)
        statement.bindText(6, entity.trackIdsStr)
        statement.bindText(7, entity.enclosureIdsStr)
        statement.bindLong(8, entity.usePanner.toLong())
        statement.bindLong(9, entity.bpm.toLong())
        statement.bindLong(10, entity.countdown.toLong())
        statement.bindLong(11, entity.metronome.toLong())
        statement.bindLong(12, entity.metronomeVolume.toLong())
        statement.bindLong(13, entity.metronomeSound.toLong())
        statement.bindText(14, entity.beatInfoId)
        statement.bindText(15, entity.beatMusicId)
        statement.bindDouble(16, entity.pan)
        statement.bindText(17, entity.key)
        statement.bindText(18, entity.parentId)
        statement.bindDouble(19, entity.capo_key)
        statement.bindDouble(20, entity.beatSpeed)
        statement.bindText(21, entity.beatMusicId05)
        statement.bindText(22, entity.beatMusicId10)
        statement.bindText(23, entity.beatMusicId20)
        statement.bindLong(24, entity.like.toLong())
        statement.bindText(25, entity.importType)
        statement.bindText(26, entity.lyricsId)
        // Position 27 sets id to the entity's own id, and position 35 matches on that same value,
        // so the row keeps its id. This method cannot move a row to a new id, because the WHERE
        // clause would search for the new id and find nothing.
        statement.bindText(27, entity.id)
        statement.bindLong(28, entity.isSynced.toLong())
        statement.bindLong(29, entity.isDeleted.toLong())
        statement.bindLong(30, entity.createdDate)
        statement.bindLong(31, entity.modifiedDate)
        statement.bindLong(32, entity.updateTime)
        statement.bindText(33, entity.ETag)
        statement.bindLong(34, entity.versionStamp)
        // The WHERE value. With this last bind, all 35 placeholders in the SQL are filled.
        statement.bindText(35, entity.id)
      }
    }
  }

  /**
   * Runs the upsert on a writable connection (read-only flag false) inside a transaction (third
   * argument true), blocking the calling thread until it finishes. If the insert throws, the
   * exception reaches the caller and the transaction is not committed.
   */
  public override fun insert(musicModel: MusicModel): Unit = performBlocking(__db, false, true)
      { _connection ->
    __insertAdapterOfMusicModel.insert(_connection, musicModel)
  }

  /**
   * Deletes by id in a write transaction. handle returns the number of changed rows, but this Unit
   * method drops it, so the caller cannot tell a deleted row from a missing one.
   */
  public override fun delete(musicModel: MusicModel): Unit = performBlocking(__db, false, true)
      { _connection ->
    __deleteAdapterOfMusicModel.handle(_connection, musicModel)
  }

  /**
   * Uses the same transaction setup as insert and delete. The affected-row count is discarded here
   * too, so updating an unknown id returns normally.
   */
  public override fun update(musicModel: MusicModel): Unit = performBlocking(__db, false, true)
      { _connection ->
    __updateAdapterOfMusicModel.handle(_connection, musicModel)
  }

  /**
   * Looks up one row by id on a read-only connection, without a transaction, and returns null when
   * no row has that id. Rows flagged as deleted are returned too, because the query does not check
   * isDeleted.
   */
  public override fun getById(id: String): MusicModel? = performBlocking(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT * FROM music WHERE id = ?"
    // The statement is prepared on each call and closed in the finally block below, so it is
    // released even when binding or a column lookup throws.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    // The try block's last expression becomes the lambda's value, which performBlocking hands back
    // as the method's result.
    try {
      // A running parameter index. With a single ? it only ever holds 1.
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      // SELECT * returns columns in table order, so each index is looked up by name rather than
      // assumed. getColumnIndexOrThrow throws when the column is missing, so a schema mismatch
      // fails here instead of silently reading the wrong column.
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfCoverId: Int = getColumnIndexOrThrow(_stmt, "coverId")
      val _columnIndexOfMarkIdsStr: Int = getColumnIndexOrThrow(_stmt, "markIdsStr")
      val _columnIndexOfTrackIdsStr: Int = getColumnIndexOrThrow(_stmt, "trackIdsStr")
      val _columnIndexOfEnclosureIdsStr: Int = getColumnIndexOrThrow(_stmt, "enclosureIdsStr")
      val _columnIndexOfUsePanner: Int = getColumnIndexOrThrow(_stmt, "usePanner")
      val _columnIndexOfBpm: Int = getColumnIndexOrThrow(_stmt, "bpm")
      val _columnIndexOfCountdown: Int = getColumnIndexOrThrow(_stmt, "countdown")
      val _columnIndexOfMetronome: Int = getColumnIndexOrThrow(_stmt, "metronome")
      val _columnIndexOfMetronomeVolume: Int = getColumnIndexOrThrow(_stmt, "metronomeVolume")
      val _columnIndexOfMetronomeSound: Int = getColumnIndexOrThrow(_stmt, "metronomeSound")
      val _columnIndexOfBeatInfoId: Int = getColumnIndexOrThrow(_stmt, "beatInfoId")
      val _columnIndexOfBeatMusicId: Int = getColumnIndexOrThrow(_stmt, "beatMusicId")
      val _columnIndexOfPan: Int = getColumnIndexOrThrow(_stmt, "pan")
      val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
      val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
      val _columnIndexOfCapoKey: Int = getColumnIndexOrThrow(_stmt, "capo_key")
      val _columnIndexOfBeatSpeed: Int = getColumnIndexOrThrow(_stmt, "beatSpeed")
      val _columnIndexOfBeatMusicId05: Int = getColumnIndexOrThrow(_stmt, "beatMusicId05")
      val _columnIndexOfBeatMusicId10: Int = getColumnIndexOrThrow(_stmt, "beatMusicId10")
      val _columnIndexOfBeatMusicId20: Int = getColumnIndexOrThrow(_stmt, "beatMusicId20")
      val _columnIndexOfLike: Int = getColumnIndexOrThrow(_stmt, "like")
      val _columnIndexOfImportType: Int = getColumnIndexOrThrow(_stmt, "importType")
      val _columnIndexOfLyricsId: Int = getColumnIndexOrThrow(_stmt, "lyricsId")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
      val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
      val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "createdDate")
      val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
      val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
      val _columnIndexOfETag: Int = getColumnIndexOrThrow(_stmt, "ETag")
      val _columnIndexOfVersionStamp: Int = getColumnIndexOrThrow(_stmt, "versionStamp")
      // Declared without a value so that each branch below assigns it exactly once.
      val _result: MusicModel?
      if (_stmt.step()) {
        // Built with the no-argument constructor, then all 34 columns are copied into it one
        // assignment at a time.
        _result = MusicModel()
        _result.name = _stmt.getText(_columnIndexOfName)
        _result.artist = _stmt.getText(_columnIndexOfArtist)
        // Integer columns come back as Long and are narrowed with toInt, which keeps only the low
        // 32 bits: a stored 4294967297 would read as 1. Values written by the adapters above
        // started as Int, so they round-trip exactly.
        _result.duration = _stmt.getLong(_columnIndexOfDuration).toInt()
        _result.coverId = _stmt.getText(_columnIndexOfCoverId)
        _result.markIdsStr = _stmt.getText(_columnIndexOfMarkIdsStr)
        _result.trackIdsStr = _stmt.getText(_columnIndexOfTrackIdsStr)
        _result.enclosureIdsStr = _stmt.getText(_columnIndexOfEnclosureIdsStr)
        _result.usePanner = _stmt.getLong(_columnIndexOfUsePanner).toInt()
        _result.bpm = _stmt.getLong(_columnIndexOfBpm).toInt()
        _result.countdown = _stmt.getLong(_columnIndexOfCountdown).toInt()
        _result.metronome = _stmt.getLong(_columnIndexOfMetronome).toInt()
        _result.metronomeVolume = _stmt.getLong(_columnIndexOfMetronomeVolume).toInt()
        _result.metronomeSound = _stmt.getLong(_columnIndexOfMetronomeSound).toInt()
        _result.beatInfoId = _stmt.getText(_columnIndexOfBeatInfoId)
        _result.beatMusicId = _stmt.getText(_columnIndexOfBeatMusicId)
        // Real columns are read back as Double with no conversion.
        _result.pan = _stmt.getDouble(_columnIndexOfPan)
        _result.key = _stmt.getText(_columnIndexOfKey)
        _result.parentId = _stmt.getText(_columnIndexOfParentId)
        _result.capo_key = _stmt.getDouble(_columnIndexOfCapoKey)
        _result.beatSpeed = _stmt.getDouble(_columnIndexOfBeatSpeed)
        _result.beatMusicId05 = _stmt.getText(_columnIndexOfBeatMusicId05)
        _result.beatMusicId10 = _stmt.getText(_columnIndexOfBeatMusicId10)
        _result.beatMusicId20 = _stmt.getText(_columnIndexOfBeatMusicId20)
        _result.like = _stmt.getLong(_columnIndexOfLike).toInt()
        _result.importType = _stmt.getText(_columnIndexOfImportType)
        _result.lyricsId = _stmt.getText(_columnIndexOfLyricsId)
        _result.id = _stmt.getText(_columnIndexOfId)
        _result.isSynced = _stmt.getLong(_columnIndexOfIsSynced).toInt()
        _result.isDeleted = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
        // Long fields need no narrowing and are assigned exactly as read.
        _result.createdDate = _stmt.getLong(_columnIndexOfCreatedDate)
        _result.modifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
        _result.updateTime = _stmt.getLong(_columnIndexOfUpdateTime)
        _result.ETag = _stmt.getText(_columnIndexOfETag)
        _result.versionStamp = _stmt.getLong(_columnIndexOfVersionStamp)
      } else {
        // When no row matches, the method returns null rather than throwing.
        _result = null
      }
      _result
    } finally {
      // Runs on every path out of the try, including the null case and any exception.
      _stmt.close()
    }
  }

  /**
   * Returns the rows whose isDeleted equals the given value, newest createdDate first. Rows with
   * equal createdDate come back in an order SQLite does not fix. When nothing matches, the result
   * is an empty list, not null.
   */
  public override fun list(isDeleted: Int): List<MusicModel> = performBlocking(__db, true, false)
      { _connection ->
    val _sql: String = "SELECT * FROM music WHERE isDeleted = ? ORDER BY createdDate DESC"
    // Prepared per call and closed in the finally block, like getById's statement.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The Int filter is bound as a Long. Passing 0 selects rows stored with isDeleted 0, passing
      // 1 selects rows with 1, and any other number selects only rows holding exactly that number.
      _stmt.bindLong(_argIndex, isDeleted.toLong())
      // This is the same by-name column lookup as in getById. All six readers repeat it, so a
      // renamed column has to be changed in every one of them.
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfCoverId: Int = getColumnIndexOrThrow(_stmt, "coverId")
      val _columnIndexOfMarkIdsStr: Int = getColumnIndexOrThrow(_stmt, "markIdsStr")
      val _columnIndexOfTrackIdsStr: Int = getColumnIndexOrThrow(_stmt, "trackIdsStr")
      val _columnIndexOfEnclosureIdsStr: Int = getColumnIndexOrThrow(_stmt, "enclosureIdsStr")
      val _columnIndexOfUsePanner: Int = getColumnIndexOrThrow(_stmt, "usePanner")
      val _columnIndexOfBpm: Int = getColumnIndexOrThrow(_stmt, "bpm")
      val _columnIndexOfCountdown: Int = getColumnIndexOrThrow(_stmt, "countdown")
      val _columnIndexOfMetronome: Int = getColumnIndexOrThrow(_stmt, "metronome")
      val _columnIndexOfMetronomeVolume: Int = getColumnIndexOrThrow(_stmt, "metronomeVolume")
      val _columnIndexOfMetronomeSound: Int = getColumnIndexOrThrow(_stmt, "metronomeSound")
      val _columnIndexOfBeatInfoId: Int = getColumnIndexOrThrow(_stmt, "beatInfoId")
      val _columnIndexOfBeatMusicId: Int = getColumnIndexOrThrow(_stmt, "beatMusicId")
      val _columnIndexOfPan: Int = getColumnIndexOrThrow(_stmt, "pan")
      val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
      val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
      val _columnIndexOfCapoKey: Int = getColumnIndexOrThrow(_stmt, "capo_key")
      val _columnIndexOfBeatSpeed: Int = getColumnIndexOrThrow(_stmt, "beatSpeed")
      val _columnIndexOfBeatMusicId05: Int = getColumnIndexOrThrow(_stmt, "beatMusicId05")
      val _columnIndexOfBeatMusicId10: Int = getColumnIndexOrThrow(_stmt, "beatMusicId10")
      val _columnIndexOfBeatMusicId20: Int = getColumnIndexOrThrow(_stmt, "beatMusicId20")
      val _columnIndexOfLike: Int = getColumnIndexOrThrow(_stmt, "like")
      val _columnIndexOfImportType: Int = getColumnIndexOrThrow(_stmt, "importType")
      val _columnIndexOfLyricsId: Int = getColumnIndexOrThrow(_stmt, "lyricsId")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
      val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
      val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "createdDate")
      val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
      val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
      val _columnIndexOfETag: Int = getColumnIndexOrThrow(_stmt, "ETag")
      val _columnIndexOfVersionStamp: Int = getColumnIndexOrThrow(_stmt, "versionStamp")
      // Starts empty and stays empty when the query yields no rows.
      val _result: MutableList<MusicModel> = mutableListOf()
      // Each step() advances one row, and the loop ends when step() returns false after the last
      // row. A new MusicModel is created for each row, so the list items share no state.
      while (_stmt.step()) {
        val _item: MusicModel
        _item = MusicModel()
        _item.name = _stmt.getText(_columnIndexOfName)
        _item.artist = _stmt.getText(_columnIndexOfArtist)
        _item.duration = _stmt.getLong(_columnIndexOfDuration).toInt()
        _item.coverId = _stmt.getText(_columnIndexOfCoverId)
        _item.markIdsStr = _stmt.getText(_columnIndexOfMarkIdsStr)
        _item.trackIdsStr = _stmt.getText(_columnIndexOfTrackIdsStr)
        _item.enclosureIdsStr = _stmt.getText(_columnIndexOfEnclosureIdsStr)
        _item.usePanner = _stmt.getLong(_columnIndexOfUsePanner).toInt()
        _item.bpm = _stmt.getLong(_columnIndexOfBpm).toInt()
        _item.countdown = _stmt.getLong(_columnIndexOfCountdown).toInt()
        _item.metronome = _stmt.getLong(_columnIndexOfMetronome).toInt()
        _item.metronomeVolume = _stmt.getLong(_columnIndexOfMetronomeVolume).toInt()
        _item.metronomeSound = _stmt.getLong(_columnIndexOfMetronomeSound).toInt()
        _item.beatInfoId = _stmt.getText(_columnIndexOfBeatInfoId)
        _item.beatMusicId = _stmt.getText(_columnIndexOfBeatMusicId)
        _item.pan = _stmt.getDouble(_columnIndexOfPan)
        _item.key = _stmt.getText(_columnIndexOfKey)
        _item.parentId = _stmt.getText(_columnIndexOfParentId)
        _item.capo_key = _stmt.getDouble(_columnIndexOfCapoKey)
        _item.beatSpeed = _stmt.getDouble(_columnIndexOfBeatSpeed)
        _item.beatMusicId05 = _stmt.getText(_columnIndexOfBeatMusicId05)
        _item.beatMusicId10 = _stmt.getText(_columnIndexOfBeatMusicId10)
        _item.beatMusicId20 = _stmt.getText(_columnIndexOfBeatMusicId20)
        _item.like = _stmt.getLong(_columnIndexOfLike).toInt()
        _item.importType = _stmt.getText(_columnIndexOfImportType)
        _item.lyricsId = _stmt.getText(_columnIndexOfLyricsId)
        _item.id = _stmt.getText(_columnIndexOfId)
        _item.isSynced = _stmt.getLong(_columnIndexOfIsSynced).toInt()
        _item.isDeleted = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
        _item.createdDate = _stmt.getLong(_columnIndexOfCreatedDate)
        _item.modifiedDate = _stmt.getLong(_columnIndexOfModifiedDate)
        _item.updateTime = _stmt.getLong(_columnIndexOfUpdateTime)
        _item.ETag = _stmt.getText(_columnIndexOfETag)
        _item.versionStamp = _stmt.getLong(_columnIndexOfVersionStamp)
        // Items are appended in the order SQLite returns them, so the list keeps the ORDER BY
        // order.
        _result.add(_item)
      }
      // Returned from the lambda, and from there by performBlocking to the caller.
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Works like list(isDeleted) without the filter: it returns every row, whatever its isDeleted or
   * isSynced value, newest createdDate first. No parameter is bound because this SQL has no
   * placeholder.
   */
  public override fun list(): List<MusicModel> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM music ORDER BY createdDate DESC"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfCoverId: Int = getColumnIndexOrThrow(_stmt, "coverId")
      val _columnIndexOfMarkIdsStr: Int = getColumnIndexOrThrow(_stmt, "markIdsStr")
      val _columnIndexOfTrackIdsStr: Int = getColumnIndexOrThrow(_stmt, "trackIdsStr")
      val _columnIndexOfEnclosureIdsStr: Int = getColumnIndexOrThrow(_stmt, "enclosureIdsStr")
      val _columnIndexOfUsePanner: Int = getColumnIndexOrThrow(_stmt, "usePanner")
      val _columnIndexOfBpm: Int = getColumnIndexOrThrow(_stmt, "bpm")
      val _columnIndexOfCountdown: Int = getColumnIndexOrThrow(_stmt, "countdown")
      val _columnIndexOfMetronome: Int = getColumnIndexOrThrow(_stmt, "metronome")
      val _columnIndexOfMetronomeVolume: Int = getColumnIndexOrThrow(_stmt, "metronomeVolume")
      val _columnIndexOfMetronomeSound: Int = getColumnIndexOrThrow(_stmt, "metronomeSound")
      val _columnIndexOfBeatInfoId: Int = getColumnIndexOrThrow(_stmt, "beatInfoId")
      val _columnIndexOfBeatMusicId: Int = getColumnIndexOrThrow(_stmt, "beatMusicId")
      val _columnIndexOfPan: Int = getColumnIndexOrThrow(_stmt, "pan")
      val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
      val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
      val _columnIndexOfCapoKey: Int = getColumnIndexOrThrow(_stmt, "capo_key")
      val _columnIndexOfBeatSpeed: Int = getColumnIndexOrThrow(_stmt, "beatSpeed")
      val _columnIndexOfBeatMusicId05: Int = getColumnIndexOrThrow(_stmt, "beatMusicId05")
      val _columnIndexOfBeatMusicId10: Int = getColumnIndexOrThrow(_stmt, "beatMusicId10")
      val _columnIndexOfBeatMusicId20: Int = getColumnIndexOrThrow(_stmt, "beatMusicId20")
      val _columnIndexOfLike: Int = getColumnIndexOrThrow(_stmt, "like")
      val _columnIndexOfImportType: Int = getColumnIndexOrThrow(_stmt, "importType")
      val _columnIndexOfLyricsId: Int = getColumnIndexOrThrow(_stmt, "lyricsId")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
      val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
      val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "createdDate")
      val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
      val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
      val _columnIndexOfETag: Int = getColumnIndexOrThrow(_stmt, "ETag")
      val _columnIndexOfVersionStamp: Int = getColumnIndexOrThrow(_stmt, "versionStamp")
      // Empty when the table has no rows.
      val _result: MutableList<MusicModel> = mutableListOf()
      // The row-to-object mapping in this loop matches getById field for field.
      while (_stmt.step()) {
        val _item: MusicModel
        _item = MusicModel()
        _item.name = _stmt.getText(_columnIndexOfName)
        _item.artist = _stmt.getText(_columnIndexOfArtist)
        _item.duration = _stmt.getLong(_columnIndexOfDuration).toInt()
        _item.coverId = _stmt.getText(_columnIndexOfCoverId)
        _item.markIdsStr = _stmt.getText(_columnIndexOfMarkIdsStr)
        _item.trackIdsStr = _stmt.getText(_columnIndexOfTrackIdsStr)
        _item.enclosureIdsStr = _stmt.getText(_columnIndexOfEnclosureIdsStr)
        _item.usePanner = _stmt.getLong(_columnIndexOfUsePanner).toInt()
        _item.bpm = _stmt.getLong(_columnIndexOfBpm).toInt()
        _item.countdown = _stmt.getLong(_columnIndexOfCountdown).toInt()
        _item.metronome = _stmt.getLong(_columnIndexOfMetronome).toInt()
        _item.metronomeVolume = _stmt.getLong(_columnIndexOfMetronomeVolume).toInt()
        _item.metronomeSound = _stmt.getLong(_columnIndexOfMetronomeSound).toInt()
        _item.beatInfoId = _stmt.getText(_columnIndexOfBeatInfoId)
        _item.beatMusicId = _stmt.getText(_columnIndexOfBeatMusicId)
        _item.pan = _stmt.getDouble(_columnIndexOfPan)
        _item.key = _stmt.getText(_columnIndexOfKey)
        _item.parentId = _stmt.getText(_columnIndexOfParentId)
        _item.capo_key = _stmt.getDouble(_columnIndexOfCapoKey)
        _item.beatSpeed = _stmt.getDouble(_columnIndexOfBeatSpeed)
        _item.beatMusicId05 = _stmt.getText(_columnIndexOfBeatMusicId05)
        _item.beatMusicId10 = _stmt.getText(_columnIndexOfBeatMusicId10)
        _item.beatMusicId20 = _stmt.getText(_columnIndexOfBeatMusicId20)
        _item.like = _stmt.getLong(_columnIndexOfLike).toInt()
        _item.importType = _stmt.getText(_columnIndexOfImportType)
        _item.lyricsId = _stmt.getText(_columnIndexOfLyricsId)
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
      // Returned through performBlocking as the method's result.
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns a cold Flow. Nothing runs until the Flow is collected. At that point the query runs
   * and emits a list, and Room runs it again and emits a new list each time it sees the music
   * table change through this database. Every emission is a new list of new MusicModel objects.
   */
  public override fun listFlow(isDeleted: Int): Flow<List<MusicModel>> {
    // The SQL text is fixed once per call to listFlow, while the statement itself is prepared
    // again on every rerun inside the lambda.
    val _sql: String = "SELECT * FROM music WHERE isDeleted = ? ORDER BY createdDate DESC"
    // The false argument runs the query without a transaction. The table array tells Room which
    // table to observe, so writes to any other table do not trigger a rerun.
    return createFlow(__db, false, arrayOf("music")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // isDeleted is captured by the lambda, so every rerun of this Flow filters on the value
        // passed when listFlow was called, not on any later value.
        _stmt.bindLong(_argIndex, isDeleted.toLong())
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
        val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfCoverId: Int = getColumnIndexOrThrow(_stmt, "coverId")
        val _columnIndexOfMarkIdsStr: Int = getColumnIndexOrThrow(_stmt, "markIdsStr")
        val _columnIndexOfTrackIdsStr: Int = getColumnIndexOrThrow(_stmt, "trackIdsStr")
        val _columnIndexOfEnclosureIdsStr: Int = getColumnIndexOrThrow(_stmt, "enclosureIdsStr")
        val _columnIndexOfUsePanner: Int = getColumnIndexOrThrow(_stmt, "usePanner")
        val _columnIndexOfBpm: Int = getColumnIndexOrThrow(_stmt, "bpm")
        val _columnIndexOfCountdown: Int = getColumnIndexOrThrow(_stmt, "countdown")
        val _columnIndexOfMetronome: Int = getColumnIndexOrThrow(_stmt, "metronome")
        val _columnIndexOfMetronomeVolume: Int = getColumnIndexOrThrow(_stmt, "metronomeVolume")
        val _columnIndexOfMetronomeSound: Int = getColumnIndexOrThrow(_stmt, "metronomeSound")
        val _columnIndexOfBeatInfoId: Int = getColumnIndexOrThrow(_stmt, "beatInfoId")
        val _columnIndexOfBeatMusicId: Int = getColumnIndexOrThrow(_stmt, "beatMusicId")
        val _columnIndexOfPan: Int = getColumnIndexOrThrow(_stmt, "pan")
        val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
        val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfCapoKey: Int = getColumnIndexOrThrow(_stmt, "capo_key")
        val _columnIndexOfBeatSpeed: Int = getColumnIndexOrThrow(_stmt, "beatSpeed")
        val _columnIndexOfBeatMusicId05: Int = getColumnIndexOrThrow(_stmt, "beatMusicId05")
        val _columnIndexOfBeatMusicId10: Int = getColumnIndexOrThrow(_stmt, "beatMusicId10")
        val _columnIndexOfBeatMusicId20: Int = getColumnIndexOrThrow(_stmt, "beatMusicId20")
        val _columnIndexOfLike: Int = getColumnIndexOrThrow(_stmt, "like")
        val _columnIndexOfImportType: Int = getColumnIndexOrThrow(_stmt, "importType")
        val _columnIndexOfLyricsId: Int = getColumnIndexOrThrow(_stmt, "lyricsId")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "createdDate")
        val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _columnIndexOfETag: Int = getColumnIndexOrThrow(_stmt, "ETag")
        val _columnIndexOfVersionStamp: Int = getColumnIndexOrThrow(_stmt, "versionStamp")
        // A new list for each emission, so a list already emitted is never changed by a later
        // rerun.
        val _result: MutableList<MusicModel> = mutableListOf()
        // This loop matches the loop in list(isDeleted), so both methods return the same rows in
        // the same order for the same filter.
        while (_stmt.step()) {
          val _item: MusicModel
          _item = MusicModel()
          _item.name = _stmt.getText(_columnIndexOfName)
          _item.artist = _stmt.getText(_columnIndexOfArtist)
          _item.duration = _stmt.getLong(_columnIndexOfDuration).toInt()
          _item.coverId = _stmt.getText(_columnIndexOfCoverId)
          _item.markIdsStr = _stmt.getText(_columnIndexOfMarkIdsStr)
          _item.trackIdsStr = _stmt.getText(_columnIndexOfTrackIdsStr)
          _item.enclosureIdsStr = _stmt.getText(_columnIndexOfEnclosureIdsStr)
          _item.usePanner = _stmt.getLong(_columnIndexOfUsePanner).toInt()
          _item.bpm = _stmt.getLong(_columnIndexOfBpm).toInt()
          _item.countdown = _stmt.getLong(_columnIndexOfCountdown).toInt()
          _item.metronome = _stmt.getLong(_columnIndexOfMetronome).toInt()
          _item.metronomeVolume = _stmt.getLong(_columnIndexOfMetronomeVolume).toInt()
          _item.metronomeSound = _stmt.getLong(_columnIndexOfMetronomeSound).toInt()
          _item.beatInfoId = _stmt.getText(_columnIndexOfBeatInfoId)
          _item.beatMusicId = _stmt.getText(_columnIndexOfBeatMusicId)
          _item.pan = _stmt.getDouble(_columnIndexOfPan)
          _item.key = _stmt.getText(_columnIndexOfKey)
          _item.parentId = _stmt.getText(_columnIndexOfParentId)
          _item.capo_key = _stmt.getDouble(_columnIndexOfCapoKey)
          _item.beatSpeed = _stmt.getDouble(_columnIndexOfBeatSpeed)
          _item.beatMusicId05 = _stmt.getText(_columnIndexOfBeatMusicId05)
          _item.beatMusicId10 = _stmt.getText(_columnIndexOfBeatMusicId10)
          _item.beatMusicId20 = _stmt.getText(_columnIndexOfBeatMusicId20)
          _item.like = _stmt.getLong(_columnIndexOfLike).toInt()
          _item.importType = _stmt.getText(_columnIndexOfImportType)
          _item.lyricsId = _stmt.getText(_columnIndexOfLyricsId)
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
        // The emitted value for this run of the query.
        _result
      } finally {
        // Closing here matters more than in the one-shot readers, because this block runs once per
        // emission for as long as the Flow is collected.
        _stmt.close()
      }
    }
  }

  /**
   * Returns the rows whose isSynced equals 0, in no specified order, on a read-only connection. It
   * ignores isDeleted, so unsynced rows flagged as deleted are included. Rows with isSynced 1 or
   * any other non-zero value are left out.
   */
  public override fun syncList(): List<MusicModel> = performBlocking(__db, true, false) {
      _connection ->
    val _sql: String = "SELECT * FROM music WHERE isSynced = 0"
    // Closed in the finally block at the end of the method.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfCoverId: Int = getColumnIndexOrThrow(_stmt, "coverId")
      val _columnIndexOfMarkIdsStr: Int = getColumnIndexOrThrow(_stmt, "markIdsStr")
      val _columnIndexOfTrackIdsStr: Int = getColumnIndexOrThrow(_stmt, "trackIdsStr")
      val _columnIndexOfEnclosureIdsStr: Int = getColumnIndexOrThrow(_stmt, "enclosureIdsStr")
      val _columnIndexOfUsePanner: Int = getColumnIndexOrThrow(_stmt, "usePanner")
      val _columnIndexOfBpm: Int = getColumnIndexOrThrow(_stmt, "bpm")
      val _columnIndexOfCountdown: Int = getColumnIndexOrThrow(_stmt, "countdown")
      val _columnIndexOfMetronome: Int = getColumnIndexOrThrow(_stmt, "metronome")
      val _columnIndexOfMetronomeVolume: Int = getColumnIndexOrThrow(_stmt, "metronomeVolume")
      val _columnIndexOfMetronomeSound: Int = getColumnIndexOrThrow(_stmt, "metronomeSound")
      val _columnIndexOfBeatInfoId: Int = getColumnIndexOrThrow(_stmt, "beatInfoId")
      val _columnIndexOfBeatMusicId: Int = getColumnIndexOrThrow(_stmt, "beatMusicId")
      val _columnIndexOfPan: Int = getColumnIndexOrThrow(_stmt, "pan")
      val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
      val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
      val _columnIndexOfCapoKey: Int = getColumnIndexOrThrow(_stmt, "capo_key")
      val _columnIndexOfBeatSpeed: Int = getColumnIndexOrThrow(_stmt, "beatSpeed")
      val _columnIndexOfBeatMusicId05: Int = getColumnIndexOrThrow(_stmt, "beatMusicId05")
      val _columnIndexOfBeatMusicId10: Int = getColumnIndexOrThrow(_stmt, "beatMusicId10")
      val _columnIndexOfBeatMusicId20: Int = getColumnIndexOrThrow(_stmt, "beatMusicId20")
      val _columnIndexOfLike: Int = getColumnIndexOrThrow(_stmt, "like")
      val _columnIndexOfImportType: Int = getColumnIndexOrThrow(_stmt, "importType")
      val _columnIndexOfLyricsId: Int = getColumnIndexOrThrow(_stmt, "lyricsId")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
      val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
      val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "createdDate")
      val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
      val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
      val _columnIndexOfETag: Int = getColumnIndexOrThrow(_stmt, "ETag")
      val _columnIndexOfVersionStamp: Int = getColumnIndexOrThrow(_stmt, "versionStamp")
      // Empty when every row has a non-zero isSynced.
      val _result: MutableList<MusicModel> = mutableListOf()
      while (_stmt.step()) {
        val _item: MusicModel
        _item = MusicModel()
        _item.name = _stmt.getText(_columnIndexOfName)
        _item.artist = _stmt.getText(_columnIndexOfArtist)
        _item.duration = _stmt.getLong(_columnIndexOfDuration).toInt()
        _item.coverId = _stmt.getText(_columnIndexOfCoverId)
        _item.markIdsStr = _stmt.getText(_columnIndexOfMarkIdsStr)
        _item.trackIdsStr = _stmt.getText(_columnIndexOfTrackIdsStr)
        _item.enclosureIdsStr = _stmt.getText(_columnIndexOfEnclosureIdsStr)
        _item.usePanner = _stmt.getLong(_columnIndexOfUsePanner).toInt()
        _item.bpm = _stmt.getLong(_columnIndexOfBpm).toInt()
        _item.countdown = _stmt.getLong(_columnIndexOfCountdown).toInt()
        _item.metronome = _stmt.getLong(_columnIndexOfMetronome).toInt()
        _item.metronomeVolume = _stmt.getLong(_columnIndexOfMetronomeVolume).toInt()
        _item.metronomeSound = _stmt.getLong(_columnIndexOfMetronomeSound).toInt()
        _item.beatInfoId = _stmt.getText(_columnIndexOfBeatInfoId)
        _item.beatMusicId = _stmt.getText(_columnIndexOfBeatMusicId)
        _item.pan = _stmt.getDouble(_columnIndexOfPan)
        _item.key = _stmt.getText(_columnIndexOfKey)
        _item.parentId = _stmt.getText(_columnIndexOfParentId)
        _item.capo_key = _stmt.getDouble(_columnIndexOfCapoKey)
        _item.beatSpeed = _stmt.getDouble(_columnIndexOfBeatSpeed)
        _item.beatMusicId05 = _stmt.getText(_columnIndexOfBeatMusicId05)
        _item.beatMusicId10 = _stmt.getText(_columnIndexOfBeatMusicId10)
        _item.beatMusicId20 = _stmt.getText(_columnIndexOfBeatMusicId20)
        _item.like = _stmt.getLong(_columnIndexOfLike).toInt()
        _item.importType = _stmt.getText(_columnIndexOfImportType)
        _item.lyricsId = _stmt.getText(_columnIndexOfLyricsId)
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
      // Returned through performBlocking. The row order is whatever SQLite produces, since the
      // query has no ORDER BY.
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Does a case-insensitive substring match on name, among rows with isDeleted = 0 only. The SQL
   * lowers both the column and the argument and wraps the argument in % on each side, so searching
   * "Ab" becomes the pattern %ab% and matches "Cabin". An empty string becomes %% and matches
   * every row with a non-null name. SQLite's built-in LOWER folds only ASCII letters.
   */
  public override fun search(name: String): List<MusicModel> = performBlocking(__db, true, false) {
      _connection ->
    val _sql: String =
        "SELECT * FROM music WHERE LOWER(name) LIKE '%' || LOWER(?) || '%' AND isDeleted = 0"
    // The argument is inserted into the LIKE pattern as it stands, so a % or _ inside it acts as a
    // wildcard: searching "a_c" also matches "abc".
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // name is bound as a text value, so quotes or keywords inside it are treated as data and
      // never as part of the SQL.
      _stmt.bindText(_argIndex, name)
      val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
      val _columnIndexOfArtist: Int = getColumnIndexOrThrow(_stmt, "artist")
      val _columnIndexOfDuration: Int = getColumnIndexOrThrow(_stmt, "duration")
      val _columnIndexOfCoverId: Int = getColumnIndexOrThrow(_stmt, "coverId")
      val _columnIndexOfMarkIdsStr: Int = getColumnIndexOrThrow(_stmt, "markIdsStr")
      val _columnIndexOfTrackIdsStr: Int = getColumnIndexOrThrow(_stmt, "trackIdsStr")
      val _columnIndexOfEnclosureIdsStr: Int = getColumnIndexOrThrow(_stmt, "enclosureIdsStr")
      val _columnIndexOfUsePanner: Int = getColumnIndexOrThrow(_stmt, "usePanner")
      val _columnIndexOfBpm: Int = getColumnIndexOrThrow(_stmt, "bpm")
      val _columnIndexOfCountdown: Int = getColumnIndexOrThrow(_stmt, "countdown")
      val _columnIndexOfMetronome: Int = getColumnIndexOrThrow(_stmt, "metronome")
      val _columnIndexOfMetronomeVolume: Int = getColumnIndexOrThrow(_stmt, "metronomeVolume")
      val _columnIndexOfMetronomeSound: Int = getColumnIndexOrThrow(_stmt, "metronomeSound")
      val _columnIndexOfBeatInfoId: Int = getColumnIndexOrThrow(_stmt, "beatInfoId")
      val _columnIndexOfBeatMusicId: Int = getColumnIndexOrThrow(_stmt, "beatMusicId")
      val _columnIndexOfPan: Int = getColumnIndexOrThrow(_stmt, "pan")
      val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
      val _columnIndexOfParentId: Int = getColumnIndexOrThrow(_stmt, "parentId")
      val _columnIndexOfCapoKey: Int = getColumnIndexOrThrow(_stmt, "capo_key")
      val _columnIndexOfBeatSpeed: Int = getColumnIndexOrThrow(_stmt, "beatSpeed")
      val _columnIndexOfBeatMusicId05: Int = getColumnIndexOrThrow(_stmt, "beatMusicId05")
      val _columnIndexOfBeatMusicId10: Int = getColumnIndexOrThrow(_stmt, "beatMusicId10")
      val _columnIndexOfBeatMusicId20: Int = getColumnIndexOrThrow(_stmt, "beatMusicId20")
      val _columnIndexOfLike: Int = getColumnIndexOrThrow(_stmt, "like")
      val _columnIndexOfImportType: Int = getColumnIndexOrThrow(_stmt, "importType")
      val _columnIndexOfLyricsId: Int = getColumnIndexOrThrow(_stmt, "lyricsId")
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
      val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
      val _columnIndexOfCreatedDate: Int = getColumnIndexOrThrow(_stmt, "createdDate")
      val _columnIndexOfModifiedDate: Int = getColumnIndexOrThrow(_stmt, "modifiedDate")
      val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
      val _columnIndexOfETag: Int = getColumnIndexOrThrow(_stmt, "ETag")
      val _columnIndexOfVersionStamp: Int = getColumnIndexOrThrow(_stmt, "versionStamp")
      // Empty when no non-deleted name contains the search text.
      val _result: MutableList<MusicModel> = mutableListOf()
      while (_stmt.step()) {
        val _item: MusicModel
        _item = MusicModel()
        _item.name = _stmt.getText(_columnIndexOfName)
        _item.artist = _stmt.getText(_columnIndexOfArtist)
        _item.duration = _stmt.getLong(_columnIndexOfDuration).toInt()
        _item.coverId = _stmt.getText(_columnIndexOfCoverId)
        _item.markIdsStr = _stmt.getText(_columnIndexOfMarkIdsStr)
        _item.trackIdsStr = _stmt.getText(_columnIndexOfTrackIdsStr)
        _item.enclosureIdsStr = _stmt.getText(_columnIndexOfEnclosureIdsStr)
        _item.usePanner = _stmt.getLong(_columnIndexOfUsePanner).toInt()
        _item.bpm = _stmt.getLong(_columnIndexOfBpm).toInt()
        _item.countdown = _stmt.getLong(_columnIndexOfCountdown).toInt()
        _item.metronome = _stmt.getLong(_columnIndexOfMetronome).toInt()
        _item.metronomeVolume = _stmt.getLong(_columnIndexOfMetronomeVolume).toInt()
        _item.metronomeSound = _stmt.getLong(_columnIndexOfMetronomeSound).toInt()
        _item.beatInfoId = _stmt.getText(_columnIndexOfBeatInfoId)
        _item.beatMusicId = _stmt.getText(_columnIndexOfBeatMusicId)
        _item.pan = _stmt.getDouble(_columnIndexOfPan)
        _item.key = _stmt.getText(_columnIndexOfKey)
        _item.parentId = _stmt.getText(_columnIndexOfParentId)
        _item.capo_key = _stmt.getDouble(_columnIndexOfCapoKey)
        _item.beatSpeed = _stmt.getDouble(_columnIndexOfBeatSpeed)
        _item.beatMusicId05 = _stmt.getText(_columnIndexOfBeatMusicId05)
        _item.beatMusicId10 = _stmt.getText(_columnIndexOfBeatMusicId10)
        _item.beatMusicId20 = _stmt.getText(_columnIndexOfBeatMusicId20)
        _item.like = _stmt.getLong(_columnIndexOfLike).toInt()
        _item.importType = _stmt.getText(_columnIndexOfImportType)
        _item.lyricsId = _stmt.getText(_columnIndexOfLyricsId)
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
      // Rows come back in the order SQLite produces, since this query has no ORDER BY.
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Exposes the converter classes this DAO needs. The list is empty because every column it reads
   * or writes maps straight to SQLite text, integer or real.
   */
  public companion object {
    /**
     * Returns a new empty list on each call.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
