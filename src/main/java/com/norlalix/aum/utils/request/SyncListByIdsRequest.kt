/*
 * Posts a JSON array of record ids to the sync-record list endpoint with the shared auth headers,
 * parses the reply into a common body of download records, and returns its data.
 */
package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.norlalix.aum.utils.LogUtils
import rxhttp.RxHttp
import rxhttp.toAwaitString

suspend fun syncListByIdsRequest(ids: List<String>): List<DownloadRecord>? {
    try {
        return RxHttp.postJsonArray(RequestBackend.BASEURL + "/api/audio-jam/sync-record/simple/list-by-ids")
            .addAll(ids)
            .addAllHeader(RequestBackend.authHeaders)
            .toAwaitString()
            .await().let {
                Gson().fromJson<CommonBody<List<DownloadRecord>>>(it, SyncListByIdsBodyType().type)
                    .also { body -> RequestBackend.computedBody(body) }.data
            }
    } catch (e: Exception) {
        // Any exception, whether from the network or from parsing, is logged and becomes a null
        // result, so callers cannot tell the causes apart.
        LogUtils.appendLog("syncListByIds err2 ${e.message} $e")
        e.printStackTrace()
        return null
    }
}
