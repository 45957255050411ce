/*
 * Reply to a profile update, holding an avatar and a nickname.
 */
package com.norlalix.aum.utils.request;

public final class UpdateUserInfoResponse {

    private String avatar;

    private String nickname;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }
}
