/*
 * Token that holds text; reset clears it, so toString returns null until the text is set again.
 */
package unnamed;

public class MutableTextBuilder extends LexToken {
   public String text;

   public MutableTextBuilder(int size) {
      super(size);
   }

   @Override
   public final LexToken reset() {
      this.text = null;
      return this;
   }

   @Override
   public String toString() {
      return text;
   }
}
