/*
 * Describes an exported song package. It holds an id, name, artist, key, bpm, duration and
 * creation time, and beat settings with four beat music ids and a beat info id. It also holds
 * metronome and countdown options, lyrics and cover references, and lists of attachments, position
 * marks, sheets and tracks. The class has only getters, and create_time is the one field without a
 * getter.
 */
package com.norlalix.aum.utils.exportUtils;

import com.norlalix.aum.database.MusicSheetJSON;

import java.util.List;

public final class AumManifest {

    private String artist;

    private List<AumAttachment> attachments;

    private String beatInfoId;

    private String beatMusicId;

    /**
     * Three further beat music ids, told apart only by the suffixes 05, 10 and 20.
     */
    private String beatMusicId05;

    private String beatMusicId10;

    private String beatMusicId20;
    /**
     * beatSpeed is the only floating-point value here.
     */
    private double beatSpeed;
    private int bpm;
    private boolean countdown;

    private String cover_file;
    private long create_time;
    private int duration;

    private String id;

    private String key;

    private String lyricsId;
    private boolean metronome;
    private int metronomeSound;
    private int metronomeVolume;

    private String name;

    private List<AumMark> position_marks;

    /**
     * Sheets reuse MusicSheetJSON from the database package, whereas the other lists hold types
     * from this package.
     */
    private List<MusicSheetJSON> sheets;

    private List<AumTrack> tracks;

    public final String getArtist() {
        return this.artist;
    }

    public final List<AumAttachment> getAttachments() {
        return this.attachments;
    }

    public final String getBeatInfoId() {
        return this.beatInfoId;
    }

    public final String getBeatMusicId() {
        return this.beatMusicId;
    }

    public final String getBeatMusicId05() {
        return this.beatMusicId05;
    }

    public final String getBeatMusicId10() {
        return this.beatMusicId10;
    }

    public final String getBeatMusicId20() {
        return this.beatMusicId20;
    }

    public final double getBeatSpeed() {
        return this.beatSpeed;
    }

    public final int getBpm() {
        return this.bpm;
    }

    public final boolean getCountdown() {
        return this.countdown;
    }

    /**
     * Returns the snake_case field cover_file; getPositionMarks below does the same for
     * position_marks.
     */
    public final String getCoverFile() {
        return this.cover_file;
    }

    public final int getDuration() {
        return this.duration;
    }

    public final String getId() {
        return this.id;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getLyricsId() {
        return this.lyricsId;
    }

    public final boolean getMetronome() {
        return this.metronome;
    }

    public final int getMetronomeSound() {
        return this.metronomeSound;
    }

    public final int getMetronomeVolume() {
        return this.metronomeVolume;
    }

    public final String getName() {
        return this.name;
    }

    public final List<AumMark> getPositionMarks() {
        return this.position_marks;
    }

    public final List<MusicSheetJSON> getSheets() {
        return this.sheets;
    }

    public final List<AumTrack> getTracks() {
        // The list itself is returned, so callers share it with the manifest rather than getting a
        // copy.
        return this.tracks;
    }
}
