/*
 * Reads one object's metadata from a Google Cloud Storage bucket with a bearer token and returns
 * only its etag, or null on failure.
 */
package com.norlalix.aum.utils.request

import com.norlalix.aum.utils.LogUtils
import com.norlalix.aum.utils.sync.google.GoogleStorageInfo
import org.json.JSONObject
import rxhttp.RxHttp
import rxhttp.toAwaitString

suspend fun getGoogleStorageApiRequest(googleStorageInfo: GoogleStorageInfo, hashName: String): String? {
    return try {
        val s = RxHttp
            .get("https://storage.googleapis.com/storage/v1/b/${googleStorageInfo.bucket}/o/${hashName}")
            .addHeader("Authorization", "Bearer ${googleStorageInfo.tokenValue}")
            .toAwaitString().await()
        // getString throws when the response has no etag key, so a missing etag also ends as null
        // through the catch.
        JSONObject(s).getString("etag")
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.appendLog("getGoogleStorageApi err ${e.message} $e")
        null
    }
}
