/*
 * Record ids grouped as folder, music and tag ids, each list returned as a raw List.
 */
package com.norlalix.aum.utils.request;

import java.util.List;

public final class RecordTypeIdsResponse {
    private List<String> folderIds;
    private List<String> musicIds;
    private List<String> tagIds;

    public List getFolderIds() {
        return folderIds;
    }

    public List getMusicIds() {
        return musicIds;
    }

    public List getTagIds() {
        return tagIds;
    }
}
