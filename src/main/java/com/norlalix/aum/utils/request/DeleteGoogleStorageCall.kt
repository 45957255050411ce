/*
 * Deletes one object from a Cloud Storage bucket through its JSON API with a bearer token, and
 * reports the result as a boolean. Errors inside the flow are logged by its catch, so collect may
 * never run.
 */
package com.norlalix.aum.utils.request

import com.norlalix.aum.utils.LogUtils
import com.norlalix.aum.utils.sync.google.GoogleStorageInfo
import kotlinx.coroutines.flow.catch
import okhttp3.Response
import rxhttp.RxHttp
import rxhttp.toFlow

internal class DeleteGoogleStorageCall(private val googleStorageInfo: GoogleStorageInfo, private val hashName: String) {
    suspend fun call(): Boolean {
        // This stays false unless a response is collected. Flow errors are swallowed by catch and
        // emit no value.
        var isSuccess = false
        try {
            // The object path joins bucket and hashName as given, with no encoding added here.
            RxHttp.deleteBody("https://storage.googleapis.com/storage/v1/b/${googleStorageInfo.bucket}/o/$hashName")
                .addHeader("Authorization", "Bearer ${googleStorageInfo.tokenValue}")
                .toFlow<Response>()
                .catch { cause ->
                    cause.printStackTrace()
                    LogUtils.appendLog("deleteGoogleStorageApi err ${cause.message} $cause")
                }
                .collect {
                    // A missing object (404) also counts as deleted
                    isSuccess = it.code == 200 || it.code == 204 || it.code == 404
                }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.appendLog("deleteGoogleStorageApi err ${e.message} $e")
        }
        return isSuccess
    }
}
