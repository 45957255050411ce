/*
 * Modifier element that creates and updates a PointerHoverIconNode for one icon. update swaps a
 * reused node's icon and redisplays it at once only while the pointer hovers. Equality, hash and
 * string form depend on the icon alone, with overrideDescendants fixed at false.
 */
package unnamed;

public final class PointerHoverIconElement extends NodeElement {
   public final IntKey icon;

   public PointerHoverIconElement(IntKey icon) {
      this.icon = icon;
   }

   @Override
   public final ModifierNode create() {
      return new PointerHoverIconNode(this.icon, null);
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (o instanceof PointerHoverIconElement) {
         PointerHoverIconElement other = (PointerHoverIconElement) o;
         if (this.icon.equals(other.icon)) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final void update(ModifierNode node) {
      PointerHoverIconNode hoverNode = (PointerHoverIconNode) node;
      IntKey current = hoverNode.icon;
      IntKey icon = this.icon;
      if (!Equality.areEqual(current, icon)) {
         hoverNode.icon = icon;
         if (hoverNode.hovered) {
            hoverNode.displayIcon();
         }
      }
   }

   @Override
   public final int hashCode() {
      // The icon hash times 31, plus Boolean.hashCode(false), which is 1237; an icon hash of 2
      // gives 62 + 1237 = 1299.
      int hash = this.icon.hashCode() * 31;
      return Boolean.hashCode(false) + hash;
   }

   @Override
   public final String toString() {
      return "PointerHoverIconModifierElement(icon=" + this.icon + ", overrideDescendants=false)";
   }
}
