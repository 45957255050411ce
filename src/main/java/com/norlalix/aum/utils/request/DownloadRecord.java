/*
 * One synced record as downloaded: owner, device, id, type, JSON data, deletion flag, timestamps
 * and version stamp.
 */
package com.norlalix.aum.utils.request;

public final class DownloadRecord {

    /**
     * 账号id
     */
    private int accountId;

    /**
     * 创建时间
     */
    private long createTime;

    /**
     * 数据， jsonstring格式
     */
    private String dataJson;

    /**
     * 是否已删除
     */
    private int deleted;

    /**
     * 设备id
     */
    private String device;

    /**
     * 记录ID
     */
    private String id;

    /**
     * 备注
     */
    private String remark;

    /**
     * 记录类型
     */
    private String recordType;

    /**
     * 更新时间
     */
    private long updateTime;

    /**
     * 版本戳
     */
    private long versionStamp;

    /**
     * Only the JSON payload and the record type are exposed; the other fields have no getters.
     */
    public String getDataJson() {
        return dataJson;
    }

    public String getRecordType() {
        return recordType;
    }
}
