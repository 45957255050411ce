/*
 * Acts as a one-argument function whose behaviour is picked by a kind code and bound to a single
 * string argument. Most kinds prepare SQL on the given Database, bind the argument as the only
 * parameter, read columns by name into a model object or a list, and close the statement on every
 * exit. Kinds 2 and 4 write the argument into a RequestWriter and return Unit. Kind 7 matches the
 * argument against a LyricsLocale's tag, and kind 8 combines it with an input string. Any failure,
 * checked or not, leaves invoke unchanged through rethrow.
 */
package unnamed;

import com.norlalix.aum.database.MarkModel;
import com.norlalix.aum.ui.pages.player.splitConfigSelector.LyricsLocale;

import java.util.ArrayList;
import java.util.List;

public final class TagQueryFunction implements Action1 {
    /**
     * Selects the branch taken by invoke. Values 0 through 11 have their own cases, and every
     * other byte value, negative ones included, falls to the track lookup.
     */
    public final byte kind;
    /**
     * The single bound value every branch uses. It is the SQL parameter for the queries, the value
     * written by kinds 2 and 4 (wrapped first for kind 4), the value matched by kind 7, and the
     * prefix or fallback string in kind 8.
     */
    public final String argument;

    public TagQueryFunction(String argument, byte kind) {
        this.kind = kind;
        this.argument = argument;
    }

    /**
     * Returns the first tag row whose title equals the argument and whose isDeleted is 0, or null
     * when there is none. Only one step is taken, so further rows with the same title are never
     * read.
     */
    private final Object queryTagByTitle(Object o) throws Exception {
        final String argument = this.argument;
        final Database db = (Database) o;
        final String sql = "SELECT * FROM tag WHERE title = ? AND isDeleted = 0";
        final DatabaseStatement statement;
        // prepare runs before the try, so if it throws there is no statement to release. From the
        // next line on, the finally block is responsible for closing it.
        final DatabaseStatement prepared = db.prepare(sql);
        statement = prepared;
        try {
            // This fills the only placeholder in the SQL. Parameters are numbered from 1, so 1 is
            // the first and only position.
            prepared.bindString(1, argument);

            // Column positions are looked up by name once, before any row is read. Reading
            // therefore does not depend on the order in which SELECT * returns the columns, as
            // long as each named column exists.
            final int titleIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "title");
            final int musicIdsIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "musicIds");
            final int sortOrderIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "sortOrder");
            final int idIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "id");
            final int isSyncedIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "isSynced");
            final int isDeletedIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "isDeleted");
            final int createdDateIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "createdDate");
            final int modifiedDateIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "modifiedDate");
            final int updateTimeIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "updateTime");
            final int eTagIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "ETag");
            final int versionStampIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "versionStamp");

            final TagSet result;
            // A single step reads at most one row. True means a row is available to map, and false
            // means nothing matched and the result stays null.
            if (statement.step()) {
                // The cast keeps only the low 32 bits of the stored long, so a stored 4294967297
                // becomes 1. The same narrowing applies to isSynced and isDeleted below.
                final int sortOrder = (int) statement.getLong(sortOrderIdx);
                final String title = statement.getString(titleIdx);
                final String musicIds = statement.getString(musicIdsIdx);
                // Title, musicIds and sortOrder go through the constructor. The id, the sync and
                // deletion flags, the three timestamps, ETag and versionStamp are then set one by
                // one.
                result = new TagSet(sortOrder, title, musicIds);
                result.setId(statement.getString(idIdx));
                final int isSynced = (int) statement.getLong(isSyncedIdx);
                result.setIsSynced(isSynced);
                final int isDeleted = (int) statement.getLong(isDeletedIdx);
                result.setIsDeletedValue(isDeleted);
                final long createdDate = statement.getLong(createdDateIdx);
                result.setCreatedDate(createdDate);
                final long modifiedDate = statement.getLong(modifiedDateIdx);
                result.setModifiedDate(modifiedDate);
                final long updateTime = statement.getLong(updateTimeIdx);
                result.setUpdateTime(updateTime);
                final String eTag = statement.getString(eTagIdx);
                result.setETag(eTag);
                final long versionStamp = statement.getLong(versionStampIdx);
                result.setVersionStamp(versionStamp);
            } else {
                result = null;
            }
            return result;
        } finally {
            statement.close();
        }
    }

    /**
     * Same mapping as the title lookup, but keyed on id and without the isDeleted filter. A row
     * whose isDeleted is nonzero is therefore still returned, with that value copied into the
     * model.
     */
    private final Object queryTagById(Object o) throws Exception {
        final String argument = this.argument;
        final Database db = (Database) o;
        final String sql = "SELECT * FROM tag WHERE id = ?";
        final DatabaseStatement statement;
        final DatabaseStatement prepared = db.prepare(sql);
        statement = prepared;
        try {
            prepared.bindString(1, argument);

            final int titleIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "title");
            final int musicIdsIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "musicIds");
            final int sortOrderIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "sortOrder");
            final int idIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "id");
            final int isSyncedIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "isSynced");
            final int isDeletedIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "isDeleted");
            final int createdDateIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "createdDate");
            final int modifiedDateIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "modifiedDate");
            final int updateTimeIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "updateTime");
            final int eTagIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "ETag");
            final int versionStampIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "versionStamp");

            final TagSet result;
            // Only the first row for the id is mapped. If several rows shared an id, the rest
            // would not be read.
            if (statement.step()) {
                final int sortOrder = (int) statement.getLong(sortOrderIdx);
                final String title = statement.getString(titleIdx);
                final String musicIds = statement.getString(musicIdsIdx);
                result = new TagSet(sortOrder, title, musicIds);
                result.setId(statement.getString(idIdx));
                final int isSynced = (int) statement.getLong(isSyncedIdx);
                result.setIsSynced(isSynced);
                final int isDeleted = (int) statement.getLong(isDeletedIdx);
                result.setIsDeletedValue(isDeleted);
                final long createdDate = statement.getLong(createdDateIdx);
                result.setCreatedDate(createdDate);
                final long modifiedDate = statement.getLong(modifiedDateIdx);
                result.setModifiedDate(modifiedDate);
                final long updateTime = statement.getLong(updateTimeIdx);
                result.setUpdateTime(updateTime);
                final String eTag = statement.getString(eTagIdx);
                result.setETag(eTag);
                final long versionStamp = statement.getLong(versionStampIdx);
                result.setVersionStamp(versionStamp);
            } else {
                result = null;
            }
            return result;
        } finally {
            statement.close();
        }
    }

    /**
     * Collects every tag with isDeleted 0 whose musicIds list holds the argument as a full entry.
     * The list is created before stepping, so no match yields an empty list, not null.
     */
    private final Object queryTagsByMusicId(Object o) throws Exception {
        final String argument = this.argument;
        final Database db = (Database) o;
        // matches the id as a whole entry of the comma-separated musicIds list
        final String sql = "SELECT * FROM tag WHERE instr(',' || musicIds || ',', ',' || ? || ',') > 0 AND isDeleted = 0";
        final DatabaseStatement statement;
        final DatabaseStatement prepared = db.prepare(sql);
        statement = prepared;
        try {
            // The argument is joined with commas as text, so the match is character by character:
            // an id written with a leading zero in one place and without it in the other will not
            // match.
            prepared.bindString(1, argument);

            final int titleIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "title");
            final int musicIdsIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "musicIds");
            final int sortOrderIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "sortOrder");
            final int idIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "id");
            final int isSyncedIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "isSynced");
            final int isDeletedIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "isDeleted");
            final int createdDateIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "createdDate");
            final int modifiedDateIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "modifiedDate");
            final int updateTimeIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "updateTime");
            final int eTagIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "ETag");
            final int versionStampIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "versionStamp");

            final List<TagSet> result = new ArrayList<>();
            // Each step reads a new row into a fresh TagSet, and the loop stops as soon as step
            // returns false.
            while (statement.step()) {
                final TagSet item;
                final int sortOrder = (int) statement.getLong(sortOrderIdx);
                final String title = statement.getString(titleIdx);
                final String musicIds = statement.getString(musicIdsIdx);
                item = new TagSet(sortOrder, title, musicIds);
                item.setId(statement.getString(idIdx));
                final int isSynced = (int) statement.getLong(isSyncedIdx);
                item.setIsSynced(isSynced);
                final int isDeleted = (int) statement.getLong(isDeletedIdx);
                item.setIsDeletedValue(isDeleted);
                final long createdDate = statement.getLong(createdDateIdx);
                item.setCreatedDate(createdDate);
                final long modifiedDate = statement.getLong(modifiedDateIdx);
                item.setModifiedDate(modifiedDate);
                final long updateTime = statement.getLong(updateTimeIdx);
                item.setUpdateTime(updateTime);
                final String eTag = statement.getString(eTagIdx);
                item.setETag(eTag);
                final long versionStamp = statement.getLong(versionStampIdx);
                item.setVersionStamp(versionStamp);
                // Rows are appended in step order. The SQL has no ORDER BY, so that order is
                // whatever the database returns.
                result.add(item);
            }
            return result;
        } finally {
            statement.close();
        }
    }

    /**
     * Casts o to whatever the chosen kind expects, so a wrong input type fails with
     * ClassCastException, which is rethrown like any other failure. Query cases return from inside
     * their own try blocks, and kinds 2 and 4 return Unit directly.
     */
    @Override
    public final Object invoke(Object o) {
        Object result;
        try {
            final byte kind = this.kind;
            final Unit unit = Unit.UNIT;
            final String argument = this.argument;
            // each kind is a separate query or callback bound to the same argument
            switch (kind) {
                // Loads one attachment row by id into a UserAsset, or returns null when no row
                // matches. The single step means only the first matching row is mapped.
                case 0: {
                    final Database db = (Database) o;
                    final String sql = "SELECT * FROM attachment WHERE id = ?";
                    final DatabaseStatement statement;
                    final DatabaseStatement prepared = db.prepare(sql);
                    statement = prepared;
                    try {
                        prepared.bindString(1, argument);

                        final int titleIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "title");
                        final int nameIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "name");
                        final int musicIdIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "musicId");
                        final int remarkIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "remark");
                        final int idIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "id");
                        final int isSyncedIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "isSynced");
                        final int isDeletedIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "isDeleted");
                        final int createdDateIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "createdDate");
                        final int modifiedDateIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "modifiedDate");
                        final int updateTimeIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "updateTime");
                        final int eTagIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "ETag");
                        final int versionStampIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "versionStamp");

                        final UserAsset attachment;
                        if (statement.step()) {
                            final String title = statement.getString(titleIdx);
                            final String name = statement.getString(nameIdx);
                            final String musicId = statement.getString(musicIdIdx);
                            final String remark = statement.getString(remarkIdx);
                            // The four content columns go to the constructor in the order title,
                            // name, musicId, remark. The metadata shared by all models here is set
                            // after construction, as in the tag lookups.
                            attachment = new UserAsset(title, name, musicId, remark);
                            attachment.setId(statement.getString(idIdx));
                            final int isSynced = (int) statement.getLong(isSyncedIdx);
                            attachment.setIsSynced(isSynced);
                            final int isDeleted = (int) statement.getLong(isDeletedIdx);
                            attachment.setIsDeletedValue(isDeleted);
                            final long createdDate = statement.getLong(createdDateIdx);
                            attachment.setCreatedDate(createdDate);
                            final long modifiedDate = statement.getLong(modifiedDateIdx);
                            attachment.setModifiedDate(modifiedDate);
                            final long updateTime = statement.getLong(updateTimeIdx);
                            attachment.setUpdateTime(updateTime);
                            final String eTag = statement.getString(eTagIdx);
                            attachment.setETag(eTag);
                            final long versionStamp = statement.getLong(versionStampIdx);
                            attachment.setVersionStamp(versionStamp);
                        } else {
                            attachment = null;
                        }
                        return attachment;
                    } finally {
                        statement.close();
                    }
                }
                // Returns every attachment with the given musicId, in step order. There is no
                // isDeleted filter in this SQL, so rows with a nonzero isDeleted are included, and
                // no match gives an empty list.
                case 1: {
                    final Database db = (Database) o;
                    final String sql = "SELECT * FROM attachment WHERE musicId = ?";
                    final DatabaseStatement statement;
                    final DatabaseStatement prepared = db.prepare(sql);
                    statement = prepared;
                    try {
                        prepared.bindString(1, argument);

                        final int titleIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "title");
                        final int nameIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "name");
                        final int musicIdIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "musicId");
                        final int remarkIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "remark");
                        final int idIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "id");
                        final int isSyncedIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "isSynced");
                        final int isDeletedIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "isDeleted");
                        final int createdDateIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "createdDate");
                        final int modifiedDateIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "modifiedDate");
                        final int updateTimeIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "updateTime");
                        final int eTagIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "ETag");
                        final int versionStampIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "versionStamp");

                        final List<UserAsset> attachments = new ArrayList<>();
                        // Each row becomes a new UserAsset appended to the list. The finally below
                        // closes the statement after the loop ends or after any read throws.
                        while (statement.step()) {
                            final UserAsset item;
                            final String title = statement.getString(titleIdx);
                            final String name = statement.getString(nameIdx);
                            final String musicId = statement.getString(musicIdIdx);
                            final String remark = statement.getString(remarkIdx);
                            item = new UserAsset(title, name, musicId, remark);
                            item.setId(statement.getString(idIdx));
                            final int isSynced = (int) statement.getLong(isSyncedIdx);
                            item.setIsSynced(isSynced);
                            final int isDeleted = (int) statement.getLong(isDeletedIdx);
                            item.setIsDeletedValue(isDeleted);
                            final long createdDate = statement.getLong(createdDateIdx);
                            item.setCreatedDate(createdDate);
                            final long modifiedDate = statement.getLong(modifiedDateIdx);
                            item.setModifiedDate(modifiedDate);
                            final long updateTime = statement.getLong(updateTimeIdx);
                            item.setUpdateTime(updateTime);
                            final String eTag = statement.getString(eTagIdx);
                            item.setETag(eTag);
                            final long versionStamp = statement.getLong(versionStampIdx);
                            item.setVersionStamp(versionStamp);
                            attachments.add(item);
                        }
                        return attachments;
                    } finally {
                        statement.close();
                    }
                }
                // Expects a RequestWriter. It writes an EmptyValue under the first key, then the
                // argument under the second key, in that order, and returns Unit.
                case 2: {
                    final RequestWriter writer = (RequestWriter) o;
                    final Descriptor firstDescriptor = Constants.descriptors[3];
                    final AccessibilityKey firstKey = Keys.firstKey;
                    final EmptyValue emptyValue = new EmptyValue();
                    writer.write(firstKey, emptyValue);
                    final AccessibilityKey secondKey = Keys.secondKey;
                    final Descriptor secondDescriptor = Constants.descriptors[2];
                    writer.write(secondKey, argument);
                    return unit;
                }
                // Loads one folder by id. FolderModel is created with no arguments and filled
                // field by field, unlike the tag and attachment models, which take their content
                // in the constructor.
                case 3: {
                    final Database db = (Database) o;
                    final String sql = "SELECT * FROM folder WHERE id = ?";
                    final DatabaseStatement statement;
                    final DatabaseStatement prepared = db.prepare(sql);
                    statement = prepared;
                    try {
                        prepared.bindString(1, argument);

                        final int titleIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "title");
                        final int iconIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "icon");
                        final int colorIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "color");
                        final int parentIdIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "parentId");
                        final int folderIdsIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "folderIds");
                        final int musicIdsIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "musicIds");
                        final int idIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "id");
                        final int isSyncedIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "isSynced");
                        final int isDeletedIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "isDeleted");
                        final int createdDateIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "createdDate");
                        final int modifiedDateIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "modifiedDate");
                        final int updateTimeIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "updateTime");
                        final int eTagIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "ETag");
                        final int versionStampIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "versionStamp");

                        final FolderModel folder;
                        if (statement.step()) {
                            folder = new FolderModel();
                            // Only title is read through an isNull check, so a NULL title stays
                            // null instead of going through getString.
                            if (statement.isNull(titleIdx)) {
                                folder.title = null;
                            } else {
                                folder.title = statement.getString(titleIdx);
                            }
                            final String icon = statement.getString(iconIdx);
                            // getClass() throws NullPointerException when getString gave null. A
                            // folder therefore loads only when icon, color, parentId, folderIds
                            // and musicIds are all present, and a missing one makes invoke throw
                            // rather than return null.
                            icon.getClass();
                            folder.icon = icon;
                            final String color = statement.getString(colorIdx);
                            color.getClass();
                            folder.color = color;
                            final String parentId = statement.getString(parentIdIdx);
                            parentId.getClass();
                            folder.parentId = parentId;
                            final String folderIds = statement.getString(folderIdsIdx);
                            folderIds.getClass();
                            folder.folderIds = folderIds;
                            final String musicIds = statement.getString(musicIdsIdx);
                            musicIds.getClass();
                            folder.musicIds = musicIds;
                            // The id and the remaining metadata are set last, with isSynced and
                            // isDeleted narrowed to int and the timestamps and versionStamp kept
                            // as long.
                            folder.setId(statement.getString(idIdx));
                            final int isSynced = (int) statement.getLong(isSyncedIdx);
                            folder.setIsSynced(isSynced);
                            final int isDeleted = (int) statement.getLong(isDeletedIdx);
                            folder.setIsDeletedValue(isDeleted);
                            final long createdDate = statement.getLong(createdDateIdx);
                            folder.setCreatedDate(createdDate);
                            final long modifiedDate = statement.getLong(modifiedDateIdx);
                            folder.setModifiedDate(modifiedDate);
                            final long updateTime = statement.getLong(updateTimeIdx);
                            folder.setUpdateTime(updateTime);
                            final String eTag = statement.getString(eTagIdx);
                            folder.setETag(eTag);
                            final long versionStamp = statement.getLong(versionStampIdx);
                            folder.setVersionStamp(versionStamp);
                        } else {
                            folder = null;
                        }
                        return folder;
                    } finally {
                        statement.close();
                    }
                }
                // Expects a RequestWriter. It writes the wrapped argument under the primary key,
                // then calls sendRequests with 5 on the same writer, and returns Unit.
                case 4: {
                    final RequestWriter writer = (RequestWriter) o;
                    writer.write(Keys.primaryKey, StringHelper.wrap(argument));
                    Constants.sendRequests(writer, 5);
                    return unit;
                }
                // Loads one mark by id, or returns null when it is absent. Title, start and end
                // form the MarkModel, and the shared metadata is set afterwards.
                case 5: {
                    final Database db = (Database) o;
                    final String sql = "SELECT * FROM mark WHERE id = ?";
                    final DatabaseStatement statement;
                    final DatabaseStatement prepared = db.prepare(sql);
                    statement = prepared;
                    try {
                        prepared.bindString(1, argument);

                        final int titleIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "title");
                        final int startIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "start");
                        final int endIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "end");
                        final int idIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "id");
                        final int isSyncedIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "isSynced");
                        final int isDeletedIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "isDeleted");
                        final int createdDateIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "createdDate");
                        final int modifiedDateIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "modifiedDate");
                        final int updateTimeIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "updateTime");
                        final int eTagIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "ETag");
                        final int versionStampIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "versionStamp");

                        final MarkModel mark;
                        if (statement.step()) {
                            final String title = statement.getString(titleIdx);
                            // start and end are narrowed from long to int, so a stored 4294967296
                            // becomes 0 and 4294967297 becomes 1.
                            final int start = (int) statement.getLong(startIdx);
                            final int end = (int) statement.getLong(endIdx);
                            mark = new MarkModel(title, start, end);
                            mark.setId(statement.getString(idIdx));
                            final int isSynced = (int) statement.getLong(isSyncedIdx);
                            mark.setIsSynced(isSynced);
                            final int isDeleted = (int) statement.getLong(isDeletedIdx);
                            mark.setIsDeletedValue(isDeleted);
                            final long createdDate = statement.getLong(createdDateIdx);
                            mark.setCreatedDate(createdDate);
                            final long modifiedDate = statement.getLong(modifiedDateIdx);
                            mark.setModifiedDate(modifiedDate);
                            final long updateTime = statement.getLong(updateTimeIdx);
                            mark.setUpdateTime(updateTime);
                            final String eTag = statement.getString(eTagIdx);
                            mark.setETag(eTag);
                            final long versionStamp = statement.getLong(versionStampIdx);
                            mark.setVersionStamp(versionStamp);
                        } else {
                            mark = null;
                        }
                        return mark;
                    } finally {
                        statement.close();
                    }
                }
                // Loads one music row by id into a SongProject that is created with no arguments.
                // Each column looked up below is copied in, mostly through setters and otherwise
                // by direct field assignment.
                case 6: {
                    final Database db = (Database) o;
                    final String sql = "SELECT * FROM music WHERE id = ?";
                    final DatabaseStatement statement;
                    final DatabaseStatement prepared = db.prepare(sql);
                    statement = prepared;
                    try {
                        prepared.bindString(1, argument);

                        final int nameIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "name");
                        final int artistIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "artist");
                        final int durationIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "duration");
                        final int coverIdIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "coverId");
                        final int markIdsStrIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "markIdsStr");
                        final int trackIdsStrIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "trackIdsStr");
                        final int enclosureIdsStrIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "enclosureIdsStr");
                        final int sheetsIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "sheets");
                        final int usePannerIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "usePanner");
                        final int bpmIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "bpm");
                        final int countdownIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "countdown");
                        final int metronomeIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "metronome");
                        final int metronomeVolumeIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "metronomeVolume");
                        final int metronomeSoundIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "metronomeSound");
                        final int beatInfoIdIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "beatInfoId");
                        final int beatMusicIdIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "beatMusicId");
                        final int panIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "pan");
                        final int keyIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "key");
                        final int parentIdIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "parentId");
                        final int capoKeyIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "capo_key");
                        final int beatSpeedIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "beatSpeed");
                        final int beatMusicId05Idx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "beatMusicId05");
                        final int beatMusicId10Idx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "beatMusicId10");
                        final int beatMusicId20Idx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "beatMusicId20");
                        final int likeIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "like");
                        final int importTypeIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "importType");
                        final int lyricsIdIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "lyricsId");
                        final int idIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "id");
                        final int isSyncedIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "isSynced");
                        final int isDeletedIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "isDeleted");
                        final int createdDateIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "createdDate");
                        final int modifiedDateIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "modifiedDate");
                        final int updateTimeIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "updateTime");
                        final int eTagIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "ETag");
                        final int versionStampIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "versionStamp");

                        final SongProject music;
                        if (statement.step()) {
                            music = new SongProject();
                            music.setName(statement.getString(nameIdx));
                            music.setArtist(statement.getString(artistIdx));
                            // Integer columns such as duration, bpm, countdown and the metronome
                            // settings are read as long and narrowed to int.
                            music.duration = (int) statement.getLong(durationIdx);
                            music.setCoverFile(statement.getString(coverIdIdx));
                            music.setMarks(statement.getString(markIdsStrIdx));
                            music.setTracks(statement.getString(trackIdsStrIdx));
                            music.setAttachments(statement.getString(enclosureIdsStrIdx));
                            music.setSheetsJson(statement.getString(sheetsIdx));
                            music.sortOrder = (int) statement.getLong(usePannerIdx);
                            music.bpm = (int) statement.getLong(bpmIdx);
                            music.countdown = (int) statement.getLong(countdownIdx);
                            music.metronome = (int) statement.getLong(metronomeIdx);
                            music.metronomeVolume = (int) statement.getLong(metronomeVolumeIdx);
                            music.metronomeSound = (int) statement.getLong(metronomeSoundIdx);
                            music.setBeatInfoId(statement.getString(beatInfoIdIdx));
                            music.setBeatMusicId(statement.getString(beatMusicIdIdx));
                            // pan, capo_key and beatSpeed are read as doubles, so fractional
                            // values are kept.
                            music.pan = statement.getDouble(panIdx);
                            music.setKey(statement.getString(keyIdx));
                            final String parentId = statement.getString(parentIdIdx);
                            // As with folders, a null parentId throws NullPointerException here,
                            // and the whole load fails instead of returning a partly filled
                            // object.
                            parentId.getClass();
                            music.parentId = parentId;
                            music.capoKey = statement.getDouble(capoKeyIdx);
                            music.beatSpeed = statement.getDouble(beatSpeedIdx);
                            music.setBeatMusicId05(statement.getString(beatMusicId05Idx));
                            music.setBeatMusicId10(statement.getString(beatMusicId10Idx));
                            music.setBeatMusicId20(statement.getString(beatMusicId20Idx));
                            music.like = (int) statement.getLong(likeIdx);
                            music.setImportType(statement.getString(importTypeIdx));
                            music.setLyricsId(statement.getString(lyricsIdIdx));
                            // The id and the shared metadata are set after all content fields, in
                            // the same order as in the other lookups.
                            music.setId(statement.getString(idIdx));
                            final int isSynced = (int) statement.getLong(isSyncedIdx);
                            music.setIsSynced(isSynced);
                            final int isDeleted = (int) statement.getLong(isDeletedIdx);
                            music.setIsDeletedValue(isDeleted);
                            final long createdDate = statement.getLong(createdDateIdx);
                            music.setCreatedDate(createdDate);
                            final long modifiedDate = statement.getLong(modifiedDateIdx);
                            music.setModifiedDate(modifiedDate);
                            final long updateTime = statement.getLong(updateTimeIdx);
                            music.setUpdateTime(updateTime);
                            final String eTag = statement.getString(eTagIdx);
                            music.setETag(eTag);
                            final long versionStamp = statement.getLong(versionStampIdx);
                            music.setVersionStamp(versionStamp);
                        } else {
                            music = null;
                        }
                        return music;
                    } finally {
                        statement.close();
                    }
                }
                // Expects a LyricsLocale. It stores the result of DefaultValues.matches on the
                // locale's tag and the argument, boxed as a Boolean, and breaks to the shared
                // return.
                case 7: {
                    final LyricsLocale locale = (LyricsLocale) o;
                    final String tag = locale.getLocale();
                    final boolean matches = DefaultValues.matches(tag, argument);
                    result = matches;
                    break;
                }
                case 8: {
                    final String s = (String) o;
                    // Rejects a null input with NullPointerException before the blank test runs.
                    s.getClass();
                    // blank input keeps the longer of the two, other input is appended
                    if (StringUtils.isBlank(s)) {
                        final String it = s;
                        // Ties go to the input. With argument abc, a three-space input is kept and
                        // a two-space input gives abc. A non-blank input such as cd gives abccd,
                        // with the argument first.
                        final boolean isLonger = it.length() >= argument.length();
                        final String chosen = isLonger ? it : argument;
                        result = chosen;
                        break;
                    } else {
                        final String joined = argument.concat(s);
                        result = joined;
                        break;
                    }
                }
                // Kinds 9 to 11 delegate to the tag helpers. Those helpers declare Exception, and
                // it is caught by the catch below like everything else.
                case 9: {
                    result = this.queryTagByTitle(o);
                    break;
                }
                case 10: {
                    result = this.queryTagById(o);
                    break;
                }
                case 11: {
                    result = this.queryTagsByMusicId(o);
                    break;
                }
                // Any kind not matched above, including every value outside 0 to 11, loads one
                // track row by id, or returns null when it is absent.
                default: {
                    final Database db = (Database) o;
                    final String sql = "SELECT * FROM track WHERE id = ?";
                    final DatabaseStatement statement;
                    final DatabaseStatement prepared = db.prepare(sql);
                    statement = prepared;
                    try {
                        prepared.bindString(1, argument);

                        final int nameIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "name");
                        final int waveIdIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "waveId");
                        final int videoIdIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "videoId");
                        final int audioIdIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "audioId");
                        final int soloIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "solo");
                        final int muteIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "mute");
                        final int volumeIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "volume");
                        final int speedIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "speed");
                        final int pitchKeyIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "pitchKey");
                        final int panIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "pan");
                        final int idIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "id");
                        final int isSyncedIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "isSynced");
                        final int isDeletedIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "isDeleted");
                        final int createdDateIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "createdDate");
                        final int modifiedDateIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "modifiedDate");
                        final int updateTimeIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "updateTime");
                        final int eTagIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "ETag");
                        final int versionStampIdx = ComposeHelpersKt.getColumnIndexOrThrow(statement, "versionStamp");

                        final Track track;
                        if (statement.step()) {
                            final String name = statement.getString(nameIdx);
                            final String waveId = statement.getString(waveIdIdx);
                            final String videoId = statement.getString(videoIdIdx);
                            final String audioId = statement.getString(audioIdIdx);
                            final int solo = (int) statement.getLong(soloIdx);
                            final int mute = (int) statement.getLong(muteIdx);
                            final int volume = (int) statement.getLong(volumeIdx);
                            final double speed = statement.getDouble(speedIdx);
                            final int pitchKey = (int) statement.getLong(pitchKeyIdx);
                            final double pan = statement.getDouble(panIdx);
                            // All ten content columns are passed to the Track constructor in
                            // order. speed and pan are doubles, solo, mute, volume and pitchKey
                            // are narrowed ints, and the rest are strings.
                            track = new Track(name, waveId, videoId, audioId, solo, mute, volume, speed, pitchKey, pan);
                            track.setId(statement.getString(idIdx));
                            final int isSynced = (int) statement.getLong(isSyncedIdx);
                            track.setIsSynced(isSynced);
                            final int isDeleted = (int) statement.getLong(isDeletedIdx);
                            track.setIsDeletedValue(isDeleted);
                            final long createdDate = statement.getLong(createdDateIdx);
                            track.setCreatedDate(createdDate);
                            final long modifiedDate = statement.getLong(modifiedDateIdx);
                            track.setModifiedDate(modifiedDate);
                            final long updateTime = statement.getLong(updateTimeIdx);
                            track.setUpdateTime(updateTime);
                            final String eTag = statement.getString(eTagIdx);
                            track.setETag(eTag);
                            final long versionStamp = statement.getLong(versionStampIdx);
                            track.setVersionStamp(versionStamp);
                        } else {
                            track = null;
                        }
                        return track;
                    } finally {
                        // Closing here runs whether the default branch returns a track or null,
                        // and also when a read throws.
                        statement.close();
                    }
                }
            }
            // Only kinds 7 to 11 reach this line, with result set by the case that broke out of
            // the switch.
            return result;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Throws e cast to the type parameter T. Because T appears only in the throws clause, it is
     * inferred as RuntimeException at the call site, and erasure makes the cast unchecked, so a
     * checked exception escapes invoke without being declared. The declared return type exists
     * only so the caller can write throw rethrow(t), which lets the compiler see that the branch
     * ends.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable e) throws T {
        throw (T) e;
    }
}
