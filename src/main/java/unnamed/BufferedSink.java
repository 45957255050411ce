/*
 * Declares a byte sink that is also a WritableByteChannel; the write methods return the sink so
 * calls can be chained, getBuffer exposes its Buffer2, and writeAll takes a Source and returns a
 * long.
 */
package unnamed;

import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
    public abstract BufferedSink writeUtf8(String string);

    public abstract BufferedSink write(ByteString byteString);

    public abstract BufferedSink writeDecimalLong(long value);

    /**
     * Offset comes first, before the array and the count.
     */
    public abstract BufferedSink write(int offset, byte[] source, int byteCount);

    public abstract BufferedSink writeHexadecimalUnsignedLong(long value);

    @Override
    public abstract void flush();

    public abstract Buffer2 getBuffer();

    public abstract long writeAll(Source source);

    public abstract BufferedSink write(byte[] source);

    public abstract BufferedSink writeByte(int value);

    public abstract BufferedSink writeInt(int value);

    public abstract BufferedSink writeShort(int value);
}
