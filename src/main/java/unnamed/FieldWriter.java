/*
 * Closeable sink that writes tags, doubles, longs, strings and raw bytes by field number or
 * position, with explicit flushing.
 */
package unnamed;

import java.io.Closeable;

public interface FieldWriter extends Closeable
{
    void flush();
    void writeDouble(int position, double value);
    void writeInt64(int fieldNumber, long value);
    void writeRawBytes(int position, byte[] value);
    void writeString(int fieldNumber, String value);
    void writeTag(int fieldNumber);
}
