/*
 * Fetches the record type id data from the backend with the shared auth headers and returns the
 * data from the reply envelope, or null on any failure.
 */
package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlalix.aum.utils.LogUtils
import rxhttp.RxHttp
import rxhttp.toAwaitString

internal class DownloadFolderAndTagCall {
    suspend fun call(): RecordTypeIdsResponse? {
        try {
            val result = RxHttp.get("${RequestBackend.BASEURL}/api/audio-jam/record-type-ids")
                .addAllHeader(RequestBackend.authHeaders)
                .toAwaitString()
                .await()
            val decoder = Gson()
            val res = decoder.fromJson<CommonBody<RecordTypeIdsResponse>>(
                result,
                object : TypeToken<CommonBody<RecordTypeIdsResponse>>() {}.type,
            )
            RequestBackend.computedBody(res)
            // The envelope code is not checked here, so data is returned for any code and may
            // itself be null.
            return res.data
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.appendLog("downloadFolderAndTag err ${e.message} $e")
        }
        // This line is reached only when the request or the parsing throws.
        return null
    }
}
