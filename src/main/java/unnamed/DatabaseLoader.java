/*
 * Runs a SQL query against a Database and maps each result row to a model object collected in a
 * list: mode 0 builds UserAsset objects and any other mode builds Track objects. Both branches
 * prepare the statement, bind the arguments as text, and look up column positions by name. They
 * then step through the rows, passing the type's own columns to its constructor and setting the
 * shared BaseModel fields (id, sync and delete flags, timestamps, ETag, versionStamp) afterwards.
 * The statement is closed in a finally block, and the argument passed to invoke must be a
 * Database.
 */
package unnamed;

import com.norlalix.aum.database.BaseModel;

import java.util.ArrayList;

public final class DatabaseLoader implements pe1 {

    /**
     * Bound in list order to placeholders 1 to n; each element must be a String.
     */
    public final ArrayList arguments;
    /**
     * 0 selects UserAsset mapping; every other value selects Track mapping.
     */
    public final byte mode;

    /**
     * Prepared anew on every invoke, so one loader can run the query repeatedly.
     */
    public final String sql;

    public DatabaseLoader(String sql, ArrayList arguments, byte mode) {
        this.mode = mode;
        this.sql = sql;
        this.arguments = arguments;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            // Shared by both branches: index walks the arguments from 0 while bindIndex starts at
            // 1, so with arguments "a" and "b", "a" is bound to placeholder 1 and "b" to
            // placeholder 2.
            int index = 0;
            int bindIndex = 1;
            switch (this.mode) {
                case 0: {
                    // An obj of any other type fails with ClassCastException before a statement is
                    // prepared.
                    Database database = (Database) obj;
                    DatabaseStatement statement = database.prepare(this.sql);
                    ArrayList arrayList;
                    try {
                        int size = this.arguments.size();
                        while (index < size) {
                            Object argument = this.arguments.get(index);
                            index++;
                            // A non-String argument throws ClassCastException here, and the
                            // finally block still closes the statement.
                            statement.bindText(bindIndex, (String) argument);
                            bindIndex++;
                        }
                        // Positions are looked up once before the row loop, so each row is read by
                        // index rather than by name.
                        int columnIndexOrThrow = StatementUtils.getColumnIndexOrThrow(statement, "title");
                        int columnIndexOrThrow2 = StatementUtils.getColumnIndexOrThrow(statement, "name");
                        int columnIndexOrThrow3 = StatementUtils.getColumnIndexOrThrow(statement, "musicId");
                        int columnIndexOrThrow4 = StatementUtils.getColumnIndexOrThrow(statement, "remark");
                        int columnIndexOrThrow5 = StatementUtils.getColumnIndexOrThrow(statement, "id");
                        int columnIndexOrThrow6 = StatementUtils.getColumnIndexOrThrow(statement, "isSynced");
                        int columnIndexOrThrow7 = StatementUtils.getColumnIndexOrThrow(statement, "isDeleted");
                        int columnIndexOrThrow8 = StatementUtils.getColumnIndexOrThrow(statement, "createdDate");
                        int columnIndexOrThrow9 = StatementUtils.getColumnIndexOrThrow(statement, "modifiedDate");
                        int columnIndexOrThrow10 = StatementUtils.getColumnIndexOrThrow(statement, "updateTime");
                        int columnIndexOrThrow11 = StatementUtils.getColumnIndexOrThrow(statement, "ETag");
                        int columnIndexOrThrow12 = StatementUtils.getColumnIndexOrThrow(statement, "versionStamp");
                        arrayList = new ArrayList<>();
                        // Each step call advances one row; with no rows the loop never runs and an
                        // empty list is returned.
                        while (statement.step()) {
                            String strH = statement.getText(columnIndexOrThrow);
                            String strH2 = statement.getText(columnIndexOrThrow2);
                            String strH3 = statement.getText(columnIndexOrThrow3);
                            String strH4 = statement.getText(columnIndexOrThrow4);
                            // The text columns go to the constructor in title, name, musicId,
                            // remark order; the base fields are set afterwards through BaseModel
                            // setters.
                            BaseModel userAsset = new UserAsset(strH, strH2, strH3, strH4);
                            userAsset.setId(statement.getText(columnIndexOrThrow5));
                            // Flag columns are read as long and narrowed with an int cast, so a
                            // stored 1 stays 1 but values outside int range wrap.
                            userAsset.setIsSynced((int) statement.getLong(columnIndexOrThrow6));
                            userAsset.setIsDeletedValue((int) statement.getLong(columnIndexOrThrow7));
                            userAsset.setCreatedDate(statement.getLong(columnIndexOrThrow8));
                            userAsset.setModifiedDate(statement.getLong(columnIndexOrThrow9));
                            userAsset.setUpdateTime(statement.getLong(columnIndexOrThrow10));
                            userAsset.setETag(statement.getText(columnIndexOrThrow11));
                            userAsset.setVersionStamp(statement.getLong(columnIndexOrThrow12));
                            arrayList.add(userAsset);
                        }
                    } finally {
                        // Closing in finally releases the statement even when binding or reading
                        // throws; the list is returned only after the close.
                        statement.close();
                    }
                    return arrayList;
                }
                default: {
                    Database database2 = (Database) obj;
                    DatabaseStatement statement2 = database2.prepare(this.sql);
                    ArrayList arrayList2;
                    try {
                        int size = this.arguments.size();
                        while (index < size) {
                            Object argument = this.arguments.get(index);
                            index++;
                            statement2.bindText(bindIndex, (String) argument);
                            bindIndex++;
                        }
                        // Same steps as the mode 0 branch, over the 18 columns that a Track row
                        // needs.
                        int columnIndexOrThrow13 = StatementUtils.getColumnIndexOrThrow(statement2, "name");
                        int columnIndexOrThrow14 = StatementUtils.getColumnIndexOrThrow(statement2, "waveId");
                        int columnIndexOrThrow15 = StatementUtils.getColumnIndexOrThrow(statement2, "videoId");
                        int columnIndexOrThrow16 = StatementUtils.getColumnIndexOrThrow(statement2, "audioId");
                        int columnIndexOrThrow17 = StatementUtils.getColumnIndexOrThrow(statement2, "solo");
                        int columnIndexOrThrow18 = StatementUtils.getColumnIndexOrThrow(statement2, "mute");
                        int columnIndexOrThrow19 = StatementUtils.getColumnIndexOrThrow(statement2, "volume");
                        int columnIndexOrThrow20 = StatementUtils.getColumnIndexOrThrow(statement2, "speed");
                        int columnIndexOrThrow21 = StatementUtils.getColumnIndexOrThrow(statement2, "pitchKey");
                        int columnIndexOrThrow22 = StatementUtils.getColumnIndexOrThrow(statement2, "pan");
                        int columnIndexOrThrow23 = StatementUtils.getColumnIndexOrThrow(statement2, "id");
                        int columnIndexOrThrow24 = StatementUtils.getColumnIndexOrThrow(statement2, "isSynced");
                        int columnIndexOrThrow25 = StatementUtils.getColumnIndexOrThrow(statement2, "isDeleted");
                        int columnIndexOrThrow26 = StatementUtils.getColumnIndexOrThrow(statement2, "createdDate");
                        int columnIndexOrThrow27 = StatementUtils.getColumnIndexOrThrow(statement2, "modifiedDate");
                        int columnIndexOrThrow28 = StatementUtils.getColumnIndexOrThrow(statement2, "updateTime");
                        int columnIndexOrThrow29 = StatementUtils.getColumnIndexOrThrow(statement2, "ETag");
                        int columnIndexOrThrow30 = StatementUtils.getColumnIndexOrThrow(statement2, "versionStamp");
                        arrayList2 = new ArrayList<>();
                        while (statement2.step()) {
                            String strH5 = statement2.getText(columnIndexOrThrow13);
                            String strH6 = statement2.getText(columnIndexOrThrow14);
                            String strH7 = statement2.getText(columnIndexOrThrow15);
                            String strH8 = statement2.getText(columnIndexOrThrow16);
                            int solo = (int) statement2.getLong(columnIndexOrThrow17);
                            int mute = (int) statement2.getLong(columnIndexOrThrow18);
                            int volume = (int) statement2.getLong(columnIndexOrThrow19);
                            // speed and pan are read as doubles, while solo, mute, volume and
                            // pitchKey are narrowed from long to int.
                            double speed = statement2.getDouble(columnIndexOrThrow20);
                            int pitchKey = (int) statement2.getLong(columnIndexOrThrow21);
                            double pan = statement2.getDouble(columnIndexOrThrow22);
                            // Track takes ten values in column order: four texts, then solo, mute,
                            // volume, speed, pitchKey and pan.
                            BaseModel track = new Track(strH5, strH6, strH7, strH8, solo, mute, volume, speed, pitchKey, pan);
                            track.setId(statement2.getText(columnIndexOrThrow23));
                            track.setIsSynced((int) statement2.getLong(columnIndexOrThrow24));
                            track.setIsDeletedValue((int) statement2.getLong(columnIndexOrThrow25));
                            track.setCreatedDate(statement2.getLong(columnIndexOrThrow26));
                            track.setModifiedDate(statement2.getLong(columnIndexOrThrow27));
                            track.setUpdateTime(statement2.getLong(columnIndexOrThrow28));
                            track.setETag(statement2.getText(columnIndexOrThrow29));
                            track.setVersionStamp(statement2.getLong(columnIndexOrThrow30));
                            arrayList2.add(track);
                        }
                    } finally {
                        statement2.close();
                    }
                    return arrayList2;
                }
            }
        } catch (Throwable throwable) {
            // Any throwable, checked or not, leaves invoke as itself; sneakyThrow never returns,
            // and the throw keyword only satisfies the compiler.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions from the statement without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
