/*
 * Sends a separation request for an uploaded file key to the backend and returns the string
 * payload of the reply, or null. The JSON body is built from the constructor fields plus fixed
 * quality and platform values, and is posted with the shared auth headers. A normal reply and an
 * HTTP error body get the same envelope handling: code 0 returns data, and code 30006 sets the
 * global split-limit dialog flag. Any other failure is logged and the method returns null.
 */
package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.utils.LogUtils
import org.json.JSONArray
import org.json.JSONObject
import rxhttp.RxHttp
import rxhttp.toAwaitString
import rxhttp.wrapper.exception.HttpStatusCodeException

internal class CosSeparateSyncCall(
    private val fileKey: String,
    private val bitRate: Int,
    private val mp3: Boolean,
    private val importType: String,
    private val demucsModel: String,
    private val customTracks: List<String>,
    private val modules: List<String>,
) {
    /**
     * Data comes back only when the envelope code is 0. Every other path, including code 30006,
     * falls through to the final null.
     */
    suspend fun call(): String? {
        try {
            val json = JSONObject()
            json.put("fileKey", fileKey)
            // bitRate is sent as a string, while mp3 stays a JSON boolean.
            json.put("bitRate", bitRate.toString())
            json.put("mp3", mp3)
            json.put("quality", "2")
            json.put("platformDesc", "Android")
            json.put("importType", importType)
            json.put("demucsModel", demucsModel)
            // JSONArray copies the list elements, so an empty list is sent as an empty array.
            val customTracksArray = JSONArray(customTracks)
            json.put("customTracks", customTracksArray)
            val modulesArray = JSONArray(modules)
            json.put("modules", modulesArray)
            val result = RxHttp.postJson("${RequestBackend.BASEURL}/api/audio-jam/ai/new-separate-async")
                .addAll(json.toString())
                .addAllHeader(RequestBackend.authHeaders)
                .toAwaitString()
                .await()
            val decoder = Gson()
            val res = decoder.fromJson<CommonBody<String>>(result, object : TypeToken<CommonBody<String>>() {}.type)
            // computedBody sees every parsed envelope before its code is checked.
            RequestBackend.computedBody(res)
            if (res.code == 0) {
                return res.data
            } else if (res.code == 30006) {
                GlobalData.showOutOfSplitLimitDialog.value = true
            }
        } catch (e: HttpStatusCodeException) {
            LogUtils.appendLog("cosSeparateSync err1 ${e.message} $e")
            // This nested try stops an error body that does not parse as an envelope from
            // escaping. Such a body is only logged.
            try {
            // The error response body is parsed with the same envelope as a normal reply
            val decoder = Gson()
            val res = decoder.fromJson<CommonBody<String>>(
                e.responseBody.string(),
                object : TypeToken<CommonBody<String>>() {}.type,
            )
            RequestBackend.computedBody(res)
            if (res.code == 0) {
                return res.data
            } else if (res.code == 30006) {
                GlobalData.showOutOfSplitLimitDialog.value = true
            }
            } catch (e2: Exception) {
                LogUtils.appendLog("cosSeparateSync err3 ${e2.message} $e2")
            }
        } catch (e: Exception) {
            LogUtils.appendLog("cosSeparateSync err2 ${e.message} $e")
            e.printStackTrace()
        }
        return null
    }
}
