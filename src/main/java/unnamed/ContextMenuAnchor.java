/*
 * Anchors a context menu popup to a point inside an already placed layout. The stored offset is
 * mapped from the anchor's coordinates into the popup layout's coordinates. The size query reuses
 * that point as a zero-size rectangle, so both methods depend on the anchor having been placed
 * first.
 */
package unnamed;

public final class ContextMenuAnchor implements MenuAnchor {
   public final AnchorHolder anchor;
   public final long offset;

    public ContextMenuAnchor(AnchorHolder anchor, long offset) {
      this.anchor = anchor;
      this.offset = offset;
   }

   @Override
   public final MenuPositionProvider getPositionProvider() {
      return ComposeUtils.flattenTree(this.anchor);
   }

    @Override
    public final long calculateAnchorOffset(Coordinates contextMenuPopupLayout) {
      // Reads the anchor's current coordinates; null means the anchor has not been laid out yet,
      // and opening the menu then is treated as an illegal state.
      Coordinates anchorCoordinates = (Coordinates) this.anchor.anchorState.getValue();
      if (anchorCoordinates != null) {
          return contextMenuPopupLayout.localPositionOf(anchorCoordinates, this.offset);
      } else {
         Errors.illegalState("Tried to open context menu before the anchor was placed.");
         Logger3.unreachable();
         return 0L;
      }
   }

    @Override
    public final Config calculateSize(Coordinates contextMenuPopupLayout) {
        long anchorOffset = this.calculateAnchorOffset(contextMenuPopupLayout);
      // A zero size makes the rectangle a single point at the anchor offset rather than an area.
      Config rect = ComposeHelpersKt.rectFromOriginAndSize(anchorOffset, 0L);
      return rect;
   }
}
