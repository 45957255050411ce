/*
 * Declares the steps of one HTTP exchange: request headers, a body sink, flush and finish, then
 * response headers, content length, body source and trailers, plus cancel.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

public interface ExchangeCodec {
  Sink createRequestBody(HttpRequest request, long contentLength) throws ProtocolException;

  void writeRequestHeaders(HttpRequest request) throws IOException;

  void flushRequest();

  void finishRequest();

  CachedGroupBuilder readResponseHeaders(boolean expectContinue);

  long reportedContentLength(CachedGroup response);

  Source openResponseBody(CachedGroup response);

  HeaderBlock trailers();

  void cancel();
}
