/*
 * Queries the backend for the latest app version, sending the caller's push value with fixed appId
 * and platform values, and returns the version data or null.
 */
package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlalix.aum.utils.LogUtils
import rxhttp.RxHttp
import rxhttp.toAwaitString

suspend fun getLatestVersionRequest(push: Int): VersionResponse? {
    return try {
        val s = RxHttp
            .get("${RequestBackend.BASEURL}/auth/version/latest")
            .addQuery("push", push)
            .addQuery("appId", 4)
            .addQuery("platform", 2)
            .addAllHeader(RequestBackend.authHeaders)
            .toAwaitString().await()
        val body = Gson().fromJson<CommonBody<VersionResponse>>(
            s,
            object : TypeToken<CommonBody<VersionResponse>>() {}.type
        )
        // computedBody sees the whole body before data is read, and an exception from it or from
        // parsing ends as null.
        RequestBackend.computedBody(body)
        body.data
    } catch (e: Exception) {
        LogUtils.appendLog("getLatestVersion err2 ${e.message} $e")
        e.printStackTrace()
        null
    }
}
