/*
 * StateProvider that returns the LifecycleSource given at construction, unchanged, on every
 * getSource call.
 */
package unnamed;

public final class DelegatingHoverIconOwner implements StateProvider {
   public final LifecycleSource delegate;

   public DelegatingHoverIconOwner(LifecycleSource delegate) {
      this.delegate = delegate;
   }

   @Override
   public final LifecycleSource getSource() {
      return this.delegate;
   }
}
