/*
 * Temporary credential reply: a nested Credential with the key pair and session token, plus start
 * and expiry timestamps and an expiry string.
 */
package com.norlalix.aum.utils.request;

public final class CosCredentialResponse {

    /**
     * 凭证相关的主体内容
     */
    private Credential credentials;

    /**
     * 过期时间
     */
    private String expiration;

    /**
     * 过期时间戳
     */
    private long expiredTime;

    private String requestId;

    /**
     * 起始时间戳
     */
    private long startTime;

    public Credential getCredentials() {
        return credentials;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public long getStartTime() {
        return startTime;
    }
}
