/*
 * Wraps an input stream and passes every call straight through while keeping one count for
 * available(). The count starts at 1073741824 and stays there until a read reports end of stream
 * with -1, after which available() returns 0. Reads and skips never lower it otherwise.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends InputStream {
    public final byte mode;
    public final InputStream wrapped;
    public int remaining;

    public LimitedInputStream(InputStream wrapped, byte mode) {
        this.mode = mode;
        this.wrapped = wrapped;
        this.remaining = 1073741824;
    }

    /**
     * Reports the stored count and never queries the wrapped stream.
     */
    @Override
    public final int available() {
        switch (mode) {
            case 0:
                return remaining;
            default:
                return remaining;
        }
    }

    /**
     * Closing only delegates, and no closed state is kept here, so available() still reports the
     * count afterwards.
     */
    @Override
    public final void close() throws IOException {
        switch (mode) {
            case 0:
                wrapped.close();
                return;
            default:
                wrapped.close();
                return;
        }
    }

    /**
     * Only -1 marks end of stream, so a byte value of 255 comes back as 255 and leaves the count
     * alone.
     */
    @Override
    public final int read() throws IOException {
        switch (mode) {
            case 0: {
                InputStream stream = wrapped;
                int b = stream.read();
                if (b == -1) {
                    remaining = 0;
                }
                return b;
            }
            default: {
                InputStream stream = wrapped;
                int b = stream.read();
                if (b == -1) {
                    remaining = 0;
                }
                return b;
            }
        }
    }

    /**
     * Skipping leaves the count unchanged, even if the wrapped skip reaches the end.
     */
    @Override
    public final long skip(long n) throws IOException {
        switch (mode) {
            case 0:
                return wrapped.skip(n);
            default:
                return wrapped.skip(n);
        }
    }

    /**
     * A zero-length buffer returns 0 under the InputStream contract and does not reset the count.
     */
    @Override
    public final int read(byte[] buf) throws IOException {
        switch (mode) {
            case 0: {
                InputStream stream = wrapped;
                int b = stream.read(buf);
                if (b == -1) {
                    remaining = 0;
                }
                return b;
            }
            default: {
                InputStream stream = wrapped;
                int b = stream.read(buf);
                if (b == -1) {
                    remaining = 0;
                }
                return b;
            }
        }
    }

    @Override
    public final int read(byte[] buf, int off, int len) throws IOException {
        switch (mode) {
            case 0: {
                InputStream stream = wrapped;
                int b = stream.read(buf, off, len);
                if (b == -1) {
                    remaining = 0;
                }
                return b;
            }
            default: {
                InputStream stream = wrapped;
                int b = stream.read(buf, off, len);
                if (b == -1) {
                    remaining = 0;
                }
                return b;
            }
        }
    }
}
