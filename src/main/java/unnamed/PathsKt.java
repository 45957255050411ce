/*
 * Path helpers over ByteString paths that accept both slash and backslash as separators. resolve
 * joins a relative child onto a parent with a chosen separator and passes the joined bytes to
 * normalize. normalize turns leading separators or a drive letter into a root prefix, splits the
 * rest into segments, drops "." and empty segments, resolves ".." when asked, and rejoins with one
 * separator. getRootLength recognises slash, backslash, UNC and drive-letter roots. toSeparator
 * maps a byte or string to the shared separator constants.
 */
package unnamed;

import java.util.ArrayList;

public abstract class PathsKt {
    static {
        // Reads ByteString.EMPTY before the separators are created.
        ByteString empty = ByteString.EMPTY;
    }

    public static final ByteString SLASH = AppUtils3.wrapString("/");
    public static final ByteString BACKSLASH = AppUtils3.wrapString("\\");
    public static final ByteString ANY_SLASH = AppUtils3.wrapString("/\\");
    public static final ByteString DOT = AppUtils3.wrapString(".");
    public static final ByteString DOT_DOT = AppUtils3.wrapString("..");

    public static final PathValue resolve(PathValue parent, PathValue child, boolean normalize) {
        // A child that has a root or a volume root is returned unchanged and the parent is
        // ignored; for example, resolving "/b" onto "a" gives "/b".
        if (!(getRootLength(child) != -1 || child.getVolumeRoot() != null)) {
            // The separator comes from the parent if it contains one, otherwise from the child,
            // otherwise from PathValue.DIRECTORY_SEPARATOR.
            ByteString prefixSeparator = getPrefixSeparator(parent);
            if (prefixSeparator == null && (prefixSeparator = getPrefixSeparator(child)) == null) {
                prefixSeparator = toSeparator(PathValue.DIRECTORY_SEPARATOR);
            }
            Buffer buffer = new Buffer();
            buffer.write(parent.bytes);
            // An empty parent gets no separator, so the relative child is not turned into a rooted
            // path.
            if (buffer.size > 0L) {
                buffer.write(prefixSeparator);
            }
            buffer.write(child.bytes);
            return normalize(buffer, normalize);
        }
        return child;
    }

    public static final ByteString getPrefixSeparator(PathValue pathValue) {
        // A slash is checked before a backslash, so a path containing both reports a slash.
        if (ByteString.indexOfBytes$default(pathValue.bytes, SLASH) != -1) {
            return SLASH;
        }
        if (ByteString.indexOfBytes$default(pathValue.bytes, BACKSLASH) != -1) {
            return BACKSLASH;
        }
        return null;
    }

    /**
     * Returns the byte length of the root, or -1 when the path is empty or relative. A leading
     * slash or a single leading backslash gives 1, and "C:\dir" gives 3, while "C:/dir" gives -1.
     * For "\\srv\share" the result is 5, the index of the backslash after the server name, or the
     * whole size when no such backslash exists.
     */
    public static final int getRootLength(PathValue pathValue) {
        ByteString bytes = pathValue.bytes;
        if (bytes.size() != 0) {
            byte b = bytes.getByte(0);
            if (b != 47) {
                if (b != 92) {
                    if (bytes.size() > 2 && bytes.getByte(1) == 58 && bytes.getByte(2) == 92) {
                        char letter = (char) bytes.getByte(0);
                        if (('a' <= letter && 'z' >= letter) || ('A' <= letter && 'Z' >= letter)) {
                            return 3;
                        }
                    }
                    return -1;
                } else if (bytes.size() > 2 && bytes.getByte(1) == 92) {
                    int index = bytes.indexOf(2, BACKSLASH.internalArray());
                    return index == -1 ? bytes.size() : index;
                }
            }
            return 1;
        }
        return -1;
    }

    public static final PathValue normalize(Buffer buffer, boolean normalize) {
        Buffer result = new Buffer();
        ByteString slash = null;
        int leadingSlashes = 0;
        // Consumes every leading separator; the first one read decides the separator used when the
        // segments are joined again.
        while (buffer.rangeEquals(0L, SLASH) || buffer.rangeEquals(0L, BACKSLASH)) {
            byte readByte = buffer.readByte();
            if (slash == null) {
                slash = toSeparator(readByte);
            }
            leadingSlashes++;
        }
        // Two or more leading separators count as a UNC root only when the first is a backslash;
        // "//a" keeps a single slash and becomes "/a".
        boolean windowsUncPath = leadingSlashes >= 2 && Intrinsics.areEqual(slash, BACKSLASH);
        if (windowsUncPath) {
            result.write(slash);
            result.write(slash);
        } else if (leadingSlashes > 0) {
            result.write(slash);
        } else {
            // For a path with no leading separator, the first separator inside it picks the join
            // separator, falling back to the platform default when there is none.
            long limit = buffer.indexOfElement(ANY_SLASH);
            if (slash == null) {
                slash = limit == -1L ? toSeparator(PathValue.DIRECTORY_SEPARATOR) : toSeparator(buffer.getByte(limit));
            }
            // Drive prefix: in "C:\foo" the first separator is at index 2, so the three bytes
            // "C:\" are copied. In "C:foo" only "C:" is copied, which still makes the result count
            // as absolute below.
            if (Intrinsics.areEqual(slash, BACKSLASH) && buffer.size >= 2L && buffer.getByte(1L) == 58) {
                char letter = (char) buffer.getByte(0L);
                if (('a' <= letter && 'z' >= letter) || ('A' <= letter && 'Z' >= letter)) {
                    if (limit == 2L) {
                        result.write(buffer, 3L);
                    } else {
                        result.write(buffer, 2L);
                    }
                }
            }
        }
        // absolute means a root or drive prefix was written; it decides whether a leading ".." is
        // dropped or kept.
        boolean absolute = result.size > 0L;
        ArrayList segments = new ArrayList();
        while (!buffer.exhausted()) {
            // Each pass reads one segment up to the next separator of either kind, then consumes
            // that separator.
            long limit = buffer.indexOfElement(ANY_SLASH);
            ByteString segment;
            if (limit == -1L) {
                segment = buffer.readByteString(buffer.size);
            } else {
                segment = buffer.readByteString(limit);
                buffer.readByte();
            }
            if (Intrinsics.areEqual(segment, DOT_DOT)) {
                // A ".." directly under a root has nowhere to go and is dropped, so "/../a"
                // becomes "/a".
                if (absolute && segments.isEmpty()) {
                    continue;
                }
                // With normalize set, ".." pops the previous segment unless the path is relative
                // and either has no segments yet or already ends in "..". For example, "a/../../b"
                // gives "../b". Without normalize, every ".." is kept.
                if (normalize && (absolute || !segments.isEmpty() && !Intrinsics.areEqual(CollectionsKt.last(segments), DOT_DOT))) {
                    // In a UNC path the first segment is the server name, so a ".." that would
                    // remove it is dropped instead.
                    if (windowsUncPath && segments.size() == 1) {
                        continue;
                    }
                    MutableLists.removeLast(segments);
                    continue;
                }
                segments.add(segment);
            } else if (!Intrinsics.areEqual(segment, DOT) && !Intrinsics.areEqual(segment, ByteString.EMPTY)) {
                segments.add(segment);
            }
        }
        int size = segments.size();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                result.write(slash);
            }
            result.write((ByteString) segments.get(i));
        }
        // A path that reduces to nothing, such as "a/..", becomes ".".
        if (result.size == 0L) {
            result.write(DOT);
        }
        return new PathValue(result.readByteString(result.size));
    }

    /**
     * Maps byte 47 to SLASH and 92 to BACKSLASH; any other byte is reported through ErrorLog.fail.
     */
    public static final ByteString toSeparator(byte b) {
        if (b == 47) {
            return SLASH;
        }
        if (b == 92) {
            return BACKSLASH;
        }
        ErrorLog.fail(Texts.prefixed(b, "not a directory separator: "));
        return null;
    }

    public static final ByteString toSeparator(String str) {
        if (Intrinsics.areEqual(str, "/")) {
            return SLASH;
        }
        if (Intrinsics.areEqual(str, "\\")) {
            return BACKSLASH;
        }
        ErrorLog.fail(Strings.concat("not a directory separator: ", str));
        return null;
    }
}
