/*
 * Asks the backend for Google Cloud Storage access details, whose bucket and tokenValue
 * getGoogleStorageApiRequest uses, and returns them or null on failure.
 */
package com.norlalix.aum.utils.request

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlalix.aum.utils.LogUtils
import com.norlalix.aum.utils.sync.google.GoogleStorageInfo
import rxhttp.RxHttp
import rxhttp.toAwaitString

suspend fun getGoogleStorageInfoApiRequest(): GoogleStorageInfo? {
    return try {
        val s = RxHttp
            .get("${RequestBackend.BASEURL}/api/audio-jam/google-storage/access-token")
            .addAllHeader(RequestBackend.authHeaders)
            .toAwaitString()
            .await()
        val body = Gson().fromJson<CommonBody<GoogleStorageInfo>>(
            s,
            object : TypeToken<CommonBody<GoogleStorageInfo>>() {}.type
        )
        // Unlike the other backend calls here, the body is not passed through computedBody first,
        // and data is returned as parsed.
        body.data
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.appendLog("getGoogleStorageInfoApi err ${e.message} $e")
        null
    }
}
