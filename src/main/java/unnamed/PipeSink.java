/*
 * Output side of a pipe. write appends to a local Buffer2, and emitBuffer moves bytes out in
 * chunks no larger than pipe.f minus pipe.e, adding each chunk to pipe.e. Writers wait on the
 * pipe's monitor while pipe.e is at or past pipe.f, unless the sink is finished or closed or
 * pipe.m holds a nonzero code. Bytes go to pipe.b.r outside the lock, between calls to pipe.l.h
 * and pipe.l.k, and timeout() returns the same pipe.l.
 */
package unnamed;

import java.io.InterruptedIOException;

public final class PipeSink implements bz3 {
    public boolean closed;
    public final Buffer2 buffer;
    public final boolean finished;
    public final ap1 pipe;

    public PipeSink(ap1 pipe, boolean finished) {
        this.pipe = pipe;
        this.finished = finished;
        this.buffer = new Buffer2();
    }

    /**
     * The argument, not the finished field, marks a chunk as last, and only when the whole buffer
     * fits: with a gap of 10000 and 16384 bytes buffered, 10000 bytes go out with the flag false.
     */
    public final void emitBuffer(boolean finished) {
        try {
            ap1 pipe = this.pipe;
            long jMin;
            boolean outFinished;
            synchronized (pipe) {
                pipe.l.h();
                try {
                    // Wait until the stream has write capacity, is finished or closed, or has an error.
                    while (pipe.e >= pipe.f && !this.finished && !this.closed) {
                        int errorCode;
                        synchronized (pipe) {
                            errorCode = pipe.m;
                        }
                        if (errorCode != 0) {
                            break;
                        }
                        try {
                            pipe.wait();
                        } catch (InterruptedException e) {
                            // Keeps the interrupt status visible to callers, since the wait
                            // cleared it.
                            Thread.currentThread().interrupt();
                            throw new InterruptedIOException();
                        }
                    }
                } finally {
                    pipe.l.k();
                }
                pipe.b();
                jMin = Math.min(pipe.f - pipe.e, this.buffer.size);
                pipe.e += jMin;
                outFinished = finished && jMin == this.buffer.size;
            }
            this.pipe.l.h();
            try {
                ap1 pipe2 = this.pipe;
                // The handover runs outside the pipe's lock.
                pipe2.b.r(pipe2.a, outFinished, this.buffer, jMin);
            } finally {
                this.pipe.l.k();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public final void close() {
        ap1 pipe = this.pipe;
        byte[] bArr = Utils.EMPTY;
        boolean noError;
        synchronized (pipe) {
            // A second close returns here without emitting or flushing again.
            if (this.closed) {
                return;
            }
            synchronized (pipe) {
                noError = pipe.m == 0;
            }
        }
        ap1 pipe2 = this.pipe;
        if (!pipe2.j.a) {
            if (this.buffer.size > 0L) {
                // Every emit here is finishing, so the chunk that empties the buffer carries the
                // finished flag.
                while (this.buffer.size > 0L) {
                    emitBuffer(true);
                }
            } else if (noError) {
                // With nothing buffered and no error code, an empty finishing call still signals
                // the end of output.
                pipe2.b.r(pipe2.a, true, null, 0L);
            }
        }
        synchronized (this.pipe) {
            // Once set, closed ends the wait loop in emitBuffer at its next check.
            this.closed = true;
        }
        this.pipe.b.flush();
        this.pipe.a();
    }

    @Override
    public final void flush() {
        ap1 pipe = this.pipe;
        byte[] bArr = Utils.EMPTY;
        synchronized (pipe) {
            pipe.b();
        }
        // Unlike write, flush drains the whole buffer and flushes pipe.b after every chunk.
        while (this.buffer.size > 0L) {
            emitBuffer(false);
            this.pipe.b.flush();
        }
    }

    @Override
    public final hk4 timeout() {
        return this.pipe.l;
    }

    @Override
    public final void write(Buffer2 source, long byteCount) {
        byte[] bArr = Utils.EMPTY;
        Buffer2 buffer = this.buffer;
        buffer.write(source, byteCount);
        // With 40000 bytes buffered, emits repeat until fewer than 16384 remain, so up to 16383
        // bytes stay buffered until flush or close.
        while (buffer.size >= 16384L) {
            emitBuffer(false);
        }
    }

    // Rethrows checked exceptions from the stream without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
