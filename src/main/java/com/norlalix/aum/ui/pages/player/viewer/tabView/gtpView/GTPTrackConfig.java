/*
 * Describes one track of a score: its names, volume, mute and solo flags, index, program, sheet
 * visibility and a creation time. The mask constructor replaces chosen arguments with defaults,
 * and the no-argument one defaults all of them by passing 511. copy keeps every value. getKey
 * pairs the name with the creation time, so configs with the same name can still be told apart.
 */
package com.norlalix.aum.ui.pages.player.viewer.tabView.gtpView;

public final class GTPTrackConfig {
    private final long createTime;
    private int index;
    private boolean isMute;
    private boolean isSolo;

    private String name;
    private int program;

    private String shortName;
    private boolean showSheet;
    private int volume;

    public GTPTrackConfig() {
        // 511 sets all eight bits from 1 to 0x80. That gives empty names, volume 100, no mute or
        // solo, index and program 0, and showSheet true.
        this(null, null, 0, false, false, 0, 0, false, 511);
    }

    // Each set bit of the mask replaces the matching argument with its default
    public GTPTrackConfig(String name, String shortName, int volume, boolean isMute, boolean isSolo, int index, int program, boolean showSheet, int mask) {
        if ((mask & 1) != 0) {
            name = "";
        }
        if ((mask & 2) != 0) {
            shortName = "";
        }
        this.name = name;
        this.shortName = shortName;
        // Example: mask 4 with volume 60 still gives volume 100.
        this.volume = (mask & 4) != 0 ? 100 : volume;
        this.isMute = (mask & 8) != 0 ? false : isMute;
        this.isSolo = (mask & 0x10) != 0 ? false : isSolo;
        this.index = (mask & 0x20) != 0 ? 0 : index;
        this.program = (mask & 0x40) != 0 ? 0 : program;
        this.showSheet = (mask & 0x80) != 0 ? true : showSheet;
        // Read from the clock for every instance, copies included, and fixed afterwards.
        this.createTime = System.currentTimeMillis();
    }

    public final GTPTrackConfig copy() {
        // 256 sets none of the eight default bits, so all values carry over; only createTime is
        // taken anew.
        return new GTPTrackConfig(this.name, this.shortName, this.volume, this.isMute, this.isSolo, this.index, this.program, this.showSheet, 256);
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getKey() {
        // Example: name "Bass" created at time 42 gives "Bass-42".
        return this.name + '-' + this.createTime;
    }

    public final String getName() {
        return this.name;
    }

    public final int getProgram() {
        return this.program;
    }

    public final String getShortName() {
        return this.shortName;
    }

    public final boolean getShowSheet() {
        return this.showSheet;
    }

    public final int getVolume() {
        return this.volume;
    }

    public final boolean isMute() {
        return this.isMute;
    }

    public final boolean isSolo() {
        return this.isSolo;
    }

    public final void setIsMute(boolean isMute) {
        this.isMute = isMute;
    }

    public final void setShowSheet(boolean showSheet) {
        this.showSheet = showSheet;
    }

    public final void setSolo(boolean isSolo) {
        this.isSolo = isSolo;
    }

    public final void setVolume(int volume) {
        this.volume = volume;
    }
}
