/*
 * Tracks one chord job for a media id. Its hash starts empty, and its failed and canceled flags
 * start false; fail and cancel only ever set them to true. toString serialises the object with
 * gk1.
 */
package com.norlalix.aum.utils.chordUtils;

import unnamed.gk1;

public final class ChordTask {

    private String hash;
    private boolean isCanceled;
    private boolean isFailed;

    private final String mediaId;

    public ChordTask(String mediaId) {
        this.mediaId = mediaId;
        this.hash = "";
        this.isFailed = false;
        this.isCanceled = false;
    }

    public final String getHash() {
        return this.hash;
    }

    public final String getMediaId() {
        return this.mediaId;
    }

    public final boolean isCanceled() {
        return this.isCanceled;
    }

    public final boolean isFailed() {
        return this.isFailed;
    }

    public final void cancel() {
        this.isCanceled = true;
    }

    public final void fail() {
        this.isFailed = true;
    }

    /**
     * Any string is accepted and replaces the empty starting hash.
     */
    public final void setHash(String hash) {
        this.hash = hash;
    }

    @Override
    public final String toString() {
        return new gk1().h(this);
    }
}
