/*
 * Fetches the new-beat-info result for a hash and parses it as CommonBody<String>. It passes the
 * body to computedBody and returns the whole body, so callers see the envelope and not just its
 * data.
 */
package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlalix.aum.utils.LogUtils
import com.norlalix.aum.utils.request.RequestBackend.BASEURL
import com.norlalix.aum.utils.request.RequestBackend.authHeaders
import com.norlalix.aum.utils.request.RequestBackend.computedBody
import java.lang.reflect.Type
import rxhttp.RxHttp
import rxhttp.toAwaitString

suspend fun getBeatInfoResultRequest(hash: String): CommonBody<String>? {
    try {
        val result = RxHttp.get(BASEURL + "/api/audio-jam/ai/cos-query/new-beat-info")
            .addQuery("hash", hash)
            .addAllHeader(authHeaders)
            .toAwaitString().await()

        val type: Type = object : TypeToken<CommonBody<String>>() {}.type

        val body = Gson().fromJson<CommonBody<String>>(result, type)

        computedBody(body)

        return body
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.appendLog("getBeatInfoResult err ${e.message} $e")
        return null
    }
}
