/*
 * Composable lambda that captures nine values and, when invoked, forwards them to
 * ContentUi.imageContent along with the composer taken from its first argument.
 */
package unnamed;

public final class ParameterizedContent implements Function2 {
   public final ContentModel modifier;
   public final ModifierChain style;
   public final ContentPainter alignment;
   public final String label;
   public final LongPairFunction shape;
   public final ContentColors colors;
   public final float elevation;
   public final boolean enabled;
   public final int changed;

   public ParameterizedContent(ContentModel modifier, ModifierChain style, ContentPainter alignment, String label, LongPairFunction shape, ContentColors colors, float elevation, boolean enabled, int changed) {
      this.modifier = modifier;
      this.style = style;
      this.alignment = alignment;
      this.label = label;
      this.shape = shape;
      this.colors = colors;
      this.elevation = elevation;
      this.enabled = enabled;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object o, Object o1) {
      UiComposer composer = (UiComposer) o;
      // The second argument is never read; the flags come only from the captured changed value,
      // with its low bit set, passed through ChangedFlags.update.
      int flags = ChangedFlags.update(this.changed | 1);
      ContentUi.imageContent(this.modifier, this.style, this.alignment, this.label, this.shape, this.colors, this.elevation, this.enabled, composer, flags);
      return UnitValue.INSTANCE;
   }
}
