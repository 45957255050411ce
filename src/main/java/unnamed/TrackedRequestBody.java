/*
 * Implements a request body in one of two modes, chosen by kind. Kind 0 delegates to a wrapped
 * RequestBody and, for real output sinks, resets a TrackerState and writes through a
 * progress-counting sink chain. Any other kind sends a fixed ByteString, with inner holding its
 * media type.
 */
package unnamed;

import android.os.SystemClock;

public final class TrackedRequestBody extends RequestBody {
  public final byte kind;
  /**
   * For kind 0, inner is the wrapped body and data is its TrackerState. For any other kind, inner
   * is the MediaType and data is the ByteString payload.
   */
  public final Object inner;
  public final Object data;

  public TrackedRequestBody(Object inner, Object data, byte kind) {
    super();
    this.kind = kind;
    this.inner = inner;
    this.data = data;
  }

  @Override
  public final MediaType contentType() {
    switch (kind) {
      case 0:
        return ((RequestBody) inner).contentType();
      default:
        return (MediaType) inner;
    }
  }

  @Override
  public final long contentLength() {
    switch (kind) {
      case 0:
        return ((RequestBody) inner).contentLength();
      default:
        // The content length is the payload's byte count.
        return ((ByteString) data).size();
    }
  }

  @Override
  public final void writeTo(BufferedSink sink) {
    byte kind = this.kind;
    Object data = this.data;
    switch (kind) {
      case 0: {
        RequestBody body = (RequestBody) this.inner;
        // Progress is not tracked for in-memory buffers or the IDE network profiler's sink.
        if (!(sink instanceof Buffer) && !sink.toString().contains("com.android.tools.profiler.support.network.HttpTracker$OutputStreamTracker")) {
          TrackerState state = (TrackerState) data;
          // The counters and start time are reset so that each write call measures progress from
          // zero.
          state.bytesWritten = 0L;
          long now = SystemClock.elapsedRealtime();
          state.startTime = now;
          state.snapshot = new TrackerState(0L, now);
          // Bytes pass through progressSink, which wraps the original sink and this body, before
          // reaching the real output.
          ProgressSink progressSink = new ProgressSink(this, sink);
          CloseableSink closeableSink = new CloseableSink(progressSink);
          body.writeTo(closeableSink);
          // The wrapping sink is closed only after the wrapped body has finished writing.
          closeableSink.close();
        } else {
          body.writeTo(sink);
        }
        break;
      }
      default:
        // The whole payload is written in one call, with no progress tracking.
        sink.write((ByteString) data);
    }
  }
}
