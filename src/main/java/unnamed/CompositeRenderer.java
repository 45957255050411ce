/*
 * Forwards one draw call to every renderer in an array, handing each the same target in array
 * order.
 */
package unnamed;

// Runs each child renderer in order
public final class CompositeRenderer implements Renderer {

      /**
       * Stored without copying; an empty array makes draw do nothing.
       */
      public final Renderer[] children;

      public CompositeRenderer(Renderer[] children) {
            this.children = children;
        }

      @Override
      public final void draw(RenderTarget target) {
            Renderer[] children = this.children;
            for (Renderer child : children) {
                  child.draw(target);
                }
        }
    }
