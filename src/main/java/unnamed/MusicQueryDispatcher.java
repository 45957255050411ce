/*
 * Picks one of many small functions with a byte selector that is fixed when the object is built,
 * and runs it on the single argument that invoke receives. The cases cover database reads, lookups
 * in a navigation tree, building strings, unwrapping a context and plain factory calls. Each
 * database case takes a DbConnection, prepares a SELECT on the music or mark table and looks up
 * its column indices once. It then turns each row into a SongProject or MarkModel and closes the
 * statement in a finally block. Selectors 15 and 16 delegate to the two private music readers, and
 * every other case runs inline.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import com.norlalix.aum.database.MarkModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The only field is the final selector, so an instance never changes after it is built, and the
 * same argument type always gets the same treatment.
 */
public final class MusicQueryDispatcher implements Action1 {
    /**
     * A byte holds -128 to 127, but only 0 to 28 have their own case. Every other value, negatives
     * included, falls through to the default case, which reads a NavEntry key.
     */
    public final byte lambdaId;

    /**
     * Neither argument is read. Objects built here always carry selector 3, whose case returns
     * Unit.INSTANCE whatever argument invoke gets.
     */
    public MusicQueryDispatcher(int i, RandomUtil randomUtil) {
        this.lambdaId = 3;
    }

    /**
     * Returns the music rows whose isDeleted column equals 0, highest createdDate first, as a raw
     * ArrayList of SongProject. Selector 15 reaches it, and case 14 repeats the same query inline.
     * No matching rows gives an empty list, not null.
     */
    private final Object queryActiveMusic(Object obj) throws Exception {
        DbConnection connection = (DbConnection) obj;
        // The one placeholder lets isDeleted be bound as a number after preparing, and the
        // descending sort puts larger createdDate values first.
        DbStatement statement = connection.prepare("SELECT * FROM music WHERE isDeleted = ? ORDER BY createdDate DESC");
        try {
            // The binding must come before the first step, or the query runs with the placeholder
            // unset. Binding 0 keeps only rows whose isDeleted is 0.
            statement.bindLong(1, 0L);
            // Each name is turned into a position once, before the loop, so every row reuses the
            // same 35 indices. SELECT * is tied to columns by name, so the order of columns in the
            // table does not matter, and any column not listed here is fetched but ignored.
            int columnIndexOrThrow = AumUtils.getColumnIndexOrThrow(statement, "name");
            int columnIndexOrThrow2 = AumUtils.getColumnIndexOrThrow(statement, "artist");
            int columnIndexOrThrow3 = AumUtils.getColumnIndexOrThrow(statement, "duration");
            int columnIndexOrThrow4 = AumUtils.getColumnIndexOrThrow(statement, "coverId");
            int columnIndexOrThrow5 = AumUtils.getColumnIndexOrThrow(statement, "markIdsStr");
            int columnIndexOrThrow6 = AumUtils.getColumnIndexOrThrow(statement, "trackIdsStr");
            int columnIndexOrThrow7 = AumUtils.getColumnIndexOrThrow(statement, "enclosureIdsStr");
            int columnIndexOrThrow8 = AumUtils.getColumnIndexOrThrow(statement, "sheets");
            int columnIndexOrThrow9 = AumUtils.getColumnIndexOrThrow(statement, "usePanner");
            int columnIndexOrThrow10 = AumUtils.getColumnIndexOrThrow(statement, "bpm");
            int columnIndexOrThrow11 = AumUtils.getColumnIndexOrThrow(statement, "countdown");
            int columnIndexOrThrow12 = AumUtils.getColumnIndexOrThrow(statement, "metronome");
            int columnIndexOrThrow13 = AumUtils.getColumnIndexOrThrow(statement, "metronomeVolume");
            int columnIndexOrThrow14 = AumUtils.getColumnIndexOrThrow(statement, "metronomeSound");
            int columnIndexOrThrow15 = AumUtils.getColumnIndexOrThrow(statement, "beatInfoId");
            int columnIndexOrThrow16 = AumUtils.getColumnIndexOrThrow(statement, "beatMusicId");
            int columnIndexOrThrow17 = AumUtils.getColumnIndexOrThrow(statement, "pan");
            int columnIndexOrThrow18 = AumUtils.getColumnIndexOrThrow(statement, "key");
            int columnIndexOrThrow19 = AumUtils.getColumnIndexOrThrow(statement, "parentId");
            int columnIndexOrThrow20 = AumUtils.getColumnIndexOrThrow(statement, "capo_key");
            int columnIndexOrThrow21 = AumUtils.getColumnIndexOrThrow(statement, "beatSpeed");
            int columnIndexOrThrow22 = AumUtils.getColumnIndexOrThrow(statement, "beatMusicId05");
            int columnIndexOrThrow23 = AumUtils.getColumnIndexOrThrow(statement, "beatMusicId10");
            int columnIndexOrThrow24 = AumUtils.getColumnIndexOrThrow(statement, "beatMusicId20");
            int columnIndexOrThrow25 = AumUtils.getColumnIndexOrThrow(statement, "like");
            int columnIndexOrThrow26 = AumUtils.getColumnIndexOrThrow(statement, "importType");
            int columnIndexOrThrow27 = AumUtils.getColumnIndexOrThrow(statement, "lyricsId");
            int columnIndexOrThrow28 = AumUtils.getColumnIndexOrThrow(statement, "id");
            int columnIndexOrThrow29 = AumUtils.getColumnIndexOrThrow(statement, "isSynced");
            int columnIndexOrThrow30 = AumUtils.getColumnIndexOrThrow(statement, "isDeleted");
            int columnIndexOrThrow31 = AumUtils.getColumnIndexOrThrow(statement, "createdDate");
            int columnIndexOrThrow32 = AumUtils.getColumnIndexOrThrow(statement, "modifiedDate");
            int columnIndexOrThrow33 = AumUtils.getColumnIndexOrThrow(statement, "updateTime");
            int columnIndexOrThrow34 = AumUtils.getColumnIndexOrThrow(statement, "ETag");
            int columnIndexOrThrow35 = AumUtils.getColumnIndexOrThrow(statement, "versionStamp");
            // The list is untyped and comes back as Object, so callers must cast it to a list of
            // SongProject themselves.
            ArrayList arrayList = new ArrayList();
            // Each step that returns true exposes one row. The loop ends at the first false, so
            // rows arrive in the ORDER BY order.
            while (statement.step()) {
                SongProject songProject = new SongProject();
                songProject.setName(statement.getText(columnIndexOrThrow));
                songProject.setArtist(statement.getText(columnIndexOrThrow2));
                // Integer columns are read as long and narrowed with an int cast, which keeps only
                // the low 32 bits. A stored value of 4294967297 becomes 1 here.
                songProject.duration = (int) statement.getLong(columnIndexOrThrow3);
                // The column and setter names differ: coverId feeds setCoverFile, and the three
                // *IdsStr columns feed setMarks, setTracks and setAttachments as raw text.
                songProject.setCoverFile(statement.getText(columnIndexOrThrow4));
                songProject.setMarks(statement.getText(columnIndexOrThrow5));
                songProject.setTracks(statement.getText(columnIndexOrThrow6));
                songProject.setAttachments(statement.getText(columnIndexOrThrow7));
                songProject.setSheetsJson(statement.getText(columnIndexOrThrow8));
                songProject.usePanner = (int) statement.getLong(columnIndexOrThrow9);
                songProject.bpm = (int) statement.getLong(columnIndexOrThrow10);
                songProject.countdown = (int) statement.getLong(columnIndexOrThrow11);
                // The metronome column lands in the field hasMetronome, so renaming either side
                // needs both names kept in step.
                songProject.hasMetronome = (int) statement.getLong(columnIndexOrThrow12);
                songProject.metronomeVolume = (int) statement.getLong(columnIndexOrThrow13);
                songProject.metronomeSound = (int) statement.getLong(columnIndexOrThrow14);
                songProject.setBeatInfoId(statement.getText(columnIndexOrThrow15));
                songProject.setBeatMusicId(statement.getText(columnIndexOrThrow16));
                // pan, capo_key and beatSpeed are the only columns read as doubles. Every other
                // numeric column goes through getLong.
                songProject.pan = statement.getDouble(columnIndexOrThrow17);
                songProject.setKey(statement.getText(columnIndexOrThrow18));
                songProject.parentId = statement.getText(columnIndexOrThrow19);
                // The capo_key column, with an underscore, maps to capoKey. Writing the name as
                // capoKey in the lookup would not match this column.
                songProject.capoKey = statement.getDouble(columnIndexOrThrow20);
                songProject.beatSpeed = statement.getDouble(columnIndexOrThrow21);
                songProject.setBeatMusicId05(statement.getText(columnIndexOrThrow22));
                songProject.setBeatMusicId10(statement.getText(columnIndexOrThrow23));
                songProject.setBeatMusicId20(statement.getText(columnIndexOrThrow24));
                songProject.like = (int) statement.getLong(columnIndexOrThrow25);
                songProject.setImportType(statement.getText(columnIndexOrThrow26));
                songProject.setLyricsId(statement.getText(columnIndexOrThrow27));
                songProject.setId(statement.getText(columnIndexOrThrow28));
                // Sync bookkeeping follows the content fields: the two flags go in as ints and the
                // three timestamps and versionStamp stay long, exactly as read.
                songProject.setIsSynced((int) statement.getLong(columnIndexOrThrow29));
                songProject.setIsDeletedValue((int) statement.getLong(columnIndexOrThrow30));
                songProject.setCreatedDate(statement.getLong(columnIndexOrThrow31));
                songProject.setModifiedDate(statement.getLong(columnIndexOrThrow32));
                songProject.setUpdateTime(statement.getLong(columnIndexOrThrow33));
                songProject.setETag(statement.getText(columnIndexOrThrow34));
                songProject.setVersionStamp(statement.getLong(columnIndexOrThrow35));
                arrayList.add(songProject);
            }
            // The finally block below runs after this return value is computed, so the caller gets
            // a complete list from a statement that is already closed.
            return arrayList;
        } finally {
            // This runs on every exit, including an exception thrown by a column lookup or getter
            // partway through. In that case the half-filled list is dropped and only the exception
            // leaves.
            statement.close();
        }
    }

    /**
     * Same mapping as queryActiveMusic but with no WHERE clause, so rows marked deleted are
     * included. Selector 16 reaches it.
     */
    private final Object queryAllMusic(Object obj) throws Exception {
        DbConnection connection = (DbConnection) obj;
        // With no placeholder there is nothing to bind before stepping.
        DbStatement statement = connection.prepare("SELECT * FROM music ORDER BY createdDate DESC");
        try {
            int columnIndexOrThrow = AumUtils.getColumnIndexOrThrow(statement, "name");
            int columnIndexOrThrow2 = AumUtils.getColumnIndexOrThrow(statement, "artist");
            int columnIndexOrThrow3 = AumUtils.getColumnIndexOrThrow(statement, "duration");
            int columnIndexOrThrow4 = AumUtils.getColumnIndexOrThrow(statement, "coverId");
            int columnIndexOrThrow5 = AumUtils.getColumnIndexOrThrow(statement, "markIdsStr");
            int columnIndexOrThrow6 = AumUtils.getColumnIndexOrThrow(statement, "trackIdsStr");
            int columnIndexOrThrow7 = AumUtils.getColumnIndexOrThrow(statement, "enclosureIdsStr");
            int columnIndexOrThrow8 = AumUtils.getColumnIndexOrThrow(statement, "sheets");
            int columnIndexOrThrow9 = AumUtils.getColumnIndexOrThrow(statement, "usePanner");
            int columnIndexOrThrow10 = AumUtils.getColumnIndexOrThrow(statement, "bpm");
            int columnIndexOrThrow11 = AumUtils.getColumnIndexOrThrow(statement, "countdown");
            int columnIndexOrThrow12 = AumUtils.getColumnIndexOrThrow(statement, "metronome");
            int columnIndexOrThrow13 = AumUtils.getColumnIndexOrThrow(statement, "metronomeVolume");
            int columnIndexOrThrow14 = AumUtils.getColumnIndexOrThrow(statement, "metronomeSound");
            int columnIndexOrThrow15 = AumUtils.getColumnIndexOrThrow(statement, "beatInfoId");
            int columnIndexOrThrow16 = AumUtils.getColumnIndexOrThrow(statement, "beatMusicId");
            int columnIndexOrThrow17 = AumUtils.getColumnIndexOrThrow(statement, "pan");
            int columnIndexOrThrow18 = AumUtils.getColumnIndexOrThrow(statement, "key");
            int columnIndexOrThrow19 = AumUtils.getColumnIndexOrThrow(statement, "parentId");
            int columnIndexOrThrow20 = AumUtils.getColumnIndexOrThrow(statement, "capo_key");
            int columnIndexOrThrow21 = AumUtils.getColumnIndexOrThrow(statement, "beatSpeed");
            int columnIndexOrThrow22 = AumUtils.getColumnIndexOrThrow(statement, "beatMusicId05");
            int columnIndexOrThrow23 = AumUtils.getColumnIndexOrThrow(statement, "beatMusicId10");
            int columnIndexOrThrow24 = AumUtils.getColumnIndexOrThrow(statement, "beatMusicId20");
            int columnIndexOrThrow25 = AumUtils.getColumnIndexOrThrow(statement, "like");
            int columnIndexOrThrow26 = AumUtils.getColumnIndexOrThrow(statement, "importType");
            int columnIndexOrThrow27 = AumUtils.getColumnIndexOrThrow(statement, "lyricsId");
            int columnIndexOrThrow28 = AumUtils.getColumnIndexOrThrow(statement, "id");
            int columnIndexOrThrow29 = AumUtils.getColumnIndexOrThrow(statement, "isSynced");
            int columnIndexOrThrow30 = AumUtils.getColumnIndexOrThrow(statement, "isDeleted");
            int columnIndexOrThrow31 = AumUtils.getColumnIndexOrThrow(statement, "createdDate");
            int columnIndexOrThrow32 = AumUtils.getColumnIndexOrThrow(statement, "modifiedDate");
            int columnIndexOrThrow33 = AumUtils.getColumnIndexOrThrow(statement, "updateTime");
            int columnIndexOrThrow34 = AumUtils.getColumnIndexOrThrow(statement, "ETag");
            int columnIndexOrThrow35 = AumUtils.getColumnIndexOrThrow(statement, "versionStamp");
            ArrayList arrayList = new ArrayList();
            // Rows come out with the highest createdDate first, and the isDeleted value of each is
            // copied into the object unchanged.
            while (statement.step()) {
                SongProject songProject = new SongProject();
                songProject.setName(statement.getText(columnIndexOrThrow));
                songProject.setArtist(statement.getText(columnIndexOrThrow2));
                songProject.duration = (int) statement.getLong(columnIndexOrThrow3);
                songProject.setCoverFile(statement.getText(columnIndexOrThrow4));
                songProject.setMarks(statement.getText(columnIndexOrThrow5));
                songProject.setTracks(statement.getText(columnIndexOrThrow6));
                songProject.setAttachments(statement.getText(columnIndexOrThrow7));
                songProject.setSheetsJson(statement.getText(columnIndexOrThrow8));
                songProject.usePanner = (int) statement.getLong(columnIndexOrThrow9);
                songProject.bpm = (int) statement.getLong(columnIndexOrThrow10);
                songProject.countdown = (int) statement.getLong(columnIndexOrThrow11);
                songProject.hasMetronome = (int) statement.getLong(columnIndexOrThrow12);
                songProject.metronomeVolume = (int) statement.getLong(columnIndexOrThrow13);
                songProject.metronomeSound = (int) statement.getLong(columnIndexOrThrow14);
                songProject.setBeatInfoId(statement.getText(columnIndexOrThrow15));
                songProject.setBeatMusicId(statement.getText(columnIndexOrThrow16));
                songProject.pan = statement.getDouble(columnIndexOrThrow17);
                songProject.setKey(statement.getText(columnIndexOrThrow18));
                songProject.parentId = statement.getText(columnIndexOrThrow19);
                songProject.capoKey = statement.getDouble(columnIndexOrThrow20);
                songProject.beatSpeed = statement.getDouble(columnIndexOrThrow21);
                songProject.setBeatMusicId05(statement.getText(columnIndexOrThrow22));
                songProject.setBeatMusicId10(statement.getText(columnIndexOrThrow23));
                songProject.setBeatMusicId20(statement.getText(columnIndexOrThrow24));
                songProject.like = (int) statement.getLong(columnIndexOrThrow25);
                songProject.setImportType(statement.getText(columnIndexOrThrow26));
                songProject.setLyricsId(statement.getText(columnIndexOrThrow27));
                songProject.setId(statement.getText(columnIndexOrThrow28));
                songProject.setIsSynced((int) statement.getLong(columnIndexOrThrow29));
                songProject.setIsDeletedValue((int) statement.getLong(columnIndexOrThrow30));
                songProject.setCreatedDate(statement.getLong(columnIndexOrThrow31));
                songProject.setModifiedDate(statement.getLong(columnIndexOrThrow32));
                songProject.setUpdateTime(statement.getLong(columnIndexOrThrow33));
                songProject.setETag(statement.getText(columnIndexOrThrow34));
                songProject.setVersionStamp(statement.getLong(columnIndexOrThrow35));
                arrayList.add(songProject);
            }
            return arrayList;
        } finally {
            // The statement is released even when the loop throws.
            statement.close();
        }
    }

    /**
     * Runs the function chosen by lambdaId on obj. Each case casts obj to the type it expects, so
     * a mismatched argument fails with ClassCastException. Through the catch below, that failure
     * and every other throwable leave as they are.
     */
    @Override // unnamed.Action1
    public final Object invoke(Object obj) {
        // The try covers every case, so the checked exceptions of the two private readers need no
        // throws clause here.
        try {
            switch (this.lambdaId) {
                // The unboxed value is thrown away. The case only fails when obj is null or not a
                // Number, and otherwise returns null.
                case 0:
                    ((Number) obj).intValue();
                    return null;
                // Cases 1, 3, 4, 5 and 6 ignore obj and return Unit.INSTANCE.
                case 1:
                    return Unit.INSTANCE;
                // Expects a list with at least two Number elements. Fewer throw
                // IndexOutOfBoundsException, and any extra elements are ignored.
                case 2:
                    List list = (List) obj;
                    // Both elements are narrowed with intValue. For the list [3L, 7.9] that gives
                    // ProgressRange(3, 7), since intValue drops the fraction.
                    return new ProgressRange(((Number) list.get(0)).intValue(), ((Number) list.get(1)).intValue());
                case 3:
                    return Unit.INSTANCE;
                case 4:
                    return Unit.INSTANCE;
                case 5:
                    return Unit.INSTANCE;
                case 6:
                    return Unit.INSTANCE;
                // Maps a SongProject to its id, which the database readers fill from the id
                // column.
                case 7:
                    SongProject songProject = (SongProject) obj;
                    return songProject.getId();
                // Like case 0 the unboxed value is discarded, but this case returns Unit.INSTANCE
                // instead of null.
                case 8:
                    ((Number) obj).longValue();
                    return Unit.INSTANCE;
                // Reads every mark row whose isSynced column equals 0 into MarkModel objects.
                // There is no ORDER BY, so the order of the rows is not fixed.
                case 9:
                    DbConnection connection = (DbConnection) obj;
                    // The 0 is written into the SQL itself, so unlike the isDeleted queries there
                    // is nothing to bind.
                    DbStatement statement = connection.prepare("SELECT * FROM mark WHERE isSynced = 0");
                    try {
                        // The 11 indices are looked up once before the loop, as in the music
                        // readers.
                        int columnIndexOrThrow = AumUtils.getColumnIndexOrThrow(statement, "title");
                        int columnIndexOrThrow2 = AumUtils.getColumnIndexOrThrow(statement, "start");
                        int columnIndexOrThrow3 = AumUtils.getColumnIndexOrThrow(statement, "end");
                        int columnIndexOrThrow4 = AumUtils.getColumnIndexOrThrow(statement, "id");
                        int columnIndexOrThrow5 = AumUtils.getColumnIndexOrThrow(statement, "isSynced");
                        int columnIndexOrThrow6 = AumUtils.getColumnIndexOrThrow(statement, "isDeleted");
                        int columnIndexOrThrow7 = AumUtils.getColumnIndexOrThrow(statement, "createdDate");
                        int columnIndexOrThrow8 = AumUtils.getColumnIndexOrThrow(statement, "modifiedDate");
                        int columnIndexOrThrow9 = AumUtils.getColumnIndexOrThrow(statement, "updateTime");
                        int columnIndexOrThrow10 = AumUtils.getColumnIndexOrThrow(statement, "ETag");
                        int columnIndexOrThrow11 = AumUtils.getColumnIndexOrThrow(statement, "versionStamp");
                        ArrayList arrayList = new ArrayList();
                        while (statement.step()) {
                            // Title, start and end go through the constructor. start and end are
                            // long columns narrowed to int, so only their low 32 bits survive.
                            MarkModel markModel = new MarkModel(statement.getText(columnIndexOrThrow), (int) statement.getLong(columnIndexOrThrow2), (int) statement.getLong(columnIndexOrThrow3));
                            markModel.setId(statement.getText(columnIndexOrThrow4));
                            markModel.setIsSynced((int) statement.getLong(columnIndexOrThrow5));
                            markModel.setIsDeletedValue((int) statement.getLong(columnIndexOrThrow6));
                            markModel.setCreatedDate(statement.getLong(columnIndexOrThrow7));
                            markModel.setModifiedDate(statement.getLong(columnIndexOrThrow8));
                            markModel.setUpdateTime(statement.getLong(columnIndexOrThrow9));
                            markModel.setETag(statement.getText(columnIndexOrThrow10));
                            // The eight setters after the constructor copy the id and the sync
                            // fields in the same way as for SongProject.
                            markModel.setVersionStamp(statement.getLong(columnIndexOrThrow11));
                            arrayList.add(markModel);
                        }
                        // No unsynced marks gives an empty list.
                        return arrayList;
                    } finally {
                        // The close runs on every exit from this case.
                        statement.close();
                    }
                // Formats a RangeState. The builder handed to wrapRange already holds "[" followed
                // by lower and ", ", so a lower of 2 gives "[2, ", and upper and ')' are passed on
                // for wrapRange to use.
                case 10:
                    RangeState rangeState = (RangeState) obj;
                    return StringHelpers.wrapRange(new StringBuilder("[").append(rangeState.lower).append(", "), rangeState.upper, ')');
                // Cases 11 and 12 both read items 1 and 2 of the request's item list and skip item
                // 0, but they pass them to join in opposite orders.
                case 11:
                    ListRequest listRequest = (ListRequest) obj;
                    // Item 1 is read first and held, because it becomes the second argument to
                    // join below.
                    String firstItem = (String) ((ItemList) listRequest.getItems()).get(1);
                    // Item 2 goes first: for items at positions 1 and 2 of "a" and "b", this calls
                    // join("b", "a").
                    return StringHelpers.join((String) ((ItemList) listRequest.getItems()).get(2), firstItem);
                case 12:
                    ListRequest listRequest2 = (ListRequest) obj;
                    // Item 1 goes first, so the same list gives join("a", "b"). The cast to String
                    // throws if either item is some other type.
                    return StringHelpers.join((String) ((ItemList) listRequest2.getItems()).get(1), (String) ((ItemList) listRequest2.getItems()).get(2));
                // Reads every music row whose isSynced column equals 0, whether deleted or not,
                // with no ORDER BY. Each row is mapped to a SongProject field for field, as in
                // queryActiveMusic.
                case 13:
                    DbConnection connection2 = (DbConnection) obj;
                    DbStatement statement2 = connection2.prepare("SELECT * FROM music WHERE isSynced = 0");
                    try {
                        // The index variables continue the numbering from case 9 because all the
                        // cases share one method scope, but each index still belongs to
                        // statement2.
                        int columnIndexOrThrow12 = AumUtils.getColumnIndexOrThrow(statement2, "name");
                        int columnIndexOrThrow13 = AumUtils.getColumnIndexOrThrow(statement2, "artist");
                        int columnIndexOrThrow14 = AumUtils.getColumnIndexOrThrow(statement2, "duration");
                        int columnIndexOrThrow15 = AumUtils.getColumnIndexOrThrow(statement2, "coverId");
                        int columnIndexOrThrow16 = AumUtils.getColumnIndexOrThrow(statement2, "markIdsStr");
                        int columnIndexOrThrow17 = AumUtils.getColumnIndexOrThrow(statement2, "trackIdsStr");
                        int columnIndexOrThrow18 = AumUtils.getColumnIndexOrThrow(statement2, "enclosureIdsStr");
                        int columnIndexOrThrow19 = AumUtils.getColumnIndexOrThrow(statement2, "sheets");
                        int columnIndexOrThrow20 = AumUtils.getColumnIndexOrThrow(statement2, "usePanner");
                        int columnIndexOrThrow21 = AumUtils.getColumnIndexOrThrow(statement2, "bpm");
                        int columnIndexOrThrow22 = AumUtils.getColumnIndexOrThrow(statement2, "countdown");
                        int columnIndexOrThrow23 = AumUtils.getColumnIndexOrThrow(statement2, "metronome");
                        int columnIndexOrThrow24 = AumUtils.getColumnIndexOrThrow(statement2, "metronomeVolume");
                        int columnIndexOrThrow25 = AumUtils.getColumnIndexOrThrow(statement2, "metronomeSound");
                        int columnIndexOrThrow26 = AumUtils.getColumnIndexOrThrow(statement2, "beatInfoId");
                        int columnIndexOrThrow27 = AumUtils.getColumnIndexOrThrow(statement2, "beatMusicId");
                        int columnIndexOrThrow28 = AumUtils.getColumnIndexOrThrow(statement2, "pan");
                        int columnIndexOrThrow29 = AumUtils.getColumnIndexOrThrow(statement2, "key");
                        int columnIndexOrThrow30 = AumUtils.getColumnIndexOrThrow(statement2, "parentId");
                        int columnIndexOrThrow31 = AumUtils.getColumnIndexOrThrow(statement2, "capo_key");
                        int columnIndexOrThrow32 = AumUtils.getColumnIndexOrThrow(statement2, "beatSpeed");
                        int columnIndexOrThrow33 = AumUtils.getColumnIndexOrThrow(statement2, "beatMusicId05");
                        int columnIndexOrThrow34 = AumUtils.getColumnIndexOrThrow(statement2, "beatMusicId10");
                        int columnIndexOrThrow35 = AumUtils.getColumnIndexOrThrow(statement2, "beatMusicId20");
                        int columnIndexOrThrow36 = AumUtils.getColumnIndexOrThrow(statement2, "like");
                        int columnIndexOrThrow37 = AumUtils.getColumnIndexOrThrow(statement2, "importType");
                        int columnIndexOrThrow38 = AumUtils.getColumnIndexOrThrow(statement2, "lyricsId");
                        int columnIndexOrThrow39 = AumUtils.getColumnIndexOrThrow(statement2, "id");
                        int columnIndexOrThrow40 = AumUtils.getColumnIndexOrThrow(statement2, "isSynced");
                        int columnIndexOrThrow41 = AumUtils.getColumnIndexOrThrow(statement2, "isDeleted");
                        int columnIndexOrThrow42 = AumUtils.getColumnIndexOrThrow(statement2, "createdDate");
                        int columnIndexOrThrow43 = AumUtils.getColumnIndexOrThrow(statement2, "modifiedDate");
                        int columnIndexOrThrow44 = AumUtils.getColumnIndexOrThrow(statement2, "updateTime");
                        int columnIndexOrThrow45 = AumUtils.getColumnIndexOrThrow(statement2, "ETag");
                        int columnIndexOrThrow46 = AumUtils.getColumnIndexOrThrow(statement2, "versionStamp");
                        ArrayList arrayList2 = new ArrayList();
                        // Each true step builds one SongProject, so the list ends with one entry
                        // for each unsynced row.
                        while (statement2.step()) {
                            SongProject songProject2 = new SongProject();
                            songProject2.setName(statement2.getText(columnIndexOrThrow12));
                            songProject2.setArtist(statement2.getText(columnIndexOrThrow13));
                            songProject2.duration = (int) statement2.getLong(columnIndexOrThrow14);
                            songProject2.setCoverFile(statement2.getText(columnIndexOrThrow15));
                            songProject2.setMarks(statement2.getText(columnIndexOrThrow16));
                            songProject2.setTracks(statement2.getText(columnIndexOrThrow17));
                            songProject2.setAttachments(statement2.getText(columnIndexOrThrow18));
                            songProject2.setSheetsJson(statement2.getText(columnIndexOrThrow19));
                            songProject2.usePanner = (int) statement2.getLong(columnIndexOrThrow20);
                            songProject2.bpm = (int) statement2.getLong(columnIndexOrThrow21);
                            songProject2.countdown = (int) statement2.getLong(columnIndexOrThrow22);
                            songProject2.hasMetronome = (int) statement2.getLong(columnIndexOrThrow23);
                            songProject2.metronomeVolume = (int) statement2.getLong(columnIndexOrThrow24);
                            songProject2.metronomeSound = (int) statement2.getLong(columnIndexOrThrow25);
                            songProject2.setBeatInfoId(statement2.getText(columnIndexOrThrow26));
                            songProject2.setBeatMusicId(statement2.getText(columnIndexOrThrow27));
                            songProject2.pan = statement2.getDouble(columnIndexOrThrow28);
                            songProject2.setKey(statement2.getText(columnIndexOrThrow29));
                            songProject2.parentId = statement2.getText(columnIndexOrThrow30);
                            songProject2.capoKey = statement2.getDouble(columnIndexOrThrow31);
                            songProject2.beatSpeed = statement2.getDouble(columnIndexOrThrow32);
                            songProject2.setBeatMusicId05(statement2.getText(columnIndexOrThrow33));
                            songProject2.setBeatMusicId10(statement2.getText(columnIndexOrThrow34));
                            songProject2.setBeatMusicId20(statement2.getText(columnIndexOrThrow35));
                            songProject2.like = (int) statement2.getLong(columnIndexOrThrow36);
                            songProject2.setImportType(statement2.getText(columnIndexOrThrow37));
                            songProject2.setLyricsId(statement2.getText(columnIndexOrThrow38));
                            songProject2.setId(statement2.getText(columnIndexOrThrow39));
                            songProject2.setIsSynced((int) statement2.getLong(columnIndexOrThrow40));
                            songProject2.setIsDeletedValue((int) statement2.getLong(columnIndexOrThrow41));
                            songProject2.setCreatedDate(statement2.getLong(columnIndexOrThrow42));
                            songProject2.setModifiedDate(statement2.getLong(columnIndexOrThrow43));
                            songProject2.setUpdateTime(statement2.getLong(columnIndexOrThrow44));
                            songProject2.setETag(statement2.getText(columnIndexOrThrow45));
                            songProject2.setVersionStamp(statement2.getLong(columnIndexOrThrow46));
                            arrayList2.add(songProject2);
                        }
                        return arrayList2;
                    } finally {
                        // Closing statement2 here does not touch the statements of the other
                        // cases, since each case prepares its own.
                        statement2.close();
                    }
                // Same query, binding and mapping as queryActiveMusic, written inline, so
                // selectors 14 and 15 return lists with equal content.
                case 14:
                    DbConnection connection3 = (DbConnection) obj;
                    DbStatement statement3 = connection3.prepare("SELECT * FROM music WHERE isDeleted = ? ORDER BY createdDate DESC");
                    try {
                        // As in queryActiveMusic, the binding comes before any step so that only
                        // rows with isDeleted equal to 0 are returned.
                        statement3.bindLong(1, 0L);
                        int columnIndexOrThrow47 = AumUtils.getColumnIndexOrThrow(statement3, "name");
                        int columnIndexOrThrow48 = AumUtils.getColumnIndexOrThrow(statement3, "artist");
                        int columnIndexOrThrow49 = AumUtils.getColumnIndexOrThrow(statement3, "duration");
                        int columnIndexOrThrow50 = AumUtils.getColumnIndexOrThrow(statement3, "coverId");
                        int columnIndexOrThrow51 = AumUtils.getColumnIndexOrThrow(statement3, "markIdsStr");
                        int columnIndexOrThrow52 = AumUtils.getColumnIndexOrThrow(statement3, "trackIdsStr");
                        int columnIndexOrThrow53 = AumUtils.getColumnIndexOrThrow(statement3, "enclosureIdsStr");
                        int columnIndexOrThrow54 = AumUtils.getColumnIndexOrThrow(statement3, "sheets");
                        int columnIndexOrThrow55 = AumUtils.getColumnIndexOrThrow(statement3, "usePanner");
                        int columnIndexOrThrow56 = AumUtils.getColumnIndexOrThrow(statement3, "bpm");
                        int columnIndexOrThrow57 = AumUtils.getColumnIndexOrThrow(statement3, "countdown");
                        int columnIndexOrThrow58 = AumUtils.getColumnIndexOrThrow(statement3, "metronome");
                        int columnIndexOrThrow59 = AumUtils.getColumnIndexOrThrow(statement3, "metronomeVolume");
                        int columnIndexOrThrow60 = AumUtils.getColumnIndexOrThrow(statement3, "metronomeSound");
                        int columnIndexOrThrow61 = AumUtils.getColumnIndexOrThrow(statement3, "beatInfoId");
                        int columnIndexOrThrow62 = AumUtils.getColumnIndexOrThrow(statement3, "beatMusicId");
                        int columnIndexOrThrow63 = AumUtils.getColumnIndexOrThrow(statement3, "pan");
                        int columnIndexOrThrow64 = AumUtils.getColumnIndexOrThrow(statement3, "key");
                        int columnIndexOrThrow65 = AumUtils.getColumnIndexOrThrow(statement3, "parentId");
                        int columnIndexOrThrow66 = AumUtils.getColumnIndexOrThrow(statement3, "capo_key");
                        int columnIndexOrThrow67 = AumUtils.getColumnIndexOrThrow(statement3, "beatSpeed");
                        int columnIndexOrThrow68 = AumUtils.getColumnIndexOrThrow(statement3, "beatMusicId05");
                        int columnIndexOrThrow69 = AumUtils.getColumnIndexOrThrow(statement3, "beatMusicId10");
                        int columnIndexOrThrow70 = AumUtils.getColumnIndexOrThrow(statement3, "beatMusicId20");
                        int columnIndexOrThrow71 = AumUtils.getColumnIndexOrThrow(statement3, "like");
                        int columnIndexOrThrow72 = AumUtils.getColumnIndexOrThrow(statement3, "importType");
                        int columnIndexOrThrow73 = AumUtils.getColumnIndexOrThrow(statement3, "lyricsId");
                        int columnIndexOrThrow74 = AumUtils.getColumnIndexOrThrow(statement3, "id");
                        int columnIndexOrThrow75 = AumUtils.getColumnIndexOrThrow(statement3, "isSynced");
                        int columnIndexOrThrow76 = AumUtils.getColumnIndexOrThrow(statement3, "isDeleted");
                        int columnIndexOrThrow77 = AumUtils.getColumnIndexOrThrow(statement3, "createdDate");
                        int columnIndexOrThrow78 = AumUtils.getColumnIndexOrThrow(statement3, "modifiedDate");
                        int columnIndexOrThrow79 = AumUtils.getColumnIndexOrThrow(statement3, "updateTime");
                        int columnIndexOrThrow80 = AumUtils.getColumnIndexOrThrow(statement3, "ETag");
                        int columnIndexOrThrow81 = AumUtils.getColumnIndexOrThrow(statement3, "versionStamp");
                        ArrayList arrayList3 = new ArrayList();
                        while (statement3.step()) {
                            SongProject songProject3 = new SongProject();
                            songProject3.setName(statement3.getText(columnIndexOrThrow47));
                            songProject3.setArtist(statement3.getText(columnIndexOrThrow48));
                            songProject3.duration = (int) statement3.getLong(columnIndexOrThrow49);
                            songProject3.setCoverFile(statement3.getText(columnIndexOrThrow50));
                            songProject3.setMarks(statement3.getText(columnIndexOrThrow51));
                            songProject3.setTracks(statement3.getText(columnIndexOrThrow52));
                            songProject3.setAttachments(statement3.getText(columnIndexOrThrow53));
                            songProject3.setSheetsJson(statement3.getText(columnIndexOrThrow54));
                            songProject3.usePanner = (int) statement3.getLong(columnIndexOrThrow55);
                            songProject3.bpm = (int) statement3.getLong(columnIndexOrThrow56);
                            songProject3.countdown = (int) statement3.getLong(columnIndexOrThrow57);
                            songProject3.hasMetronome = (int) statement3.getLong(columnIndexOrThrow58);
                            songProject3.metronomeVolume = (int) statement3.getLong(columnIndexOrThrow59);
                            songProject3.metronomeSound = (int) statement3.getLong(columnIndexOrThrow60);
                            songProject3.setBeatInfoId(statement3.getText(columnIndexOrThrow61));
                            songProject3.setBeatMusicId(statement3.getText(columnIndexOrThrow62));
                            songProject3.pan = statement3.getDouble(columnIndexOrThrow63);
                            songProject3.setKey(statement3.getText(columnIndexOrThrow64));
                            songProject3.parentId = statement3.getText(columnIndexOrThrow65);
                            songProject3.capoKey = statement3.getDouble(columnIndexOrThrow66);
                            songProject3.beatSpeed = statement3.getDouble(columnIndexOrThrow67);
                            songProject3.setBeatMusicId05(statement3.getText(columnIndexOrThrow68));
                            songProject3.setBeatMusicId10(statement3.getText(columnIndexOrThrow69));
                            songProject3.setBeatMusicId20(statement3.getText(columnIndexOrThrow70));
                            songProject3.like = (int) statement3.getLong(columnIndexOrThrow71);
                            songProject3.setImportType(statement3.getText(columnIndexOrThrow72));
                            songProject3.setLyricsId(statement3.getText(columnIndexOrThrow73));
                            songProject3.setId(statement3.getText(columnIndexOrThrow74));
                            songProject3.setIsSynced((int) statement3.getLong(columnIndexOrThrow75));
                            songProject3.setIsDeletedValue((int) statement3.getLong(columnIndexOrThrow76));
                            songProject3.setCreatedDate(statement3.getLong(columnIndexOrThrow77));
                            songProject3.setModifiedDate(statement3.getLong(columnIndexOrThrow78));
                            songProject3.setUpdateTime(statement3.getLong(columnIndexOrThrow79));
                            songProject3.setETag(statement3.getText(columnIndexOrThrow80));
                            songProject3.setVersionStamp(statement3.getLong(columnIndexOrThrow81));
                            arrayList3.add(songProject3);
                        }
                        return arrayList3;
                    } finally {
                        statement3.close();
                    }
                // Selector 15 reaches the private reader for non-deleted music.
                case 15:
                    return queryActiveMusic(obj);
                // Selector 16 reaches the reader that also returns deleted music.
                case 16:
                    return queryAllMusic(obj);
                // Cases 17 and 18 both resolve the Scope the same way and differ only in the
                // object that wraps the result.
                case 17:
                    Scope scope = (Scope) obj;
                    return new TemplateId(ScopeResolver.resolve(scope));
                case 18:
                    Scope scope2 = (Scope) obj;
                    return new ContextExtKt(ScopeResolver.resolve(scope2));
                // Removes one layer of wrapping. A ContextWrapper gives back its base context, and
                // any other Context gives null.
                case 19:
                    Context context = (Context) obj;
                    // Because a non-wrapper maps to null, applying this case over and over walks
                    // down a chain of wrappers and stops with null after the innermost one.
                    return context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
                // Returns the parent only when this node is the parent's start destination, tested
                // by comparing startId with node.info.id. A root node, or a node that is not the
                // start, gives null.
                case 20:
                    NavNode node = (NavNode) obj;
                    NavNodeGroup parent = node.parent;
                    // For a parent whose startId is 5, a node with id 5 gets the parent back, and
                    // a node with id 6 gets null. Applied over and over, this climbs only through
                    // a run of start destinations.
                    return parent != null && parent.groupImpl.startId == node.info.id ? parent : null;
                // Same test as case 20, kept under its own selector.
                case 21:
                    NavNode node2 = (NavNode) obj;
                    NavNodeGroup parent2 = node2.parent;
                    return parent2 != null && parent2.groupImpl.startId == node2.info.id ? parent2 : null;
                // Gives the node's numeric id, the value that cases 20 and 21 compare with
                // startId.
                case 22:
                    NavNode node3 = (NavNode) obj;
                    return node3.info.id;
                // Each call builds a new PlainService. Nothing is cached.
                case 23:
                    return new PlainService();
                // Gives the parent group, or null at the root.
                case 24:
                    NavNode node4 = (NavNode) obj;
                    return node4.parent;
                // For a group, looks up the node whose id matches the group's startId. A node that
                // is not a group gives null.
                case 25:
                    NavNode node5 = (NavNode) obj;
                    if (node5 instanceof NavNodeGroup) {
                        GroupImpl groupImpl = ((NavNodeGroup) node5).groupImpl;
                        // Whatever findNode returns for that id is passed straight back, and no
                        // further check is made here.
                        return groupImpl.findNode(groupImpl.startId);
                    }
                    return null;
                case 26:
                    // The transition's state must be a NavEntry, and its destination must also be
                    // a NodeSequence, or one of the casts throws.
                    NavNode destination = ((NavEntry) ((TransitionScope) obj).getState()).destination;
                    NodeSequence nodeSequence = (NodeSequence) destination;
                    int sharedIndex = NavNode.sharedIndex;
                    for (Iterator iterator = SequenceUtils.asIterable(nodeSequence).iterator(); iterator.hasNext();) {
                        NavNode ancestor = (NavNode) iterator.next();
                    }
                    return null;
                // Cases 27 and 28 build the enter and exit transitions from identical tween
                // arguments, so the two stay in step unless both are changed together.
                case 27:
                    return Transitions.enter(AnimationSpecs.tween(700, 6, null), 2);
                case 28:
                    return Transitions.exit(AnimationSpecs.tween(700, 6, null), 2);
                // Every selector from 29 to 127 and every negative one lands here, and expects obj
                // to be a NavEntry.
                default:
                    return ((NavEntry) obj).key;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. Writing throw in front of it tells the compiler this path
            // ends, so no return value is needed after the catch.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds an instance for any selector. The byte type caps the selector at 127.
     */
    public MusicQueryDispatcher(byte lambdaId) {
        this.lambdaId = lambdaId;
    }

    // Rethrows checked exceptions from the queries without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of type erasure the cast checks nothing at run time, so the original throwable,
        // checked or not, is thrown without being wrapped.
        throw (T) thrown;
    }
}
