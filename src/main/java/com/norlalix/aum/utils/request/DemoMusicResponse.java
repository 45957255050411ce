/*
 * Wraps the list of demo songs, which is returned as a raw List.
 */
package com.norlalix.aum.utils.request;

import java.util.List;

public final class DemoMusicResponse {

    private List<DemoMusic> songs;

    public List getSongs() {
        return songs;
    }
}
