/*
 * Requests the separated parts of a track by its hash. Each known part key found in the data
 * object becomes a SplitDownloadItem of that key and its string value.
 */
package com.norlalix.aum.utils.request

import com.norlalix.aum.utils.LogUtils
import com.norlalix.aum.utils.request.RequestBackend.BASEURL
import com.norlalix.aum.utils.request.RequestBackend.authHeaders
import com.norlalix.aum.utils.split.SplitDownloadItem
import org.json.JSONObject
import rxhttp.RxHttp
import rxhttp.toAwaitString

suspend fun getAiQueryTrackRequest(hash: String): List<SplitDownloadItem>? {
    try {
        val result = RxHttp.get(BASEURL + "/api/audio-jam/ai/cos-query/track-parts")
            .addQuery("hash", hash)
            .addAllHeader(authHeaders)
            .toAwaitString().await()

        val jsonObject = JSONObject(result)

        val items = mutableListOf<SplitDownloadItem>()

        // As with the beat query, null data gives null, while a non-zero code or any exception
        // gives an empty list.
        val code = jsonObject.getInt("code")
        if (code == 0) {
            if (jsonObject.isNull("data")) {
                return null
            } else {
                val data = jsonObject.getJSONObject("data")

                // Only these keys are read, in this order, so the result follows this list and not
                // the JSON order. For example, data {"other":"b","vocals":"a"} gives vocals then
                // other. Unlisted keys are ignored.
                val partKeyList = listOf("vocals", "bass", "drums", "piano", "guitar", "other",
                    "accompaniment", "lead_vocals", "instrumental", "lead", "rhythm", "ac", "eg")

                for (key in partKeyList) {
                    if (data.has(key)) {
                        val data1 = data.getString(key)
                        items.add(SplitDownloadItem(key, data1))
                    }
                }
                // A data object that holds none of the listed keys gives an empty list here, not
                // null.
                return items
            }
        } else {
            return emptyList()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.appendLog("getAiQueryTrack err ${e.message} $e")
        return emptyList()
    }
}
