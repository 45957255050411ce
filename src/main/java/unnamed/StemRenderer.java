/*
 * Holds every argument of a lazy list call. When invoked with a composer as its first argument, it
 * forwards them all to AppUtils4.lazyList and returns UnitValue.INSTANCE, so the list can be
 * composed later from these stored values.
 */
package unnamed;

public final class StemRenderer implements Action2 {
    public final ModifierChain modifier;
    public final RangeValue shape;
    public final InsetValues padding;
    public final ListArrangement arrangement;
    public final VerticalBias alignment;
    public final FlingSpec flingSpec;
    public final boolean enabled;
    public final OverscrollSpec overscroll;
    public final Action1 content;

    public StemRenderer(ModifierChain modifier, RangeValue shape, InsetValues padding, ListArrangement arrangement, VerticalBias alignment, FlingSpec flingSpec, boolean enabled, OverscrollSpec overscroll, Action1 content, int i) {
        this.modifier = modifier;
        this.shape = shape;
        this.padding = padding;
        this.arrangement = arrangement;
        this.alignment = alignment;
        this.flingSpec = flingSpec;
        this.enabled = enabled;
        this.overscroll = overscroll;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument to invoke is not read. The flags come from ComposeUtils2.spreadBits
        // over a fixed constant.
        int flags = ComposeUtils2.spreadBits(12779905);
        AppUtils4.lazyList(this.modifier, this.shape, this.padding, this.arrangement, this.alignment, this.flingSpec, this.enabled, this.overscroll, this.content, (ComposerScope) obj, flags);
        return UnitValue.INSTANCE;
    }
}
