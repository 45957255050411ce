/*
 * Sync check reply: lists of updated and deleted records as UpdateRecord, plus a maximum version
 * stamp.
 */
package com.norlalix.aum.utils.request;

import java.util.List;

public final class SyncCheckUpdateResponse {

    /**
     * 已删除的数据
     */
    private List<UpdateRecord> deleted;

    /**
     * 最大版本戳
     */
    private long maxVersionStamp;

    /**
     * 没有删除的数据
     */
    private List<UpdateRecord> updated;


    /**
     * Raw List return types drop the UpdateRecord element type.
     */
    public List getDeleted() {
        return deleted;
    }

    public List getUpdated() {
        return updated;
    }

    public long getMaxVersionStamp() {
        return maxVersionStamp;
    }
}
