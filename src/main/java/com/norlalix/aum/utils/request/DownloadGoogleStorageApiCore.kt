/*
 * Streams a Google Cloud Storage object into saveFile through the JSON API media endpoint with a
 * bearer token, passing byte progress to the optional callback. The response's etag and
 * last-modified headers become the returned DownloadRes; any failure leaves it null.
 */
package com.norlalix.aum.utils.request

import com.norlalix.aum.utils.LogUtils
import com.norlalix.aum.utils.sync.DownloadRes
import com.norlalix.aum.utils.sync.StorageHandle
import com.norlalix.aum.utils.sync.google.GoogleStorageInfo
import java.io.File
import kotlinx.coroutines.flow.catch
import rxhttp.RxHttp
import rxhttp.toDownloadFlow

internal suspend fun downloadGoogleStorageApiRequest(
    googleStorageInfo: GoogleStorageInfo,
    hashName: String,
    saveFile: File,
    callback: StorageHandle.ProgressCallback?
): DownloadRes? {
    var result: DownloadRes? = null
    try {
        RxHttp.get("https://storage.googleapis.com/storage/v1/b/${googleStorageInfo.bucket}/o/${hashName}?alt=media")
            .addHeader("Authorization", "Bearer ${googleStorageInfo.tokenValue}")
            .toDownloadFlow(saveFile.absolutePath)
            .toFlowOkResponse()
            .onProgress {
                callback?.onProgress(it.currentSize, it.totalSize)
            }
            .catch {
                it.printStackTrace()
                LogUtils.appendLog("downloadGoogleStorageApi err ${it.message} $it")
            }
            .collect {
                val headers = it.headers();
                // A missing header throws here, below the catch operator, so the outer try handles
                // it instead.
                val hash = headers["etag"]!!;
                val lastModified = headers.getDate("last-modified")!!;
                result = DownloadRes(hash, lastModified.time)
            }
    } catch (e: Exception) {
        e.printStackTrace()
        LogUtils.appendLog("downloadGoogleStorageApi err ${e.message} $e")
    }
    return result
}
