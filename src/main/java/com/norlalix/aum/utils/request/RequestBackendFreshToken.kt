/*
 * Fetches a refreshed token from the refresh-token endpoint using the shared auth headers. It
 * parses the reply into CommonBody<UserInfoResponse>, hands the body to computedBody, and returns
 * its data.
 */
package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlalix.aum.utils.LogUtils
import com.norlalix.aum.utils.request.RequestBackend.BASEURL
import com.norlalix.aum.utils.request.RequestBackend.authHeaders
import com.norlalix.aum.utils.request.RequestBackend.computedBody
import java.lang.reflect.Type
import rxhttp.RxHttp
import rxhttp.toAwaitString

suspend fun freshTokenRequest(): UserInfoResponse? {
    try {
        val apiUrl = BASEURL + "/auth/account/refresh-token"
        val result = RxHttp.get(apiUrl).addAllHeader(authHeaders).toAwaitString().await()
        // The anonymous TypeToken subclass keeps the generic argument that erasure would drop, so
        // Gson builds UserInfoResponse objects instead of maps.
        val type: Type = object : TypeToken<CommonBody<UserInfoResponse>>() {}.type

        val body = Gson().fromJson<CommonBody<UserInfoResponse>>(result, type)
        computedBody(body)

        return body.data
    } catch (e: Exception) {
        LogUtils.appendLog("getUserInfo err2 ${e.message} $e")
        e.printStackTrace()
        return null
    }
}
