/*
 * Holds one track item's selected flag and its string list, with the list chosen from a bit mask
 * at construction.
 */
package com.norlalix.aum.ui.pages.player.splitConfigSelector;

import java.util.List;

import unnamed.StringList;
import unnamed.a01;

public final class SplitCustomTrackItem {
    private boolean selected;

    private List<String> list;

    public SplitCustomTrackItem() {
        // Mask 3 has bit 2 set, so the null list is dropped for a01.a.
        this(3, null);
    }

    public SplitCustomTrackItem(int mask, List<String> list) {
        // With bit 2 set the given list is ignored and the empty default is used
        List resolved = (mask & 2) != 0 ? a01.a : list;
        // New items always start unselected, whatever mask is passed.
        this.selected = false;
        this.list = resolved;
    }

    public final List<String> getList() {
        return this.list;
    }

    public final boolean getSelected() {
        return this.selected;
    }

    public final void setList(StringList list) {
        this.list = list;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
