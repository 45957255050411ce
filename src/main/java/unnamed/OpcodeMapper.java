/*
 * Maps one argument to a result chosen by the opcode fixed at construction. The opcodes cover
 * unrelated jobs: packing a float pair, unwrapping wrappers, null and night-mode checks, and
 * loading tag rows from the database. They also measure text deletion spans around a cursor, build
 * an orientation from a list, and expand a styled annotation range. Opcodes with no result return
 * Unit.UNIT, and any opcode without its own case writes a default key into a RequestWriter. Each
 * branch casts its argument, so a caller must pass the type its opcode expects or get a
 * ClassCastException.
 */
package unnamed;

import android.content.res.Resources;

import com.norlalix.aum.database.BaseModel;

import java.util.ArrayList;
import java.util.List;

public final class OpcodeMapper implements Action1 {
    public final byte opcode;

    public OpcodeMapper(final byte opcode) {
        this.opcode = opcode;
    }

    @Override
    public final Object invoke(final Object arg) {
        // The byte widens to int for the switch. Only 0 through 28 have dedicated cases, so
        // negative bytes and anything above 28 fall to default.
        final int opcodeResolved = opcode;
        final Unit resp = Unit.UNIT;
        final boolean z;
        switch (opcodeResolved) {
            case 0: {
                final FloatVector2 vector = (FloatVector2) arg;
                final float x = vector.x;
                final float y = vector.y;
                // yBits is masked to 32 bits when widened. Without the mask, a negative y such as
                // -1.0f would sign-extend and set every bit of x's half.
                final int yBits = Float.floatToRawIntBits(y);
                // x in the high 32 bits, y in the low 32 bits
                final long packed = (((long) (Float.floatToRawIntBits(x)) << 32) | (((long) yBits) & 0xffffffffL));
                // For example, x = 1.0f (raw bits 0x3F800000) with y = 0.0f packs to
                // 0x3F80000000000000. Raw bits also keep negative zero and NaN payloads unchanged.
                return new PackedOffset(packed);
            }

            case 1: {
                final IterableWrapper iterable = (IterableWrapper) arg;
                // getClass only forces a NullPointerException on a null argument. The same idiom
                // recurs in later branches.
                iterable.getClass();
                return iterable.iterator();
            }

            case 2: {
                final ValueHolder holder = (ValueHolder) arg;
                holder.getClass();
                // Returns the holder's value as it stands, which may be null.
                return holder.value;
            }

            case 3:
                // Reports whether the argument is null, boxed as a Boolean.
                z = arg == null;
                return z;

            case 4:
            case 5:
            case 8:
            case 12:
            case 17:
            case 25:
            case 26:
            case 27:
                // These opcodes never touch the argument, so even a null or wrongly typed one
                // simply gets Unit back.
                return resp;

            case 6: {
                final BaseModel model = (BaseModel) arg;
                model.getClass();
                return model.getId();
            }

            case 7:
                ((RequestWriter) arg).write(Keys.key, Boolean.TRUE);
                return resp;

            case 9: {
                final Resources resources = (Resources) arg;
                resources.getClass();
                // The Resources are only null-checked. Opcodes 9 and 10 return fixed answers
                // whatever the configuration holds.
                return Boolean.FALSE;
            }

            case 10: {
                final Resources resources = (Resources) arg;
                resources.getClass();
                return Boolean.TRUE;
            }

            case 11: {
                final Resources resources = (Resources) arg;
                resources.getClass();
                final int uiMode = resources.getConfiguration().uiMode;
                // night-mode bits of uiMode equal "night yes"
                z = (uiMode & 0x30) == 32;
                return z;
            }

            case 13: {
                final Database db = (Database) arg;
                db.getClass();
                // Reads every tag row not yet synced, with no ordering, and turns each row into a
                // TagSet.
                final DatabaseStatement statement = db.query("SELECT * FROM tag WHERE isSynced = 0");
                try {
                    // Column positions are looked up once by name before the loop, so each row is
                    // read by index.
                    final int titleIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "title");
                    final int musicIdsIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "musicIds");
                    final int sortOrderIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "sortOrder");
                    final int idIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "id");
                    final int isSyncedIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "isSynced");
                    final int isDeletedIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "isDeleted");
                    final int createdDateIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "createdDate");
                    final int modifiedDateIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "modifiedDate");
                    final int updateTimeIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "updateTime");
                    final int eTagIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "ETag");
                    final int versionStampIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "versionStamp");
                    final ArrayList tags = new ArrayList();
                    // Each row becomes a TagSet built from sortOrder, title and musicIds. The
                    // remaining columns are copied in through setters.
                    while (statement.moveToNext()) {
                        final String title = statement.getString(titleIndex);
                        final String musicIds = statement.getString(musicIdsIndex);
                        // Integer columns come back as long and are narrowed by a cast, so a
                        // stored value outside int range wraps.
                        final int sortOrder = (int) statement.getLong(sortOrderIndex);
                        final BaseModel tag = new TagSet(sortOrder, title, musicIds);
                        tag.setId(statement.getString(idIndex));
                        tag.setIsSynced((int) statement.getLong(isSyncedIndex));
                        tag.setIsDeletedValue((int) statement.getLong(isDeletedIndex));
                        tag.setCreatedDate(statement.getLong(createdDateIndex));
                        tag.setModifiedDate(statement.getLong(modifiedDateIndex));
                        tag.setUpdateTime(statement.getLong(updateTimeIndex));
                        tag.setETag(statement.getString(eTagIndex));
                        tag.setVersionStamp(statement.getLong(versionStampIndex));
                        tags.add(tag);
                    }
                    // An empty result set gives an empty list, never null.
                    return tags;
                } finally {
                    // Closing in finally releases the statement even when a column lookup or row
                    // read throws.
                    statement.close();
                }
            }

            case 14: {
                final Database db = (Database) arg;
                db.getClass();
                // Reads only rows whose isDeleted equals the bound value, ordered by sortOrder
                // ascending and then by newest createdDate first.
                final DatabaseStatement statement = db.query("SELECT * FROM tag WHERE isDeleted = ? ORDER BY sortOrder ASC, createdDate DESC");
                try {
                    // Binds 0 to the first placeholder, using a 1-based index, before any row is
                    // fetched.
                    statement.bindLong(1, 0L);
                    final int titleIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "title");
                    final int musicIdsIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "musicIds");
                    final int sortOrderIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "sortOrder");
                    final int idIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "id");
                    final int isSyncedIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "isSynced");
                    final int isDeletedIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "isDeleted");
                    final int createdDateIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "createdDate");
                    final int modifiedDateIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "modifiedDate");
                    final int updateTimeIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "updateTime");
                    final int eTagIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "ETag");
                    final int versionStampIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "versionStamp");
                    // Mapping is identical to opcode 13, apart from the query.
                    final ArrayList tags = new ArrayList();
                    while (statement.moveToNext()) {
                        final String title = statement.getString(titleIndex);
                        final String musicIds = statement.getString(musicIdsIndex);
                        final int sortOrder = (int) statement.getLong(sortOrderIndex);
                        final TagSet tag = new TagSet(sortOrder, title, musicIds);
                        tag.setId(statement.getString(idIndex));
                        tag.setIsSynced((int) statement.getLong(isSyncedIndex));
                        tag.setIsDeletedValue((int) statement.getLong(isDeletedIndex));
                        tag.setCreatedDate(statement.getLong(createdDateIndex));
                        tag.setModifiedDate(statement.getLong(modifiedDateIndex));
                        tag.setUpdateTime(statement.getLong(updateTimeIndex));
                        tag.setETag(statement.getString(eTagIndex));
                        tag.setVersionStamp(statement.getLong(versionStampIndex));
                        tags.add(tag);
                    }
                    return tags;
                } finally {
                    statement.close();
                }
            }

            case 15: {
                final Database db = (Database) arg;
                db.getClass();
                // Runs the same query, binding and mapping as opcode 14, so both return equal
                // lists.
                final DatabaseStatement statement = db.query("SELECT * FROM tag WHERE isDeleted = ? ORDER BY sortOrder ASC, createdDate DESC");
                try {
                    statement.bindLong(1, 0L);
                    final int titleIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "title");
                    final int musicIdsIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "musicIds");
                    final int sortOrderIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "sortOrder");
                    final int idIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "id");
                    final int isSyncedIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "isSynced");
                    final int isDeletedIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "isDeleted");
                    final int createdDateIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "createdDate");
                    final int modifiedDateIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "modifiedDate");
                    final int updateTimeIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "updateTime");
                    final int eTagIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "ETag");
                    final int versionStampIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "versionStamp");
                    final ArrayList tags = new ArrayList();
                    while (statement.moveToNext()) {
                        final String title = statement.getString(titleIndex);
                        final String musicIds = statement.getString(musicIdsIndex);
                        final int sortOrder = (int) statement.getLong(sortOrderIndex);
                        final TagSet tag = new TagSet(sortOrder, title, musicIds);
                        tag.setId(statement.getString(idIndex));
                        tag.setIsSynced((int) statement.getLong(isSyncedIndex));
                        tag.setIsDeletedValue((int) statement.getLong(isDeletedIndex));
                        tag.setCreatedDate(statement.getLong(createdDateIndex));
                        tag.setModifiedDate(statement.getLong(modifiedDateIndex));
                        tag.setUpdateTime(statement.getLong(updateTimeIndex));
                        tag.setETag(statement.getString(eTagIndex));
                        tag.setVersionStamp(statement.getLong(versionStampIndex));
                        tags.add(tag);
                    }
                    return tags;
                } finally {
                    statement.close();
                }
            }

            case 16: {
                final Database db = (Database) arg;
                db.getClass();
                // Reads every tag, deleted or not, ordered only by sortOrder with no tie-breaker.
                final DatabaseStatement statement = db.query("SELECT * FROM tag ORDER BY sortOrder ASC");
                try {
                    final int titleIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "title");
                    final int musicIdsIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "musicIds");
                    final int sortOrderIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "sortOrder");
                    final int idIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "id");
                    final int isSyncedIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "isSynced");
                    final int isDeletedIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "isDeleted");
                    final int createdDateIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "createdDate");
                    final int modifiedDateIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "modifiedDate");
                    final int updateTimeIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "updateTime");
                    final int eTagIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "ETag");
                    final int versionStampIndex = ComposeHelpersKt.getColumnIndexOrThrow(statement, "versionStamp");
                    final ArrayList tags = new ArrayList();
                    while (statement.moveToNext()) {
                        final String title = statement.getString(titleIndex);
                        final String musicIds = statement.getString(musicIdsIndex);
                        final int sortOrder = (int) statement.getLong(sortOrderIndex);
                        final TagSet tag = new TagSet(sortOrder, title, musicIds);
                        tag.setId(statement.getString(idIndex));
                        tag.setIsSynced((int) statement.getLong(isSyncedIndex));
                        tag.setIsDeletedValue((int) statement.getLong(isDeletedIndex));
                        tag.setCreatedDate(statement.getLong(createdDateIndex));
                        tag.setModifiedDate(statement.getLong(modifiedDateIndex));
                        tag.setUpdateTime(statement.getLong(updateTimeIndex));
                        tag.setETag(statement.getString(eTagIndex));
                        tag.setVersionStamp(statement.getLong(versionStampIndex));
                        tags.add(tag);
                    }
                    return tags;
                } finally {
                    statement.close();
                }
            }

            case 18: {
                final BoundsHolder holder = (BoundsHolder) arg;
                final String text = holder.layout.text;
                final long position = holder.position;
                // The cursor is the low 32 bits of the packed position.
                final int cursor = (int) (position & 0xffffffffL);
                int previous;
                // At the start of the text there is nothing before the cursor, so no span is
                // produced.
                if (cursor <= 0) {
                    previous = -1;
                } else {
                    final TextLayoutHelper helper = TextUtils.getHelper();
                    if (helper != null) {
                        // The helper searches backwards from cursor - 1. A negative result falls
                        // back to stepping back one code point, so a surrogate pair counts as a
                        // single step.
                        final int boundary = helper.previousBoundary(cursor - 1, text);
                        if (boundary < 0) {
                            if (cursor <= 0) {
                                previous = -1;
                            } else {
                                previous = Character.offsetByCodePoints(text, cursor, -1);
                            }
                        } else {
                            previous = boundary;
                        }
                    } else if (cursor <= 0) {
                        previous = -1;
                    } else {
                        previous = Character.offsetByCodePoints(text, cursor, -1);
                    }
                }
                DeletionSpan deletion = null;
                if (previous != -1) {
                    // The first argument counts characters back from the cursor. For example,
                    // cursor 5 with previous 3 gives DeletionSpan(2, 0).
                    deletion = new DeletionSpan((int) (holder.position & 0xffffffffL) - previous, 0);
                }
                // Null means there was no earlier boundary to delete towards.
                return deletion;
            }

            case 19: {
                final BoundsHolder holder = (BoundsHolder) arg;
                final String text = holder.layout.text;
                final long position = holder.position;
                // A result of -1 means there is no later boundary. Otherwise the span reaches
                // forward: cursor 5 and boundary 8 give DeletionSpan(0, 3).
                final int nextBoundary = TextUtils.nextBoundary((int) (position & 0xffffffffL), text);
                DeletionSpan deletion = null;
                if (nextBoundary != -1) {
                    deletion = new DeletionSpan(0, nextBoundary - (int) (holder.position & 0xffffffffL));
                }
                return deletion;
            }

            case 20: {
                final BoundsHolder holder = (BoundsHolder) arg;
                // A null leftBound yields no span. Otherwise the span runs back from the cursor to
                // the bound: cursor 10 with bound 4 gives DeletionSpan(6, 0).
                final Number lb = holder.leftBound();
                DeletionSpan deletion = null;
                if (lb != null) {
                    final int intValue = lb.intValue();
                    final long position = holder.position;
                    deletion = new DeletionSpan((int) (position & 0xffffffffL) - intValue, 0);
                }
                return deletion;
            }

            case 21: {
                final BoundsHolder holder = (BoundsHolder) arg;
                // Mirrors opcode 20 forwards: cursor 4 with rightBound 10 gives DeletionSpan(0,
                // 6), and a null bound gives null.
                final Number rb = holder.rightBound();
                DeletionSpan deletion = null;
                if (rb != null) {
                    final int intValue = rb.intValue();
                    final long position = holder.position;
                    deletion = new DeletionSpan(0, intValue - (int) (position & 0xffffffffL));
                }
                return deletion;
            }

            case 22: {
                final BoundsHolder holder = (BoundsHolder) arg;
                // Same backward arithmetic as opcode 20, taken from topBound: cursor 12 with bound
                // 7 gives DeletionSpan(5, 0).
                final Number tb = holder.topBound();
                DeletionSpan deletion = null;
                if (tb != null) {
                    final int intValue = tb.intValue();
                    final long position = holder.position;
                    deletion = new DeletionSpan((int) (position & 0xffffffffL) - intValue, 0);
                }
                return deletion;
            }

            case 23: {
                final BoundsHolder holder = (BoundsHolder) arg;
                // Same forward arithmetic as opcode 21, taken from bottomBound: cursor 3 with
                // bound 9 gives DeletionSpan(0, 6).
                final Number bottom = holder.bottomBound();
                DeletionSpan deletion = null;
                if (bottom != null) {
                    final int intValue = bottom.intValue();
                    final long position = holder.position;
                    deletion = new DeletionSpan(0, intValue - (int) (position & 0xffffffffL));
                }
                return deletion;
            }

            case 24: {
                // Expects index 0 to hold a Float size and index 1 a Boolean flag. A list shorter
                // than two elements throws IndexOutOfBoundsException.
                final List values = (List) arg;
                final Object vertical = values.get(1);
                vertical.getClass();
                Orientation orientation;
                // The cast unboxes through Boolean: a null throws earlier at getClass, and a
                // non-Boolean throws ClassCastException.
                if ((boolean) vertical) {
                    orientation = Orientation.Vertical;
                } else {
                    orientation = Orientation.Horizontal;
                }
                final Object initial = values.get(0);
                initial.getClass();
                // For example, the list [12.0f, true] gives Vertical paired with 12.0.
                return new SizedOrientation(orientation, (float) initial);
            }

            case 28: {
                final AnnotatedRange range = (AnnotatedRange) arg;
                final Object item = range.item;
                // Only a StyledAnnotation item with at least one of its four styles set is
                // expanded. Every other range comes back as a one-element list.
                if (item instanceof StyledAnnotation) {
                    final StyleSet styles = ((StyledAnnotation) item).getStyles();
                    if (styles != null && (styles.main != null || styles.secondary != null
                            || styles.tertiary != null || styles.quaternary != null)) {
                        final StyleSet itemStyles = ((StyledAnnotation) range.item).getStyles();
                        TextStyleSpec style;
                        // When main is unset but another style is present, the copy gets a
                        // TextStyleSpec built from zeros and nulls.
                        if (itemStyles == null || (style = itemStyles.main) == null) {
                            style = new TextStyleSpec(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L,
                                    null, null, 65535);
                        }
                        // the range itself followed by a copy carrying its main style
                        final AnnotatedRange[] ranges = new AnnotatedRange[2];
                        final int start = range.start;
                        final int end = range.end;
                        ranges[0] = range;
                        ranges[1] = new AnnotatedRange(start, end, style);
                        // The original range comes first, followed by a copy spanning the same
                        // start and end with the chosen style.
                        return CollectionUtils.listOf(ranges);
                    }
                }
                return CollectionUtils.listOf(new AnnotatedRange[]{range});
            }

            default:
                ((RequestWriter) arg).write(Keys.defaultKey, resp);
                return resp;
        }
    }
}
