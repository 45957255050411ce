/*
 * HTTP request body backed by a slice of a byte array: it reports the slice length as the content
 * length and writes exactly that slice to the sink.
 */
package unnamed;

public final class ByteArrayRequestBody extends HttpRequestBody {
   public final byte[] content;
   public final int offset;
   public final int byteCount;
   public final ContentMediaType mediaType;

   /**
    * The arguments take the count before the offset, unlike the field order. The array is held by
    * reference, so changing it after construction changes what is sent.
    */
   public ByteArrayRequestBody(ContentMediaType mediaType, byte[] content, int byteCount, int offset) {
      this.mediaType = mediaType;
      this.content = content;
      this.byteCount = byteCount;
      this.offset = offset;
   }

   @Override
   public final long contentLength() {
      return byteCount;
   }

   @Override
   public final ContentMediaType contentType() {
      return mediaType;
   }

   @Override
   public final void writeTo(BufferedSink sink) {
      sink.writeBytes(offset, content, byteCount);
   }
}
