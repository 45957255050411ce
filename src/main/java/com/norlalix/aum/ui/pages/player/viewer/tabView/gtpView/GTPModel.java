/*
 * Holds the settings of a score view: a type, an optional program, a simple-notation flag, an
 * encoding, three delay values and a delay type, a track list, and master volume and mute. The
 * full constructor stores its eleven arguments as given. The int constructor fills in defaults and
 * derives only the type from its mask, and the no-argument one passes 2047.
 */
package com.norlalix.aum.ui.pages.player.viewer.tabView.gtpView;

import java.util.List;

import unnamed.a01;

public final class GTPModel {
    private int delay;
    private int delayBeat;
    private int delayTime;

    private String delayType;

    private String encoding;
    private boolean masterIsMute;
    private int masterVolume;

    /**
     * Boxed so it can be null, which is the int constructor's default.
     */
    private Integer program;
    private boolean showSimpleNotation;

    private List<GTPTrackConfig> trackList;

    /**
     * Final with no getter or setter, so it keeps the value set at construction.
     */
    private final String type;

    public GTPModel() {
        // 2047 & 1 is 1, so the default model has type "gtp".
        this(2047);
    }

    public GTPModel(String type, Integer program, boolean showSimpleNotation, String encoding, int delay, int delayTime, int delayBeat, String delayType, List<GTPTrackConfig> trackList, int masterVolume, boolean masterIsMute) {
        this.type = type;
        this.program = program;
        this.showSimpleNotation = showSimpleNotation;
        this.encoding = encoding;
        this.delay = delay;
        this.delayTime = delayTime;
        this.delayBeat = delayBeat;
        this.delayType = delayType;
        // The list reference is kept, not copied, so later changes to that list show through
        // getTrackList.
        this.trackList = trackList;
        this.masterVolume = masterVolume;
        this.masterIsMute = masterIsMute;
    }

    // Only bit 1 of the mask is consulted: set gives the "gtp" type, clear gives "midi"
    public GTPModel(int mask) {
        // Other defaults: null program, notation off, utf-8, all delays 0 with type "time", track
        // list a01.a, volume 100, unmuted.
        this((mask & 1) != 0 ? "gtp" : "midi", null, false, "utf-8", 0, 0, 0, "time", a01.a, 100, false);
    }

    public final int getDelay() {
        return this.delay;
    }

    public final int getDelayBeat() {
        return this.delayBeat;
    }

    public final int getDelayTime() {
        return this.delayTime;
    }

    public final String getDelayType() {
        return this.delayType;
    }

    public final String getEncoding() {
        return this.encoding;
    }

    public final boolean getMasterIsMute() {
        return this.masterIsMute;
    }

    public final int getMasterVolume() {
        return this.masterVolume;
    }

    public final Integer getProgram() {
        return this.program;
    }

    public final List<GTPTrackConfig> getTrackList() {
        return this.trackList;
    }

    public final void setDelay(int delay) {
        this.delay = delay;
    }

    public final void setDelayBeat(int delayBeat) {
        this.delayBeat = delayBeat;
    }

    public final void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public final void setDelayType(String delayType) {
        this.delayType = delayType;
    }
}
