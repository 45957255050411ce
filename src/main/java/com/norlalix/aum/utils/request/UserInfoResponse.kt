/*
 * Holds account details plus a token string and a separate token head string.
 */
package com.norlalix.aum.utils.request

class UserInfoResponse(
    val accountId: Int,
    val avatar: String,
    val identity: String,
    val nickname: String,
    val token: String,
    val tokenHead: String,
    val pwd: Int,
    val abbr: String
)
