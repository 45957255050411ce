/*
 * Captures CommonBody<String> for Gson; lyricsGetResultRequest uses it to parse the whole status
 * reply.
 */
package com.norlalix.aum.utils.request

import com.google.gson.reflect.TypeToken

class LyricsGetResultBodyType : TypeToken<CommonBody<String>>()
