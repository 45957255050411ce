/*
 * Pairs a mutable measure result with a layout node owner and reports whether scrolling is
 * possible from the owner's info, not from the result.
 */
package unnamed;

public final class ScrollableResultHolder implements Scrollable {
    public MeasureResult result;
    public final LayoutNodeOwner owner;

    public ScrollableResultHolder(MeasureResult measureResult, LayoutNodeOwner layoutNodeOwner) {
        this.result = measureResult;
        this.owner = layoutNodeOwner;
    }

    @Override
    public final boolean isScrollable() {
        return this.owner.getInfo().canScroll();
    }
}
