/*
 * Bucket name, domain and region for object storage, with getters for the bucket name and region
 * only.
 */
package com.norlalix.aum.utils.request;

public final class CosBaseInfo {

    /**
     * 存储桶名称
     */
    private String bucketName;

    private String domain;

    /**
     * 区域
     */
    private String region;

    public String getRegion() {
        return region;
    }

    public String getBucketName() {
        return bucketName;
    }
}
