/*
 * Prints an upload failure's stack trace and appends its message to the log.
 */
package com.norlalix.aum.utils.request

import com.norlalix.aum.utils.LogUtils

suspend fun onUploadError(e: Throwable) {
    e.printStackTrace()
    LogUtils.appendLog("uploadGoogleStorageApi err ${e.message} $e")
}
