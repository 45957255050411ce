/*
 * Identifies a changed record by its type and id, both read through getters.
 */
package com.norlalix.aum.utils.request;

public final class UpdateRecord {

    /**
     * 记录类型
     */
    private String recordType;

    /**
     * 记录id
     */
    private String id;

    public String getId() {
        return id;
    }

    public String getRecordType() {
        return recordType;
    }
}
