package com.norlalix.aum.utils.request

import com.google.gson.reflect.TypeToken

/**
 * Type token for a 2xx loginWith body. It matches LoginWithBody2.
 */
internal class LoginWithBody1 : TypeToken<CommonBody<LoginWithResponse?>?>()
