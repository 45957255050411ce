/*
 * Posts ossKey as JSON with RequestBackend.authHeaders to the sign-url endpoint and returns the
 * data string of the parsed CommonBody<String>.
 */
package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.norlalix.aum.utils.LogUtils
import org.json.JSONObject
import rxhttp.RxHttp
import rxhttp.toAwaitString

suspend fun lyricsGetSignUrlRequest(ossKey:String):String?{
	return try {
		val json = JSONObject()
		json.put("ossKey", ossKey)
		val jsonString = json.toString()
		val response =
			RxHttp.postJson("${RequestBackend.BASEURL}/api/audio-jam/tencent-cos/sign-url")
				.addAll(jsonString)
				.addAllHeader(RequestBackend.authHeaders)
				.toAwaitString().await()

		val resb =
			Gson().fromJson<CommonBody<String>>(response, LyricsGetSignUrlBodyType().type)
		// The rest of the body is dropped, so a reply with no data and a failed request both
		// surface as null.
		resb.data
	} catch (e: Exception){
		e.printStackTrace()
		LogUtils.appendLog("lyricsGetSignUrl err ${e.message} $e")
		null
	}

}
