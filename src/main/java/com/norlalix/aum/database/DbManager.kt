/*
 * Builds and holds one Room database for the app and hands out its DAOs. init opens the file
 * aum.db in the app's database directory. It registers twelve migrations, which Room chains by
 * version number, each taking the schema one step forward: most add columns to music, 4→5 creates
 * the folder and tag tables, and 9→10 rebuilds six tables to tighten their NULL rules. The shared
 * db field is set by init and read by every DAO accessor and by close, so init must run before any
 * of them.
 */
package com.norlalix.aum.database

import android.content.Context
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object DbManager {

    /**
     * Stays null until init builds the database. The accessors below dereference it with !!, so
     * calling one before init throws NullPointerException. The field is public and mutable, so any
     * code can replace or clear it.
     */
    var db: AppDatabase? = null
    /**
     * Room picks migrations by their start and end versions and runs them one after another, so a
     * database at version 1 passes through 1→2, 2→3 and so on up to the version AppDatabase
     * declares. SQLite accepts ADD COLUMN with NOT NULL only when the column has a non-NULL
     * default, which is why metronome and metronomeVolume carry DEFAULT 0 and DEFAULT 100;
     * existing rows receive those values.
     */
    val MIGRATION_1_2: Migration = object : Migration(1, 2) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE 'music' ADD COLUMN 'metronome' INTEGER NOT NULL DEFAULT 0;")
            // beatInfoId is left nullable here; 9→10 later rebuilds music with this column NOT
            // NULL and turns any NULL into ''.
            db.execSQL("ALTER TABLE 'music' ADD COLUMN 'beatInfoId' TEXT DEFAULT '';")
            db.execSQL("ALTER TABLE 'music' ADD COLUMN 'metronomeVolume' INTEGER NOT NULL DEFAULT 100;")
        }
    }

    /**
     * Adds beatMusicId as a nullable text column, with '' for existing rows.
     */
    val MIGRATION_2_3: Migration = object : Migration(2, 3) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE 'music' ADD COLUMN 'beatMusicId' TEXT DEFAULT '';")
        }
    }
    val MIGRATION_3_4: Migration = object : Migration(3, 4) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE 'music' ADD COLUMN 'key' TEXT DEFAULT '';")
        }
    }

    /**
     * Adds parentId to music and creates the folder and tag tables. With IF NOT EXISTS, a table
     * that already has that name is left with its own columns instead of raising an error. After
     * migrating, Room checks every table against its entity and throws on a mismatch, so the
     * column names, types, nullability and primary key here have to agree with the entities mapped
     * to folder and tag.
     */
    val MIGRATION_4_5: Migration = object : Migration(4, 5) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE 'music' ADD COLUMN 'parentId' TEXT DEFAULT '';")
            // A folder row inserted without icon or color gets 'fa-folder' and 'black'. isSynced,
            // the three time columns, isDeleted and versionStamp have no default, so every insert
            // has to supply them.
            val createFolder = """
                CREATE TABLE IF NOT EXISTS folder (
                    id TEXT PRIMARY KEY NOT NULL,
                    title TEXT default '',
                    icon TEXT default 'fa-folder',
                    color TEXT default 'black',
                    parentId TEXT default '',
                    folderIds TEXT default '',
                    musicIds TEXT default '',
                    isSynced INTEGER NOT NULL,
                    createdDate INTEGER NOT NULL,
                    modifiedDate INTEGER NOT NULL,
                    updateTime INTEGER NOT NULL,
                    isDeleted INTEGER NOT NULL,
                    ETag TEXT,
                    versionStamp INTEGER NOT NULL
                  );
            """.trimIndent()
            db.execSQL(createFolder)

            // sortOrder is the only column in either new table that is both NOT NULL and
            // defaulted, so an insert may omit it and get 0.
            val createTag = """
                CREATE TABLE IF NOT EXISTS tag (
                    id TEXT PRIMARY KEY NOT NULL,
                    title TEXT default '',
                    sortOrder INTEGER default 0 NOT NULL,
                    musicIds TEXT default '',
                    isSynced INTEGER NOT NULL,
                    createdDate INTEGER NOT NULL,
                    modifiedDate INTEGER NOT NULL,
                    updateTime INTEGER NOT NULL,
                    isDeleted INTEGER NOT NULL,
                    ETag TEXT,
                    versionStamp INTEGER NOT NULL
                  );
            """.trimIndent()
            db.execSQL(createTag)
        }
    }

    /**
     * DOUBLE is not a native SQLite type, but the declared name gives the column REAL affinity,
     * matching the REAL that 9→10 later declares for pan. Both music and track gain pan, set to 0
     * for existing rows.
     */
    val MIGRATION_5_6: Migration = object : Migration(5, 6) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE 'music' ADD COLUMN 'pan' DOUBLE DEFAULT 0;")
            db.execSQL("ALTER TABLE 'track' ADD COLUMN 'pan' DOUBLE DEFAULT 0;")
        }
    }

    /**
     * capo_key is added as a nullable numeric column, set to 0 for existing rows.
     */
    val MIGRATION_6_7: Migration = object : Migration(6, 7) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE 'music' ADD COLUMN 'capo_key' DOUBLE DEFAULT 0;")
        }
    }

    /**
     * Existing rows start with beatSpeed 1.0 and with '' in each of the three beatMusicId columns
     * suffixed 05, 10 and 20.
     */
    val MIGRATION_7_8: Migration = object : Migration(7, 8) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE 'music' ADD COLUMN 'beatSpeed' REAL DEFAULT 1.0;")
            db.execSQL("ALTER TABLE 'music' ADD COLUMN 'beatMusicId05' TEXT DEFAULT '';")
            db.execSQL("ALTER TABLE 'music' ADD COLUMN 'beatMusicId10' TEXT DEFAULT '';")
            db.execSQL("ALTER TABLE 'music' ADD COLUMN 'beatMusicId20' TEXT DEFAULT '';")
        }
    }
    
    /**
     * metronomeSound is NOT NULL, so it needs DEFAULT 0 before it can be added to a table that
     * already has rows.
     */
    val MIGRATION_8_9: Migration = object : Migration(8, 9) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE 'music' ADD COLUMN 'metronomeSound' INTEGER NOT NULL DEFAULT 0;")
        }
    }
    
    /**
     * SQLite cannot change a column's NULL constraint in place, so music, mark, track, attachment,
     * folder and tag are each rebuilt the same way. The steps are: create a *_new table with the
     * tighter schema, copy the rows across, drop the old table, then rename the new table to the
     * old name. The rename has to come after the drop, because the old name stays taken until
     * then.
     */
    val MIGRATION_9_10: Migration = object : Migration(9, 10) {
        // COALESCE in each copy turns a NULL into the new column's default, so a music row with
        // name NULL and beatSpeed NULL arrives as '' and 1.0. Columns copied bare, such as
        // duration, bpm, id or isSynced, must already hold no NULLs. A NULL there breaks the NOT
        // NULL rule of the new table, because an explicit NULL does not fall back to DEFAULT, so
        // the INSERT fails and the migration throws.
        override fun migrate(db: SupportSQLiteDatabase) {
            // 修复所有字段的NULL约束问题
            // 创建新表结构
            db.execSQL("""
                CREATE TABLE music_new (
                    name TEXT NOT NULL DEFAULT '',
                    artist TEXT NOT NULL DEFAULT '',
                    duration INTEGER NOT NULL,
                    coverId TEXT NOT NULL DEFAULT '',
                    markIdsStr TEXT NOT NULL DEFAULT '',
                    trackIdsStr TEXT NOT NULL DEFAULT '',
                    enclosureIdsStr TEXT NOT NULL DEFAULT '',
                    usePanner INTEGER NOT NULL,
                    bpm INTEGER NOT NULL,
                    countdown INTEGER NOT NULL,
                    metronome INTEGER NOT NULL DEFAULT 0,
                    metronomeVolume INTEGER NOT NULL DEFAULT 100,
                    metronomeSound INTEGER NOT NULL DEFAULT 0,
                    beatInfoId TEXT NOT NULL DEFAULT '',
                    beatMusicId TEXT NOT NULL DEFAULT '',
                    pan REAL NOT NULL DEFAULT 0,
                    key TEXT NOT NULL DEFAULT '',
                    parentId TEXT NOT NULL DEFAULT '',
                    capo_key REAL NOT NULL DEFAULT 0,
                    beatSpeed REAL NOT NULL DEFAULT 1.0,
                    beatMusicId05 TEXT NOT NULL DEFAULT '',
                    beatMusicId10 TEXT NOT NULL DEFAULT '',
                    beatMusicId20 TEXT NOT NULL DEFAULT '',
                    id TEXT NOT NULL,
                    isSynced INTEGER NOT NULL DEFAULT 0,
                    isDeleted INTEGER NOT NULL DEFAULT 0,
                    createdDate INTEGER NOT NULL DEFAULT 0,
                    modifiedDate INTEGER NOT NULL DEFAULT 0,
                    updateTime INTEGER NOT NULL DEFAULT 0,
                    ETag TEXT NOT NULL DEFAULT '',
                    versionStamp INTEGER NOT NULL DEFAULT 0,
                    PRIMARY KEY(id)
                )
            """)
            
            // 复制现有数据
            db.execSQL("""
                INSERT INTO music_new SELECT 
                    COALESCE(name, '') as name,
                    COALESCE(artist, '') as artist,
                    duration,
                    COALESCE(coverId, '') as coverId,
                    COALESCE(markIdsStr, '') as markIdsStr,
                    COALESCE(trackIdsStr, '') as trackIdsStr,
                    COALESCE(enclosureIdsStr, '') as enclosureIdsStr,
                    usePanner,
                    bpm,
                    countdown,
                    metronome,
                    metronomeVolume,
                    metronomeSound,
                    COALESCE(beatInfoId, '') as beatInfoId,
                    COALESCE(beatMusicId, '') as beatMusicId,
                    COALESCE(pan, 0) as pan,
                    COALESCE(key, '') as key,
                    COALESCE(parentId, '') as parentId,
                    COALESCE(capo_key, 0) as capo_key,
                    COALESCE(beatSpeed, 1.0) as beatSpeed,
                    COALESCE(beatMusicId05, '') as beatMusicId05,
                    COALESCE(beatMusicId10, '') as beatMusicId10,
                    COALESCE(beatMusicId20, '') as beatMusicId20,
                    id,
                    isSynced,
                    isDeleted,
                    createdDate,
                    modifiedDate,
                    updateTime,
                    COALESCE(ETag, '') as ETag,
                    versionStamp
                FROM music
            """)
            
            // 删除旧表，重命名新表
            db.execSQL("DROP TABLE music")
            db.execSQL("ALTER TABLE music_new RENAME TO music")
            
            // 同样修复其他相关表的NULL约束
            // 修复mark表
            db.execSQL("""
                CREATE TABLE mark_new (
                    title TEXT NOT NULL DEFAULT '',
                    start INTEGER NOT NULL,
                    end INTEGER NOT NULL,
                    id TEXT NOT NULL,
                    isSynced INTEGER NOT NULL DEFAULT 0,
                    isDeleted INTEGER NOT NULL DEFAULT 0,
                    createdDate INTEGER NOT NULL DEFAULT 0,
                    modifiedDate INTEGER NOT NULL DEFAULT 0,
                    updateTime INTEGER NOT NULL DEFAULT 0,
                    ETag TEXT NOT NULL DEFAULT '',
                    versionStamp INTEGER NOT NULL DEFAULT 0,
                    PRIMARY KEY(id)
                )
            """)
            
            // INSERT … SELECT without a column list matches columns by position, and the as
            // aliases play no part in the match. So the SELECT list must follow mark_new's column
            // order exactly, and the same holds for every copy in this migration.
            db.execSQL("""
                INSERT INTO mark_new SELECT 
                    COALESCE(title, '') as title,
                    start,
                    end,
                    id,
                    isSynced,
                    isDeleted,
                    createdDate,
                    modifiedDate,
                    updateTime,
                    COALESCE(ETag, '') as ETag,
                    versionStamp
                FROM mark
            """)
            
            db.execSQL("DROP TABLE mark")
            db.execSQL("ALTER TABLE mark_new RENAME TO mark")
            
            // 修复track表
            db.execSQL("""
                CREATE TABLE track_new (
                    name TEXT NOT NULL DEFAULT '',
                    waveId TEXT NOT NULL DEFAULT '',
                    videoId TEXT NOT NULL DEFAULT '',
                    audioId TEXT NOT NULL DEFAULT '',
                    solo INTEGER NOT NULL,
                    mute INTEGER NOT NULL,
                    volume INTEGER NOT NULL,
                    speed REAL NOT NULL,
                    pitchKey INTEGER NOT NULL,
                    pan REAL NOT NULL DEFAULT 0,
                    id TEXT NOT NULL,
                    isSynced INTEGER NOT NULL DEFAULT 0,
                    isDeleted INTEGER NOT NULL DEFAULT 0,
                    createdDate INTEGER NOT NULL DEFAULT 0,
                    modifiedDate INTEGER NOT NULL DEFAULT 0,
                    updateTime INTEGER NOT NULL DEFAULT 0,
                    ETag TEXT NOT NULL DEFAULT '',
                    versionStamp INTEGER NOT NULL DEFAULT 0,
                    PRIMARY KEY(id)
                )
            """)
            
            // solo, mute, volume, speed and pitchKey are copied bare, so the no-NULL rule above
            // applies to them. pan was added in 5→6 as a nullable column, and a NULL there becomes
            // 0.
            db.execSQL("""
                INSERT INTO track_new SELECT 
                    COALESCE(name, '') as name,
                    COALESCE(waveId, '') as waveId,
                    COALESCE(videoId, '') as videoId,
                    COALESCE(audioId, '') as audioId,
                    solo,
                    mute,
                    volume,
                    speed,
                    pitchKey,
                    COALESCE(pan, 0) as pan,
                    id,
                    isSynced,
                    isDeleted,
                    createdDate,
                    modifiedDate,
                    updateTime,
                    COALESCE(ETag, '') as ETag,
                    versionStamp
                FROM track
            """)
            
            db.execSQL("DROP TABLE track")
            db.execSQL("ALTER TABLE track_new RENAME TO track")
            
            // 修复attachment表
            db.execSQL("""
                CREATE TABLE attachment_new (
                    title TEXT NOT NULL DEFAULT '',
                    name TEXT NOT NULL DEFAULT '',
                    musicId TEXT NOT NULL DEFAULT '',
                    id TEXT NOT NULL,
                    isSynced INTEGER NOT NULL DEFAULT 0,
                    isDeleted INTEGER NOT NULL DEFAULT 0,
                    createdDate INTEGER NOT NULL DEFAULT 0,
                    modifiedDate INTEGER NOT NULL DEFAULT 0,
                    updateTime INTEGER NOT NULL DEFAULT 0,
                    ETag TEXT NOT NULL DEFAULT '',
                    versionStamp INTEGER NOT NULL DEFAULT 0,
                    PRIMARY KEY(id)
                )
            """)
            
            // musicId goes through COALESCE, so an attachment whose musicId was NULL ends up with
            // ''.
            db.execSQL("""
                INSERT INTO attachment_new SELECT 
                    COALESCE(title, '') as title,
                    COALESCE(name, '') as name,
                    COALESCE(musicId, '') as musicId,
                    id,
                    isSynced,
                    isDeleted,
                    createdDate,
                    modifiedDate,
                    updateTime,
                    COALESCE(ETag, '') as ETag,
                    versionStamp
                FROM attachment
            """)
            
            db.execSQL("DROP TABLE attachment")
            db.execSQL("ALTER TABLE attachment_new RENAME TO attachment")
            
            // 修复folder表
            db.execSQL("""
                CREATE TABLE folder_new (
                    title TEXT DEFAULT '',
                    icon TEXT NOT NULL DEFAULT 'fa-folder',
                    color TEXT NOT NULL DEFAULT 'black',
                    parentId TEXT NOT NULL DEFAULT '',
                    folderIds TEXT NOT NULL DEFAULT '',
                    musicIds TEXT NOT NULL DEFAULT '',
                    id TEXT NOT NULL,
                    isSynced INTEGER NOT NULL DEFAULT 0,
                    isDeleted INTEGER NOT NULL DEFAULT 0,
                    createdDate INTEGER NOT NULL DEFAULT 0,
                    modifiedDate INTEGER NOT NULL DEFAULT 0,
                    updateTime INTEGER NOT NULL DEFAULT 0,
                    ETag TEXT NOT NULL DEFAULT '',
                    versionStamp INTEGER NOT NULL DEFAULT 0,
                    PRIMARY KEY(id)
                )
            """)
            
            // title stays nullable in folder_new and is copied as it is, so folder is the one
            // rebuilt table whose title may still be NULL. The other text columns fall back to
            // their defaults; for example, a NULL icon becomes 'fa-folder' and a NULL color
            // becomes 'black'.
            db.execSQL("""
                INSERT INTO folder_new SELECT 
                    title,
                    COALESCE(icon, 'fa-folder') as icon,
                    COALESCE(color, 'black') as color,
                    COALESCE(parentId, '') as parentId,
                    COALESCE(folderIds, '') as folderIds,
                    COALESCE(musicIds, '') as musicIds,
                    id,
                    isSynced,
                    isDeleted,
                    createdDate,
                    modifiedDate,
                    updateTime,
                    COALESCE(ETag, '') as ETag,
                    versionStamp
                FROM folder
            """)
            
            db.execSQL("DROP TABLE folder")
            db.execSQL("ALTER TABLE folder_new RENAME TO folder")
            
            // 修复tag表
            db.execSQL("""
                CREATE TABLE tag_new (
                    title TEXT NOT NULL DEFAULT '',
                    musicIds TEXT NOT NULL DEFAULT '',
                    sortOrder INTEGER NOT NULL DEFAULT 0,
                    id TEXT NOT NULL,
                    isSynced INTEGER NOT NULL DEFAULT 0,
                    isDeleted INTEGER NOT NULL DEFAULT 0,
                    createdDate INTEGER NOT NULL DEFAULT 0,
                    modifiedDate INTEGER NOT NULL DEFAULT 0,
                    updateTime INTEGER NOT NULL DEFAULT 0,
                    ETag TEXT NOT NULL DEFAULT '',
                    versionStamp INTEGER NOT NULL DEFAULT 0,
                    PRIMARY KEY(id)
                )
            """)
            
            // tag_new lists musicIds before sortOrder, the reverse of the order in 4→5. The SELECT
            // follows tag_new's order, which is what the positional insert requires.
            db.execSQL("""
                INSERT INTO tag_new SELECT 
                    COALESCE(title, '') as title,
                    COALESCE(musicIds, '') as musicIds,
                    sortOrder,
                    id,
                    isSynced,
                    isDeleted,
                    createdDate,
                    modifiedDate,
                    updateTime,
                    COALESCE(ETag, '') as ETag,
                    versionStamp
                FROM tag
            """)
            
            db.execSQL("DROP TABLE tag")
            db.execSQL("ALTER TABLE tag_new RENAME TO tag")
        }
    }

    /**
     * Both columns are NOT NULL with defaults, so existing rows get like = 0 and importType = ''.
     */
    val MIGRATION_10_11: Migration = object : Migration(10, 11) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE 'music' ADD COLUMN 'like' INTEGER NOT NULL DEFAULT 0;")
            db.execSQL("ALTER TABLE 'music' ADD COLUMN 'importType' TEXT NOT NULL DEFAULT '';")
        }
    }

    /**
     * Existing attachment rows get remark = ''.
     */
    val MIGRATION_11_12: Migration = object : Migration(11, 12) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE 'attachment' ADD COLUMN 'remark' TEXT NOT NULL DEFAULT '';")
        }
    }

    /**
     * Existing music rows get lyricsId = ''.
     */
    val MIGRATION_12_13: Migration = object : Migration(12, 13) {
        override fun migrate(db: SupportSQLiteDatabase) {
            db.execSQL("ALTER TABLE 'music' ADD COLUMN 'lyricsId' TEXT NOT NULL DEFAULT '';")
        }
    }

    /**
     * Returns at once if db is already set, so repeated calls keep and reuse the first database
     * instance.
     */
    fun init(context: Context) {
        if (db != null) return
        // getDatabasePath gives the absolute location of aum.db, and Room opens that path
        // directly. No destructive fallback is set, so if the listed migrations leave a gap
        // between the file's stored version and AppDatabase's version, Room throws when the
        // database is first opened instead of wiping the data.
        db = Room.databaseBuilder(
            context,
            AppDatabase::class.java,
            context.getDatabasePath("aum.db").absolutePath
        ).addMigrations(
            MIGRATION_1_2,
            MIGRATION_2_3,
            MIGRATION_3_4,
            MIGRATION_4_5,
            MIGRATION_5_6,
            MIGRATION_6_7,
            MIGRATION_7_8,
            MIGRATION_8_9,
            MIGRATION_9_10,
            MIGRATION_10_11,
            MIGRATION_11_12,
            MIGRATION_12_13
        ).build()
    }

    /**
     * Each accessor forwards to the matching DAO on db, so each one throws NullPointerException if
     * init has not run.
     */
    fun musicModelDao() = db!!.musicModelDao()

    fun markModelDao() = db!!.markModelDao()

    fun trackModelDao() = db!!.trackModelDao()

    fun attachmentModelDao() = db!!.attachmentModelDao()

    fun folderModelDao() = db!!.folderModelDao()

    fun tagModelDao() = db!!.tagModelDao()

    /**
     * Needs init to have run, since db!! throws otherwise.
     */
    fun close() {
        db!!.close()
    }
}
