/*
 * Upload reply with a record id, a type and a version stamp; only the version stamp can be read.
 */
package com.norlalix.aum.utils.request;

public final class UploadRecordResponse {
    private String id;
    private String recordType;
    private long versionStamp;

    public long getVersionStamp() {
        return versionStamp;
    }
}
