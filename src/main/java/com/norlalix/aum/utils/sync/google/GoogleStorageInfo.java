/*
 * Holds Google storage sync details (domain, bucket, token and expiration time); the strings start
 * empty and the expiration time starts at zero.
 */
package com.norlalix.aum.utils.sync.google;

import unnamed.DefaultInstance;

public final class GoogleStorageInfo {

    public static final DefaultInstance DEFAULT_INSTANCE = new DefaultInstance((byte) 9);

    private String domain = "";

    private String bucket = "";

    private String tokenValue = "";
    private long expirationTime;

    public final long getExpirationTime() {
        return this.expirationTime;
    }

    public final String getBucket() {
        return this.bucket;
    }

    public final String getTokenValue() {
        return this.tokenValue;
    }
}
