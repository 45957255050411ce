/*
 * Payment call parameters: app id, nonce, package value, partner id, prepay id, signature and
 * timestamp, all strings with getters.
 */
package com.norlalix.aum.utils.request;

public final class WxPayConfigResponse {

    private String appId;
    private String nonceStr;
    private String packageValue;
    private String partnerId;
    private String prepayId;
    private String sign;
    private String timeStamp;

    public String getAppId() {
        return appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSign() {
        return sign;
    }

    /**
     * The timestamp is kept as a string, not a number.
     */
    public String getTimeStamp() {
        return timeStamp;
    }
}
