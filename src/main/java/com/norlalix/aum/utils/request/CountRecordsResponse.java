/*
 * Counts of music and tag records, each an int read through its own getter.
 */
package com.norlalix.aum.utils.request;

public final class CountRecordsResponse {

    /**
     * 音乐的数量
     */
    private int music;

    /**
     * 标签的数量
     */
    private int tag;

    public int getMusic() {
        return music;
    }

    public int getTag() {
        return tag;
    }
}
