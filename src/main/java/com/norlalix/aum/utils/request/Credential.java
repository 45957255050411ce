/*
 * Temporary key set: secret id, secret key and session token, each with a getter; the separate
 * token field has no getter.
 */
package com.norlalix.aum.utils.request;

public final class Credential {

    /**
     * 临时密钥的会话令牌
     */
    private String sessionToken;

    /**
     * 临时密钥的密钥 ID
     */
    private String tmpSecretId;

    /**
     * 临时密钥
     */
    private String tmpSecretKey;

    private String token;

    public String getTmpSecretId() {
        return tmpSecretId;
    }

    public String getTmpSecretKey() {
        return tmpSecretKey;
    }

    public String getSessionToken() {
        return sessionToken;
    }
}
