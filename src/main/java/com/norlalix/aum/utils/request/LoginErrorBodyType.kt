/*
 * Gson type token for a login CommonBody holding a nullable UserInfoResponse.
 */
package com.norlalix.aum.utils.request

import com.google.gson.reflect.TypeToken

internal class LoginErrorBodyType : TypeToken<CommonBody<UserInfoResponse?>?>()
