package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.norlalix.aum.utils.LogUtils
import org.json.JSONObject
import rxhttp.RxHttp
import rxhttp.toAwaitString
import rxhttp.wrapper.exception.HttpStatusCodeException

/**
 * Error-status replies are returned parsed, not as null. Other exceptions are logged and yield
 * null.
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
			Gson().fromJson<CommonBody<Int>>(response, RequestBackendRegisterBody1().type)
		RequestBackend.computedBody(resb)
		resb
	} catch (e: HttpStatusCodeException) {
		val resb = Gson().fromJson<CommonBody<Int>>(e.result, RequestBackendRegisterBody2().type)
		RequestBackend.computedBody(resb)
		resb
	} catch (e: Exception){
		LogUtils.appendLog("register err2 ${e.message} $e")
		e.printStackTrace()
		null
	}

}
