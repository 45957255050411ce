/*
 * Captures CommonBody<String> as a runtime type so Gson can parse lyricsCreateTaskRequest replies
 * despite generic erasure.
 */
package com.norlalix.aum.utils.request

import com.google.gson.reflect.TypeToken

class LyricsCreateTaskBodyType : TypeToken<CommonBody<String>>()
