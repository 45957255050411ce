package com.norlalix.aum.utils.request

import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps CommonBody<Int> at runtime so Gson parses it.
 */
class RequestBackendRegisterBody1 : TypeToken<CommonBody<Int>>()
