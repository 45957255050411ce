/*
 * Writes an EncodedPayload to a file as a coroutine-style step. h makes a fresh copy bound to a
 * new continuation, and invoke calls h and then runs o on that copy with lu4.a. Variant 0 writes
 * the payload's text through l61.t0. Any other variant Base64-decodes base64Content and writes the
 * bytes with a FileOutputStream. Checked exceptions thrown while writing pass through unwrapped
 * via sneakyThrow.
 */
package unnamed;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;

public final class Base64FileSaver extends e94 implements te1 {
   // 0 writes the payload text, any other value writes the decoded base64 bytes
   public final byte variant;
   public final File file;
   public final EncodedPayload payload;

   public Base64FileSaver(File file, EncodedPayload payload, kh0 continuation, byte variant) {
      super(2, continuation);
      this.variant = variant;
      this.file = file;
      this.payload = payload;
   }

   @Override
   public final kh0 h(kh0 continuation, Object value) {
      // A copy never keeps a variant other than 0 or 1, but since o treats every nonzero value
      // alike, collapsing to 1 changes nothing.
      byte variant = this.variant;
      EncodedPayload payload = this.payload;
      File file = this.file;
      switch(variant) {
      case 0:
         return new Base64FileSaver(file, payload, continuation, (byte)0);
      default:
         return new Base64FileSaver(file, payload, continuation, (byte)1);
      }
   }

   @Override
   public final Object invoke(Object scopeArg, Object continuationArg) {
      byte variant = this.variant;
      lu4 unit = lu4.a;
      aj0 scope = (aj0)scopeArg;
      kh0 continuation = (kh0)continuationArg;
      switch(variant) {
      case 0:
         ((Base64FileSaver)this.h(continuation, scope)).o(unit);
         return unit;
      default:
         ((Base64FileSaver)this.h(continuation, scope)).o(unit);
         return unit;
      }
   }

   @Override
   public final Object o(Object result) {
      try {
         byte variant = this.variant;
         lu4 unit = lu4.a;
         EncodedPayload payload = this.payload;
         File file = this.file;
         switch(variant) {
         case 0:
            dc3.x(result);
            l61.t0(file, payload.text);
            return unit;
         default:
            dc3.x(result);
            // Flag 0 is Base64.DEFAULT, so standard-alphabet input is expected and malformed input
            // throws IllegalArgumentException.
            byte[] bytes = Base64.decode(payload.base64Content, 0);
            FileOutputStream stream = new FileOutputStream(file);
            // If write fails, the stream is handed to closeAfterFailure together with the failure
            // before it is rethrown, so the file handle is released on both paths.
            try {
               stream.write(bytes);
            } catch (Throwable failure) {
               try {
                  throw failure;
               } finally {
                  AppUtils.closeAfterFailure(stream, failure);
               }
            }
            stream.close();
            return unit;
         }
      } catch (Throwable thrown) {
         // An IOException from opening or writing the file leaves o as-is rather than wrapped,
         // even though o declares no checked exceptions.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
