/*
 * Immutable request body for uploading one record: device, id, deletion flag, type and JSON data,
 * all set once in the constructor.
 */
package com.norlalix.aum.utils.request;

public final class UploadRecordBody {

    /**
     * 是否已删除
     */
    private final int deleted;

    /**
     * 设备id
     */
    private final String device;

    /**
     * 记录ID
     */
    private final String id;

    /**
     * 数据记录JSON结构字符串
     */
    private final String dataJson;

    /**
     * 记录类型
     */
    private final String recordType;

    /**
     * Parameter order is device, id, deleted, recordType, dataJson, which differs from the field
     * order.
     */
    public UploadRecordBody(String device, String id, int deleted, String recordType, String dataJson) {
        this.deleted = deleted;
        this.device = device;
        this.id = id;
        this.recordType = recordType;
        this.dataJson = dataJson;
    }
}
