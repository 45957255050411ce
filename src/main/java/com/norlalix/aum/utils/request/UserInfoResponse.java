/*
 * Account profile: id, abbreviation, avatar, identity, nickname, password flag, and a token with
 * its token head, all readable through getters.
 */
package com.norlalix.aum.utils.request;

public final class UserInfoResponse {

    /**
     * 缩写
     */
    private String abbr;

    /**
     * 账号id
     */
    private int accountId;

    /**
     * 头像
     */
    private String avatar;

    /**
     * 身份
     */
    private String identity;

    /**
     * 昵称
     */
    private String nickname;

    /**
     * 是否设置密码
     */
    private int pwd;

    /**
     * token
     */
    private String token;

    /**
     * token 头
     */
    private String tokenHead;

    public String getAbbr() {
        return abbr;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getIdentity() {
        return identity;
    }

    public String getToken() {
        return token;
    }

    /**
     * The password-set flag is an int, not a boolean, so callers must compare it with a number.
     */
    public int getPwd() {
        return pwd;
    }

    public String getTokenHead() {
        return tokenHead;
    }
}
