/*
 * Asks the backend for the beat part of a track by its hash and returns it as a one-item download
 * list.
 */
package com.norlalix.aum.utils.request

import com.norlalix.aum.utils.LogUtils
import com.norlalix.aum.utils.request.RequestBackend.BASEURL
import com.norlalix.aum.utils.request.RequestBackend.authHeaders
import com.norlalix.aum.utils.split.SplitDownloadItem
import org.json.JSONObject
import rxhttp.RxHttp
import rxhttp.toAwaitString

suspend fun getAiQueryBeatRequest(hash: String): List<SplitDownloadItem>? {
    try {
        val result = RxHttp.get(BASEURL + "/api/audio-jam/ai/cos-query/beat-parts")
            .addQuery("hash", hash)
            .addAllHeader(authHeaders)
            .toAwaitString().await()

        val jsonObject = JSONObject(result)

        val items = mutableListOf<SplitDownloadItem>()

        val code = jsonObject.getInt("code")
        // There are three outcomes. Code 0 with null data gives null. Code 0 with data gives a
        // single item named beat that holds the data string. Any other code gives an empty list.
        if (code == 0) {
            if (jsonObject.isNull("data")) {
                return null
            } else {
                val data = jsonObject.getString("data")
                items.add(SplitDownloadItem("beat", data))
                return items
            }
        } else {
            return emptyList()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.appendLog("getAiQuery err ${e.message} $e")
        return emptyList()
    }
}
