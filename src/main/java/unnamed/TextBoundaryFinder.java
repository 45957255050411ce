/*
 * Finds the next and previous cursor positions in a text using its paint. Both calls delegate to
 * TextCursors, passing the whole text's length as the bound.
 */
package unnamed;

import android.text.TextPaint;

public final class TextBoundaryFinder extends AndroidUiUtils {
   public final CharSequence text;
   public final TextPaint textPaint;

   public TextBoundaryFinder(CharSequence text, TextPaint textPaint) {
      this.text = text;
      this.textPaint = textPaint;
   }

   @Override
   public final int getNextIndex(int offset) {
      int textSize = this.text.length();
      return TextCursors.nextCursor(textPaint, text, textSize, offset);
   }

   @Override
   public final int getPreviousIndex(int offset) {
      int textSize = this.text.length();
      return TextCursors.previousCursor(textPaint, text, textSize, offset);
   }
}
