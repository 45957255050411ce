/*
 * Holds one split task's identifiers and options together with its mutable progress state: failed
 * and canceled flags and an integer status. The constructor fills optional values from a bit mask.
 * Callers then change state only through cancel, setFailed and setStatusCompleted, and read it
 * back through the getters. The status starts at 0 or 1 depending on mask bit 32, and
 * setStatusCompleted moves it to 2.
 */
package com.norlalix.aum.utils.split;

import java.util.List;

import unnamed.EmptyList;

public final class SplitTask {

    private final String mediaId;

    private String ossKey;

    private String hash;

    private List<String> customTracks;

    private String audioFormat;

    private String locale;

    private boolean isFailed;

    private boolean isCanceled;

    private int status;

    private String lyricsTaskUrl;

    // Bits set in defaultsMask switch the matching value to its default
    public SplitTask(String mediaId, String ossKey, String hash, List<String> customTracks, String audioFormat, String locale, int defaultsMask) {
        boolean failed = false;
        // Bit 32 set gives a starting status of 0, otherwise 1; for example, mask 96 (32 | 64)
        // gives status 0 and an empty custom track list.
        int initialStatus = (defaultsMask & 32) != 0 ? 0 : 1;
        if ((defaultsMask & 64) != 0) {
            // Bit 64 discards whatever list was passed and uses the shared EmptyList.INSTANCE
            // instead.
            customTracks = EmptyList.INSTANCE;
        }
        if ((defaultsMask & 128) != 0) {
            // Bit 128 overrides any passed format with "mp3".
            audioFormat = "mp3";
        }
        this.mediaId = mediaId;
        this.ossKey = ossKey;
        this.hash = hash;
        this.isFailed = failed;
        this.isCanceled = false;
        this.status = initialStatus;
        this.customTracks = customTracks;
        this.audioFormat = audioFormat;
        this.locale = locale;
        this.lyricsTaskUrl = "";
    }

    public final boolean isFailed() {
        return this.isFailed;
    }

    public final List<String> getCustomTracks() {
        return this.customTracks;
    }

    public final void cancel() {
        this.isCanceled = true;
    }

    public final void setFailed(boolean failed) {
        this.isFailed = failed;
    }

    public final String getHash() {
        return this.hash;
    }

    public final String getMediaId() {
        return this.mediaId;
    }

    public final int getStatus() {
        return this.status;
    }

    public final boolean isCanceled() {
        return this.isCanceled;
    }

    public final void setStatusCompleted() {
        this.status = 2;
    }
}
