/*
 * Posts mail address, password, password confirmation and abbr as JSON, without auth headers, to
 * the register endpoint and parses the reply into CommonBody<Int>. Bodies from successful and
 * error-status replies both pass through RequestBackend.computedBody before being returned.
 */
package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.norlalix.aum.utils.LogUtils
import kotlinx.coroutines.CancellationException
import org.json.JSONObject
import rxhttp.RxHttp
import rxhttp.toAwaitString
import rxhttp.wrapper.exception.HttpStatusCodeException

/**
 * Error-status replies are returned parsed when their body can be parsed. Other exceptions,
 * including an unparseable error body, are logged and yield null.
 */
suspend fun registerRequest(mailAddress: String, password: String, passwordRe:String, abbr: String): CommonBody<Int>?{
	return try {
		val json = JSONObject()
		json.put("mailAddress", mailAddress)
		json.put("password", password)
		json.put("passwordRe", passwordRe)
		json.put("abbr", abbr)
		val jsonString = json.toString()
		val response =
			RxHttp.postJson("${RequestBackend.BASEURL}/auth/account/register").addAll(jsonString)
				.toAwaitString().await()
		val resb =
			Gson().fromJson<CommonBody<Int>>(response, RegisterBodyType().type)
		RequestBackend.computedBody(resb)
		resb
	} catch (e: HttpStatusCodeException) {
		try {
			// Uses RegisterErrorBodyType, which has the same CommonBody<Int> shape as the success
			// path.
			val resb = Gson().fromJson<CommonBody<Int>>(e.result, RegisterErrorBodyType().type)
			RequestBackend.computedBody(resb)
			resb
		} catch (e2: Exception) {
			LogUtils.appendLog("register err2 ${e2.message} $e2")
			e2.printStackTrace()
			null
		}
	} catch (e: CancellationException) {
		throw e
	} catch (e: Exception){
		LogUtils.appendLog("register err2 ${e.message} $e")
		e.printStackTrace()
		null
	}

}
