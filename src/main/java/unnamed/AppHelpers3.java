/*
 * Static helpers for several separate jobs. readZipEntries finds a zip's end record and follows a
 * zip64 locator if one precedes it. It then reads each central-directory record through
 * readCentralEntry and readExtraFields and gives the kept entries to buildTreeMap; readLocalHeader
 * reads a local header against a central entry. The Parcel writers frame each field with
 * writeHeaderStart and writeHeaderEnd, called as a pair around the payload. The compose functions
 * share one shape: fold argument checks into a dirty mask, run or skip the body, then set a
 * restart lambda on the scope; composeSplitTracksPanel drives the five section functions and
 * composeProductList drives composeProductRow.
 */
package unnamed;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.norlalix.aum.R;
import com.norlalix.aum.database.AppDatabase;
import com.norlalix.aum.ui.pages.player.splitConfigSelector.SplitCustomTracks;
import com.norlalix.aum.utils.request.ProductItem;
import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppHelpers3 {

    /**
     * Passes flow, a CollectBlock wrapping block, and continuation to ug0.s. A COROUTINE_SUSPENDED
     * result is returned as is so the caller can suspend; any other result is replaced by lu4.a.
     */
    public static Object runSuspend(b73 flow, ve1 block, kh0 continuation) {
        Object result = ug0.s(flow, new CollectBlock(block, null), continuation);
        if (result == bj0.COROUTINE_SUSPENDED) {
            return result;
        }
        return lu4.a;
    }

    /**
     * Matcher.find(int) resets the matcher and searches from index i, so earlier match state is
     * discarded, and an i outside 0 to the input length throws IndexOutOfBoundsException. No match
     * yields null; otherwise jf2 wraps the matcher together with the input.
     */
    public static final jf2 findMatchResult(Matcher matcher, int i, CharSequence charSequence) {
        return !matcher.find(i) ? null : new jf2(matcher, charSequence);
    }

    /**
     * Builds a TagSet from a JSON object, copying only keys that are present and non-null, so
     * absent keys keep the values the TagSet constructor gave. It then inserts the TagSet through
     * the folder DAO. A JSONException, for example a non-numeric create_time, is printed, and
     * nothing is inserted because the insert comes after all parsing.
     */
    public static void insertPlaylistFromJson(JSONObject jSONObject) {
        try {
            TagSet tagSet = new TagSet(null, 7, 0, null);
            if (!jSONObject.isNull("id")) {
                String string = jSONObject.getString("id");
                tagSet.setId(string);
            }
            if (!jSONObject.isNull("create_time")) {
                tagSet.setCreatedDate(jSONObject.getLong("create_time"));
            }
            if (!jSONObject.isNull("modified_time")) {
                tagSet.setModifiedDate(jSONObject.getLong("modified_time"));
            }
            if (!jSONObject.isNull("versionStamp")) {
                tagSet.setVersionStamp(jSONObject.getLong("versionStamp"));
            }
            if (!jSONObject.isNull("updated_time")) {
                tagSet.setUpdateTime(jSONObject.getLong("updated_time"));
            }
            if (!jSONObject.isNull("isDeleted")) {
                tagSet.setIsDeleted(jSONObject.getInt("isDeleted"));
            }
            // Set to 1 for every parsed record, whatever keys the JSON holds.
            tagSet.setSyncedFlag(1);
            if (!jSONObject.isNull("title")) {
                String string2 = jSONObject.getString("title");
                tagSet.name = string2;
            }
            if (!jSONObject.isNull("sortOrder")) {
                // The JSON key sortOrder goes into the kind field, not into a field of the same
                // name.
                tagSet.kind = jSONObject.getInt("sortOrder");
            }
            // musics is flattened into a comma-joined string: [12, 40, 7] becomes "12,40,7". Each
            // element is appended with a trailing comma, and the last comma is removed only when
            // something was written, so an empty array gives an empty string.
            if (!jSONObject.isNull("musics")) {
                StringBuilder sb = new StringBuilder();
                JSONArray jSONArray = jSONObject.getJSONArray("musics");
                int length = jSONArray.length();
                for (int i = 0; i < length; i++) {
                    sb.append(jSONArray.get(i));
                    sb.append(",");
                }
                if (sb.length() != 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                tagSet.tags = sb.toString();
            }
            // The insert goes through ug0.U on the DAO's database, with a FolderInsertAction
            // carrying the DAO and the TagSet. k4.f must already hold a database; otherwise
            // calling folderDao throws NullPointerException, which the JSONException catch does
            // not handle.
            AppDatabase appDatabase = k4.f;
            FolderDao folderDao = appDatabase.folderDao();
            ug0.U(folderDao.database, false, true, new FolderInsertAction(folderDao, tagSet, (byte) 1));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats j as two floats packed into one long, the high 32 bits and the low 32 bits. It
     * divides each by 2 and repacks them in the same order; halves holding 4.0 and 3.0 become 2.0
     * and 1.5. The low half is masked to 32 bits before the OR so that its sign bit does not spill
     * into the high half.
     */
    public static final long halveFloatPair(long j) {
        float intBitsToFloat = Float.intBitsToFloat((int) (j >> 32)) / 2.0f;
        float intBitsToFloat2 = Float.intBitsToFloat((int) (j & 4294967295L)) / 2.0f;
        return (Float.floatToRawIntBits(intBitsToFloat2) & 4294967295L) | (((long) Float.floatToRawIntBits(intBitsToFloat)) << 32);
    }

    /**
     * Resolves color resource i and pairs it with the mode looked up for 10. On API 29 and above
     * that goes through xk.k and xk.a; below, p9.E supplies a PorterDuff mode for a
     * PorterDuffColorFilter. When the lookup for the running API gives null, the method returns
     * null.
     */
    public static ColorFilter tintColorFilter(Context context, int i) {
        int color = context.getColor(i);
        if (Build.VERSION.SDK_INT >= 29) {
            Object blendMode = xk.k(10);
            if (blendMode != null) {
                return xk.a(color, blendMode);
            }
        } else {
            PorterDuff.Mode mode = p9.E(10);
            if (mode != null) {
                return new PorterDuffColorFilter(color, mode);
            }
        }
        return null;
    }

    /**
     * Counts matches of a percent sign followed by non-percent characters that end in a digit. The
     * greedy class runs up to the last digit before the next percent sign, so "%1$s and %2$d"
     * gives two matches ("%1" and "%2"), "%s" gives none and "%s of 5" gives one. The pattern is
     * compiled again on every call.
     */
    public static int countFormatArgs(String str) {
        Matcher matcher = Pattern.compile("%[^%]*\\d").matcher(str);
        int i = 0;
        while (matcher.find()) {
            i++;
        }
        return i;
    }

    /**
     * Integer.toString with radix 16 gives lowercase digits and a leading minus for negatives, so
     * 255 becomes "0xff" and -1 becomes "0x-1", not a two's-complement form. The zip readers below
     * use it only to format signatures in error messages.
     */
    public static final String toHexString(int i) {
        cn3.p(16);
        String num = Integer.toString(i, 16);
        return "0x".concat(num);
    }

    /**
     * Compares code with the upper 32 bits of the long that if0.E returns for the event; the lower
     * half plays no part.
     */
    public static final boolean matchesKeyCode(int code, KeyEvent eventWithKeyCode) {
        return (int) (if0.E(eventWithKeyCode) >> 32) == code;
    }

    /** Reads the central directory of a zip file and builds its entry tree. */
    public static final a45 readZipEntries(tz2 zipPath, c61 fileSystem, pe1 predicate) {
        // Every Throwable, checked or not, leaves through sneakyThrow, so callers can receive
        // IOException for malformed input even though the method declares no checked exception.
        try {
            jy1 fileHandle = fileSystem.A(zipPath);
            a45 zipFile;
            try {
                // An end-of-central-directory record is at least 22 bytes, so the scan starts 22
                // bytes before the end of the file. A file shorter than 22 bytes cannot hold one
                // and is rejected at once.
                long size = fileHandle.size();
                long eocdOffset = size - 22L;
                if (eocdOffset < 0L) {
                    throw new IOException("not a zip: size=" + fileHandle.size());
                }
                // The end record may be followed by a comment of up to 65535 bytes, so the search
                // goes back at most 65558 bytes from the end. Example: a 100-byte file scans
                // offsets 78 down to 0, and a 1,000,000-byte file stops below offset 934,442.
                long stopOffset = Math.max(size - 65558L, 0L);
                ad3 eocdSource;
                int diskNumber;
                int diskWithCentralDirectory;
                long entryCount;
                long totalEntryCount;
                // Scan backwards for the end of central directory signature.
                while (true) {
                    // Each attempt opens a new source at the candidate offset and compares its
                    // first field with the end-record signature. A mismatch closes that source and
                    // moves back one byte; the source that matched stays open for the fields that
                    // follow.
                    eocdSource = new ad3(fileHandle.c(eocdOffset));
                    try {
                        if (eocdSource.r() == 101010256) {
                            // The four 16-bit fields after the signature arrive as signed shorts
                            // and are masked with 0xffff. Without the mask, a count of 40000 would
                            // read as negative.
                            diskNumber = eocdSource.w() & 0xffff;
                            diskWithCentralDirectory = eocdSource.w() & 0xffff;
                            entryCount = eocdSource.w() & 0xffff;
                            totalEntryCount = eocdSource.w() & 0xffff;
                            break;
                        }
                    } catch (Throwable e) {
                        eocdSource.close();
                        throw e;
                    }
                    eocdSource.close();
                    eocdOffset--;
                    if (eocdOffset < stopOffset) {
                        throw new IOException("not a zip: end of central directory signature not found");
                    }
                }
                int commentLength;
                d21 record;
                try {
                    // Multi-disk archives are refused: the entry count on this disk must equal the
                    // total, and both disk numbers must be zero.
                    if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDirectory != 0) {
                        throw new IOException("unsupported zip: spanned");
                    }
                    // The four skipped bytes are the central directory size, which the reader does
                    // not use. The directory offset that follows is widened to an unsigned long.
                    eocdSource.skip(4L);
                    long centralDirectoryOffset = eocdSource.r() & 0xffffffffL;
                    commentLength = eocdSource.w() & 0xffff;
                    // The record holds comment length, entry count and directory offset. Later
                    // code reads record.a as the number of entries to parse and record.b as the
                    // directory's start offset.
                    record = new d21(commentLength, entryCount, centralDirectoryOffset);
                    eocdSource.x(commentLength);
                } catch (Throwable e) {
                    eocdSource.close();
                    throw e;
                }
                eocdSource.close();
                // A zip64 locator occupies the 20 bytes just before the end record and is looked
                // for only when that position is above zero. If found, the zip64 end record
                // replaces the classic record, so the entry count and directory offset come from
                // its 64-bit fields.
                long zip64LocatorOffset = eocdOffset - 20L;
                if (zip64LocatorOffset > 0L) {
                    ad3 locatorSource = new ad3(fileHandle.c(zip64LocatorOffset));
                    try {
                        if (locatorSource.r() == 117853008) {
                            int zip64Disk = locatorSource.r();
                            long zip64EocdOffset = locatorSource.t();
                            // The locator field read after the zip64 record offset is the total
                            // number of disks. Anything other than one disk, or a nonzero disk
                            // holding the zip64 record, is treated as spanned.
                            if (locatorSource.r() != 1 || zip64Disk != 0) {
                                throw new IOException("unsupported zip: spanned");
                            }
                            ad3 zip64Source = new ad3(fileHandle.c(zip64EocdOffset));
                            d21 zip64Record;
                            try {
                                int signature = zip64Source.r();
                                if (signature != 101075792) {
                                    throw new IOException("bad zip: expected " + toHexString(101075792)
                                            + " but was " + toHexString(signature));
                                }
                                // The 12 skipped bytes are the record-size field and the two
                                // version fields. Then come the two disk numbers and the entry
                                // counts for this disk and in total, which must agree.
                                zip64Source.skip(12L);
                                int zip64DiskNumber = zip64Source.r();
                                int zip64DiskWithCentralDirectory = zip64Source.r();
                                long zip64EntryCount = zip64Source.t();
                                if (zip64EntryCount != zip64Source.t() || zip64DiskNumber != 0
                                        || zip64DiskWithCentralDirectory != 0) {
                                    throw new IOException("unsupported zip: spanned");
                                }
                                // Skips the 8-byte central directory size to reach the 64-bit
                                // directory offset. The comment length comes from the classic end
                                // record, because the zip64 record stores none.
                                zip64Source.skip(8L);
                                long zip64CentralDirectoryOffset = zip64Source.t();
                                zip64Record = new d21(commentLength, zip64EntryCount, zip64CentralDirectoryOffset);
                            } catch (Throwable e) {
                                // A failure while closing during error handling is handed to c80.m
                                // together with the original error, and the original error is the
                                // one rethrown.
                                try {
                                    zip64Source.close();
                                } catch (Throwable closeError) {
                                    c80.m(e, closeError);
                                }
                                throw e;
                            }
                            zip64Source.close();
                            record = zip64Record;
                        }
                    } catch (Throwable e) {
                        try {
                            locatorSource.close();
                        } catch (Throwable closeError) {
                            c80.m(e, closeError);
                        }
                        throw e;
                    }
                    locatorSource.close();
                }
                ArrayList entries = new ArrayList<>();
                // The directory is read in one sequential pass from record.b, record.a records in
                // all. readCentralEntry must consume every record completely, including name,
                // extra field and comment, so that the next call starts on a signature.
                ad3 centralSource = new ad3(fileHandle.c(record.b));
                try {
                    long total = record.a;
                    for (long index = 0L; index < total; index += 1L) {
                        z35 entry = readCentralEntry(centralSource);
                        // Each entry's local header must lie before the central directory. An
                        // offset at or beyond it aborts the whole read, not only that entry.
                        if (entry.h >= record.b) {
                            throw new IOException("bad zip: local file header offset >= central directory offset");
                        }
                        // Only entries that predicate accepts reach the tree. Rejected entries are
                        // still parsed, because the stream has to advance past them.
                        if ((Boolean) predicate.invoke(entry)) {
                            entries.add(entry);
                        }
                    }
                } catch (Throwable e) {
                    try {
                        centralSource.close();
                    } catch (Throwable closeError) {
                        c80.m(e, closeError);
                    }
                    throw e;
                }
                centralSource.close();
                // After the directory source is closed, the kept entries become a path-keyed map
                // with synthesized parent directories, and a45 holds that map together with the
                // path and the file system.
                LinkedHashMap map = buildTreeMap(entries);
                zipFile = new a45(zipPath, fileSystem, map);
            } catch (Throwable e) {
                if (fileHandle != null) {
                    try {
                        fileHandle.close();
                    } catch (Throwable closeError) {
                        c80.m(e, closeError);
                    }
                }
                throw e;
            }
            try {
                fileHandle.close();
            } catch (Throwable ignored) {
                // close failures after a successful read are ignored
            }
            return zipFile;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads one central-directory record and returns its entry. It returns null, after reporting
     * to tr0.r, when the record has flag bit 0 set, has a NUL in its name, or lacks a zip64 extra
     * field that a saturated size or offset requires. Sizes and offset are held in og3 boxes so
     * that Zip64ExtraHandler can replace saturated 32-bit values in place.
     */
    public static final z35 readCentralEntry(ad3 source) throws IOException {
        int signature = source.r();
        if (signature != 33639248) {
            throw new IOException("bad zip: expected " + toHexString(33639248) + " but was " + toHexString(signature));
        }
        // Skips the version-made-by and version-needed fields.
        source.skip(4L);
        short flags = source.w();
        int bitFlag = flags & 0xffff;
        // General purpose bit 0 marks an encrypted entry; such entries are refused, not read.
        if ((flags & 1) != 0) {
            tr0.r("unsupported zip: general purpose bit flag=".concat(toHexString(bitFlag)));
            return null;
        }
        int compressionMethod = source.w() & 0xffff;
        int time = source.w() & 0xffff;
        int date = source.w() & 0xffff;
        // CRC and both sizes are 32-bit unsigned fields, widened with 0xffffffffL so that values
        // of 2^31 and above stay positive. A field equal to 4294967295 means that the real value
        // is stored in the zip64 extra field.
        long crc = source.r() & 0xffffffffL;
        og3 compressedSize = new og3();
        compressedSize.a = source.r() & 0xffffffffL;
        og3 size = new og3();
        size.a = source.r() & 0xffffffffL;
        int nameSize = source.w() & 0xffff;
        int extraSize = source.w() & 0xffff;
        int commentSize = source.w() & 0xffff;
        // Skips disk number start, internal attributes and external attributes (2 + 2 + 4 bytes)
        // to reach the local header offset.
        source.skip(8L);
        og3 offset = new og3();
        offset.a = source.r() & 0xffffffffL;
        // The name, extra field and comment are read in the order the record stores them, each
        // with the length read above.
        String name = source.x(nameSize);
        if (z64.k0(name, '\0')) {
            tr0.r("bad zip: filename contains 0x00");
            return null;
        }
        // Each field saturated at 0xffffffff needs 8 bytes in the zip64 extra field.
        long requiredZip64Size = size.a == 4294967295L ? 8L : 0L;
        if (compressedSize.a == 4294967295L) {
            requiredZip64Size += 8L;
        }
        // Example: size and offset saturated while compressed size is not gives required = 16. The
        // value goes to Zip64ExtraHandler together with the boxes it may overwrite.
        long required = offset.a == 4294967295L ? requiredZip64Size + 8L : requiredZip64Size;
        pg3 lastModified = new pg3();
        pg3 lastAccessed = new pg3();
        pg3 created = new pg3();
        lg3 hasZip64Extra = new lg3();
        // readExtraFields calls the handler once per extra header. The handler also receives the
        // three timestamp holders and sets hasZip64Extra.
        readExtraFields(source, extraSize, new Zip64ExtraHandler(hasZip64Extra, required, size, source, compressedSize,
                offset, lastModified, lastAccessed, created, (byte) 1));
        // When any field is saturated, a zip64 extra field must have been seen; otherwise the
        // placeholder value 4294967295 would stand as the real size or offset.
        if (required > 0L && !hasZip64Extra.a) {
            tr0.r("bad zip: zip64 extra required but absent");
            return null;
        }
        // Reading the comment last leaves source at the start of the next record's signature.
        String comment = source.x(commentSize);
        tz2 path = sd0.t("/").e(name);
        boolean isDirectory = g74.a0(name, "/", false);
        return new z35(path, isDirectory, comment, crc, compressedSize.a, size.a, compressionMethod, offset.a, date,
                time, (Long) lastModified.a, (Long) lastAccessed.a, (Long) created.a, 57344);
    }

    /**
     * Walks an extra field of extraSize bytes as a sequence of headers, each a 16-bit id and a
     * 16-bit data length followed by that many bytes. It calls block with the id and length of
     * each. Whatever block leaves unread is skipped, so a handler may read only part of a value. A
     * truncated header, a value running past extraSize, or a block that reads too much ends the
     * walk through tr0.r.
     */
    public static final void readExtraFields(ad3 source, int extraSize, te1 block) {
        yw buffer = source.b_3;
        long remaining = extraSize;
        // remaining counts down to exactly zero; each pass removes the 4 header bytes plus the
        // data length.
        while (remaining != 0L) {
            if (remaining < 4L) {
                tr0.r("bad zip: truncated header in extra field");
                return;
            }
            int headerId = source.w() & 0xffff;
            long dataSize = source.w() & 0xffffL;
            long afterHeader = remaining - 4L;
            if (afterHeader < dataSize) {
                tr0.r("bad zip: truncated value in extra field");
                return;
            }
            source.U(dataSize);
            // The buffered byte count before and after block tells how much block consumed.
            // Example: a 12-byte value of which block reads 8 leaves unread = 4, which is skipped;
            // if block reads 16, unread is -4 and the walk ends.
            long sizeBefore = buffer.b_3;
            block.invoke(headerId, dataSize);
            long unread = buffer.b_3 + dataSize - sizeBefore;
            if (unread < 0L) {
                tr0.r(v93.j(headerId, "unsupported zip: too many bytes processed for "));
                return;
            }
            if (unread > 0L) {
                buffer.skip(unread);
            }
            remaining = afterHeader - dataSize;
        }
    }

    /**
     * Reads a local file header and returns a copy of centralEntry carrying the timestamps found
     * in the local extra field. All other local fields except flags and lengths are skipped,
     * because sizes and names come from the central record. With a null centralEntry the header is
     * only consumed, which leaves source at the file data, and null is returned.
     */
    public static final z35 readLocalHeader(ad3 source, z35 centralEntry) {
        try {
            int signature = source.r();
            if (signature != 67324752) {
                throw new IOException("bad zip: expected " + toHexString(67324752) + " but was " + toHexString(signature));
            }
            // Skips the version-needed field.
            source.skip(2L);
            short flags = source.w();
            int bitFlag = flags & 0xffff;
            if ((flags & 1) != 0) {
                tr0.r("unsupported zip: general purpose bit flag=".concat(toHexString(bitFlag)));
                return null;
            }
            // Skips compression method, time, date, CRC and both sizes: 2 + 2 + 2 + 4 + 4 + 4 = 18
            // bytes.
            source.skip(18L);
            long nameSize = source.w() & 0xffffL;
            int extraSize = source.w() & 0xffff;
            source.skip(nameSize);
            if (centralEntry == null) {
                source.skip(extraSize);
                return null;
            }
            pg3 lastModified = new pg3();
            pg3 lastAccessed = new pg3();
            pg3 created = new pg3();
            readExtraFields(source, extraSize, new ExtraTimestampHandler(source, lastModified, lastAccessed, created));
            // The timestamp boxes are read as Integer here, while readCentralEntry reads its boxes
            // as Long. These three values fill the last positions of the new entry, after the
            // thirteen fields a through m, which are copied unchanged.
            Integer num = (Integer) lastModified.a;
            Integer num2 = (Integer) lastAccessed.a;
            Integer num3 = (Integer) created.a;
            return new z35(centralEntry.a, centralEntry.b, centralEntry.c, centralEntry.d, centralEntry.e, centralEntry.f,
                    centralEntry.g, centralEntry.h, centralEntry.i, centralEntry.j, centralEntry.k, centralEntry.l,
                    centralEntry.m, num, num2, num3);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Removes value under key from a map whose slot holds either one value or an sm2 set of
     * values. For a set, only that value is removed, and the key is removed too when the removal
     * succeeded and set.g() then reports true. A single value removes the key only when it equals
     * value. Returns whether anything was removed; an absent key gives false.
     */
    public static final boolean removeIfEqual(rm2 map, Object key, Object value) {
        Object current = map.g(key);
        if (current == null) {
            return false;
        }
        if (current instanceof sm2) {
            sm2 set = (sm2) current;
            boolean removed = set.l(value);
            if (removed && set.g()) {
                map.k(key);
            }
            return removed;
        }
        if (current.equals(value)) {
            map.k(key);
            return true;
        }
        return false;
    }

    /**
     * Removes value from every key by scanning the map's slot metadata directly, with eight
     * one-byte slots per long in map.a. A set loses the value, and its slot is dropped when
     * set.g() then reports true. A single value is dropped only when it is the same reference, not
     * merely equal; removeIfEqual uses equals instead.
     */
    public static final void removeValue(rm2 map, Object value) {
        long[] metadata = map.a;
        // lastGroup is metadata.length - 2, so the final long of the array is never scanned. An
        // array of fewer than two longs means there is nothing to scan.
        int lastGroup = metadata.length - 2;
        if (lastGroup < 0) {
            return;
        }
        int group = 0;
        while (true) {
            long word = metadata[group];
            // Skip groups in which no slot is occupied.
            if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                // Every group before lastGroup is scanned across 8 slots. At group == lastGroup,
                // ~0 >>> 31 is 1, so only 7 slots are scanned and the method then returns.
                // Example: with 3 longs, lastGroup is 1, so slots 0 to 7 and then 8 to 14 are
                // checked.
                int slots = 8 - (~(group - lastGroup) >>> 31);
                for (int slot = 0; slot < slots; slot++) {
                    // The low byte of word is the current slot's control byte, and a value below
                    // 128 (top bit clear) marks an occupied slot at index group * 8 + slot.
                    // Shifting word right by 8 moves to the next slot's byte.
                    if ((0xffL & word) < 128L) {
                        int index = (group << 3) + slot;
                        Object stored = map.c[index];
                        boolean remove;
                        if (stored instanceof sm2) {
                            sm2 set = (sm2) stored;
                            set.l(value);
                            remove = set.g();
                        } else {
                            remove = stored == value;
                        }
                        if (remove) {
                            map.l(index);
                        }
                    }
                    word >>= 8;
                }
                if (slots != 8) {
                    return;
                }
            }
            if (group == lastGroup) {
                return;
            }
            group++;
        }
    }

    /**
     * Returns a copy of textStyle in which unset span and paragraph attributes are replaced by
     * defaults. Text direction is resolved against layoutDirection, and an ordinal other than 0 or
     * 1 leads to o21.c() and a null return. platformSpanStyle, lineHeightStyle,
     * platformParagraphStyle and the platform style pass through unchanged.
     */
    public static final pi4 mergeTextStyle(pi4 textStyle, wz1 layoutDirection) {
        s24 spanStyle = textStyle.a;
        eh4 color = spanStyle.a;
        // A color equal to dh4.a counts as unset and becomes t24.d.
        eh4 resolvedColor = color.equals(dh4.a) ? t24.d : color;
        long fontSize = spanStyle.b;
        // A packed long whose bits 32 to 39 are all zero counts as unset, and font size then takes
        // t24.a. Letter spacing and line height below follow the same rule with their own
        // defaults.
        long resolvedFontSize = (fontSize & 0xff00000000L) == 0L ? t24.a : fontSize;
        pb1 fontWeight = spanStyle.c;
        pb1 resolvedFontWeight = fontWeight == null ? pb1.g : fontWeight;
        lb1 fontStyle = spanStyle.d;
        // A missing font style becomes 0 and a missing synthesis 65535; both are wrapped in new
        // objects even when present.
        lb1 resolvedFontStyle = new lb1(fontStyle != null ? fontStyle.a : 0);
        mb1 fontSynthesis = spanStyle.e;
        mb1 resolvedFontSynthesis = new mb1(fontSynthesis != null ? fontSynthesis.a : 65535);
        na1 fontFamily = spanStyle.f;
        na1 resolvedFontFamily = fontFamily == null ? na1.a : fontFamily;
        String featureSettings = spanStyle.g;
        String resolvedFeatureSettings = featureSettings == null ? "" : featureSettings;
        long letterSpacing = spanStyle.h;
        long resolvedLetterSpacing = (letterSpacing & 0xff00000000L) == 0L ? t24.b : letterSpacing;
        yq baselineShift = spanStyle.i;
        float shift;
        if (baselineShift != null) {
            shift = baselineShift.a;
        } else {
            shift = 0.0F;
        }
        // A null baseline shift and a NaN shift both end up as 0.0.
        yq resolvedBaselineShift = new yq(!Float.isNaN(shift) ? shift : 0.0F);
        fh4 textGeometricTransform = spanStyle.j;
        fh4 resolvedTransform = textGeometricTransform == null ? fh4.c : textGeometricTransform;
        da2 localeList = spanStyle.k;
        if (localeList == null) {
            localeList = u33.a.q();
        }
        long background = spanStyle.l;
        // A background of exactly 16 counts as unset and takes t24.c.
        long resolvedBackground = background == 16L ? t24.c : background;
        hf4 textDecoration = spanStyle.m;
        hf4 resolvedDecoration = textDecoration == null ? hf4.b : textDecoration;
        kw3 shadow = spanStyle.n;
        kw3 resolvedShadow = shadow == null ? kw3.d : shadow;
        l43 platformSpanStyle = spanStyle.o;
        sv0 drawStyle = spanStyle.p;
        sv0 resolvedDrawStyle = drawStyle == null ? m61.a : drawStyle;
        s24 resolvedSpanStyle = new s24(resolvedColor, resolvedFontSize, resolvedFontWeight, resolvedFontStyle,
                resolvedFontSynthesis, resolvedFontFamily, resolvedFeatureSettings, resolvedLetterSpacing,
                resolvedBaselineShift, resolvedTransform, localeList, resolvedBackground, resolvedDecoration,
                resolvedShadow, platformSpanStyle, resolvedDrawStyle);
        ty2 paragraphStyle = textStyle.b;
        int textAlign = paragraphStyle.a;
        // Alignment 0 becomes 5; other values pass through.
        if (textAlign == 0) {
            textAlign = 5;
        }
        int textDirection = paragraphStyle.b;
        // Directions 3 and 0 depend on layout. With ordinal 0, 3 becomes 4 and 0 becomes 1; with
        // ordinal 1, 3 becomes 5 and 0 becomes 2. Other directions are kept.
        if (textDirection == 3) {
            int ordinal = layoutDirection.ordinal();
            if (ordinal == 0) {
                textDirection = 4;
            } else if (ordinal == 1) {
                textDirection = 5;
            } else {
                o21.c();
                return null;
            }
        } else if (textDirection == 0) {
            int ordinal = layoutDirection.ordinal();
            if (ordinal == 0) {
                textDirection = 1;
            } else if (ordinal == 1) {
                textDirection = 2;
            } else {
                o21.c();
                return null;
            }
        }
        long lineHeight = paragraphStyle.c;
        long resolvedLineHeight = (lineHeight & 0xff00000000L) == 0L ? uy2.a : lineHeight;
        gh4 textIndent = paragraphStyle.d;
        gh4 resolvedTextIndent = textIndent == null ? gh4.c : textIndent;
        c43 platformParagraphStyle = paragraphStyle.e;
        d72 lineHeightStyle = paragraphStyle.f;
        int lineBreak = paragraphStyle.g;
        // Line break 0 becomes y62.b and hyphens 0 become 1.
        int resolvedLineBreak = lineBreak == 0 ? y62.b : lineBreak;
        int hyphens = paragraphStyle.h;
        int resolvedHyphens = hyphens == 0 ? 1 : hyphens;
        fi4 textMotion = paragraphStyle.i;
        fi4 resolvedTextMotion = textMotion == null ? fi4.c : textMotion;
        ty2 resolvedParagraphStyle = new ty2(textAlign, textDirection, resolvedLineHeight, resolvedTextIndent,
                platformParagraphStyle, lineHeightStyle, resolvedLineBreak, resolvedHyphens, resolvedTextMotion);
        q43 platformStyle = textStyle.c;
        return new pi4(resolvedSpanStyle, resolvedParagraphStyle, platformStyle);
    }

    /**
     * Returns zi2.b unchanged for exactly 0. Any other f, negative values included, goes to om0.J
     * as its sixth value, with the other values 0 and mask 524031.
     */
    public static final cj2 sizeModifier(float f) {
        zi2 modifier = zi2.b;
        return f == 0.0f ? modifier : om0.J(modifier, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, f, null, 524031);
    }

    /**
     * On API 26 and above the text goes to go4.a. Below that, an io4 held in io4.k for this view
     * is cleared first. Empty or null text also ends a pending io4.l for the view and removes the
     * long-click and hover listeners, while non-empty text constructs a new io4 for the view.
     */
    public static void setTooltipText(View view, CharSequence charSequence) {
        if (Build.VERSION.SDK_INT >= 26) {
            go4.a(view, charSequence);
            return;
        }
        io4 current = io4.k;
        if (current != null && current.a == view) {
            io4.b(null);
        }
        if (TextUtils.isEmpty(charSequence)) {
            io4 pending = io4.l;
            if (pending != null && pending.a == view) {
                pending.a();
            }
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            view.setOnHoverListener(null);
            return;
        }
        new io4(view, charSequence);
    }

    /**
     * Runs block with receiver on coroutine and turns the outcome into a return value or a throw.
     * A bs0 from block is unwrapped: its cause is passed to coroutine.V and then rethrown. Any
     * other throwable becomes an a80 result instead of propagating. COROUTINE_SUSPENDED is
     * returned directly; otherwise coroutine.X decides the final state.
     */
    public static final Object runSafely(jq3 coroutine, boolean alwaysRethrow, Object receiver, te1 block) {
        try {
            Object result;
            try {
                // keeps the catch of the checked bs0 below legal
                if (false) {
                    throw (bs0) null;
                }
                // Blocks that are not eq go through ug0.d0. An eq block is first passed to ft4.q
                // with 2 and then invoked directly.
                if (!(block instanceof eq)) {
                    result = ug0.d0(block, receiver, coroutine);
                } else {
                    ft4.q(2, block);
                    result = block.invoke(receiver, coroutine);
                }
            } catch (bs0 e) {
                Throwable cause = e.a;
                coroutine.V(new a80(cause, false));
                throw cause;
            } catch (Throwable e) {
                result = new a80(e, false);
            }
            bj0 suspended = bj0.COROUTINE_SUSPENDED;
            if (result != suspended) {
                Object state = coroutine.X(result);
                // When X returns ft4.g, control falls through and the method returns
                // COROUTINE_SUSPENDED even though block has finished.
                if (state != ft4.g) {
                    coroutine.n0();
                    // For a failed final state: unless alwaysRethrow is set, an ik4 cause whose a
                    // is this coroutine makes the method return result, or throw result's own
                    // cause if result itself failed. Every other failure throws the state's cause.
                    // A non-failure state is passed through ft4.U.
                    if (state instanceof a80) {
                        if (!alwaysRethrow) {
                            Throwable cause = ((a80) state).a;
                            if (cause instanceof ik4 && ((ik4) cause).a == coroutine) {
                                if (result instanceof a80) {
                                    throw ((a80) result).a;
                                }
                                return result;
                            }
                        }
                        throw ((a80) state).a;
                    }
                    return ft4.U(state);
                }
            }
            return suspended;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Decides where the dragged handle's end lands: it returns previous unchanged, places the end
     * at the raw offset through selectionInfo.b, or takes the fallback. The handle counts as the
     * start handle when layout.b is true, and its raw offset is then selectionInfo.b; otherwise it
     * is selectionInfo.c.
     */
    public static final zt3 adjustSelection(ew1 layout, eg1 selectionInfo, zt3 previous) {
        int endOffset = selectionInfo.c;
        int startOffset = selectionInfo.b;
        boolean isStartHandle = layout.b;
        int offset;
        if (isStartHandle) {
            offset = startOffset;
        } else {
            offset = endOffset;
        }
        wh4 textLayout = (wh4) selectionInfo.e;
        int previousOffset = selectionInfo.d;
        u42 mode = u42.NONE;
        h12 currentLine = wb0.L(mode, new SelectionLambda(selectionInfo, offset, (byte) 1));
        int otherOffset = isStartHandle ? endOffset : startOffset;
        // fallback is read through getValue only on the paths that return it, and currentLine only
        // in the line comparison.
        h12 fallback = wb0.L(mode, new SelectionFallbackLambda(selectionInfo, offset, otherOffset, layout, currentLine));
        // A previous end whose c is not 1 always takes the fallback.
        if (1L != previous.c) {
            return (zt3) fallback.getValue();
        }
        // An unmoved handle keeps the previous end object.
        if (offset == previousOffset) {
            return previous;
        }
        int previousLine = textLayout.b.d(previousOffset);
        // An offset on a different line from the previous offset's line takes the fallback.
        if (((Number) currentLine.getValue()).intValue() != previousLine) {
            return (zt3) fallback.getValue();
        }
        int previousRawOffset = previous.b;
        long wordBoundary = textLayout.j(previousRawOffset);
        if (previousOffset != -1) {
            if (offset == previousOffset) {
                return selectionInfo.b(offset);
            }
            sk0 crossed = sk0.CROSSED;
            sk0 status = startOffset < endOffset ? sk0.NOT_CROSSED : startOffset > endOffset ? crossed : sk0.COLLAPSED;
            boolean isCrossed = status == crossed;
            // Status is NOT_CROSSED when start < end, CROSSED when start > end, and COLLAPSED
            // otherwise, which counts as not crossed. A start handle that is not crossed, or an
            // end handle that is crossed, keeps the raw offset when it is at or after
            // previousOffset; the other two cases need at or before. Example: start handle, not
            // crossed, previous 10, offset 12 gives 12.
            if ((isStartHandle ^ isCrossed) ? offset >= previousOffset : offset <= previousOffset) {
                return selectionInfo.b(offset);
            }
        }
        // The long from textLayout.j is split into its high and low 32-bit halves. When the
        // previous raw offset equals neither half, the raw offset wins; otherwise the fallback
        // does.
        if (previousRawOffset != (int) (wordBoundary >> 32) && previousRawOffset != (int) (wordBoundary & 0xffffffffL)) {
            return selectionInfo.b(offset);
        }
        return (zt3) fallback.getValue();
    }

    /**
     * A null bundle writes nothing, not even a header, so a reader finds no field i. Otherwise the
     * bundle is framed by writeHeaderStart and writeHeaderEnd under id i.
     */
    public static void writeBundleField(Parcel parcel, int i, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, i);
        parcel.writeBundle(bundle);
        writeHeaderEnd(parcel, writeHeaderStart);
    }

    /**
     * Same framing for a byte array; null is skipped entirely.
     */
    public static void writeByteArrayField(Parcel parcel, int i, byte[] bArr) {
        if (bArr == null) {
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, i);
        parcel.writeByteArray(bArr);
        writeHeaderEnd(parcel, writeHeaderStart);
    }

    /**
     * Same framing for one Parcelable; i2 is passed through as the writeToParcel flags.
     */
    public static void writeParcelableField(Parcel parcel, int i, Parcelable parcelable, int i2) {
        if (parcelable == null) {
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, i);
        parcelable.writeToParcel(parcel, i2);
        writeHeaderEnd(parcel, writeHeaderStart);
    }

    /**
     * Same framing for a string; null writes nothing.
     */
    public static void writeStringField(Parcel parcel, int i, String str) {
        if (str == null) {
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, i);
        parcel.writeString(str);
        writeHeaderEnd(parcel, writeHeaderStart);
    }

    /**
     * Writes the element count, then for each element either 0 for null or a length-prefixed
     * payload. The 1 written at dataPosition is a placeholder: after writeToParcel the code
     * returns there, overwrites it with the payload's byte length, and restores the end position.
     * Example: an element that writes 24 bytes is stored as 24 followed by those bytes.
     */
    public static void writeParcelableArrayField(Parcel parcel, int i, Parcelable[] parcelableArr, int i2) {
        if (parcelableArr == null) {
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, i);
        int length = parcelableArr.length;
        parcel.writeInt(length);
        for (int i3 = 0; i3 < length; i3++) {
            Parcelable parcelable = parcelableArr[i3];
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                int dataPosition = parcel.dataPosition();
                parcel.writeInt(1);
                int dataPosition2 = parcel.dataPosition();
                parcelable.writeToParcel(parcel, i2);
                int dataPosition3 = parcel.dataPosition();
                parcel.setDataPosition(dataPosition);
                parcel.writeInt(dataPosition3 - dataPosition2);
                parcel.setDataPosition(dataPosition3);
            }
        }
        writeHeaderEnd(parcel, writeHeaderStart);
    }

    /**
     * Same layout as writeParcelableArrayField, for a list and always with writeToParcel flags 0.
     * An element that is not Parcelable fails the cast with ClassCastException.
     */
    public static void writeParcelableListField(Parcel parcel, int i, List list) {
        if (list == null) {
            return;
        }
        int writeHeaderStart = writeHeaderStart(parcel, i);
        int size = list.size();
        parcel.writeInt(size);
        for (int i2 = 0; i2 < size; i2++) {
            Parcelable parcelable = (Parcelable) list.get(i2);
            if (parcelable == null) {
                parcel.writeInt(0);
            } else {
                int dataPosition = parcel.dataPosition();
                parcel.writeInt(1);
                int dataPosition2 = parcel.dataPosition();
                parcelable.writeToParcel(parcel, 0);
                int dataPosition3 = parcel.dataPosition();
                parcel.setDataPosition(dataPosition);
                parcel.writeInt(dataPosition3 - dataPosition2);
                parcel.setDataPosition(dataPosition3);
            }
        }
        writeHeaderEnd(parcel, writeHeaderStart);
    }

    /**
     * Packs i into the low 16 bits and i2 into the high 16 bits of one int; i must fit in 16 bits,
     * because it is not masked. Example: i = 3 and i2 = 8 write 0x00080003.
     */
    public static void writeIntPair(Parcel parcel, int i, int i2) {
        parcel.writeInt(i | (i2 << 16));
    }

    /**
     * Shows the bass card. It keeps a selection seeded once from selectedTracks, builds the title
     * from a prefix and the bass string, and gives dc3.f a toggle built from tracks, selected, the
     * selection and onChange, with no options, no summary and locked false. dirty gives each
     * parameter its own field: 4 or 2 for tracks, 32 or 16, 256 or 128, and 2048 or 1024, by the
     * composer checks.
     */
    public static final void composeBassSection(SplitCustomTracks tracks, List selectedTracks, boolean selected,
            pe1 onChange, jg1 composer, int changed) {
        composer.a0(1859227089);
        int dirty = changed | (composer.i(tracks) ? 4 : 2) | (composer.i(selectedTracks) ? 32 : 16)
                | (composer.h(selected) ? 256 : 128) | (composer.i(onChange) ? 2048 : 1024);
        // The mask 0x493 covers bit 0 and the low bit of each field. It equals 1170 only when
        // every check returned false and bit 0 is clear, which makes P's second argument false;
        // when P returns false, the else branch calls composer.S().
        if (composer.P(dirty & 1, (dirty & 0x493) != 1170)) {
            Object remembered = composer.M();
            g23 empty = ic0.a;
            // The selection is created only while the slot holds the sentinel ic0.a, so later
            // changes to selectedTracks do not reseed it.
            if (remembered == empty) {
                String[] initial = (String[]) selectedTracks.toArray(new String[0]);
                remembered = ec3.C(Arrays.copyOf(initial, initial.length));
                composer.j0(remembered);
            }
            x14 selection = (x14) remembered;
            String title = j24.m("\u26a1 ", dc3.v(R.string.bass, composer));
            // The toggle is rebuilt when selected's field reads 256, onChange's reads 2048, tracks
            // changes, or the slot holds the sentinel.
            boolean invalid = (dirty & 0x380) == 256 | composer.i(tracks) | (dirty & 0x1c00) == 2048;
            Object onToggle = composer.M();
            if (invalid || onToggle == empty) {
                onToggle = new TrackToggleLambda(tracks, selected, selection, onChange, (byte) 1);
                composer.j0(onToggle);
            }
            // dirty << 3 & 0x1c00 moves selected's field (0x380) into the 0x1c00 field of dc3.f's
            // flags.
            dc3.f(title, null, null, selected, false, (ee1) onToggle, composer, dirty << 3 & 0x1c00, 22);
        } else {
            composer.S();
        }
        // When composer.s() returns a scope, its d gets a SectionRestartLambda with the same
        // arguments and the original changed value, with byte 0 here and byte 1 in
        // composeDrumsSection.
        le3 scope = composer.s();
        if (scope != null) {
            scope.d = new SectionRestartLambda(tracks, selectedTracks, selected, onChange, changed, (byte) 0);
        }
    }

    /**
     * Sizes the result in a first pass and copies in a second, keeping argument order: {1,2} and
     * {3} give {1,2,3}. No arguments give an empty array. A null element throws
     * NullPointerException in the first loop, and a total above Integer.MAX_VALUE wraps negative,
     * so the allocation throws.
     */
    public static byte[] concatBytes(byte[]... bArr) {
        int i = 0;
        for (byte[] bArr2 : bArr) {
            i += bArr2.length;
        }
        byte[] bArr3 = new byte[i];
        int i2 = 0;
        for (byte[] bArr4 : bArr) {
            int length = bArr4.length;
            System.arraycopy(bArr4, 0, bArr3, i2, length);
            i2 += length;
        }
        return bArr3;
    }

    /**
     * Draws a small labelled box whose background, text color and corner indicator depend on
     * active; activeColor is used for the indicator only when active. Each parameter's check runs
     * only when its bits in changed are zero, so state bits supplied in changed are taken as
     * given. Clicks reach onClick through an ItemClickLambda.
     */
    public static final void composeMuteSoloButton(String label, boolean active, long activeColor, ee1 onClick,
            jg1 composer, int changed) {
        composer.a0(-1072562618);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.g(h60.a) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.g(label) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.h(active) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composer.f(activeColor) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composer.i(onClick) ? 16384 : 8192;
        }
        // 0x2493 selects bit 0 plus the low bit of each of the five fields. 9362 (0x2492) means
        // all five report their low value with bit 0 clear.
        if (composer.P(dirty & 1, (dirty & 0x2493) != 9362)) {
            zi2 modifier = zi2.b;
            cj2 fill = h60.a(gz3.d(modifier, 1.0F));
            rx0 colors = q50.a;
            long shadeColor = ((gl0) composer.k(colors)).u;
            cj2 shaded = nu2.k(fill, new ColorAlphaLambda((byte) 5, shadeColor));
            long backgroundColor;
            if (active) {
                composer.Y(1844232534);
                backgroundColor = ((gl0) composer.k(colors)).b;
                composer.q(false);
            } else {
                composer.Y(1844307926);
                backgroundColor = ((gl0) composer.k(colors)).c;
                composer.q(false);
            }
            cj2 withBackground = av1.n(shaded, backgroundColor, ln3.a(4.0F));
            // The click handler is rebuilt only when onClick's field reads 16384 or the slot holds
            // the sentinel; a new label or color keeps the old handler.
            boolean clickChanged = (0xe000 & dirty) == 16384;
            Object clickHandler = composer.M();
            if (clickChanged || clickHandler == ic0.a) {
                clickHandler = new ItemClickLambda(onClick, (byte) 17);
                composer.j0(clickHandler);
            }
            cj2 clickable = tg0.O(withBackground, (ee1) clickHandler);
            rf2 measurePolicy = tv.c(b13.g, false);
            int compositeHash = Long.hashCode(composer.T);
            i13 locals = composer.m();
            cj2 materialized = hc0.F(composer, clickable);
            dd0 nodeFactory = zb0.b;
            composer.c0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            fa3.A(zb0.g, composer, measurePolicy);
            fa3.A(zb0.f, composer, locals);
            Integer compositeHashBoxed = compositeHash;
            fa3.A(zb0.j, composer, compositeHashBoxed);
            fa3.z(composer, zb0.k);
            fa3.A(zb0.d, composer, materialized);
            long fontSize = ea3.v(9);
            pb1 fontWeight = pb1.j;
            long textColor;
            if (active) {
                composer.Y(797921193);
                textColor = ((gl0) composer.k(colors)).f;
                composer.q(false);
            } else {
                composer.Y(797984278);
                textColor = ((gl0) composer.k(colors)).v.a;
                composer.q(false);
            }
            fb3.f(label, null, textColor, fontSize, fontWeight, false, 0, null, 0L, null, 0, 0L, 0, null, composer,
                    dirty >> 3 & 0xe | 0x30c00, 0, 32722);
            dt topEnd = b13.e;
            // The indicator is a 6-unit square placed at the box's top-end alignment and offset by
            // -3 and 3. It is filled with activeColor when active and with colors' v.b otherwise.
            cj2 indicator = gz3.h(cn3.J(yv.a.a(modifier, topEnd), -3.0F, 3.0F), 6.0F);
            long indicatorColor;
            if (active) {
                composer.Y(798299207);
                composer.q(false);
                indicatorColor = activeColor;
            } else {
                composer.Y(798364679);
                indicatorColor = ((gl0) composer.k(colors)).v.b;
                composer.q(false);
            }
            tv.a(av1.n(indicator, indicatorColor, ln3.a(2.0F)), composer, 0);
            composer.q(true);
        } else {
            composer.S();
        }
        le3 scope = composer.s();
        if (scope != null) {
            scope.d = new MuteSoloRestartLambda(label, active, activeColor, onClick, changed);
        }
    }

    /**
     * Writes the header as i ORed with 0xffff0000 (-65536), then a 0 placeholder for the length,
     * and returns the position just after the placeholder. That position must be passed to
     * writeHeaderEnd once the payload is written. The OR sets all upper 16 bits, so only the low
     * 16 bits of i survive.
     */
    public static int writeHeaderStart(Parcel parcel, int i) {
        parcel.writeInt(i | (-65536));
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    public static final void composeDrumsSection(SplitCustomTracks tracks, List selectedTracks, boolean selected,
            pe1 onChange, jg1 composer, int changed) {
        composer.a0(-749532701);
        int dirty = changed | (composer.i(tracks) ? 4 : 2) | (composer.i(selectedTracks) ? 32 : 16)
                | (composer.h(selected) ? 256 : 128) | (composer.i(onChange) ? 2048 : 1024);
        if (composer.P(dirty & 1, (dirty & 0x493) != 1170)) {
            Object remembered = composer.M();
            g23 empty = ic0.a;
            if (remembered == empty) {
                String[] initial = (String[]) selectedTracks.toArray(new String[0]);
                remembered = ec3.C(Arrays.copyOf(initial, initial.length));
                composer.j0(remembered);
            }
            x14 selection = (x14) remembered;
            String title = j24.m("\ud83e\udd41 ", dc3.v(R.string.drums2, composer));
            boolean invalid = (dirty & 0x380) == 256 | composer.i(tracks) | (dirty & 0x1c00) == 2048;
            Object onToggle = composer.M();
            if (invalid || onToggle == empty) {
                onToggle = new TrackToggleLambda(tracks, selected, selection, onChange, (byte) 6);
                composer.j0(onToggle);
            }
            dc3.f(title, null, null, selected, false, (ee1) onToggle, composer, dirty << 3 & 0x1c00, 22);
        } else {
            composer.S();
        }
        le3 scope = composer.s();
        if (scope != null) {
            scope.d = new SectionRestartLambda(tracks, selectedTracks, selected, onChange, changed, (byte) 1);
        }
    }

    /**
     * Goes back 4 bytes from the start position to the placeholder, writes the payload length
     * there, and returns to the end. Example: start 8 and end 28 write 20 at position 4 and leave
     * the parcel at 28.
     */
    public static void writeHeaderEnd(Parcel parcel, int i) {
        int dataPosition = parcel.dataPosition();
        parcel.setDataPosition(i - 4);
        parcel.writeInt(dataPosition - i);
        parcel.setDataPosition(dataPosition);
    }

    /**
     * Shows the guitar card with three option rows: whole guitar, lead/rhythm, and
     * acoustic/electric. Each row has its own TrackToggleLambda over the shared selection. Rows
     * show the lock icon av1.l0 unless unlocked, the card is passed locked = !unlocked, and the
     * summary names the split that the selection matches.
     */
    public static final void composeGuitarSection(SplitCustomTracks tracks, List selectedTracks, boolean selected,
            boolean unlocked, pe1 onChange, jg1 composer, int changed) {
        s41 lockIcon = av1.l0;
        composer.a0(-1311086688);
        int flags;
        // Each check runs only when that parameter's field in changed is zero. onChange's field at
        // 0x6000 is handled the same way in the ternary below.
        if ((changed & 6) == 0) {
            flags = (composer.i(tracks) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        if ((changed & 0x30) == 0) {
            flags |= composer.i(selectedTracks) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            flags |= composer.h(selected) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            flags |= composer.h(unlocked) ? 2048 : 1024;
        }
        int dirty = (changed & 0x6000) == 0 ? flags | (composer.i(onChange) ? 16384 : 8192) : flags;
        if (composer.P(dirty & 1, (dirty & 0x2493) != 9362)) {
            Object remembered = composer.M();
            g23 empty = ic0.a;
            if (remembered == empty) {
                String[] initial = (String[]) selectedTracks.toArray(new String[0]);
                remembered = ec3.C(Arrays.copyOf(initial, initial.length));
                composer.j0(remembered);
            }
            x14 selection = (x14) remembered;
            String guitarLabel = dc3.v(R.string.guitar, composer);
            s41 guitarIcon = unlocked ? null : lockIcon;
            boolean tracksChanged = composer.i(tracks);
            int selectedBits = dirty & 0x380;
            int callbackBits = dirty & 0xe000;
            // A row's lambda is rebuilt when tracks changes, selected's field reads 256, or
            // onChange's reads 16384. The rows pass bytes 2, 3 and 4 to TrackToggleLambda, and the
            // card passes 5.
            boolean guitarInvalid = tracksChanged | selectedBits == 256 | callbackBits == 16384;
            Object onGuitar = composer.M();
            if (guitarInvalid || onGuitar == empty) {
                onGuitar = new TrackToggleLambda(selection, tracks, selected, onChange, (byte) 2);
                composer.j0(onGuitar);
            }
            TrackRowSpec guitarRow = new TrackRowSpec(guitarLabel, null, null, guitarIcon, false, false, (ee1) onGuitar, 1014);
            String leadRhythmLabel = dc3.v(R.string.lead_guitar_rhythm_guitar, composer);
            s41 leadRhythmIcon = unlocked ? null : lockIcon;
            boolean leadRhythmInvalid = composer.i(tracks) | selectedBits == 256 | callbackBits == 16384;
            Object onLeadRhythm = composer.M();
            if (leadRhythmInvalid || onLeadRhythm == empty) {
                onLeadRhythm = new TrackToggleLambda(selection, tracks, selected, onChange, (byte) 3);
                composer.j0(onLeadRhythm);
            }
            TrackRowSpec leadRhythmRow = new TrackRowSpec(leadRhythmLabel, null, null, leadRhythmIcon, false, false,
                    (ee1) onLeadRhythm, 1014);
            String acousticElectricLabel = dc3.v(R.string.acoustic_guitar_electric_guitar, composer);
            s41 acousticElectricIcon = unlocked ? null : lockIcon;
            boolean acousticElectricInvalid = composer.i(tracks) | selectedBits == 256 | callbackBits == 16384;
            Object onAcousticElectric = composer.M();
            if (acousticElectricInvalid || onAcousticElectric == empty) {
                onAcousticElectric = new TrackToggleLambda(selection, tracks, selected, onChange, (byte) 4);
                composer.j0(onAcousticElectric);
            }
            TrackRowSpec[] rows = new TrackRowSpec[3];
            TrackRowSpec acousticElectricRow = new TrackRowSpec(acousticElectricLabel, null, null, acousticElectricIcon,
                    false, false, (ee1) onAcousticElectric, 1014);
            rows[0] = guitarRow;
            rows[1] = leadRhythmRow;
            rows[2] = acousticElectricRow;
            List options = p9.B(rows);
            String title = "\ud83c\udfb8 " + dc3.v(R.string.guitar, composer);
            // The selection is passed to cn3.z, and its c is compared through nw1.e with [lead,
            // rhythm] and then with [ac, eg]. The first match picks the summary string, and
            // anything else falls back to the guitar string; each wa1.h call has its own key.
            z0 current = cn3.z(selection).c;
            String summary = nw1.e(current, p9.B(new String[]{"lead", "rhythm"}))
                    ? wa1.h(composer, -1528812686, R.string.lead_guitar_rhythm_guitar, composer, false)
                    : nw1.e(current, p9.B(new String[]{"ac", "eg"}))
                    ? wa1.h(composer, -1528809960, R.string.acoustic_guitar_electric_guitar, composer, false)
                    : wa1.h(composer, -1528807521, R.string.guitar, composer, false);
            boolean locked = !unlocked;
            boolean cardInvalid = composer.i(tracks) | selectedBits == 256 | callbackBits == 16384;
            Object onCard = composer.M();
            if (cardInvalid || onCard == empty) {
                onCard = new TrackToggleLambda(tracks, selected, selection, onChange, (byte) 5);
                composer.j0(onCard);
            }
            dc3.f(title, options, summary, selected, locked, (ee1) onCard, composer, dirty << 3 & 0x1c00, 0);
        } else {
            composer.S();
        }
        le3 scope = composer.s();
        if (scope != null) {
            scope.d = new ToggleSectionRestartLambda(tracks, selectedTracks, selected, unlocked, onChange, changed, (byte) 1);
        }
    }

    /**
     * Same flow as composeBassSection plus an unlocked parameter: the card has no option rows,
     * gets locked = !unlocked, and passes 6 as the last dc3.f argument instead of 22.
     */
    public static final void composePianoSection(SplitCustomTracks tracks, List selectedTracks, boolean selected,
            boolean unlocked, pe1 onChange, jg1 composer, int changed) {
        composer.a0(-2116460093);
        int flags;
        if ((changed & 6) == 0) {
            flags = (composer.i(tracks) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        if ((changed & 0x30) == 0) {
            flags |= composer.i(selectedTracks) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            flags |= composer.h(selected) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            flags |= composer.h(unlocked) ? 2048 : 1024;
        }
        // With five parameters, onChange's field sits at 0x6000 here, so the toggle tests 0xe000
        // against 16384 rather than 0x1c00 against 2048 as in the bass section.
        int dirty = (changed & 0x6000) == 0 ? flags | (composer.i(onChange) ? 16384 : 8192) : flags;
        if (composer.P(dirty & 1, (dirty & 0x2493) != 9362)) {
            Object remembered = composer.M();
            g23 empty = ic0.a;
            if (remembered == empty) {
                String[] initial = (String[]) selectedTracks.toArray(new String[0]);
                remembered = ec3.C(Arrays.copyOf(initial, initial.length));
                composer.j0(remembered);
            }
            x14 selection = (x14) remembered;
            String title = j24.m("\ud83c\udfb9 ", dc3.v(R.string.piano, composer));
            boolean locked = !unlocked;
            boolean invalid = composer.i(tracks) | (dirty & 0x380) == 256 | (0xe000 & dirty) == 16384;
            Object onToggle = composer.M();
            if (invalid || onToggle == empty) {
                onToggle = new TrackToggleLambda(tracks, selected, selection, onChange, (byte) 7);
                composer.j0(onToggle);
            }
            dc3.f(title, null, null, selected, locked, (ee1) onToggle, composer, dirty << 3 & 0x1c00, 6);
        } else {
            composer.S();
        }
        le3 scope = composer.s();
        if (scope != null) {
            scope.d = new ToggleSectionRestartLambda(tracks, selectedTracks, selected, unlocked, onChange, changed, (byte) 2);
        }
    }

    /**
     * Draws a "PRO" label in R.font.pro on a rounded background colored with colors' f, padded by
     * 2 and 3 and added to modifier. P's second argument is false only when changed's low two bits
     * are exactly 2.
     */
    public static final void composeProBadge(cj2 modifier, jg1 composer, int changed) {
        composer.a0(1145265011);
        if (composer.P(changed & 1, (changed & 3) != 2)) {
            rx0 colors = q50.a;
            long badgeColor = ((gl0) composer.k(colors)).f;
            kn3 shape = ln3.a(2.0F);
            cj2 badgeModifier = modifier.d(hv.A(av1.n(zi2.b, badgeColor, shape), 2.0F, 3.0F));
            rf2 measurePolicy = tv.c(b13.c, false);
            int compositeHash = Long.hashCode(composer.T);
            i13 locals = composer.m();
            cj2 materialized = hc0.F(composer, badgeModifier);
            dd0 nodeFactory = zb0.b;
            composer.c0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            fa3.A(zb0.g, composer, measurePolicy);
            fa3.A(zb0.f, composer, locals);
            Integer compositeHashBoxed = compositeHash;
            fa3.A(zb0.j, composer, compositeHashBoxed);
            fa3.z(composer, zb0.k);
            fa3.A(zb0.d, composer, materialized);
            long fontSize = ea3.v(10);
            long textColor = ((gl0) composer.k(colors)).b;
            long lineHeight = ea3.v(10);
            hl3[] fonts = {xc0.j(R.font.pro, null, 14)};
            fb3.f("PRO", null, textColor, fontSize, null, false, 0, new qa1(Objects.requireNonNull(Arrays.asList(fonts))),
                    0L, null, 0, lineHeight, 0, null, composer, 3078, 384, 28402);
            composer.q(true);
        } else {
            composer.S();
        }
        le3 scope = composer.s();
        if (scope != null) {
            scope.d = new ModifierRestartLambda(modifier, changed, (byte) 2);
        }
    }

    /**
     * Draws a full-width box 140 high holding the icon av1.J0 at size 36 in colors' f. The icon is
     * rotated through SpinnerLambda by a value that eb0.p builds over 0 to 360. Any nonzero
     * changed makes P's second argument true.
     */
    public static final void composeLoadingDialog(int changed, jg1 composer) {
        composer.a0(-2058076100);
        if (composer.P(changed & 1, changed != 0)) {
            zi2 modifier = zi2.b;
            cj2 container = gz3.e(gz3.d(modifier, 1.0F), 140.0F);
            rf2 measurePolicy = tv.c(b13.g, false);
            int compositeHash = Long.hashCode(composer.T);
            i13 locals = composer.m();
            cj2 materialized = hc0.F(composer, container);
            dd0 nodeFactory = zb0.b;
            composer.c0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            fa3.A(zb0.g, composer, measurePolicy);
            fa3.A(zb0.f, composer, locals);
            Integer compositeHashBoxed = compositeHash;
            fa3.A(zb0.j, composer, compositeHashBoxed);
            fa3.z(composer, zb0.k);
            fa3.A(zb0.d, composer, materialized);
            it1 rotation = eb0.p(eb0.a0("LoadingDialog", composer, 0), 0.0F, 360.0F,
                    av1.z(av1.R(1000, 2, vx0.b), 6), "LoadingDialog", composer, 29112, 0);
            boolean rotationChanged = composer.g(rotation);
            Object rotate = composer.M();
            // SpinnerLambda is rebuilt only when the rotation object itself changes.
            if (rotationChanged || rotate == ic0.a) {
                rotate = new SpinnerLambda(rotation, (byte) 5);
                composer.j0(rotate);
            }
            cj2 rotated = om0.G(modifier, (pe1) rotate);
            ug0.g(av1.J0, rotated, ea3.v(36), ((gl0) composer.k(q50.a)).f, composer, 390, 0);
            composer.q(true);
        } else {
            composer.S();
        }
        le3 scope = composer.s();
        if (scope != null) {
            scope.d = new IndexedRestartLambda((byte) 1, changed);
        }
    }

    /**
     * Draws one product as a row 70 high: an icon (av1.G when selected, om0.n otherwise), title
     * and description in a weighted column, and the price at the end. Shape, background and
     * divider depend on position and selection. Clicks reach onClick through an ItemLambda that is
     * rebuilt only when onClick's field reads 1048576.
     */
    public static final void composeProductRow(ProductItem productItem, boolean isFirst, boolean isLast, int index,
            int selectedIndex, boolean selected, ee1 onClick, jg1 composer, int changed) {
        composer.a0(1798022422);
        int dirty = changed | (composer.i(productItem) ? 4 : 2) | (composer.h(isFirst) ? 32 : 16)
                | (composer.h(isLast) ? 256 : 128) | (composer.e(index) ? 2048 : 1024)
                | (composer.e(selectedIndex) ? 16384 : 8192) | (composer.h(selected) ? 131072 : 65536)
                | (composer.i(onClick) ? 1048576 : 524288);
        if (composer.P(dirty & 1, (0x92493 & dirty) != 599186)) {
            // A row that is both first and last gets radius 12 on all corners. The first row
            // passes 12, 12, 0, 0, the last row 0, 0, 12, 12, and middle rows radius 0.
            kn3 shape = isFirst & isLast ? ln3.a(12.0F)
                    : isFirst ? ln3.b(12.0F, 12.0F, 0.0F, 0.0F) : isLast ? ln3.b(0.0F, 0.0F, 12.0F, 12.0F) : ln3.a(0.0F);
            rf2 boxPolicy = tv.c(b13.c, false);
            int compositeHash = Long.hashCode(composer.T);
            i13 locals = composer.m();
            zi2 modifier = zi2.b;
            cj2 materialized = hc0.F(composer, modifier);
            dd0 nodeFactory = zb0.b;
            composer.c0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            qe setMeasurePolicy = zb0.g;
            fa3.A(setMeasurePolicy, composer, boxPolicy);
            qe setLocals = zb0.f;
            fa3.A(setLocals, composer, locals);
            Integer compositeHashBoxed = compositeHash;
            qe setCompositeHash = zb0.j;
            fa3.A(setCompositeHash, composer, compositeHashBoxed);
            v8 reuse = zb0.k;
            fa3.z(composer, reuse);
            qe setModifier = zb0.d;
            fa3.A(setModifier, composer, materialized);
            cj2 rowSize = gz3.e(gz3.d(modifier, 1.0F), 70.0F);
            long backgroundColor;
            // Selected rows are tinted with colors' r at 0.1 through o50.b, and other rows use
            // o50.g. The divider color likewise switches between the r and u of tg0.A.
            if (selected) {
                composer.Y(-35468382);
                backgroundColor = o50.b(0.1F, ((gl0) composer.k(q50.a)).r);
                composer.q(false);
            } else {
                composer.Y(-35467429);
                composer.q(false);
                backgroundColor = o50.g;
            }
            cj2 withBackground = av1.n(rowSize, backgroundColor, shape);
            long dividerColor;
            if (selected) {
                composer.Y(-35457323);
                dividerColor = tg0.A(composer).r;
            } else {
                composer.Y(-35456361);
                dividerColor = tg0.A(composer).u;
            }
            composer.q(false);
            // ItemStateLambda receives the divider color, both position flags, index and
            // selectedIndex.
            cj2 withDivider = nu2.k(withBackground, new ItemStateLambda(dividerColor, isFirst, isLast, index, selectedIndex));
            boolean clickChanged = (dirty & 0x380000) == 1048576;
            Object clickHandler = composer.M();
            if (clickChanged || clickHandler == ic0.a) {
                clickHandler = new ItemLambda(onClick, (byte) 29);
                composer.j0(clickHandler);
            }
            cj2 clickable = tg0.O(withDivider, (ee1) clickHandler);
            ct centerVertically = b13.m;
            wn3 rowPolicy = vn3.a(hv.e, centerVertically, composer, 48);
            int rowHash = Long.hashCode(composer.T);
            i13 rowLocals = composer.m();
            cj2 rowModifier = hc0.F(composer, clickable);
            composer.c0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            fa3.A(setMeasurePolicy, composer, rowPolicy);
            fa3.A(setLocals, composer, rowLocals);
            j24.s(rowHash, composer, setCompositeHash, composer, reuse);
            fa3.A(setModifier, composer, rowModifier);
            cj2 iconSize = gz3.i(modifier, 36.0F, 70.0F);
            rf2 iconPolicy = tv.c(b13.g, false);
            int iconHash = Long.hashCode(composer.T);
            i13 iconLocals = composer.m();
            cj2 iconModifier = hc0.F(composer, iconSize);
            composer.c0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            fa3.A(setMeasurePolicy, composer, iconPolicy);
            fa3.A(setLocals, composer, iconLocals);
            j24.s(iconHash, composer, setCompositeHash, composer, reuse);
            fa3.A(setModifier, composer, iconModifier);
            ug0.g(selected ? av1.G : om0.n, null, ea3.v(14), 0L, composer, 384, 10);
            composer.q(true);
            e12 weight = new e12(1.0F, true);
            gl top = hv.g;
            g60 textColumnPolicy = e60.a(top, b13.o, composer, 0);
            int textColumnHash = Long.hashCode(composer.T);
            i13 textColumnLocals = composer.m();
            cj2 textColumnModifier = hc0.F(composer, weight);
            composer.c0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            fa3.A(setMeasurePolicy, composer, textColumnPolicy);
            fa3.A(setLocals, composer, textColumnLocals);
            j24.s(textColumnHash, composer, setCompositeHash, composer, reuse);
            fa3.A(setModifier, composer, textColumnModifier);
            fb3.f(productItem.getTitle(), null, 0L, 0L, null, false, 0, null, 0L, null, 0, 0L, 0, null, composer, 0, 0, 32766);
            cj2 descriptionPadding = hv.D(modifier, 0.0F, 5.0F, 0.0F, 0.0F, 13);
            fb3.f(productItem.getDescription(), descriptionPadding, tg0.A(composer).m, ea3.v(10), null, false, 0, null, 0L,
                    null, 0, 0L, 0, null, composer, 3120, 0, 32752);
            composer.q(true);
            cj2 pricePadding = hv.D(modifier, 0.0F, 0.0F, 20.0F, 0.0F, 11);
            g60 priceColumnPolicy = e60.a(top, b13.q, composer, 48);
            int priceColumnHash = Long.hashCode(composer.T);
            i13 priceColumnLocals = composer.m();
            cj2 priceColumnModifier = hc0.F(composer, pricePadding);
            composer.c0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            fa3.A(setMeasurePolicy, composer, priceColumnPolicy);
            fa3.A(setLocals, composer, priceColumnLocals);
            j24.s(priceColumnHash, composer, setCompositeHash, composer, reuse);
            fa3.A(setModifier, composer, priceColumnModifier);
            fb3.f(productItem.getPrice(), null, tg0.A(composer).r, 0L, pb1.j, false, 0, null, 0L, null, 0, 0L, 0, null,
                    composer, 196608, 0, 32730);
            v93.m(composer, true, true, true);
        } else {
            composer.S();
        }
        le3 scope = composer.s();
        if (scope != null) {
            scope.d = new ProductRowRestartLambda(productItem, isFirst, isLast, index, selectedIndex, selected, onClick,
                    changed);
        }
    }

    /**
     * Lists premium products. It runs a DefaultFolderSetup effect keyed on lu4.a and a
     * ProductItemLambda effect keyed on the current product list. It then draws a card with one
     * composeProductRow per product, or composeLoadingDialog while the list is empty. Clicking a
     * row calls onSelect through a ProductListLambda.
     */
    public static final void composeProductList(ProductItem productItem, pe1 onSelect, jg1 composer, int changed) {
        composer.a0(-335235116);
        int dirty = (composer.i(productItem) ? 32 : 16) | changed;
        if (composer.P(dirty & 1, (dirty & 0x93) != 146)) {
            Context context = (Context) composer.k(r9.b);
            o54 products = dc3.i(PremiumPlanLoader.productList, composer);
            boolean contextChanged = composer.i(context);
            Object loadEffect = composer.M();
            g23 empty = ic0.a;
            if (contextChanged || loadEffect == empty) {
                loadEffect = new DefaultFolderSetup(context, null, (byte) 4);
                composer.j0(loadEffect);
            }
            k4.q((te1) loadEffect, composer, lu4.a);
            List productValues = (List) products.getValue();
            // The selection effect is rebuilt when productItem or the products state object
            // changes, and k4.q receives the list value itself as its key.
            boolean selectInvalid = composer.i(productItem) | composer.g(products);
            Object selectEffect = composer.M();
            if (selectInvalid || selectEffect == empty) {
                ProductItemLambda productItemLambda = new ProductItemLambda(productItem, onSelect, products, null, (byte) 14);
                composer.j0(productItemLambda);
                selectEffect = productItemLambda;
            }
            k4.q((te1) selectEffect, composer, productValues);
            zi2 modifier = zi2.b;
            cj2 container = h60.a(hv.B(modifier, 0.0F, 30.0F, 1));
            gl top = hv.g;
            bt start = b13.o;
            g60 outerPolicy = e60.a(top, start, composer, 0);
            int compositeHash = Long.hashCode(composer.T);
            i13 locals = composer.m();
            cj2 materialized = hc0.F(composer, container);
            dd0 nodeFactory = zb0.b;
            composer.c0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            qe setMeasurePolicy = zb0.g;
            fa3.A(setMeasurePolicy, composer, outerPolicy);
            qe setLocals = zb0.f;
            fa3.A(setLocals, composer, locals);
            Integer compositeHashBoxed = compositeHash;
            qe setCompositeHash = zb0.j;
            fa3.A(setCompositeHash, composer, compositeHashBoxed);
            v8 reuse = zb0.k;
            fa3.z(composer, reuse);
            qe setModifier = zb0.d;
            fa3.A(setModifier, composer, materialized);
            cj2 card = av1.n(gz3.d(hv.B(modifier, 50.0F, 0.0F, 2), 1.0F), ((gl0) composer.k(q50.a)).b, ln3.a(12.0F));
            g60 cardPolicy = e60.a(top, start, composer, 0);
            int cardHash = Long.hashCode(composer.T);
            i13 cardLocals = composer.m();
            cj2 cardModifier = hc0.F(composer, card);
            composer.c0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            fa3.A(setMeasurePolicy, composer, cardPolicy);
            fa3.A(setLocals, composer, cardLocals);
            j24.s(cardHash, composer, setCompositeHash, composer, reuse);
            fa3.A(setModifier, composer, cardModifier);
            if (!((List) products.getValue()).isEmpty()) {
                composer.Y(-757121317);
                Iterator it = ((List) products.getValue()).iterator();
                // selectedIndex is the position of the first product whose id matches
                // productItem's id, or -1 when none does. Example: ids [a, b, c] with productItem
                // b give 1. A null productItem compares each id with null.
                int selectedIndex = 0;
                while (true) {
                    if (!it.hasNext()) {
                        selectedIndex = -1;
                        break;
                    }
                    if (nw1.e(((ProductItem) it.next()).getId(), productItem != null ? productItem.getId() : null)) {
                        break;
                    }
                    selectedIndex++;
                }
                Iterator it2 = ((List) products.getValue()).iterator();
                int index = 0;
                while (it2.hasNext()) {
                    int nextIndex = index + 1;
                    ProductItem product = (ProductItem) it2.next();
                    // Position flags compare each product with h50.Z and h50.h0 of the list, and
                    // selection compares ids, so equal products or duplicate ids share the same
                    // flags.
                    boolean isFirst = nw1.e(product, h50.Z((List) products.getValue()));
                    boolean isLast = nw1.e(product, h50.h0((List) products.getValue()));
                    boolean isSelected = nw1.e(product.getId(), productItem != null ? productItem.getId() : null);
                    boolean productChanged = composer.i(product);
                    Object onClick = composer.M();
                    // A row's click lambda is rebuilt only when its product changes or the slot
                    // holds the sentinel; a change to onSelect alone does not rebuild it.
                    if (productChanged || onClick == empty) {
                        onClick = new ProductListLambda(onSelect, product, (byte) 13);
                        composer.j0(onClick);
                    }
                    composeProductRow(product, isFirst, isLast, index, selectedIndex, isSelected, (ee1) onClick, composer, 0);
                    index = nextIndex;
                }
                composer.q(false);
            } else {
                composer.Y(-757195190);
                composeLoadingDialog(0, composer);
                composer.q(false);
            }
            composer.q(true);
            composer.q(true);
        } else {
            composer.S();
        }
        le3 scope = composer.s();
        if (scope != null) {
            scope.d = new ProductListRestartLambda(productItem, onSelect, changed, (byte) 28);
        }
    }

    /**
     * Shows the dialog controlled by SettingsStore.dialogVisible. eb0.l receives the current
     * value, a ToggleLambda created once, and DefaultColors.dialogContent.
     */
    public static final void composeToggleHost(int changed, jg1 composer) {
        composer.a0(2119629715);
        if (composer.P(changed & 1, changed != 0)) {
            boolean visible = (Boolean) dc3.i(SettingsStore.dialogVisible, composer).getValue();
            Object onDismiss = composer.M();
            if (onDismiss == ic0.a) {
                onDismiss = new ToggleLambda((byte) 26);
                composer.j0(onDismiss);
            }
            eb0.l(visible, (ee1) onDismiss, DefaultColors.dialogContent, composer, 432);
        } else {
            composer.S();
        }
        le3 scope = composer.s();
        if (scope != null) {
            scope.d = new KeyedRestartLambda((byte) 13, changed);
        }
    }

    /**
     * Builds the stem-selection panel. It loads the saved SplitCustomTracks once, keeps one state
     * each for vocals, guitar, bass, piano and drums, starts a SplitTracksEffect holding all of
     * them, and lays out the five sections in that order. Each section's callback is a
     * TrackMapLambda that gets its own stem's state first and the other four after it, plus tracks
     * and onConfigChange.
     */
    public static final void composeSplitTracksPanel(boolean unlocked, Combiner onConfigChange, jg1 composer, int changed) {
        composer.a0(-356224500);
        int flags = (composer.h(unlocked) ? 32 : 16) | changed;
        int dirty = (composer.i(onConfigChange) ? 256 : 128) | flags;
        if (composer.P(dirty & 1, (dirty & 0x93) != 146)) {
            Object remembered = composer.M();
            g23 empty = ic0.a;
            if (remembered == empty) {
                try {
                    MMKV mmkv = AppUtils2.mmkv;
                    // The saved setup comes from the MMKV key split_output_custom_tracks. A null
                    // or empty string, or any exception while reading or parsing, yields a fresh
                    // SplitCustomTracks(0). It is read only while the slot holds the sentinel, so
                    // later changes to the stored string are not seen here.
                    String string = mmkv.getString("split_output_custom_tracks", null);
                    if (string != null && string.length() != 0) {
                        Object parsed = new gk1().c(string, new jt4<>(SplitCustomTracks.class));
                        remembered = (SplitCustomTracks) Objects.requireNonNull(parsed);
                    } else {
                        remembered = new SplitCustomTracks(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    remembered = new SplitCustomTracks(0);
                }
                composer.j0(remembered);
            }
            SplitCustomTracks tracks = (SplitCustomTracks) remembered;
            Object vocalsState = composer.M();
            // Each stem state is created by j24.j only while its slot holds the sentinel;
            // otherwise the stored state is reused.
            x14 vocals = (x14) (vocalsState == empty ? j24.j(composer) : vocalsState);
            Object guitarState = composer.M();
            x14 guitar = (x14) (guitarState == empty ? j24.j(composer) : guitarState);
            Object bassState = composer.M();
            x14 bass = (x14) (bassState == empty ? j24.j(composer) : bassState);
            Object pianoState = composer.M();
            x14 piano = (x14) (pianoState == empty ? j24.j(composer) : pianoState);
            Object drumsState = composer.M();
            x14 drums = (x14) (drumsState == empty ? j24.j(composer) : drumsState);
            boolean tracksChanged = composer.i(tracks);
            int callbackBits = dirty & 0x380;
            boolean effectInvalid = tracksChanged | callbackBits == 256;
            Object effect = composer.M();
            if (effectInvalid || effect == empty) {
                effect = new SplitTracksEffect(tracks, vocals, guitar, bass, piano, drums, onConfigChange, null);
                composer.j0(effect);
            }
            k4.q((te1) effect, composer, lu4.a);
            zi2 modifier = zi2.b;
            cj2 padding = hv.D(modifier, 20.0F, 10.0F, 20.0F, 0.0F, 8);
            il spacing = new il(10.0F, true, new o21((byte) 3));
            bt start = b13.o;
            g60 outerPolicy = e60.a(spacing, start, composer, 6);
            int compositeHash = Long.hashCode(composer.T);
            i13 locals = composer.m();
            cj2 materialized = hc0.F(composer, padding);
            dd0 nodeFactory = zb0.b;
            composer.c0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            qe setMeasurePolicy = zb0.g;
            fa3.A(setMeasurePolicy, composer, outerPolicy);
            qe setLocals = zb0.f;
            fa3.A(setLocals, composer, locals);
            Integer compositeHashBoxed = compositeHash;
            qe setCompositeHash = zb0.j;
            fa3.A(setCompositeHash, composer, compositeHashBoxed);
            v8 reuse = zb0.k;
            fa3.z(composer, reuse);
            qe setModifier = zb0.d;
            fa3.A(setModifier, composer, materialized);
            g60 innerPolicy = e60.a(new il(10.0F, true, new o21((byte) 3)), start, composer, 6);
            int innerHash = Long.hashCode(composer.T);
            i13 innerLocals = composer.m();
            cj2 innerModifier = hc0.F(composer, modifier);
            composer.c0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            fa3.A(setMeasurePolicy, composer, innerPolicy);
            fa3.A(setLocals, composer, innerLocals);
            j24.s(innerHash, composer, setCompositeHash, composer, reuse);
            fa3.A(setModifier, composer, innerModifier);
            Collection vocalTracks = tracks.getVocals().getTracks();
            // A stem whose saved track list is empty falls back to a one-element list of its own
            // name, so the vocals section gets [vocals] when nothing is saved. A section counts as
            // selected when its stem state is not empty.
            List vocalList = h50.s0(vocalTracks.isEmpty() ? p9.A("vocals") : vocalTracks);
            boolean vocalsSelected = !vocals.isEmpty();
            boolean vocalsInvalid = composer.i(tracks) | callbackBits == 256;
            Object onVocals = composer.M();
            if (vocalsInvalid || onVocals == empty) {
                onVocals = new TrackMapLambda(vocals, guitar, bass, piano, drums, tracks, onConfigChange, (byte) 0);
                composer.j0(onVocals);
            }
            // dirty << 6 & 0x1c00 moves unlocked's field (0x30) to 0xc00, which the vocals, guitar
            // and piano sections read as unlocked. Bass and drums take no unlocked parameter and
            // receive 0.
            int sectionFlags = dirty << 6 & 0x1c00;
            composeVocalsSection(tracks, vocalList, vocalsSelected, unlocked, (pe1) onVocals, composer, sectionFlags);
            Collection guitarTracks = tracks.getGuitar().getTracks();
            List guitarList = h50.s0(guitarTracks.isEmpty() ? p9.A("guitar") : guitarTracks);
            boolean guitarSelected = !guitar.isEmpty();
            boolean guitarInvalid = composer.i(tracks) | callbackBits == 256;
            Object onGuitar = composer.M();
            if (guitarInvalid || onGuitar == empty) {
                onGuitar = new TrackMapLambda(guitar, vocals, bass, piano, drums, tracks, onConfigChange, (byte) 1);
                composer.j0(onGuitar);
            }
            composeGuitarSection(tracks, guitarList, guitarSelected, unlocked, (pe1) onGuitar, composer, sectionFlags);
            Collection bassTracks = tracks.getBass().getTracks();
            List bassList = h50.s0(bassTracks.isEmpty() ? p9.A("bass") : bassTracks);
            boolean bassSelected = !bass.isEmpty();
            boolean bassInvalid = composer.i(tracks) | callbackBits == 256;
            Object onBass = composer.M();
            if (bassInvalid || onBass == empty) {
                onBass = new TrackMapLambda(bass, vocals, guitar, piano, drums, tracks, onConfigChange, (byte) 2);
                composer.j0(onBass);
            }
            composeBassSection(tracks, bassList, bassSelected, (pe1) onBass, composer, 0);
            Collection pianoTracks = tracks.getPiano().getTracks();
            List pianoList = h50.s0(pianoTracks.isEmpty() ? p9.A("piano") : pianoTracks);
            boolean pianoSelected = !piano.isEmpty();
            boolean pianoInvalid = composer.i(tracks) | callbackBits == 256;
            Object onPiano = composer.M();
            if (pianoInvalid || onPiano == empty) {
                onPiano = new TrackMapLambda(piano, vocals, guitar, bass, drums, tracks, onConfigChange, (byte) 3);
                composer.j0(onPiano);
            }
            composePianoSection(tracks, pianoList, pianoSelected, unlocked, (pe1) onPiano, composer, sectionFlags);
            Collection drumTracks = tracks.getDrums().getTracks();
            List drumList = h50.s0(drumTracks.isEmpty() ? p9.A("drums") : drumTracks);
            boolean drumsSelected = !drums.isEmpty();
            boolean drumsInvalid = composer.i(tracks) | callbackBits == 256;
            Object onDrums = composer.M();
            if (drumsInvalid || onDrums == empty) {
                onDrums = new TrackMapLambda(drums, vocals, guitar, bass, piano, tracks, onConfigChange, (byte) 4);
                composer.j0(onDrums);
            }
            composeDrumsSection(tracks, drumList, drumsSelected, (pe1) onDrums, composer, 0);
            composer.q(true);
            composer.q(true);
        } else {
            composer.S();
        }
        le3 scope = composer.s();
        if (scope != null) {
            scope.d = new SplitPanelRestartLambda(unlocked, onConfigChange, changed, (byte) 4);
        }
    }

    /**
     * Merges the five selections through nested h50.k0 calls in argument order. "other" is
     * appended only when the merged list is not empty, so an empty merge is reported as it is. The
     * list goes to onConfigChange with index i and the model name htdemucs_6s.
     */
    public static final void runHtdemucsSplit(x14 first, x14 second, x14 third, x14 fourth, x14 fifth,
            SplitCustomTracks splitCustomTracks, Combiner onConfigChange, int i) {
        ArrayList combined = h50.k0(h50.k0(h50.k0(h50.k0(first, second), third), fourth), fifth);
        splitCustomTracks.getOther();
        ArrayList result = !combined.isEmpty() ? h50.k0(combined, p9.A("other")) : combined;
        onConfigChange.onConfigSelected(i, "htdemucs_6s", result);
    }

    /**
     * Registers a ViewLambda for the current View and enabled through k4.w, except when
     * View.isInEditMode() is true, as in a layout preview, where nothing is registered. The lambda
     * is rebuilt when enabled's field reads 4 or the view changes.
     */
    public static final void composeEditModeEffect(boolean enabled, jg1 composer, int changed) {
        composer.a0(-1011246060);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.h(enabled) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if (composer.P(dirty & 1, (dirty & 3) != 2)) {
            View view = (View) composer.k(r9.f);
            if (!view.isInEditMode()) {
                composer.Y(-1130646691);
                boolean invalid = (dirty & 0xe) == 4 | composer.i(view);
                Object effect = composer.M();
                if (invalid || effect == ic0.a) {
                    effect = new ViewLambda(view, enabled, (byte) 1);
                    composer.j0(effect);
                }
                k4.w((ee1) effect, composer);
                composer.q(false);
            } else {
                composer.Y(-1130445842);
                composer.q(false);
            }
        } else {
            composer.S();
        }
        le3 scope = composer.s();
        if (scope != null) {
            scope.d = new EditModeRestartLambda(enabled, changed);
        }
    }

    /**
     * Shows the vocals card with two rows, merged vocals and a lead/backing split; only the split
     * row carries the lock icon when not unlocked. The summary names the split when the c from
     * cn3.z of the selection matches [lead_vocals, instrumental], and merged vocals otherwise.
     */
    public static final void composeVocalsSection(SplitCustomTracks tracks, List selectedTracks, boolean selected,
            boolean unlocked, pe1 onChange, jg1 composer, int changed) {
        composer.a0(726453684);
        int flags;
        if ((changed & 6) == 0) {
            flags = (composer.i(tracks) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        if ((changed & 0x30) == 0) {
            flags |= composer.i(selectedTracks) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            flags |= composer.h(selected) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            flags |= composer.h(unlocked) ? 2048 : 1024;
        }
        int dirty = (changed & 0x6000) == 0 ? flags | (composer.i(onChange) ? 16384 : 8192) : flags;
        if (composer.P(dirty & 1, (dirty & 0x2493) != 9362)) {
            Object remembered = composer.M();
            g23 empty = ic0.a;
            if (remembered == empty) {
                String[] initial = (String[]) selectedTracks.toArray(new String[0]);
                remembered = ec3.C(Arrays.copyOf(initial, initial.length));
                composer.j0(remembered);
            }
            x14 selection = (x14) remembered;
            String mergedLabel = dc3.v(R.string.merge_vocal, composer);
            boolean tracksChanged = composer.i(tracks);
            int selectedBits = dirty & 0x380;
            int callbackBits = dirty & 0xe000;
            boolean mergedInvalid = tracksChanged | selectedBits == 256 | callbackBits == 16384;
            Object onMerged = composer.M();
            if (mergedInvalid || onMerged == empty) {
                onMerged = new TrackToggleLambda(selection, tracks, selected, onChange, (byte) 8);
                composer.j0(onMerged);
            }
            TrackRowSpec mergedRow = new TrackRowSpec(mergedLabel, null, null, null, false, false, (ee1) onMerged, 1022);
            String splitLabel = dc3.v(R.string.lead_vocals_backing_vocals, composer);
            s41 splitIcon = unlocked ? null : av1.l0;
            boolean splitInvalid = composer.i(tracks) | selectedBits == 256 | callbackBits == 16384;
            Object onSplit = composer.M();
            if (splitInvalid || onSplit == empty) {
                onSplit = new TrackToggleLambda(selection, tracks, selected, onChange, (byte) 9);
                composer.j0(onSplit);
            }
            TrackRowSpec[] rows = new TrackRowSpec[2];
            rows[0] = mergedRow;
            rows[1] = new TrackRowSpec(splitLabel, null, null, splitIcon, false, false, (ee1) onSplit, 1014);
            List options = p9.B(rows);
            String title = "\ud83c\udf99\ufe0f " + dc3.v(R.string.merge_vocal, composer);
            String summary = nw1.e(cn3.z(selection).c, p9.B(new String[]{"lead_vocals", "instrumental"}))
                    ? wa1.h(composer, -1957621561, R.string.lead_vocals_backing_vocals, composer, false)
                    : wa1.h(composer, -1957619240, R.string.merge_vocal, composer, false);
            boolean locked;
            // The card is locked only when not unlocked and the selection holds exactly two items;
            // any other size leaves it unlocked, whatever unlocked is.
            if (!unlocked && selection.size() == 2) {
                locked = true;
            } else {
                locked = false;
            }
            boolean cardInvalid = composer.i(tracks) | selectedBits == 256 | callbackBits == 16384;
            Object onCard = composer.M();
            if (cardInvalid || onCard == empty) {
                onCard = new TrackToggleLambda(tracks, selected, selection, onChange, (byte) 0);
                composer.j0(onCard);
            }
            dc3.f(title, options, summary, selected, locked, (ee1) onCard, composer, dirty << 3 & 0x1c00, 0);
        } else {
            composer.S();
        }
        le3 scope = composer.s();
        if (scope != null) {
            scope.d = new ToggleSectionRestartLambda(tracks, selectedTracks, selected, unlocked, onChange, changed, (byte) 0);
        }
    }

    /**
     * Draws one mixer track: an icon and short label from the track name, a volume slider in a
     * weighted rounded box, and MUTE and SOLO buttons in a column 50 by 60. The slider value
     * starts at 1.0 and is reset by a VolumeLambda effect keyed on resetKey. Each slide goes
     * through ProgressLambda to onVolumeChange.
     */
    public static final void composeTrackRow(cj2 modifier, String trackName, int resetKey, boolean muted, boolean solo,
            float rangeStart, float rangeEnd, pe1 onVolumeChange, pe1 onMuteChange, pe1 onSoloChange, jg1 composer,
            int changed) {
        composer.a0(-160992829);
        // modifier is not checked: its field is fixed at 6. The mask 0x12492493 and its comparison
        // value 306783378 (0x12492492) test the other nine fields the same way as the shorter
        // masks above.
        int dirty = changed | 6 | (composer.g(trackName) ? 32 : 16) | (composer.e(resetKey) ? 256 : 128)
                | (composer.h(muted) ? 2048 : 1024) | (composer.h(solo) ? 16384 : 8192)
                | (composer.d(rangeStart) ? 131072 : 65536) | (composer.d(rangeEnd) ? 1048576 : 524288)
                | (composer.i(onVolumeChange) ? 8388608 : 4194304) | (composer.i(onMuteChange) ? 67108864 : 33554432)
                | (composer.i(onSoloChange) ? 536870912 : 268435456);
        cj2 currentModifier;
        if (composer.P(dirty & 1, (0x12492493 & dirty) != 306783378)) {
            Object remembered = composer.M();
            g23 empty = ic0.a;
            zy2 sliderValue = (zy2) (remembered == empty ? wa1.e(1.0F, composer) : remembered);
            Integer resetKeyBoxed = resetKey;
            boolean keyChanged = (dirty & 0x380) == 256;
            Object resetEffect = composer.M();
            if (keyChanged || resetEffect == empty) {
                resetEffect = new VolumeLambda(resetKey, sliderValue, null, (byte) 4);
                composer.j0(resetEffect);
            }
            k4.q((te1) resetEffect, composer, resetKeyBoxed);
            ct centerVertically = b13.m;
            fl horizontalArrangement = hv.e;
            wn3 rowPolicy = vn3.a(horizontalArrangement, centerVertically, composer, 48);
            int compositeHash = Long.hashCode(composer.T);
            i13 locals = composer.m();
            zi2 baseModifier = zi2.b;
            cj2 materialized = hc0.F(composer, baseModifier);
            int shiftedDirty = dirty >> 6;
            dd0 nodeFactory = zb0.b;
            composer.c0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            qe setMeasurePolicy = zb0.g;
            fa3.A(setMeasurePolicy, composer, rowPolicy);
            qe setLocals = zb0.f;
            fa3.A(setLocals, composer, locals);
            Integer compositeHashBoxed = compositeHash;
            qe setCompositeHash = zb0.j;
            fa3.A(setCompositeHash, composer, compositeHashBoxed);
            v8 reuse = zb0.k;
            fa3.z(composer, reuse);
            qe setModifier = zb0.d;
            fa3.A(setModifier, composer, materialized);
            cj2 iconSize = gz3.h(baseModifier, 60.0F);
            rx0 colors = q50.a;
            cj2 iconBox = av1.n(iconSize, ((gl0) composer.k(colors)).c, ln3.a(14.0F));
            bt centerHorizontally = b13.p;
            g60 iconPolicy = e60.a(hv.h, centerHorizontally, composer, 54);
            int iconHash = Long.hashCode(composer.T);
            i13 iconLocals = composer.m();
            cj2 iconModifier = hc0.F(composer, iconBox);
            composer.c0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            fa3.A(setMeasurePolicy, composer, iconPolicy);
            fa3.A(setLocals, composer, iconLocals);
            j24.s(iconHash, composer, setCompositeHash, composer, reuse);
            fa3.A(setModifier, composer, iconModifier);
            ug0.g(b13.H(trackName), null, ea3.v(16), 0L, composer, 384, 10);
            cj2 labelPadding = hv.D(baseModifier, 0.0F, 8.0F, 0.0F, 0.0F, 13);
            fb3.f(b13.G(trackName), labelPadding, 0L, ea3.v(6), null, false, 0, null, 0L, null, 0, 0L, 0, null,
                    composer, 3120, 0, 32756);
            composer.q(true);
            cj2 sliderBox = hv.B(av1.n(gz3.e(hv.B(baseModifier, 10.0F, 0.0F, 2).d(new e12(1.0F, true)), 60.0F),
                    ((gl0) composer.k(colors)).c, ln3.a(12.0F)), 10.0F, 0.0F, 2);
            wn3 sliderPolicy = vn3.a(horizontalArrangement, centerVertically, composer, 48);
            int sliderHash = Long.hashCode(composer.T);
            i13 sliderLocals = composer.m();
            cj2 sliderModifier = hc0.F(composer, sliderBox);
            composer.c0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            fa3.A(setMeasurePolicy, composer, sliderPolicy);
            fa3.A(setLocals, composer, sliderLocals);
            j24.s(sliderHash, composer, setCompositeHash, composer, reuse);
            e12 sliderWeight = wa1.d(composer, sliderModifier, setModifier, 1.0F, true);
            float currentValue = sliderValue.h();
            boolean volumeCallbackChanged = (dirty & 0x1c00000) == 8388608;
            Object onSlide = composer.M();
            if (volumeCallbackChanged || onSlide == empty) {
                onSlide = new ProgressLambda(onVolumeChange, sliderValue, (byte) 16);
                composer.j0(onSlide);
            }
            // dirty >> 9 & 0x1f80 moves rangeStart's field (0x70000) to 0x380 and rangeEnd's field
            // (0x380000) to 0x1c00 for dc3.h.
            dc3.h(sliderWeight, currentValue, rangeStart, rangeEnd, (pe1) onSlide, composer, dirty >> 9 & 0x1f80);
            composer.q(true);
            cj2 buttonsSize = gz3.i(baseModifier, 50.0F, 60.0F);
            g60 buttonsPolicy = e60.a(new il(4.0F, true, new o21((byte) 3)), b13.o, composer, 6);
            int buttonsHash = Long.hashCode(composer.T);
            i13 buttonsLocals = composer.m();
            cj2 buttonsModifier = hc0.F(composer, buttonsSize);
            composer.c0();
            if (composer.S) {
                composer.l(nodeFactory);
            } else {
                composer.m0();
            }
            fa3.A(setMeasurePolicy, composer, buttonsPolicy);
            fa3.A(setLocals, composer, buttonsLocals);
            j24.s(buttonsHash, composer, setCompositeHash, composer, reuse);
            fa3.A(setModifier, composer, buttonsModifier);
            long muteColor = ((gl0) composer.k(colors)).h;
            boolean muteInvalid = (dirty & 0x1c00) == 2048 | (dirty & 0xe000000) == 67108864;
            Object onMuteClick = composer.M();
            if (muteInvalid || onMuteClick == empty) {
                onMuteClick = new MuteSoloLambda(onMuteChange, muted, (byte) 4);
                composer.j0(onMuteClick);
            }
            // dirty >> 3 & 0x380 moves muted's field (0x1c00) into the button's active field. For
            // SOLO, dirty >> 6 moves solo's field (0xe000) there. 0x36 sets the first two fields.
            composeMuteSoloButton("MUTE", muted, muteColor, (ee1) onMuteClick, composer, 0x36 | dirty >> 3 & 0x380);
            long soloColor = ((gl0) composer.k(colors)).i;
            boolean soloInvalid = (dirty & 0x70000000) == 536870912 | (dirty & 0xe000) == 16384;
            Object onSoloClick = composer.M();
            if (soloInvalid || onSoloClick == empty) {
                onSoloClick = new MuteSoloLambda(onSoloChange, solo, (byte) 5);
                composer.j0(onSoloClick);
            }
            composeMuteSoloButton("SOLO", solo, soloColor, (ee1) onSoloClick, composer, 0x36 | shiftedDirty & 0x380);
            composer.q(true);
            composer.q(true);
            // When the body ran, the restart lambda receives zi2.b; when skipped, it receives the
            // modifier argument.
            currentModifier = baseModifier;
        } else {
            composer.S();
            currentModifier = modifier;
        }
        le3 scope = composer.s();
        if (scope != null) {
            scope.d = new TrackRowRestartLambda(currentModifier, trackName, resetKey, muted, solo, rangeStart, rangeEnd,
                    onVolumeChange, onMuteChange, onSoloChange, changed);
        }
    }

    /**
     * Adds value under key and turns the slot into an sm2 set once a second, different value
     * arrives. A negative index from map.f means the key is absent, and ~index is the free slot
     * where key and value are written directly. Example: k holding A plus B stores the set {A, B},
     * while adding the same A reference again keeps A, since the comparison is by reference.
     */
    public static final void putMultiValue(rm2 map, Object key, Object value) {
        int index = map.f(key);
        boolean isNew = index < 0;
        Object existing;
        if (isNew) {
            existing = null;
        } else {
            existing = map.c[index];
        }
        if (existing != null) {
            if (existing instanceof sm2) {
                ((sm2) existing).a(value);
                value = existing;
            } else if (existing != value) {
                sm2 set = new sm2();
                set.a(existing);
                set.a(value);
                value = set;
            } else {
                value = existing;
            }
        }
        if (isNew) {
            int slot = ~index;
            map.b[slot] = key;
            map.c[slot] = value;
            return;
        }
        map.c[index] = value;
    }

    /**
     * Builds both ends from the same selectionInfo, each through resolveOffset with adjustment,
     * and records whether layout reports CROSSED; COLLAPSED and NOT_CROSSED both count as not
     * crossed.
     */
    public static final au3 computeSelection(ew1 layout, lv adjustment) {
        sk0 status = layout.b();
        eg1 selectionInfo = (eg1) layout.d;
        boolean crossed = status == sk0.CROSSED;
        return new au3(resolveOffset(selectionInfo, crossed, true, adjustment),
                resolveOffset(selectionInfo, crossed, false, adjustment), crossed);
    }

    /**
     * Adjusts the start offset b for the start end, or the end offset c otherwise, and then takes
     * one half of the returned long: the high 32 bits when exactly one of crossed and isStart is
     * true, the low 32 bits otherwise. Example: an uncrossed start end takes the high half, and a
     * crossed start end takes the low half.
     */
    public static final zt3 resolveOffset(eg1 selectionInfo, boolean crossed, boolean isStart, lv adjustment) {
        long range = adjustment.f(isStart ? selectionInfo.b : selectionInfo.c, selectionInfo);
        long offset;
        if (crossed ^ isStart) {
            offset = range >> 32;
        } else {
            offset = 0xffffffffL & range;
        }
        return selectionInfo.b((int) offset);
    }

    /**
     * Unpacks two floats from j, the high 32 bits as the first and the low 32 bits as the second,
     * and returns the negated atan2 of the first over the second, in degrees. Example: first 1 and
     * second 0 give atan2 = pi/2, so the result is -90. Both zero return 0 without calling atan2;
     * a NaN half yields NaN.
     */
    public static final float computeAngleDegrees(long j) {
        int xBits = (int) (j >> 32);
        if (Float.intBitsToFloat(xBits) == 0.0F && Float.intBitsToFloat((int) (j & 0xffffffffL)) == 0.0F) {
            return 0.0F;
        }
        return -(float) Math.atan2(Float.intBitsToFloat(xBits), Float.intBitsToFloat((int) (j & 0xffffffffL))) * 180.0F
                / 3.1415927F;
    }

    /** Maps every path to its entry, adding directory entries for missing parents. */
    public static final LinkedHashMap buildTreeMap(ArrayList entries) {
        // The map starts with a synthesized root directory "/", so each walk up the parents ends
        // at an existing entry.
        jy2[] rootPairs = new jy2[1];
        tz2 root = sd0.t("/");
        z35 rootEntry = new z35(root, true, null, 0L, 0L, 0L, 0, 0L, 0, 0, null, null, null, 65532);
        rootPairs[0] = new jy2(root, rootEntry);
        LinkedHashMap map = new LinkedHashMap<>(ee2.f0(1));
        ee2.h0(map, rootPairs);
        // Entries are inserted in PathDepthComparator order, and the LinkedHashMap keeps that
        // order after the root.
        for (z35 entry : (List<z35>) h50.o0(entries, new PathDepthComparator((byte) 25))) {
            // Parent linking happens only when put returns null, that is, for a path not yet in
            // the map. A duplicate path replaces the stored entry without being linked again.
            if ((z35) map.put(entry.a, entry) == null) {
                while (true) {
                    // Walks upward from the new path. An existing parent gets the child path added
                    // to q, and the walk stops; a missing parent is created as an empty directory
                    // entry, stored, given the child, and becomes the next child. Example: only
                    // /a/b/c.txt creates /a/b and /a, then links /a under the root.
                    tz2 childPath = entry.a;
                    tz2 parentPath = childPath.c();
                    if (parentPath == null) {
                        break;
                    }
                    z35 parent = (z35) map.get(parentPath);
                    if (parent != null) {
                        parent.q.add(childPath);
                        break;
                    }
                    entry = new z35(parentPath, true, null, 0L, 0L, 0L, 0, 0L, 0, 0, null, null, null, 65532);
                    map.put(parentPath, entry);
                    entry.q.add(childPath);
                }
            }
        }
        return map;
    }

    /**
     * Adds up the chosen position (c when useScreenPosition, g otherwise) of every change whose d
     * and h flags are both set, then returns ls2.b(count, sum). With no such change it returns the
     * fixed sentinel 9205357640488583168L, which averageSelectedOffsets tests for.
     */
    public static final long sumSelectedOffsets(q63 pointerEvent, boolean useScreenPosition) {
        List changes = pointerEvent.a;
        int size = changes.size();
        long sum = 0L;
        int count = 0;
        for (int i = 0; i < size; i++) {
            x63 change = (x63) changes.get(i);
            if (change.d && change.h) {
                sum = ls2.h(sum, useScreenPosition ? change.c : change.g);
                count++;
            }
        }
        if (count == 0) {
            return 9205357640488583168L;
        }
        return ls2.b(count, sum);
    }

    /**
     * Returns the mean of ls2.d applied to ls2.g of each qualifying position and the value from
     * sumSelectedOffsets, over the same changes that qualified there. The sentinel gives 0.0, so
     * count is never zero at the division.
     */
    public static final float averageSelectedOffsets(q63 pointerEvent, boolean useScreenPosition) {
        long centroid = sumSelectedOffsets(pointerEvent, useScreenPosition);
        if (ls2.c(centroid, 9205357640488583168L)) {
            return 0.0F;
        }
        float total = 0.0F;
        List changes = pointerEvent.a;
        int size = changes.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            x63 change = (x63) changes.get(i);
            if (change.d && change.h) {
                total = ls2.d(ls2.g(useScreenPosition ? change.c : change.g, centroid)) + total;
                count++;
            }
        }
        return total / count;
    }

    /**
     * Returns a new end at offset i whose first field comes from the layout's a(i); selection's c
     * is carried over unchanged.
     */
    public static final zt3 withSelectionAt(zt3 selection, eg1 selectionInfo, int i) {
        fl3 direction = ((wh4) selectionInfo.e).a(i);
        long c = selection.c;
        return new zt3(direction, i, c);
    }

    /**
     * TextUtils.isEmpty(null) is true, so this always returns false; no text is examined.
     */
    public static boolean isTextEmpty() {
        return !TextUtils.isEmpty(null);
    }

    public static rm2 createEmptyMap() {
        return new rm2();
    }

    /**
     * Mirrors source's children into group, recursing into nested groups, and inserts each copy at
     * its index i through group.e. iw4 children become uz2 objects, and ew4 children become sj1
     * groups that are filled completely, their own children included, before being added. Any
     * other child type is skipped, and the children after it keep their source index.
     */
    public static final void copyTreeNodes(sj1 group, ew4 source) {
        ArrayList children = source.j;
        int size = children.size();
        for (int i = 0; i < size; i++) {
            gw4 child = (gw4) children.get(i);
            if (child instanceof iw4) {
                uz2 path = new uz2();
                iw4 pathNode = (iw4) child;
                path.d = pathNode.b;
                path.n = true;
                path.c();
                int fillType = pathNode.c;
                // The fill type goes through path.s.j; every other value is copied field by field
                // from pathNode, with path.c() called after each assignment.
                path.s.j(fillType);
                path.c();
                path.c();
                path.b = pathNode.d;
                path.c();
                path.c = pathNode.e;
                path.c();
                path.g = pathNode.f;
                path.c();
                path.e = pathNode.g;
                path.c();
                path.f = pathNode.h;
                path.o = true;
                path.c();
                path.h = pathNode.i;
                path.o = true;
                path.c();
                path.i = pathNode.j;
                path.o = true;
                path.c();
                path.j = pathNode.k;
                path.o = true;
                path.c();
                path.k = pathNode.l;
                path.p = true;
                path.c();
                path.l = pathNode.m;
                path.p = true;
                path.c();
                path.m = pathNode.n;
                path.p = true;
                path.c();
                group.e(i, path);
            } else if (child instanceof ew4) {
                sj1 childGroup = new sj1();
                ew4 groupNode = (ew4) child;
                childGroup.k = groupNode.a;
                childGroup.c();
                childGroup.l = groupNode.b;
                childGroup.s = true;
                childGroup.c();
                childGroup.o = groupNode.e;
                childGroup.s = true;
                childGroup.c();
                childGroup.p = groupNode.f;
                childGroup.s = true;
                childGroup.c();
                childGroup.q = groupNode.g;
                childGroup.s = true;
                childGroup.c();
                childGroup.r = groupNode.h;
                childGroup.s = true;
                childGroup.c();
                childGroup.m = groupNode.c;
                childGroup.s = true;
                childGroup.c();
                childGroup.n = groupNode.d;
                childGroup.s = true;
                childGroup.c();
                childGroup.f = groupNode.i;
                childGroup.g = true;
                childGroup.c();
                // The nested group's children are copied before the group is added to its parent,
                // so recursion depth follows the depth of the source tree.
                copyTreeNodes(childGroup, groupNode);
                group.e(i, childGroup);
            }
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable, checked or
        // not, leaves unchanged. The RuntimeException return type lets callers write throw
        // sneakyThrow(t), which tells the compiler that the path ends there.
        throw (T) thrown;
    }
}
