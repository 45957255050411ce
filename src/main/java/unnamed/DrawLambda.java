/*
 * A two-argument callback that captures the arguments of a render call. When invoked, it calls
 * Await.render again with those values and the composer it receives.
 */
package unnamed;

public final class DrawLambda extends ArityLambda implements Function2 {
    public final byte $contentBackgroundGradient;
    public final EntryData $entry;
    public final String $fallback;
    public final RangeSpec $range;
    public final ComposeContent $this_contentCard;
    public final ModifierChain $shape;
    public final int $$changed;
    public final boolean $isPlaying;

    public DrawLambda(boolean flag, ModifierChain shape, RangeSpec range, EntryData entry, String s, ComposeContent content, int changed, int defaults) {
        super(2);
        this.$isPlaying = flag;
        this.$shape = shape;
        this.$range = range;
        this.$entry = entry;
        this.$fallback = s;
        this.$this_contentCard = content;
        this.$$changed = changed;
        // Only the low 8 bits of defaults survive the narrowing; for example, 0x1FF becomes -1.
        this.$contentBackgroundGradient = (byte) defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerScope composer = (ComposerScope) obj;
        ((Number) obj2).intValue();
        // The changed flags get bit 0 forced on before CanvasUtils.spreadBits transforms them; the
        // second callback argument plays no part.
        Await.render(this.$isPlaying, this.$shape, this.$range, this.$entry, this.$fallback, this.$this_contentCard, composer, CanvasUtils.spreadBits(this.$$changed | 1), this.$contentBackgroundGradient);
        return Unit.INSTANCE;
    }
}
