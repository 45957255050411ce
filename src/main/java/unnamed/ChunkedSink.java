/*
 * Writes a body in HTTP/1.1 chunked transfer encoding onto the connection's sink. close appends
 * the zero-length final chunk once, then detaches and clears the timeout.
 */
package unnamed;

public final class ChunkedSink implements DataSink {
    public boolean closed;
    public final ExchangeConnection connection;
    public final DelegatingTimeout sinkTimeout;

    public ChunkedSink(ExchangeConnection connection) {
        this.connection = connection;
        ByteSink bufferedSink = connection.sink;
        this.sinkTimeout = new DelegatingTimeout(bufferedSink.timeout());
    }

    @Override
    public final synchronized void close() {
        if (this.closed) {
            return;
        }
        this.closed = true;
        this.connection.sink.writeUtf8("0\r\n\r\n");
        DelegatingTimeout forwardingTimeout = this.sinkTimeout;
        TimeoutPolicy timeout = forwardingTimeout.delegate;
        // After the swap to NONE, this sink's timeout no longer drives the underlying one, whose
        // deadline and timeout are then cleared.
        forwardingTimeout.delegate = TimeoutPolicy.NONE;
        timeout.clearDeadline();
        timeout.clearTimeout();
        this.connection.state = 3;
    }

    @Override
    public final synchronized void flush() {
        if (this.closed) {
            return;
        }
        this.connection.sink.flush();
    }

    @Override
    public final TimeoutPolicy timeout() {
        return this.sinkTimeout;
    }

    @Override
    public final void write(Buffer2 buffer2, long j) {
        if (this.closed) {
            ErrorLog.fail("closed");
            return;
        }
        // A zero-length chunk would end the body, so empty writes send nothing. Example: 26 bytes
        // go out as "1a\r\n", then the bytes, then "\r\n".
        if (j == 0) {
            return;
        }
        this.connection.sink.writeHexadecimalUnsignedLong(j);
        this.connection.sink.writeUtf8("\r\n");
        this.connection.sink.write(buffer2, j);
        this.connection.sink.writeUtf8("\r\n");
    }
}
