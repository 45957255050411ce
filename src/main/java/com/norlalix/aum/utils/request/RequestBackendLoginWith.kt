/*
 * Posts token, type and abbr as JSON, without auth headers, to the login-with endpoint and parses
 * the reply into CommonBody<LoginWithResponse>. Bodies from both successful and HTTP error-status
 * replies are parsed and passed to RequestBackend.computedBody before being returned. Any other
 * failure is logged and yields null.
 */
package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.norlalix.aum.utils.LogUtils
import org.json.JSONObject
import rxhttp.RxHttp
import rxhttp.toAwaitString
import rxhttp.wrapper.exception.HttpStatusCodeException

suspend fun loginWithRequest(token: String, type: String, abbr: String): CommonBody<LoginWithResponse>?{
	return try {
		val json = JSONObject()
		json.put("token", token)
		json.put("type", type)
		json.put("abbr", abbr)
		val jsonString = json.toString()
		val response =
			RxHttp.postJson("${RequestBackend.BASEURL}/auth/account/login-with").addAll(jsonString)
				.toAwaitString().await()
		val resb =
			Gson().fromJson<CommonBody<LoginWithResponse>>(response, LoginWithBodyType().type)
		RequestBackend.computedBody(resb)
		resb
	} catch (e: HttpStatusCodeException) {
		// An error status still carries a JSON body, so it is parsed the same way; if that parse
		// throws, the result is null.
		try {
			val resb = Gson().fromJson<CommonBody<LoginWithResponse>>(e.result, LoginWithErrorBodyType().type)
			RequestBackend.computedBody(resb)
			resb
		} catch (e2: Exception) {
			LogUtils.appendLog("loginWith err2 ${e2.message} $e2")
			e2.printStackTrace()
			null
		}
	} catch (e: Exception){
		LogUtils.appendLog("loginWith err2 ${e.message} $e")
		e.printStackTrace()
		null
	}

}
