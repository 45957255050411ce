package com.norlalix.aum.utils.request

import com.google.gson.reflect.TypeToken

/**
 * Type token for a 2xx login body. It matches LoginBody2, which the error path uses.
 */
internal class LoginBody1 : TypeToken<CommonBody<UserInfoResponse?>?>()
