/*
 * Exposes a ListScrollState's layout and scroll position as a ScrollInfoSource, estimating
 * positions by counting each item before the first visible one as 500 units plus that item's
 * offset.
 */
package unnamed;

public final class ScrollBoundsProvider implements ScrollInfoSource {
    public final ListScrollState state;

    public ScrollBoundsProvider(ListScrollState state) {
        this.state = state;
    }

    @Override // unnamed.ScrollInfoSource
    public final int getViewportLength() {
        ListScrollState listState = this.state;
        Orientation orientation = listState.getLayoutInfo().orientation;
        long viewportSize = listState.getLayoutInfo().getViewportSize();
        // The packed size keeps the vertical extent in the low 32 bits and the horizontal one in
        // the high 32; for 0x0000043800000780 a vertical list gets 1920 and a horizontal one 1080.
        return (int) (orientation == Orientation.Vertical ? viewportSize & 4294967295L : viewportSize >> 32);
    }

    @Override // unnamed.ScrollInfoSource
    public final float getScrollPosition() {
        ListScrollState listState = this.state;
        // Example: first index 3 with offset 40 gives 3 × 500 + 40 = 1540.
        return (listState.scrollState.firstIndexHolder.get() * 500) + listState.scrollState.firstOffsetHolder.get();
    }

    @Override // unnamed.ScrollInfoSource
    public final Object animateScrollToItem(int index, SuspendContinuation continuation) {
        MediaInfo mediaInfo = ListScrollState.defaultInfo;
        ListScrollState listState = this.state;
        listState.getClass();
        ScrollToItemTask task = new ScrollToItemTask(listState, index, null, (byte) 1);
        // Passes COROUTINE_SUSPENDED through when the scroll suspended, otherwise returns Unit.
        Object withContext = listState.withContext(ScrollPriority.Default, task, continuation);
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        if (withContext != suspended) {
            withContext = unit;
        }
        return withContext == suspended ? withContext : unit;
    }

    @Override // unnamed.ScrollInfoSource
    public final int getMaxScrollOffset() {
        ListScrollState listState = this.state;
        // Subtracting the start offset means a start offset of -16 adds 16 to the content size.
        return -listState.getLayoutInfo().viewportStartOffset + listState.getLayoutInfo().totalContentSize;
    }

    @Override // unnamed.ScrollInfoSource
    public final float getCurrentScrollOffset() {
        ListScrollState listState = this.state;
        int index = listState.scrollState.firstIndexHolder.get();
        int offset = listState.scrollState.firstOffsetHolder.get();
        // Adds 100 while a scroll is pending, so index 2 with offset 10 gives 1110 instead of
        // 1010.
        return listState.hasPendingScroll() ? (index * 500) + offset + 100.0f : offset + (index * 500);
    }

    @Override // unnamed.ScrollInfoSource
    public final IndexRange getUnsetRange() {
        return new IndexRange(-1, -1);
    }
}
