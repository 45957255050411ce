/*
 * Writer that appends all output to the StringBuilder it was given. close and flush do nothing, as
 * nothing is buffered and no resource is held.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.Objects;

public final class StringBuilderWriter extends Writer {
   /**
    * Reused by every write(char[], …) call: it is pointed at the caller's array and passed to
    * append as a character sequence.
    */
   public final CharArrayBuffer charArrayBuffer = new CharArrayBuffer();
   public final StringBuilder builder;

   public StringBuilderWriter(StringBuilder builder) {
      this.builder = builder;
   }

   @Override
   public final Writer append(CharSequence sequence) throws IOException {
      ((Appendable) this.builder).append(sequence);
      return this;
   }

   @Override
   public final Writer append(CharSequence sequence, int start, int end) throws IOException {
      ((Appendable) this.builder).append(sequence, start, end);
      return this;
   }

   @Override
   public final void close() {
   }

   @Override
   public final void flush() {
   }

   @Override
   public final void write(char[] chars, int offset, int length) throws IOException {
      CharArrayBuffer buffer = this.charArrayBuffer;
      buffer.chars = chars;
      buffer.text = null;
      ((Appendable) this.builder).append(buffer, offset, length + offset);
   }

   @Override
   public final void write(int c) throws IOException {
      ((Appendable) this.builder).append((char) c);
   }

   @Override
   public final void write(String text, int offset, int length) throws IOException {
      Objects.requireNonNull(text);
      ((Appendable) this.builder).append(text, offset, length + offset);
   }
}
