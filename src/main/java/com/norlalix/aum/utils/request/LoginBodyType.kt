package com.norlalix.aum.utils.request

import com.google.gson.reflect.TypeToken

/**
 * Type token for a 2xx login body. It matches LoginErrorBodyType, which the error path uses.
 */
internal class LoginBodyType : TypeToken<CommonBody<UserInfoResponse?>?>()
