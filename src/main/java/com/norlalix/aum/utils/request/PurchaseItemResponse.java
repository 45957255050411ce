/*
 * An owned product with app id, name, type and expiry time; only the expiry time can be read.
 */
package com.norlalix.aum.utils.request;

/**
 * 拥有的产品
 */
public final class PurchaseItemResponse {

    private int appId;

    private long expireTime;

    private String productName;

    private String productType;

    public long getExpireTime() {
        return this.expireTime;
    }
}
