/*
 * Downloads a URL into a new cache-directory file, sending the given Referer header. It returns
 * that file only when the download result succeeds; failures and exceptions are logged and yield
 * null.
 */
package com.norlalix.aum.utils.request

import com.norlalix.aum.utils.FileUtils
import com.norlalix.aum.utils.LogUtils
import java.io.File
import rxhttp.RxHttp
import rxhttp.awaitResult
import rxhttp.toDownloadAwait

internal suspend fun downloadFromUrlRequest(url: String, referer: String): File? {
    var success = false
    val dir = FileUtils.cacheDir
    val file = File(dir, System.currentTimeMillis().toString())
    try {
        val result: Result<String> =
            RxHttp.get(url).addHeader("Referer", referer)
                .toDownloadAwait(file.absolutePath)
                .awaitResult()
        // The flag is set inside this callback because the return value is decided only after both
        // the Result path and the exception path have run.
        result.onSuccess {
            success = true
            println("awaitResult $it")
        }.onFailure {
            it.printStackTrace()
            println("onFailure ${it.stackTraceToString()}")
            LogUtils.appendLog("downloadFromUrl onFailure ${it.stackTraceToString()}")
        }
    } catch (e: Exception) {
        LogUtils.appendLog("downloadFromUrl err1 ${e.message} $e")
        e.printStackTrace()
    }
    return if (success) file else null
}
