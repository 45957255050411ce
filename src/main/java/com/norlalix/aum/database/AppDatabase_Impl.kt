/*
 * Defines the SQLite schema for six tables (music, mark, track, attachment, folder, tag) and
 * connects it to Room's open, validate, clear and change-tracking steps. When Room opens a
 * connection it uses the delegate from createOpenDelegate: createAllTables builds a new database,
 * onPreMigrate runs before migrations, and onValidateSchema compares every table's real layout
 * with the expected one. The six table names appear in four places: the CREATE/DROP statements,
 * the validation maps, the invalidation tracker and clearAllTables. A change to one table must be
 * made in all four, or opening or clearing will fail. DAO objects are built lazily and shared per
 * database instance.
 */
package com.norlalix.aum.database

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import kotlin.reflect.KClass

/**
 * These suppressions cover the unchecked casts and deprecated APIs used in the code below, so they
 * compile without warnings.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO is wrapped in a Kotlin lazy, which is synchronized by default. The first call to the
   * matching getter builds exactly one MusicModelDao_Impl bound to this database, and later calls
   * reuse it, even across threads.
   */
  private val _musicModelDao: Lazy<MusicModelDao> = lazy {
    MusicModelDao_Impl(this)
  }

  private val _markModelDao: Lazy<MarkModelDao> = lazy {
    MarkModelDao_Impl(this)
  }

  private val _trackModelDao: Lazy<TrackModelDao> = lazy {
    TrackModelDao_Impl(this)
  }

  private val _attachmentModelDao: Lazy<AttachmentModelDao> = lazy {
    AttachmentModelDao_Impl(this)
  }

  private val _folderModelDao: Lazy<FolderModelDao> = lazy {
    FolderModelDao_Impl(this)
  }

  /**
   * Same lazy pattern as the other DAO fields. TagModelDao_Impl receives this database instance,
   * and nothing here creates a second copy.
   */
  private val _tagModelDao: Lazy<TagModelDao> = lazy {
    TagModelDao_Impl(this)
  }

  /**
   * Returns the delegate Room uses for one-time creation, migration hooks and schema validation of
   * the SQLite file.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The 13 is the schema version Room compares with the file's stored version to decide whether
    // to migrate. The first string must equal the value written into room_master_table below,
    // because Room compares the stored value with this one on open.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(13, "c3f0af4bcca47939382e3c27725dfcd1", "de486d27d842446ca4ecc4692c8f79b5") {
      // Runs only when the file has no schema yet. Thanks to IF NOT EXISTS, a second run over
      // existing tables leaves them and their rows untouched.
      public override fun createAllTables(connection: SQLiteConnection) {
        // The column order, types, NOT NULL flags and DEFAULT literals here must match the
        // _columnsMusic entries in onValidateSchema exactly. For example, metronomeVolume DEFAULT
        // 100 is checked as the string "100", so editing only one side makes validation fail on
        // the next open.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `music` (`name` TEXT NOT NULL, `artist` TEXT NOT NULL, `duration` INTEGER NOT NULL, `coverId` TEXT NOT NULL, `markIdsStr` TEXT NOT NULL, `trackIdsStr` TEXT NOT NULL, `enclosureIdsStr` TEXT NOT NULL, `usePanner` INTEGER NOT NULL, `bpm` INTEGER NOT NULL, `countdown` INTEGER NOT NULL, `metronome` INTEGER NOT NULL DEFAULT 0, `metronomeVolume` INTEGER NOT NULL DEFAULT 100, `metronomeSound` INTEGER NOT NULL DEFAULT 0, `beatInfoId` TEXT NOT NULL DEFAULT '', `beatMusicId` TEXT NOT NULL DEFAULT '', `pan` REAL NOT NULL DEFAULT 0, `key` TEXT NOT NULL DEFAULT '', `parentId` TEXT NOT NULL DEFAULT '', `capo_key` REAL NOT NULL DEFAULT 0, `beatSpeed` REAL NOT NULL DEFAULT 1.0, `beatMusicId05` TEXT NOT NULL DEFAULT '', `beatMusicId10` TEXT NOT NULL DEFAULT '', `beatMusicId20` TEXT NOT NULL DEFAULT '', `like` INTEGER NOT NULL DEFAULT 0, `importType` TEXT NOT NULL DEFAULT '', `lyricsId` TEXT NOT NULL DEFAULT '', `id` TEXT NOT NULL, `isSynced` INTEGER NOT NULL DEFAULT 0, `isDeleted` INTEGER NOT NULL DEFAULT 0, `createdDate` INTEGER NOT NULL DEFAULT 0, `modifiedDate` INTEGER NOT NULL DEFAULT 0, `updateTime` INTEGER NOT NULL DEFAULT 0, `ETag` TEXT NOT NULL DEFAULT '', `versionStamp` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `mark` (`title` TEXT NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `id` TEXT NOT NULL, `isSynced` INTEGER NOT NULL DEFAULT 0, `isDeleted` INTEGER NOT NULL DEFAULT 0, `createdDate` INTEGER NOT NULL DEFAULT 0, `modifiedDate` INTEGER NOT NULL DEFAULT 0, `updateTime` INTEGER NOT NULL DEFAULT 0, `ETag` TEXT NOT NULL DEFAULT '', `versionStamp` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `track` (`name` TEXT NOT NULL, `waveId` TEXT NOT NULL, `videoId` TEXT NOT NULL, `audioId` TEXT NOT NULL, `solo` INTEGER NOT NULL, `mute` INTEGER NOT NULL, `volume` INTEGER NOT NULL, `speed` REAL NOT NULL, `pitchKey` INTEGER NOT NULL, `pan` REAL NOT NULL DEFAULT 0, `id` TEXT NOT NULL, `isSynced` INTEGER NOT NULL DEFAULT 0, `isDeleted` INTEGER NOT NULL DEFAULT 0, `createdDate` INTEGER NOT NULL DEFAULT 0, `modifiedDate` INTEGER NOT NULL DEFAULT 0, `updateTime` INTEGER NOT NULL DEFAULT 0, `ETag` TEXT NOT NULL DEFAULT '', `versionStamp` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `attachment` (`title` TEXT NOT NULL, `name` TEXT NOT NULL, `musicId` TEXT NOT NULL, `remark` TEXT NOT NULL, `id` TEXT NOT NULL, `isSynced` INTEGER NOT NULL DEFAULT 0, `isDeleted` INTEGER NOT NULL DEFAULT 0, `createdDate` INTEGER NOT NULL DEFAULT 0, `modifiedDate` INTEGER NOT NULL DEFAULT 0, `updateTime` INTEGER NOT NULL DEFAULT 0, `ETag` TEXT NOT NULL DEFAULT '', `versionStamp` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
        // Unlike the other tables, folder.title has no NOT NULL, so it can hold null. The
        // validation entry for title therefore passes notNull = false.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `folder` (`title` TEXT DEFAULT '', `icon` TEXT NOT NULL DEFAULT 'fa-folder', `color` TEXT NOT NULL DEFAULT 'black', `parentId` TEXT NOT NULL DEFAULT '', `folderIds` TEXT NOT NULL DEFAULT '', `musicIds` TEXT NOT NULL DEFAULT '', `id` TEXT NOT NULL, `isSynced` INTEGER NOT NULL DEFAULT 0, `isDeleted` INTEGER NOT NULL DEFAULT 0, `createdDate` INTEGER NOT NULL DEFAULT 0, `modifiedDate` INTEGER NOT NULL DEFAULT 0, `updateTime` INTEGER NOT NULL DEFAULT 0, `ETag` TEXT NOT NULL DEFAULT '', `versionStamp` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `tag` (`title` TEXT NOT NULL DEFAULT '', `musicIds` TEXT NOT NULL DEFAULT '', `sortOrder` INTEGER NOT NULL DEFAULT 0, `id` TEXT NOT NULL, `isSynced` INTEGER NOT NULL DEFAULT 0, `isDeleted` INTEGER NOT NULL DEFAULT 0, `createdDate` INTEGER NOT NULL DEFAULT 0, `modifiedDate` INTEGER NOT NULL DEFAULT 0, `updateTime` INTEGER NOT NULL DEFAULT 0, `ETag` TEXT NOT NULL DEFAULT '', `versionStamp` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))")
        // Room keeps its own bookkeeping table next to the entity tables. It is not among the six
        // names used for dropping, tracking or clearing.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps exactly one row under the fixed id, so re-running creation
        // overwrites the stored hash instead of adding a second row.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c3f0af4bcca47939382e3c27725dfcd1')")
      }

      // Drops the six entity tables in the same order they are created; room_master_table is not
      // dropped here. IF EXISTS makes each statement a no-op when that table is already gone.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `music`")
        connection.execSQL("DROP TABLE IF EXISTS `mark`")
        connection.execSQL("DROP TABLE IF EXISTS `track`")
        connection.execSQL("DROP TABLE IF EXISTS `attachment`")
        connection.execSQL("DROP TABLE IF EXISTS `folder`")
        connection.execSQL("DROP TABLE IF EXISTS `tag`")
      }

      // Nothing extra runs after first creation; the tables and the master row come entirely from
      // createAllTables.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Must run on every open so the invalidation tracker built in createInvalidationTracker can
      // watch this connection. Without it, observers of the six tables would not hear about
      // writes.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Removes any full-text-search sync triggers before migrations change tables. No FTS shadow
      // tables are declared here (the shadow map in createInvalidationTracker is empty).
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      // No work is needed after migrations; onValidateSchema still checks the result.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the six tables one at a time against their expected layout and returns a failing
      // result at the first mismatch, so later tables are not checked in that call. If every table
      // matches, the final line returns success with no message.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // A LinkedHashMap keeps the insertion order, so the Expected text in a failure message
        // lists columns in the same order as the CREATE statement.
        val _columnsMusic: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // The arguments are column name, declared SQL type, notNull, primary-key position (0 means
        // not part of the key) and default value. A null default means the column has no DEFAULT
        // clause.
        _columnsMusic.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("artist", TableInfo.Column("artist", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("coverId", TableInfo.Column("coverId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("markIdsStr", TableInfo.Column("markIdsStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("trackIdsStr", TableInfo.Column("trackIdsStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("enclosureIdsStr", TableInfo.Column("enclosureIdsStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("usePanner", TableInfo.Column("usePanner", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("bpm", TableInfo.Column("bpm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("countdown", TableInfo.Column("countdown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Default values are compared as SQL text. The CREATE clause DEFAULT 0 is given as "0",
        // and text defaults such as DEFAULT '' are given with their quotes as "''".
        _columnsMusic.put("metronome", TableInfo.Column("metronome", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("metronomeVolume", TableInfo.Column("metronomeVolume", "INTEGER", true, 0, "100", TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("metronomeSound", TableInfo.Column("metronomeSound", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("beatInfoId", TableInfo.Column("beatInfoId", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("beatMusicId", TableInfo.Column("beatMusicId", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("pan", TableInfo.Column("pan", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("key", TableInfo.Column("key", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("parentId", TableInfo.Column("parentId", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("capo_key", TableInfo.Column("capo_key", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        // beatSpeed is the only music column whose default is not zero or empty. It must stay
        // written as "1.0", matching DEFAULT 1.0 in the CREATE statement.
        _columnsMusic.put("beatSpeed", TableInfo.Column("beatSpeed", "REAL", true, 0, "1.0", TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("beatMusicId05", TableInfo.Column("beatMusicId05", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("beatMusicId10", TableInfo.Column("beatMusicId10", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("beatMusicId20", TableInfo.Column("beatMusicId20", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("like", TableInfo.Column("like", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("importType", TableInfo.Column("importType", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("lyricsId", TableInfo.Column("lyricsId", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        // id is the only column with primary-key position 1, matching PRIMARY KEY(`id`). Every
        // other column uses 0.
        _columnsMusic.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("isSynced", TableInfo.Column("isSynced", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("createdDate", TableInfo.Column("createdDate", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("modifiedDate", TableInfo.Column("modifiedDate", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("ETag", TableInfo.Column("ETag", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsMusic.put("versionStamp", TableInfo.Column("versionStamp", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        // Empty sets declare that music has no foreign keys and no indices. An index or foreign
        // key added to the real table would make the comparison fail unless it is also listed
        // here.
        val _foreignKeysMusic: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesMusic: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoMusic: TableInfo = TableInfo("music", _columnsMusic, _foreignKeysMusic, _indicesMusic)
        // Reads the table's real columns, foreign keys and indices from the open connection so
        // they can be compared with the expected TableInfo.
        val _existingMusic: TableInfo = read(connection, "music")
        // TableInfo equality covers name, columns, foreign keys and indices. One differing flag or
        // default on one column is enough to reject the schema.
        if (!_infoMusic.equals(_existingMusic)) {
          // trimMargin strips everything up to and including each leading '|'. The message reads
          // as the table name with its model class, then " Expected:" and the expected TableInfo,
          // then " Found:" and the one read from disk.
          return RoomOpenDelegate.ValidationResult(false, """
              |music(com.norlalix.aum.database.MusicModel).
              | Expected:
              |${_infoMusic}
              | Found:
              |${_existingMusic}
              """.trimMargin())
        }
        // Mark is validated only after music passes. The same column-by-column pattern applies,
        // and its CREATE statement has no DEFAULT on title, start or end, so those three defaults
        // are null.
        val _columnsMark: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsMark.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMark.put("start", TableInfo.Column("start", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMark.put("end", TableInfo.Column("end", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMark.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMark.put("isSynced", TableInfo.Column("isSynced", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsMark.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsMark.put("createdDate", TableInfo.Column("createdDate", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsMark.put("modifiedDate", TableInfo.Column("modifiedDate", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsMark.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsMark.put("ETag", TableInfo.Column("ETag", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsMark.put("versionStamp", TableInfo.Column("versionStamp", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMark: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesMark: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoMark: TableInfo = TableInfo("mark", _columnsMark, _foreignKeysMark, _indicesMark)
        val _existingMark: TableInfo = read(connection, "mark")
        if (!_infoMark.equals(_existingMark)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |mark(com.norlalix.aum.database.MarkModel).
              | Expected:
              |${_infoMark}
              | Found:
              |${_existingMark}
              """.trimMargin())
        }
        // The track columns before pan have no defaults, so inserts must supply them. pan is the
        // only one with a DEFAULT, which is why only its entry carries "0".
        val _columnsTrack: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsTrack.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("waveId", TableInfo.Column("waveId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("videoId", TableInfo.Column("videoId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("audioId", TableInfo.Column("audioId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("solo", TableInfo.Column("solo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("mute", TableInfo.Column("mute", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("volume", TableInfo.Column("volume", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("speed", TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("pitchKey", TableInfo.Column("pitchKey", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("pan", TableInfo.Column("pan", "REAL", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("isSynced", TableInfo.Column("isSynced", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("createdDate", TableInfo.Column("createdDate", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("modifiedDate", TableInfo.Column("modifiedDate", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("ETag", TableInfo.Column("ETag", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsTrack.put("versionStamp", TableInfo.Column("versionStamp", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTrack: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesTrack: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoTrack: TableInfo = TableInfo("track", _columnsTrack, _foreignKeysTrack, _indicesTrack)
        val _existingTrack: TableInfo = read(connection, "track")
        if (!_infoTrack.equals(_existingTrack)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |track(com.norlalix.aum.database.TrackModel).
              | Expected:
              |${_infoTrack}
              | Found:
              |${_existingTrack}
              """.trimMargin())
        }
        // The attachment checks follow the same rules. Its first four columns are NOT NULL with no
        // default, and only id is in the primary key.
        val _columnsAttachment: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsAttachment.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttachment.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttachment.put("musicId", TableInfo.Column("musicId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttachment.put("remark", TableInfo.Column("remark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttachment.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsAttachment.put("isSynced", TableInfo.Column("isSynced", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsAttachment.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsAttachment.put("createdDate", TableInfo.Column("createdDate", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsAttachment.put("modifiedDate", TableInfo.Column("modifiedDate", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsAttachment.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsAttachment.put("ETag", TableInfo.Column("ETag", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsAttachment.put("versionStamp", TableInfo.Column("versionStamp", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAttachment: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesAttachment: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoAttachment: TableInfo = TableInfo("attachment", _columnsAttachment, _foreignKeysAttachment, _indicesAttachment)
        val _existingAttachment: TableInfo = read(connection, "attachment")
        if (!_infoAttachment.equals(_existingAttachment)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |attachment(com.norlalix.aum.database.AttachmentModel).
              | Expected:
              |${_infoAttachment}
              | Found:
              |${_existingAttachment}
              """.trimMargin())
        }
        val _columnsFolder: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // notNull is false here because the CREATE statement declares `title` TEXT DEFAULT ''
        // without NOT NULL. Setting it to true would reject every database created by
        // createAllTables.
        _columnsFolder.put("title", TableInfo.Column("title", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        // A text default with a non-empty value keeps its SQL quotes inside the string, as
        // 'fa-folder' does in DEFAULT 'fa-folder'.
        _columnsFolder.put("icon", TableInfo.Column("icon", "TEXT", true, 0, "'fa-folder'", TableInfo.CREATED_FROM_ENTITY))
        _columnsFolder.put("color", TableInfo.Column("color", "TEXT", true, 0, "'black'", TableInfo.CREATED_FROM_ENTITY))
        _columnsFolder.put("parentId", TableInfo.Column("parentId", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsFolder.put("folderIds", TableInfo.Column("folderIds", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsFolder.put("musicIds", TableInfo.Column("musicIds", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsFolder.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFolder.put("isSynced", TableInfo.Column("isSynced", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsFolder.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsFolder.put("createdDate", TableInfo.Column("createdDate", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsFolder.put("modifiedDate", TableInfo.Column("modifiedDate", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsFolder.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsFolder.put("ETag", TableInfo.Column("ETag", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsFolder.put("versionStamp", TableInfo.Column("versionStamp", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFolder: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesFolder: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoFolder: TableInfo = TableInfo("folder", _columnsFolder, _foreignKeysFolder, _indicesFolder)
        val _existingFolder: TableInfo = read(connection, "folder")
        if (!_infoFolder.equals(_existingFolder)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |folder(com.norlalix.aum.database.FolderModel).
              | Expected:
              |${_infoFolder}
              | Found:
              |${_existingFolder}
              """.trimMargin())
        }
        // Tag is checked last. Every tag column except id has a default, so a row can be inserted
        // with only an id.
        val _columnsTag: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsTag.put("title", TableInfo.Column("title", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsTag.put("musicIds", TableInfo.Column("musicIds", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsTag.put("sortOrder", TableInfo.Column("sortOrder", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsTag.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTag.put("isSynced", TableInfo.Column("isSynced", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsTag.put("isDeleted", TableInfo.Column("isDeleted", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsTag.put("createdDate", TableInfo.Column("createdDate", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsTag.put("modifiedDate", TableInfo.Column("modifiedDate", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsTag.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsTag.put("ETag", TableInfo.Column("ETag", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
        _columnsTag.put("versionStamp", TableInfo.Column("versionStamp", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTag: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesTag: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoTag: TableInfo = TableInfo("tag", _columnsTag, _foreignKeysTag, _indicesTag)
        val _existingTag: TableInfo = read(connection, "tag")
        if (!_infoTag.equals(_existingTag)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |tag(com.norlalix.aum.database.TagModel).
              | Expected:
              |${_infoTag}
              | Found:
              |${_existingTag}
              """.trimMargin())
        }
        // Reached only when all six comparisons matched.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * The tracker watches the same six table names used in the CREATE statements. The shadow-table
   * and view maps are empty because no FTS tables or views are declared.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = LinkedHashMap()
    val _viewTables: MutableMap<String, MutableSet<String>> = LinkedHashMap()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "music", "mark", "track", "attachment", "folder", "tag")
  }

  /**
   * Deletes all rows from the six tables while keeping their structure. The false flag matches the
   * schema having no foreign keys, since every foreign-key set in onValidateSchema is empty.
   */
  public override fun clearAllTables() {
    super.performClear(false, "music", "mark", "track", "attachment", "folder", "tag")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports. Room uses this
   * map to check that any converters a DAO needs were supplied when the database was built.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = LinkedHashMap()
    _typeConvertersMap.put(MusicModelDao::class, MusicModelDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MarkModelDao::class, MarkModelDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TrackModelDao::class, TrackModelDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(AttachmentModelDao::class, AttachmentModelDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FolderModelDao::class, FolderModelDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(TagModelDao::class, TagModelDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set, so this database needs no AutoMigrationSpec instances from the builder.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = LinkedHashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so no automatic migrations come from here. Version changes rely on
   * whatever migrations the builder is given.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList()
    return _autoMigrations
  }

  /**
   * Each DAO getter returns the single lazily built instance from its field, so repeated calls on
   * one database return the same object.
   */
  public override fun musicModelDao(): MusicModelDao = _musicModelDao.value

  public override fun markModelDao(): MarkModelDao = _markModelDao.value

  public override fun trackModelDao(): TrackModelDao = _trackModelDao.value

  public override fun attachmentModelDao(): AttachmentModelDao = _attachmentModelDao.value

  public override fun folderModelDao(): FolderModelDao = _folderModelDao.value

  public override fun tagModelDao(): TagModelDao = _tagModelDao.value
}
