/*
 * Gson type token for a CommonBody wrapping UserInfoResponse.
 */
package com.norlalix.aum.utils.request

import com.google.gson.reflect.TypeToken

class FreshTokenBody : TypeToken<CommonBody<UserInfoResponse>>()
