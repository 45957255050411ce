package com.norlalix.aum.utils.request

import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps CommonBody<String> at runtime, which Gson's generic parsing needs.
 */
class RequestBackendLyricsCreateTaskBody1 : TypeToken<CommonBody<String>>()
