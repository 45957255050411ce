/*
 * Holds two separate sets of behavior behind one abstract base, picked by the constructor used.
 * With the DatabaseHolder constructor it is a per-axis layout measurement helper: subclasses
 * implement the abstract decorated, padding and offset queries, and create picks an AxisDelegate
 * for orientation 0 or 1. With the version and hash constructor the same three fields carry a
 * schema version and two hash strings. The concrete methods manage an SQL schema of six tables:
 * createAllTables builds them and records an identity hash, dropAllTables removes them, and
 * onPostMigrate rebuilds the expected layout of each table and compares it with what the database
 * reports.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * A concrete subclass must implement every abstract axis query below even if it only uses the
 * schema methods, because Java allows no partial implementation of an abstract class.
 */
public abstract class MusicDatabaseDelegate {
    /**
     * Set to Integer.MIN_VALUE by the holder constructor, a value outside the 0 and 1 accepted by
     * create, and to the schema version by the hash constructor.
     */
    public int orientation;
    /**
     * Typed Object so it can take either the DatabaseHolder passed to the first constructor or the
     * identity hash string passed to the second; a reader must cast to the kind its constructor
     * stored.
     */
    public final Object database;
    /**
     * Holds a fresh android.graphics.Rect under the holder constructor and the legacy identity
     * hash string under the hash constructor.
     */
    public final Object bounds;

    /**
     * Builds the axis-helper form; the Rect is created once per instance and the field is final,
     * so every use of it on this instance shares one object.
     */
    public MusicDatabaseDelegate(DatabaseHolder holder) {
        this.orientation = Integer.MIN_VALUE;
        this.bounds = new Rect();
        this.database = holder;
    }

    /**
     * Each decorated query takes a child view and answers along the axis the subclass measures;
     * concrete subclasses such as the AxisDelegate returned by create supply the arithmetic.
     */
    public abstract int getDecoratedStart(View view);

    public abstract int getDecoratedEnd(View view);

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getStartAfterPadding();

    public abstract int getEndAfterPadding();

    public abstract int getTotalSpace();

    public abstract int getEndPadding();

    public abstract int getStartPadding();

    public abstract int getModeInOther();

    public abstract int getMode();

    public abstract int getTransformedStart(View view);

    public abstract int getTransformedEnd(View view);

    public abstract void offsetChildren(int amount);

    /**
     * Maps an orientation code to a subclass: 0 gives AxisDelegate with selector 0 and 1 gives
     * AxisDelegate with selector 1. For example, create(holder, 1) returns new
     * AxisDelegate(holder, 1), while create(holder, 5) reports "invalid orientation" and, if
     * reportError returns, yields null, so callers passing other values must handle null.
     */
    public static MusicDatabaseDelegate create(DatabaseHolder holder, int orientation) {
        // Tests the non-zero case first; zero skips both inner branches and reaches the final
        // return.
        if(orientation != 0) {
            if(orientation == 1) {
                return new AxisDelegate(holder, (byte) 1);
            }

            // Reached for every value other than 0 and 1, including negatives and
            // Integer.MIN_VALUE.
            ErrorLog.reportError("invalid orientation");
            return null;
        }

        return new AxisDelegate(holder, (byte) 0);
    }

    /**
     * Builds the schema form: version lands in orientation and the two hash strings in database
     * and bounds, reusing the fields declared for the axis form.
     */
    public MusicDatabaseDelegate(int version, String identityHash, String legacyIdentityHash) {
        this.orientation = version;
        this.database = identityHash;
        this.bounds = legacyIdentityHash;
    }


    /**
     * Creates the six entity tables and then the bookkeeping table. IF NOT EXISTS makes each
     * statement a no-op for a table that already exists, so calling this on a populated database
     * leaves existing rows and columns untouched even if their layout differs from these
     * statements.
     */
    public void createAllTables(Database db) {
        // getClass() throws NullPointerException on a null db before any SQL runs; the same guard
        // opens every schema method in this class.
        db.getClass();
        // Every entity table ends with the same columns: id as the single TEXT primary key,
        // followed by isSynced, isDeleted, createdDate, modifiedDate, updateTime, ETag and
        // versionStamp with their defaults; onPostMigrate mirrors each declaration column by
        // column.
        LifecycleOwners.execSql(db, "CREATE TABLE IF NOT EXISTS `music` (`name` TEXT NOT NULL, `artist` TEXT NOT NULL, `duration` INTEGER NOT NULL, `coverId` TEXT NOT NULL, `markIdsStr` TEXT NOT NULL, `trackIdsStr` TEXT NOT NULL, `enclosureIdsStr` TEXT NOT NULL, `sheets` TEXT NOT NULL DEFAULT \'[]\', `usePanner` INTEGER NOT NULL, `bpm` INTEGER NOT NULL, `countdown` INTEGER NOT NULL, `metronome` INTEGER NOT NULL DEFAULT 0, `metronomeVolume` INTEGER NOT NULL DEFAULT 100, `metronomeSound` INTEGER NOT NULL DEFAULT 0, `beatInfoId` TEXT NOT NULL DEFAULT \'\', `beatMusicId` TEXT NOT NULL DEFAULT \'\', `pan` REAL NOT NULL DEFAULT 0, `key` TEXT NOT NULL DEFAULT \'\', `parentId` TEXT NOT NULL DEFAULT \'\', `capo_key` REAL NOT NULL DEFAULT 0, `beatSpeed` REAL NOT NULL DEFAULT 1.0, `beatMusicId05` TEXT NOT NULL DEFAULT \'\', `beatMusicId10` TEXT NOT NULL DEFAULT \'\', `beatMusicId20` TEXT NOT NULL DEFAULT \'\', `like` INTEGER NOT NULL DEFAULT 0, `importType` TEXT NOT NULL DEFAULT \'\', `lyricsId` TEXT NOT NULL DEFAULT \'\', `id` TEXT NOT NULL, `isSynced` INTEGER NOT NULL DEFAULT 0, `isDeleted` INTEGER NOT NULL DEFAULT 0, `createdDate` INTEGER NOT NULL DEFAULT 0, `modifiedDate` INTEGER NOT NULL DEFAULT 0, `updateTime` INTEGER NOT NULL DEFAULT 0, `ETag` TEXT NOT NULL DEFAULT \'\', `versionStamp` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        LifecycleOwners.execSql(db, "CREATE TABLE IF NOT EXISTS `mark` (`title` TEXT NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `id` TEXT NOT NULL, `isSynced` INTEGER NOT NULL DEFAULT 0, `isDeleted` INTEGER NOT NULL DEFAULT 0, `createdDate` INTEGER NOT NULL DEFAULT 0, `modifiedDate` INTEGER NOT NULL DEFAULT 0, `updateTime` INTEGER NOT NULL DEFAULT 0, `ETag` TEXT NOT NULL DEFAULT \'\', `versionStamp` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        LifecycleOwners.execSql(db, "CREATE TABLE IF NOT EXISTS `track` (`name` TEXT NOT NULL, `waveId` TEXT NOT NULL, `videoId` TEXT NOT NULL, `audioId` TEXT NOT NULL, `solo` INTEGER NOT NULL, `mute` INTEGER NOT NULL, `volume` INTEGER NOT NULL, `speed` REAL NOT NULL, `pitchKey` INTEGER NOT NULL, `pan` REAL NOT NULL DEFAULT 0, `id` TEXT NOT NULL, `isSynced` INTEGER NOT NULL DEFAULT 0, `isDeleted` INTEGER NOT NULL DEFAULT 0, `createdDate` INTEGER NOT NULL DEFAULT 0, `modifiedDate` INTEGER NOT NULL DEFAULT 0, `updateTime` INTEGER NOT NULL DEFAULT 0, `ETag` TEXT NOT NULL DEFAULT \'\', `versionStamp` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        LifecycleOwners.execSql(db, "CREATE TABLE IF NOT EXISTS `attachment` (`title` TEXT NOT NULL, `name` TEXT NOT NULL, `musicId` TEXT NOT NULL, `remark` TEXT NOT NULL, `id` TEXT NOT NULL, `isSynced` INTEGER NOT NULL DEFAULT 0, `isDeleted` INTEGER NOT NULL DEFAULT 0, `createdDate` INTEGER NOT NULL DEFAULT 0, `modifiedDate` INTEGER NOT NULL DEFAULT 0, `updateTime` INTEGER NOT NULL DEFAULT 0, `ETag` TEXT NOT NULL DEFAULT \'\', `versionStamp` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        // folder.title is the only column in the schema without NOT NULL, which is why
        // onPostMigrate declares it with false as the third ColumnInfo argument.
        LifecycleOwners.execSql(db, "CREATE TABLE IF NOT EXISTS `folder` (`title` TEXT DEFAULT \'\', `icon` TEXT NOT NULL DEFAULT \'fa-folder\', `color` TEXT NOT NULL DEFAULT \'black\', `parentId` TEXT NOT NULL DEFAULT \'\', `folderIds` TEXT NOT NULL DEFAULT \'\', `musicIds` TEXT NOT NULL DEFAULT \'\', `id` TEXT NOT NULL, `isSynced` INTEGER NOT NULL DEFAULT 0, `isDeleted` INTEGER NOT NULL DEFAULT 0, `createdDate` INTEGER NOT NULL DEFAULT 0, `modifiedDate` INTEGER NOT NULL DEFAULT 0, `updateTime` INTEGER NOT NULL DEFAULT 0, `ETag` TEXT NOT NULL DEFAULT \'\', `versionStamp` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        LifecycleOwners.execSql(db, "CREATE TABLE IF NOT EXISTS `tag` (`title` TEXT NOT NULL DEFAULT \'\', `musicIds` TEXT NOT NULL DEFAULT \'\', `sortOrder` INTEGER NOT NULL DEFAULT 0, `id` TEXT NOT NULL, `isSynced` INTEGER NOT NULL DEFAULT 0, `isDeleted` INTEGER NOT NULL DEFAULT 0, `createdDate` INTEGER NOT NULL DEFAULT 0, `modifiedDate` INTEGER NOT NULL DEFAULT 0, `updateTime` INTEGER NOT NULL DEFAULT 0, `ETag` TEXT NOT NULL DEFAULT \'\', `versionStamp` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
        // The bookkeeping table is keyed by an integer id and stores one hash string per row.
        LifecycleOwners.execSql(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE rewrites the row with id 42 on each call, so repeated creation keeps a
        // single row with that id holding this hash string.
        LifecycleOwners.execSql(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \'fe7b1631ec46e6266b95e5ac55793c95\')");
    }

    /**
     * Drops only the six entity tables; room_master_table and its identity row are left in place.
     * IF EXISTS lets the call succeed when some tables were never created.
     */
    public void dropAllTables(Database db) {
        db.getClass();
        LifecycleOwners.execSql(db, "DROP TABLE IF EXISTS `music`");
        LifecycleOwners.execSql(db, "DROP TABLE IF EXISTS `mark`");
        LifecycleOwners.execSql(db, "DROP TABLE IF EXISTS `track`");
        LifecycleOwners.execSql(db, "DROP TABLE IF EXISTS `attachment`");
        LifecycleOwners.execSql(db, "DROP TABLE IF EXISTS `folder`");
        LifecycleOwners.execSql(db, "DROP TABLE IF EXISTS `tag`");
    }

    /**
     * Runs no SQL; only the null guard executes before a migration.
     */
    public void onPreMigrate(Database db) {
        db.getClass();
    }

    /**
     * Rebuilds the expected column map for each table in the order music, mark, track, attachment,
     * folder, tag, reads the live layout with readTableInfo and compares them with equals. The
     * first mismatch returns ConfigBuilder(false, message) with the expected and found
     * descriptions, so later tables are not checked; only when all six match does it return
     * ConfigBuilder(true, null).
     */
    public ConfigBuilder onPostMigrate(Database db) {
        db.getClass();
        // ColumnInfo arguments, as used throughout: column name, SQL type, the NOT NULL flag, the
        // primary-key position (1 for id, 0 elsewhere), the DEFAULT text exactly as written in the
        // CREATE statement or null when there is none, and a trailing 1 shared by every column.
        LinkedHashMap musicColumns = new LinkedHashMap();
        musicColumns.put("name", new ColumnInfo("name", "TEXT", true, 0, null, 1));
        musicColumns.put("artist", new ColumnInfo("artist", "TEXT", true, 0, null, 1));
        musicColumns.put("duration", new ColumnInfo("duration", "INTEGER", true, 0, null, 1));
        musicColumns.put("coverId", new ColumnInfo("coverId", "TEXT", true, 0, null, 1));
        musicColumns.put("markIdsStr", new ColumnInfo("markIdsStr", "TEXT", true, 0, null, 1));
        musicColumns.put("trackIdsStr", new ColumnInfo("trackIdsStr", "TEXT", true, 0, null, 1));
        musicColumns.put("enclosureIdsStr", new ColumnInfo("enclosureIdsStr", "TEXT", true, 0, null, 1));
        // Text defaults keep their SQL quotes, so the expected value here is the four-character
        // string '[]' with its quotes, not the two characters [].
        musicColumns.put("sheets", new ColumnInfo("sheets", "TEXT", true, 0, "\'[]\'", 1));
        musicColumns.put("usePanner", new ColumnInfo("usePanner", "INTEGER", true, 0, null, 1));
        musicColumns.put("bpm", new ColumnInfo("bpm", "INTEGER", true, 0, null, 1));
        musicColumns.put("countdown", new ColumnInfo("countdown", "INTEGER", true, 0, null, 1));
        // Numeric defaults are stored unquoted, matching DEFAULT 0 in the CREATE statement.
        musicColumns.put("metronome", new ColumnInfo("metronome", "INTEGER", true, 0, "0", 1));
        musicColumns.put("metronomeVolume", new ColumnInfo("metronomeVolume", "INTEGER", true, 0, "100", 1));
        musicColumns.put("metronomeSound", new ColumnInfo("metronomeSound", "INTEGER", true, 0, "0", 1));
        musicColumns.put("beatInfoId", new ColumnInfo("beatInfoId", "TEXT", true, 0, "\'\'", 1));
        musicColumns.put("beatMusicId", new ColumnInfo("beatMusicId", "TEXT", true, 0, "\'\'", 1));
        musicColumns.put("pan", new ColumnInfo("pan", "REAL", true, 0, "0", 1));
        musicColumns.put("key", new ColumnInfo("key", "TEXT", true, 0, "\'\'", 1));
        musicColumns.put("parentId", new ColumnInfo("parentId", "TEXT", true, 0, "\'\'", 1));
        musicColumns.put("capo_key", new ColumnInfo("capo_key", "REAL", true, 0, "0", 1));
        // The REAL default is the text 1.0, as written in the CREATE statement, rather than the
        // number 1.
        musicColumns.put("beatSpeed", new ColumnInfo("beatSpeed", "REAL", true, 0, "1.0", 1));
        musicColumns.put("beatMusicId05", new ColumnInfo("beatMusicId05", "TEXT", true, 0, "\'\'", 1));
        musicColumns.put("beatMusicId10", new ColumnInfo("beatMusicId10", "TEXT", true, 0, "\'\'", 1));
        musicColumns.put("beatMusicId20", new ColumnInfo("beatMusicId20", "TEXT", true, 0, "\'\'", 1));
        musicColumns.put("like", new ColumnInfo("like", "INTEGER", true, 0, "0", 1));
        musicColumns.put("importType", new ColumnInfo("importType", "TEXT", true, 0, "\'\'", 1));
        musicColumns.put("lyricsId", new ColumnInfo("lyricsId", "TEXT", true, 0, "\'\'", 1));
        // Primary-key position 1 marks id as the sole key column, matching PRIMARY KEY(`id`).
        musicColumns.put("id", new ColumnInfo("id", "TEXT", true, 1, null, 1));
        musicColumns.put("isSynced", new ColumnInfo("isSynced", "INTEGER", true, 0, "0", 1));
        musicColumns.put("isDeleted", new ColumnInfo("isDeleted", "INTEGER", true, 0, "0", 1));
        musicColumns.put("createdDate", new ColumnInfo("createdDate", "INTEGER", true, 0, "0", 1));
        musicColumns.put("modifiedDate", new ColumnInfo("modifiedDate", "INTEGER", true, 0, "0", 1));
        musicColumns.put("updateTime", new ColumnInfo("updateTime", "INTEGER", true, 0, "0", 1));
        musicColumns.put("ETag", new ColumnInfo("ETag", "TEXT", true, 0, "\'\'", 1));
        musicColumns.put("versionStamp", new ColumnInfo("versionStamp", "INTEGER", true, 0, "0", 1));
        // No table declares foreign keys or indices, so both sets stay empty for every table
        // checked here.
        LinkedHashSet musicForeignKeys = new LinkedHashSet();
        LinkedHashSet musicIndices = new LinkedHashSet();
        TableInfo expectedMusic = new TableInfo("music", musicColumns, musicForeignKeys, musicIndices);
        // Reads the live layout of music from db for comparison with the expected one.
        TableInfo foundMusic = ComposeHelpersKt.readTableInfo(db, "music");
        if(!expectedMusic.equals(foundMusic)) {
            // The message starts with the table name and a model class name in parentheses, then
            // gives the expected layout followed by the found one, each after a newline.
            StringBuilder musicMessage = new StringBuilder("music(com.norlalix.aum.database.MusicModel).\n Expected:\n");
            musicMessage.append(expectedMusic);
            musicMessage.append("\n Found:\n");
            musicMessage.append(foundMusic);
            // Returning here stops validation; mark through tag are never read when music
            // mismatches.
            return new ConfigBuilder(false, musicMessage.toString());
        } else {
            // Reached only when music matched; each following table nests one level deeper under
            // the same build, read, compare pattern.
            LinkedHashMap markColumns = new LinkedHashMap();
            markColumns.put("title", new ColumnInfo("title", "TEXT", true, 0, null, 1));
            markColumns.put("start", new ColumnInfo("start", "INTEGER", true, 0, null, 1));
            markColumns.put("end", new ColumnInfo("end", "INTEGER", true, 0, null, 1));
            markColumns.put("id", new ColumnInfo("id", "TEXT", true, 1, null, 1));
            markColumns.put("isSynced", new ColumnInfo("isSynced", "INTEGER", true, 0, "0", 1));
            markColumns.put("isDeleted", new ColumnInfo("isDeleted", "INTEGER", true, 0, "0", 1));
            markColumns.put("createdDate", new ColumnInfo("createdDate", "INTEGER", true, 0, "0", 1));
            markColumns.put("modifiedDate", new ColumnInfo("modifiedDate", "INTEGER", true, 0, "0", 1));
            markColumns.put("updateTime", new ColumnInfo("updateTime", "INTEGER", true, 0, "0", 1));
            markColumns.put("ETag", new ColumnInfo("ETag", "TEXT", true, 0, "\'\'", 1));
            markColumns.put("versionStamp", new ColumnInfo("versionStamp", "INTEGER", true, 0, "0", 1));
            LinkedHashSet markForeignKeys = new LinkedHashSet();
            LinkedHashSet markIndices = new LinkedHashSet();
            TableInfo expectedMark = new TableInfo("mark", markColumns, markForeignKeys, markIndices);
            TableInfo foundMark = ComposeHelpersKt.readTableInfo(db, "mark");
            if(!expectedMark.equals(foundMark)) {
                StringBuilder markMessage = new StringBuilder("mark(com.norlalix.aum.database.MarkModel).\n Expected:\n");
                markMessage.append(expectedMark);
                markMessage.append("\n Found:\n");
                markMessage.append(foundMark);
                return new ConfigBuilder(false, markMessage.toString());
            } else {
                // track declares speed as REAL with no default but pan as REAL with default 0,
                // matching their CREATE clauses.
                LinkedHashMap trackColumns = new LinkedHashMap();
                trackColumns.put("name", new ColumnInfo("name", "TEXT", true, 0, null, 1));
                trackColumns.put("waveId", new ColumnInfo("waveId", "TEXT", true, 0, null, 1));
                trackColumns.put("videoId", new ColumnInfo("videoId", "TEXT", true, 0, null, 1));
                trackColumns.put("audioId", new ColumnInfo("audioId", "TEXT", true, 0, null, 1));
                trackColumns.put("solo", new ColumnInfo("solo", "INTEGER", true, 0, null, 1));
                trackColumns.put("mute", new ColumnInfo("mute", "INTEGER", true, 0, null, 1));
                trackColumns.put("volume", new ColumnInfo("volume", "INTEGER", true, 0, null, 1));
                trackColumns.put("speed", new ColumnInfo("speed", "REAL", true, 0, null, 1));
                trackColumns.put("pitchKey", new ColumnInfo("pitchKey", "INTEGER", true, 0, null, 1));
                trackColumns.put("pan", new ColumnInfo("pan", "REAL", true, 0, "0", 1));
                trackColumns.put("id", new ColumnInfo("id", "TEXT", true, 1, null, 1));
                trackColumns.put("isSynced", new ColumnInfo("isSynced", "INTEGER", true, 0, "0", 1));
                trackColumns.put("isDeleted", new ColumnInfo("isDeleted", "INTEGER", true, 0, "0", 1));
                trackColumns.put("createdDate", new ColumnInfo("createdDate", "INTEGER", true, 0, "0", 1));
                trackColumns.put("modifiedDate", new ColumnInfo("modifiedDate", "INTEGER", true, 0, "0", 1));
                trackColumns.put("updateTime", new ColumnInfo("updateTime", "INTEGER", true, 0, "0", 1));
                trackColumns.put("ETag", new ColumnInfo("ETag", "TEXT", true, 0, "\'\'", 1));
                trackColumns.put("versionStamp", new ColumnInfo("versionStamp", "INTEGER", true, 0, "0", 1));
                LinkedHashSet trackForeignKeys = new LinkedHashSet();
                LinkedHashSet trackIndices = new LinkedHashSet();
                TableInfo expectedTrack = new TableInfo("track", trackColumns, trackForeignKeys, trackIndices);
                TableInfo foundTrack = ComposeHelpersKt.readTableInfo(db, "track");
                if(!expectedTrack.equals(foundTrack)) {
                    StringBuilder trackMessage = new StringBuilder("track(com.norlalix.aum.database.TrackModel).\n Expected:\n");
                    trackMessage.append(expectedTrack);
                    trackMessage.append("\n Found:\n");
                    trackMessage.append(foundTrack);
                    return new ConfigBuilder(false, trackMessage.toString());
                } else {
                    // attachment.musicId is plain TEXT with no foreign key, so the empty set below
                    // carries no link to music.
                    LinkedHashMap attachmentColumns = new LinkedHashMap();
                    attachmentColumns.put("title", new ColumnInfo("title", "TEXT", true, 0, null, 1));
                    attachmentColumns.put("name", new ColumnInfo("name", "TEXT", true, 0, null, 1));
                    attachmentColumns.put("musicId", new ColumnInfo("musicId", "TEXT", true, 0, null, 1));
                    attachmentColumns.put("remark", new ColumnInfo("remark", "TEXT", true, 0, null, 1));
                    attachmentColumns.put("id", new ColumnInfo("id", "TEXT", true, 1, null, 1));
                    attachmentColumns.put("isSynced", new ColumnInfo("isSynced", "INTEGER", true, 0, "0", 1));
                    attachmentColumns.put("isDeleted", new ColumnInfo("isDeleted", "INTEGER", true, 0, "0", 1));
                    attachmentColumns.put("createdDate", new ColumnInfo("createdDate", "INTEGER", true, 0, "0", 1));
                    attachmentColumns.put("modifiedDate", new ColumnInfo("modifiedDate", "INTEGER", true, 0, "0", 1));
                    attachmentColumns.put("updateTime", new ColumnInfo("updateTime", "INTEGER", true, 0, "0", 1));
                    attachmentColumns.put("ETag", new ColumnInfo("ETag", "TEXT", true, 0, "\'\'", 1));
                    attachmentColumns.put("versionStamp", new ColumnInfo("versionStamp", "INTEGER", true, 0, "0", 1));
                    LinkedHashSet attachmentForeignKeys = new LinkedHashSet();
                    LinkedHashSet attachmentIndices = new LinkedHashSet();
                    TableInfo expectedAttachment = new TableInfo("attachment", attachmentColumns, attachmentForeignKeys, attachmentIndices);
                    TableInfo foundAttachment = ComposeHelpersKt.readTableInfo(db, "attachment");
                    if(!expectedAttachment.equals(foundAttachment)) {
                        StringBuilder attachmentMessage = new StringBuilder("attachment(com.norlalix.aum.database.AttachmentModel).\n Expected:\n");
                        attachmentMessage.append(expectedAttachment);
                        attachmentMessage.append("\n Found:\n");
                        attachmentMessage.append(foundAttachment);
                        return new ConfigBuilder(false, attachmentMessage.toString());
                    } else {
                        // folder's icon and color defaults are quoted strings copied verbatim from
                        // the CREATE statement, quotes included.
                        LinkedHashMap folderColumns = new LinkedHashMap();
                        // Third argument false marks title as nullable, the one exception in the
                        // whole schema.
                        folderColumns.put("title", new ColumnInfo("title", "TEXT", false, 0, "\'\'", 1));
                        folderColumns.put("icon", new ColumnInfo("icon", "TEXT", true, 0, "\'fa-folder\'", 1));
                        folderColumns.put("color", new ColumnInfo("color", "TEXT", true, 0, "\'black\'", 1));
                        folderColumns.put("parentId", new ColumnInfo("parentId", "TEXT", true, 0, "\'\'", 1));
                        folderColumns.put("folderIds", new ColumnInfo("folderIds", "TEXT", true, 0, "\'\'", 1));
                        folderColumns.put("musicIds", new ColumnInfo("musicIds", "TEXT", true, 0, "\'\'", 1));
                        folderColumns.put("id", new ColumnInfo("id", "TEXT", true, 1, null, 1));
                        folderColumns.put("isSynced", new ColumnInfo("isSynced", "INTEGER", true, 0, "0", 1));
                        folderColumns.put("isDeleted", new ColumnInfo("isDeleted", "INTEGER", true, 0, "0", 1));
                        folderColumns.put("createdDate", new ColumnInfo("createdDate", "INTEGER", true, 0, "0", 1));
                        folderColumns.put("modifiedDate", new ColumnInfo("modifiedDate", "INTEGER", true, 0, "0", 1));
                        folderColumns.put("updateTime", new ColumnInfo("updateTime", "INTEGER", true, 0, "0", 1));
                        folderColumns.put("ETag", new ColumnInfo("ETag", "TEXT", true, 0, "\'\'", 1));
                        folderColumns.put("versionStamp", new ColumnInfo("versionStamp", "INTEGER", true, 0, "0", 1));
                        LinkedHashSet folderForeignKeys = new LinkedHashSet();
                        LinkedHashSet folderIndices = new LinkedHashSet();
                        TableInfo expectedFolder = new TableInfo("folder", folderColumns, folderForeignKeys, folderIndices);
                        TableInfo foundFolder = ComposeHelpersKt.readTableInfo(db, "folder");
                        if(!expectedFolder.equals(foundFolder)) {
                            StringBuilder folderMessage = new StringBuilder("folder(com.norlalix.aum.database.FolderModel).\n Expected:\n");
                            folderMessage.append(expectedFolder);
                            folderMessage.append("\n Found:\n");
                            folderMessage.append(foundFolder);
                            return new ConfigBuilder(false, folderMessage.toString());
                        } else {
                            // tag is the last table checked; a match here leads straight to the
                            // success result.
                            LinkedHashMap tagColumns = new LinkedHashMap();
                            tagColumns.put("title", new ColumnInfo("title", "TEXT", true, 0, "\'\'", 1));
                            tagColumns.put("musicIds", new ColumnInfo("musicIds", "TEXT", true, 0, "\'\'", 1));
                            tagColumns.put("sortOrder", new ColumnInfo("sortOrder", "INTEGER", true, 0, "0", 1));
                            tagColumns.put("id", new ColumnInfo("id", "TEXT", true, 1, null, 1));
                            tagColumns.put("isSynced", new ColumnInfo("isSynced", "INTEGER", true, 0, "0", 1));
                            tagColumns.put("isDeleted", new ColumnInfo("isDeleted", "INTEGER", true, 0, "0", 1));
                            tagColumns.put("createdDate", new ColumnInfo("createdDate", "INTEGER", true, 0, "0", 1));
                            tagColumns.put("modifiedDate", new ColumnInfo("modifiedDate", "INTEGER", true, 0, "0", 1));
                            tagColumns.put("updateTime", new ColumnInfo("updateTime", "INTEGER", true, 0, "0", 1));
                            tagColumns.put("ETag", new ColumnInfo("ETag", "TEXT", true, 0, "\'\'", 1));
                            tagColumns.put("versionStamp", new ColumnInfo("versionStamp", "INTEGER", true, 0, "0", 1));
                            LinkedHashSet tagForeignKeys = new LinkedHashSet();
                            LinkedHashSet tagIndices = new LinkedHashSet();
                            TableInfo expectedTag = new TableInfo("tag", tagColumns, tagForeignKeys, tagIndices);
                            TableInfo foundTag = ComposeHelpersKt.readTableInfo(db, "tag");
                            if(!expectedTag.equals(foundTag)) {
                                StringBuilder tagMessage = new StringBuilder("tag(com.norlalix.aum.database.TagModel).\n Expected:\n");
                                tagMessage.append(expectedTag);
                                tagMessage.append("\n Found:\n");
                                tagMessage.append(foundTag);
                                return new ConfigBuilder(false, tagMessage.toString());
                            } else {
                                // All six tables matched, so no message is needed and null
                                // accompanies true.
                                return new ConfigBuilder(true, null);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Opening runs no SQL beyond the null guard.
     */
    public void onOpen(Database db) {
        db.getClass();
    }

    /**
     * Both upgrade and downgrade throw IllegalStateException after the null guard, so any caller
     * that routes a version change to this delegate fails.
     */
    public void onUpgrade(Database db) {
        db.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    public void onDowngrade(Database db) {
        db.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

}
