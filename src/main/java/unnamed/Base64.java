/*
 * Holds the standard Base64 alphabet as a byte table in encodeTable, built once during static
 * initialization from a wrapped string.
 */
package unnamed;

public abstract class Base64 {
    public static final byte[] encodeTable;

    static {
        // Read only to make sure the byte string class is initialized first.
        ByteBuffer2 instance = ByteBuffer2.INSTANCE;
        encodeTable = EmptyMarker.wrapString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").bytes;
        EmptyMarker.wrapString("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
