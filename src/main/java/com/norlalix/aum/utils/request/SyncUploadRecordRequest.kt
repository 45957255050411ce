/*
 * Sends one upload record with PUT to the sync-record endpoint as a single-element JSON array,
 * then parses the reply and returns its first response entry.
 */
package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.norlalix.aum.utils.LogUtils
import rxhttp.RxHttp
import rxhttp.toAwaitString

suspend fun syncUploadRecordRequest(uploadRecord: UploadRecordBody): UploadRecordResponse? {
    try {
        // The record is wrapped in a list before serialising, so the body is a one-element array,
        // and only index 0 of the reply is read. An empty data list throws and ends in the catch
        // below.
        return RxHttp.putJsonArray(RequestBackend.BASEURL + "/api/audio-jam/sync-record/simple")
            .addAll(Gson().toJson(listOf(uploadRecord)))
            .addAllHeader(RequestBackend.authHeaders)
            .toAwaitString()
            .await().let {
                (Gson().fromJson<CommonBody<List<UploadRecordResponse>>>(
                    it,
                    SyncUploadRecordBodyType().type
                ).also { body -> RequestBackend.computedBody(body) }).data[0]
            }
    } catch (e: Exception) {
        // Every exception ends here as a logged null.
        LogUtils.appendLog("syncUploadRecord err2 ${e.message} $e")
        e.printStackTrace()
        return null
    }
}
