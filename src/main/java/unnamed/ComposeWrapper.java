/*
 * Abstract base holding one two-argument function as its content.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public abstract class ComposeWrapper {
   public final Function2 content;

   public ComposeWrapper(Function2 content) {
      this.content = content;
   }
}
