/*
 * Queries the transcribe-azure-status endpoint with taskUrl as the url parameter and the auth
 * headers, returning the whole parsed CommonBody<String> rather than just data; failures are
 * logged and yield null.
 */
package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.norlalix.aum.utils.LogUtils
import rxhttp.RxHttp
import rxhttp.toAwaitString

suspend fun lyricsGetResultRequest(taskUrl:String): CommonBody<String>?{
	return try {

		val response =
			RxHttp.get("${RequestBackend.BASEURL}/api/audio-jam/ai/transcribe-azure-status")
				.addQuery("url", taskUrl)
				.addAllHeader(RequestBackend.authHeaders)
				.toAwaitString().await()
		val resb =
			Gson().fromJson<CommonBody<String>>(response, LyricsGetResultBodyType().type)
		resb
	} catch (e: Exception){
		e.printStackTrace()
		LogUtils.appendLog("lyricsGetResult err ${e.message} $e")
		null
	}

}
