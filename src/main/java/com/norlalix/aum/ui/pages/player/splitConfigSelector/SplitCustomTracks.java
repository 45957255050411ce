/*
 * Keeps five track items, for vocals, guitar, bass, piano and drums, and stores them as one string
 * in MMKV. The constructor gives four items the a01.a default and drums a one-element list. save
 * serialises the whole object with gk1 and needs AppUtils2.mmkv to be set first.
 */
package com.norlalix.aum.ui.pages.player.splitConfigSelector;

import com.tencent.mmkv.MMKV;

import unnamed.AppUtils2;
import unnamed.BrushEquality;
import unnamed.StringHelper;
import unnamed.gk1;

public final class SplitCustomTracks {

    private SplitCustomTrackItem vocals;

    private SplitCustomTrackItem guitar;

    private SplitCustomTrackItem bass;

    private SplitCustomTrackItem piano;

    private SplitCustomTrackItem drums;

    public SplitCustomTracks() {
        this(0);
    }

    // The mask is not consulted; every track starts from its default item
    public SplitCustomTracks(int mask) {
        SplitCustomTrackItem vocals = new SplitCustomTrackItem(3, null);
        SplitCustomTrackItem guitar = new SplitCustomTrackItem(3, null);
        SplitCustomTrackItem bass = new SplitCustomTrackItem(3, null);
        SplitCustomTrackItem piano = new SplitCustomTrackItem(3, null);
        // Mask 1 leaves bit 2 clear, so drums keeps the list holding "drums", while the others,
        // with mask 3, get a01.a.
        SplitCustomTrackItem drums = new SplitCustomTrackItem(1, StringHelper.listOf("drums"));
        this.vocals = vocals;
        this.guitar = guitar;
        this.bass = bass;
        this.piano = piano;
        this.drums = drums;
    }

    public final SplitCustomTrackItem getBass() {
        return this.bass;
    }

    public final SplitCustomTrackItem getDrums() {
        return this.drums;
    }

    public final SplitCustomTrackItem getGuitar() {
        return this.guitar;
    }

    public final SplitCustomTrackItem getPiano() {
        return this.piano;
    }

    public final SplitCustomTrackItem getVocals() {
        return this.vocals;
    }

    public final void save() {
        String json = new gk1().h(this);
        MMKV mmkv = AppUtils2.mmkv;
        if (mmkv != null) {
            // Each save overwrites the value stored under this key.
            mmkv.putString("split_output_custom_tracks", json);
        } else {
            // With no store, an uninitialized-property error is requested, and throw null keeps
            // the method from returning normally on this path.
            BrushEquality.throwUninitializedPropertyAccessException("mmkv");
            throw null;
        }
    }
}
