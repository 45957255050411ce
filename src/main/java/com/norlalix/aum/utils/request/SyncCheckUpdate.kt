/*
 * Asks the backend, with auth headers, whether sync records changed since versionStamp for a
 * device, and returns the data of the parsed CommonBody.
 */
package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlalix.aum.utils.LogUtils
import rxhttp.RxHttp
import rxhttp.toAwaitString

suspend fun syncCheckUpdateRequest(
    device: String,
    versionStamp: Long,
    excludeSelf: Int
): SyncCheckUpdateResponse? {
    try {
        return RxHttp.get(RequestBackend.BASEURL + "/api/audio-jam/sync-record/simple/check-update")
            .addQuery("device", device)
            .addQuery("versionStamp", versionStamp)
            .addQuery("excludeSelf", excludeSelf)
            .addAllHeader(RequestBackend.authHeaders)
            .toAwaitString()
            .await()
            .let {
                val resBody: CommonBody<SyncCheckUpdateResponse> = Gson().fromJson(it, object : TypeToken<CommonBody<SyncCheckUpdateResponse>>() {}.type)
                RequestBackend.computedBody(resBody)
                resBody.data
            }
    } catch (e: Exception) {
        // Every failure, HTTP error statuses included, is logged and gives null, so a null result
        // does not say why the check failed.
        LogUtils.appendLog("syncCheckUpdate err2 " + e.message + " " + e)
        e.printStackTrace()
    }
    return null
}
