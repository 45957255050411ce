/*
 * Runs one of two index operations over the list that the source's items returns, fetched again on
 * every call. Variant 0 maps an item to its index, and any other variant scrolls to an index.
 */
package unnamed;

public final class ListIndexFunction implements Action1 {
    // Selects which of the two behaviours this instance runs.
    public final byte variant;
    public final ScrollableList source;

    public ListIndexFunction(ScrollableList scrollableList, byte variant) {
        this.variant = variant;
        this.source = scrollableList;
    }

    @Override // unnamed.Action1
    public final Object invoke(Object value) {
        byte variant = this.variant;
        ScrollableList scrollableList = this.source;
        switch (variant) {
            case 0:
                ItemList list = (ItemList) scrollableList.items.invoke();
                int size = list.size();
                // Linear search with equals that returns the first matching index, or -1 when the
                // item is absent or the list is empty.
                for (int i = 0; i < size; i++) {
                    if (list.get(i).equals(value)) {
                        return i;
                    }
                }
                return -1;
            default:
                int intValue = (Integer) value;
                ItemList list2 = (ItemList) scrollableList.items.invoke();
                // The valid range is [0, size). For example, index 5 with 3 items fails, and the
                // message built ends with "3)".
                if (intValue < 0 || intValue >= list2.size()) {
                    StringBuilder p = StringUtils.buildIndexMessage(intValue, "Can't scroll to index ", ", it is out of bounds [0, ");
                    p.append(list2.size());
                    p.append(')');
                    Validator.require(p.toString());
                }
                // The scroll runs as a coroutine launched in the list's scope, so TRUE is returned
                // before the scroll ends.
                AppUtils.launch(scrollableList.getScope(), null, null, new ScrollToIndexAction(scrollableList, intValue, (kh0) null, (byte) 2), 3);
                return Boolean.TRUE;
        }
    }
}
