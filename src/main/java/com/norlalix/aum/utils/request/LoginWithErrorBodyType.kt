package com.norlalix.aum.utils.request

import com.google.gson.reflect.TypeToken

/**
 * Type token for the loginWith error body; same type as LoginWithBodyType.
 */
internal class LoginWithErrorBodyType : TypeToken<CommonBody<LoginWithResponse?>?>()
