/*
 * Captures CommonBody<String> for Gson; lyricsGetSignUrlRequest uses it before keeping only the
 * data field.
 */
package com.norlalix.aum.utils.request

import com.google.gson.reflect.TypeToken

class LyricsGetSignUrlBodyType : TypeToken<CommonBody<String>>()
