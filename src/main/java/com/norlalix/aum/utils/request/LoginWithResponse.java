/*
 * Login reply holding a token and its token head.
 */
package com.norlalix.aum.utils.request;

public final class LoginWithResponse {
    private String token;
    private String tokenHead;

    public String getToken() {
        return token;
    }

    public String getTokenHead() {
        return tokenHead;
    }
}
