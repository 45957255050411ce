/*
 * Login reply carrying the account id, the token and the token head, each read through a getter.
 */
package com.norlalix.aum.utils.request;

public final class FakeLoginResponse {

    private int accountId;

    private String token;

    private String tokenHead;

    public int getAccountId() {
        return accountId;
    }

    public String getToken() {
        return token;
    }

    public String getTokenHead() {
        return tokenHead;
    }
}
