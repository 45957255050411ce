/*
 * Binds entity fields into prepared SQLite statements that delete or update rows in six tables.
 * The kind byte, fixed at construction, selects both the entity type and the statement. Even kinds
 * 0 through 10 delete one row by id from attachment, folder, mark, music, tag and track. The odd
 * kind after each updates every column of that table, and any kind outside 0 to 10 falls through
 * to the track update. buildInsertSql supplies the SQL text and bindStatement fills its
 * placeholders by position, so the two switches must stay paired case for case and index for
 * index.
 */
package unnamed;

import com.norlalix.aum.database.MarkModel;

public final class EntityDeleteOrUpdateAdapter extends AppUtils4 {
    /**
     * Final, so one instance always builds and binds the same statement.
     */
    public final byte kind;

    public EntityDeleteOrUpdateAdapter(byte b) {
        this.kind = b;
    }

    @Override
    public final void bindStatement(DatabaseStatement statement, Object obj) {
        switch (this.kind) {
            case 0:
                UserAsset userAsset = (UserAsset) obj;
                // Calling getClass() on each argument throws NullPointerException before any value
                // is bound, if the statement or the entity is null.
                statement.getClass();
                userAsset.getClass();
                // Each delete statement has a single placeholder, the WHERE id.
                statement.bindString(1, userAsset.getId());
                return;
            case 1:
                UserAsset userAsset2 = (UserAsset) obj;
                statement.getClass();
                userAsset2.getClass();
                // Values land by position, so the field names differ from the columns: fileName
                // fills `name`, folder fills `musicId` and source fills `remark`.
                statement.bindString(1, userAsset2.title);
                statement.bindString(2, userAsset2.fileName);
                statement.bindString(3, userAsset2.folder);
                statement.bindString(4, userAsset2.source);
                // Every update case ends with the same shared fields in this order: id, isSynced,
                // isDeleted, createdDate, modifiedDate, updateTime, ETag and versionStamp. The id
                // is then bound once more for the WHERE clause.
                statement.bindString(5, userAsset2.getId());
                statement.bindLong(6, userAsset2.getIsSynced());
                statement.bindLong(7, userAsset2.getIsDeleted());
                statement.bindLong(8, userAsset2.getCreatedDate());
                statement.bindLong(9, userAsset2.getModifiedDate());
                statement.bindLong(10, userAsset2.getUpdateTime());
                statement.bindString(11, userAsset2.getETag());
                statement.bindLong(12, userAsset2.getVersionStamp());
                // Index 13 is the WHERE placeholder, after 12 SET columns, so the row is found by
                // the same id that is written back.
                statement.bindString(13, userAsset2.getId());
                return;
            case 2:
                FolderModel folderModel = (FolderModel) obj;
                statement.getClass();
                folderModel.getClass();
                statement.bindString(1, folderModel.getId());
                return;
            case 3:
                FolderModel folderModel2 = (FolderModel) obj;
                statement.getClass();
                folderModel2.getClass();
                // title is the only field in this method checked for null. A null title goes
                // through bindNull, while every other string goes straight to bindString.
                String str = folderModel2.title;
                if (str == null) {
                    statement.bindNull();
                } else {
                    statement.bindString(1, str);
                }
                statement.bindString(2, folderModel2.icon);
                statement.bindString(3, folderModel2.color);
                statement.bindString(4, folderModel2.parentId);
                statement.bindString(5, folderModel2.folderIds);
                statement.bindString(6, folderModel2.musicIds);
                statement.bindString(7, folderModel2.getId());
                statement.bindLong(8, folderModel2.getIsSynced());
                statement.bindLong(9, folderModel2.getIsDeleted());
                statement.bindLong(10, folderModel2.getCreatedDate());
                statement.bindLong(11, folderModel2.getModifiedDate());
                statement.bindLong(12, folderModel2.getUpdateTime());
                statement.bindString(13, folderModel2.getETag());
                statement.bindLong(14, folderModel2.getVersionStamp());
                // 14 SET columns plus the WHERE id make 15 placeholders.
                statement.bindString(15, folderModel2.getId());
                return;
            case 4:
                MarkModel markModel = (MarkModel) obj;
                statement.getClass();
                markModel.getClass();
                statement.bindString(1, markModel.getId());
                return;
            case 5:
                MarkModel markModel2 = (MarkModel) obj;
                statement.getClass();
                markModel2.getClass();
                // start and end are bound as longs into the `start` and `end` columns.
                statement.bindString(1, markModel2.getTitle());
                statement.bindLong(2, markModel2.getStart());
                statement.bindLong(3, markModel2.getEnd());
                statement.bindString(4, markModel2.getId());
                statement.bindLong(5, markModel2.getIsSynced());
                statement.bindLong(6, markModel2.getIsDeleted());
                statement.bindLong(7, markModel2.getCreatedDate());
                statement.bindLong(8, markModel2.getModifiedDate());
                statement.bindLong(9, markModel2.getUpdateTime());
                statement.bindString(10, markModel2.getETag());
                statement.bindLong(11, markModel2.getVersionStamp());
                statement.bindString(12, markModel2.getId());
                return;
            case 6:
                SongProject songProject = (SongProject) obj;
                statement.getClass();
                songProject.getClass();
                statement.bindString(1, songProject.getId());
                return;
            case 7:
                SongProject songProject2 = (SongProject) obj;
                statement.getClass();
                songProject2.getClass();
                // Music rows take 36 placeholders: 35 SET columns and the WHERE id.
                statement.bindString(1, songProject2.name);
                statement.bindString(2, songProject2.artist);
                statement.bindLong(3, songProject2.duration);
                // coverFile fills `coverId`, and marks, tracks and attachments fill `markIdsStr`,
                // `trackIdsStr` and `enclosureIdsStr`.
                statement.bindString(4, songProject2.coverFile);
                statement.bindString(5, songProject2.marks);
                statement.bindString(6, songProject2.tracks);
                statement.bindString(7, songProject2.attachments);
                // sheetsJson fills `sheets`. sortOrder, at index 9, fills the `usePanner` column,
                // because position decides and not the name.
                statement.bindString(8, songProject2.sheetsJson);
                statement.bindLong(9, songProject2.sortOrder);
                statement.bindLong(10, songProject2.bpm);
                statement.bindLong(11, songProject2.countdown);
                statement.bindLong(12, songProject2.metronome);
                statement.bindLong(13, songProject2.metronomeVolume);
                statement.bindLong(14, songProject2.metronomeSound);
                statement.bindString(15, songProject2.beatInfoId);
                statement.bindString(16, songProject2.beatMusicId);
                // pan, capoKey and beatSpeed are bound as doubles, and capoKey goes to the
                // `capo_key` column.
                statement.bindDouble(17, songProject2.pan);
                statement.bindString(18, songProject2.key);
                statement.bindString(19, songProject2.parentId);
                statement.bindDouble(20, songProject2.capoKey);
                statement.bindDouble(21, songProject2.beatSpeed);
                statement.bindString(22, songProject2.beatMusicId05);
                statement.bindString(23, songProject2.beatMusicId10);
                statement.bindString(24, songProject2.beatMusicId20);
                statement.bindLong(25, songProject2.like);
                statement.bindString(26, songProject2.importType);
                statement.bindString(27, songProject2.lyricsId);
                statement.bindString(28, songProject2.getId());
                statement.bindLong(29, songProject2.getIsSynced());
                statement.bindLong(30, songProject2.getIsDeleted());
                statement.bindLong(31, songProject2.getCreatedDate());
                statement.bindLong(32, songProject2.getModifiedDate());
                statement.bindLong(33, songProject2.getUpdateTime());
                statement.bindString(34, songProject2.getETag());
                statement.bindLong(35, songProject2.getVersionStamp());
                statement.bindString(36, songProject2.getId());
                return;
            case 8:
                TagSet tagSet = (TagSet) obj;
                statement.getClass();
                tagSet.getClass();
                statement.bindString(1, tagSet.getId());
                return;
            case 9:
                TagSet tagSet2 = (TagSet) obj;
                statement.getClass();
                tagSet2.getClass();
                // name fills `title`, tags fills `musicIds` and kind fills `sortOrder`.
                statement.bindString(1, tagSet2.name);
                statement.bindString(2, tagSet2.tags);
                statement.bindLong(3, tagSet2.kind);
                statement.bindString(4, tagSet2.getId());
                statement.bindLong(5, tagSet2.getIsSynced());
                statement.bindLong(6, tagSet2.getIsDeleted());
                statement.bindLong(7, tagSet2.getCreatedDate());
                statement.bindLong(8, tagSet2.getModifiedDate());
                statement.bindLong(9, tagSet2.getUpdateTime());
                statement.bindString(10, tagSet2.getETag());
                statement.bindLong(11, tagSet2.getVersionStamp());
                statement.bindString(12, tagSet2.getId());
                return;
            case 10:
                Track track = (Track) obj;
                statement.getClass();
                track.getClass();
                statement.bindString(1, track.getId());
                return;
            // Covers kind 11 and every value not listed above, and always casts obj to Track.
            default:
                Track track2 = (Track) obj;
                statement.getClass();
                track2.getClass();
                statement.bindString(1, track2.name);
                statement.bindString(2, track2.waveId);
                statement.bindString(3, track2.videoId);
                statement.bindString(4, track2.audioId);
                statement.bindLong(5, track2.solo);
                statement.bindLong(6, track2.mute);
                statement.bindLong(7, track2.volume);
                // speed and pan are bound as doubles, while solo, mute, volume and pitchKey are
                // bound as longs.
                statement.bindDouble(8, track2.speed);
                statement.bindLong(9, track2.pitchKey);
                statement.bindDouble(10, track2.pan);
                statement.bindString(11, track2.getId());
                statement.bindLong(12, track2.getIsSynced());
                statement.bindLong(13, track2.getIsDeleted());
                statement.bindLong(14, track2.getCreatedDate());
                statement.bindLong(15, track2.getModifiedDate());
                statement.bindLong(16, track2.getUpdateTime());
                statement.bindString(17, track2.getETag());
                statement.bindLong(18, track2.getVersionStamp());
                // Index 19 is the WHERE id, after 18 SET columns.
                statement.bindString(19, track2.getId());
                return;
        }
    }

    @Override
    public final String buildInsertSql() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `attachment` WHERE `id` = ?";
            case 1:
                // UPDATE OR ABORT makes SQLite stop this statement and undo its changes when a
                // constraint fails, for example when `id` is rewritten to one that already exists.
                return "UPDATE OR ABORT `attachment` SET `title` = ?,`name` = ?,`musicId` = ?,`remark` = ?,`id` = ?,`isSynced` = ?,`isDeleted` = ?,`createdDate` = ?,`modifiedDate` = ?,`updateTime` = ?,`ETag` = ?,`versionStamp` = ? WHERE `id` = ?";
            case 2:
                return "DELETE FROM `folder` WHERE `id` = ?";
            case 3:
                return "UPDATE OR ABORT `folder` SET `title` = ?,`icon` = ?,`color` = ?,`parentId` = ?,`folderIds` = ?,`musicIds` = ?,`id` = ?,`isSynced` = ?,`isDeleted` = ?,`createdDate` = ?,`modifiedDate` = ?,`updateTime` = ?,`ETag` = ?,`versionStamp` = ? WHERE `id` = ?";
            case 4:
                return "DELETE FROM `mark` WHERE `id` = ?";
            case 5:
                return "UPDATE OR ABORT `mark` SET `title` = ?,`start` = ?,`end` = ?,`id` = ?,`isSynced` = ?,`isDeleted` = ?,`createdDate` = ?,`modifiedDate` = ?,`updateTime` = ?,`ETag` = ?,`versionStamp` = ? WHERE `id` = ?";
            case 6:
                return "DELETE FROM `music` WHERE `id` = ?";
            case 7:
                return "UPDATE OR ABORT `music` SET `name` = ?,`artist` = ?,`duration` = ?,`coverId` = ?,`markIdsStr` = ?,`trackIdsStr` = ?,`enclosureIdsStr` = ?,`sheets` = ?,`usePanner` = ?,`bpm` = ?,`countdown` = ?,`metronome` = ?,`metronomeVolume` = ?,`metronomeSound` = ?,`beatInfoId` = ?,`beatMusicId` = ?,`pan` = ?,`key` = ?,`parentId` = ?,`capo_key` = ?,`beatSpeed` = ?,`beatMusicId05` = ?,`beatMusicId10` = ?,`beatMusicId20` = ?,`like` = ?,`importType` = ?,`lyricsId` = ?,`id` = ?,`isSynced` = ?,`isDeleted` = ?,`createdDate` = ?,`modifiedDate` = ?,`updateTime` = ?,`ETag` = ?,`versionStamp` = ? WHERE `id` = ?";
            case 8:
                return "DELETE FROM `tag` WHERE `id` = ?";
            case 9:
                return "UPDATE OR ABORT `tag` SET `title` = ?,`musicIds` = ?,`sortOrder` = ?,`id` = ?,`isSynced` = ?,`isDeleted` = ?,`createdDate` = ?,`modifiedDate` = ?,`updateTime` = ?,`ETag` = ?,`versionStamp` = ? WHERE `id` = ?";
            case 10:
                return "DELETE FROM `track` WHERE `id` = ?";
            // Also reached for any kind below 0 or above 11, matching the default branch of
            // bindStatement.
            default:
                return "UPDATE OR ABORT `track` SET `name` = ?,`waveId` = ?,`videoId` = ?,`audioId` = ?,`solo` = ?,`mute` = ?,`volume` = ?,`speed` = ?,`pitchKey` = ?,`pan` = ?,`id` = ?,`isSynced` = ?,`isDeleted` = ?,`createdDate` = ?,`modifiedDate` = ?,`updateTime` = ?,`ETag` = ?,`versionStamp` = ? WHERE `id` = ?";
        }
    }
}
