/*
 * Stores an icon's drawing arguments and, when called with a composer, forwards them to
 * iconState.drawBackground.
 */
package unnamed;

public final class IconLambda implements Function2 {
  public final AppUtils3 iconState;
  public final float size;
  public final long vector;
  public final ModifierChain modifier;
  public final byte kind;
  public final short changedFlags;

  public IconLambda(AppUtils3 iconState, ModifierChain modifier, float size, long tint, int changedFlags, int kind) {
    this.iconState = iconState;
    this.modifier = modifier;
    this.size = size;
    this.vector = tint;
    this.changedFlags = (short) changedFlags;
    this.kind = (byte) kind;
  }

  @Override
  public final Object invoke(Object composer, Object intFlag) {
    ComposerScope scope = (ComposerScope) composer;
    ((Integer) intFlag).getClass();
    // Bit 0 is always forced on before the flags are spread. The incoming integer flag is only
    // null-checked.
    int changed = ComposeUtils2.spreadBits(changedFlags | 1);

    iconState.drawBackground(modifier, size, vector, scope, changed, kind);

    return Unit.INSTANCE;
  }
}
