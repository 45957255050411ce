package com.norlalix.aum.utils.request

import com.google.gson.reflect.TypeToken

/**
 * Type token for a 2xx loginWith body. It matches LoginWithErrorBodyType.
 */
internal class LoginWithBodyType : TypeToken<CommonBody<LoginWithResponse?>?>()
