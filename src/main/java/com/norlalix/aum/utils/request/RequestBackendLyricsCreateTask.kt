/*
 * Posts locale, signUrl and accountId with RequestBackend.authHeaders to the transcribe-azure
 * endpoint and returns only the data field of the parsed CommonBody<String>. Any exception,
 * including an HTTP error status, is logged and gives null.
 */
package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.norlalix.aum.utils.LogUtils
import org.json.JSONObject
import rxhttp.RxHttp
import rxhttp.toAwaitString

suspend fun lyricsCreateTaskRequest(locale:String, signUrl:String, accountId: Int): String?{
	return try {
		val json = JSONObject()
		json.put("locale", locale)
		json.put("signUrl", signUrl)
		json.put("accountId", accountId)
		val jsonString = json.toString()
		val response =
			RxHttp.postJson("${RequestBackend.BASEURL}/api/audio-jam/ai/transcribe-azure")
				.addAll(jsonString)
				.addAllHeader(RequestBackend.authHeaders)
				.toAwaitString().await()
		val resb =
			Gson().fromJson<CommonBody<String>>(response, LyricsCreateTaskBodyType().type)
		resb.data
	} catch (e: Exception){
		e.printStackTrace()
		LogUtils.appendLog("lyricsCreateTask err ${e.message} $e")
		null
	}

}
