/*
 * Fetches the count records from the backend with the shared auth headers and returns the parsed
 * data, or null on any failure.
 */
package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlalix.aum.utils.LogUtils
import rxhttp.RxHttp
import rxhttp.toAwaitString

suspend fun getCountRecordsRequest(): CountRecordsResponse? {
    return try {
        val s = RxHttp
            .get("${RequestBackend.BASEURL}/api/audio-jam/count-records")
            .addAllHeader(RequestBackend.authHeaders)
            .toAwaitString().await()
        val body = Gson().fromJson<CommonBody<CountRecordsResponse>>(
            s,
            object : TypeToken<CommonBody<CountRecordsResponse>>() {}.type
        )
        // The whole body goes through computedBody before data is read, and anything it throws
        // lands in the catch and gives null.
        RequestBackend.computedBody(body)
        body.data
    } catch (e: Exception) {
        LogUtils.appendLog("getCountRecords err2 ${e.message} $e")
        e.printStackTrace()
        null
    }
}
