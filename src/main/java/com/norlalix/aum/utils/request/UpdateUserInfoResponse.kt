/*
 * Response holder carrying an avatar string and a nickname string.
 */
package com.norlalix.aum.utils.request

class UpdateUserInfoResponse(
    val avatar: String,
    val nickname: String
)
