package com.norlalix.aum.utils.request

import com.google.gson.reflect.TypeToken

/**
 * Type token for the loginWith error body; same type as LoginWithBody1.
 */
internal class LoginWithBody2 : TypeToken<CommonBody<LoginWithResponse?>?>()
