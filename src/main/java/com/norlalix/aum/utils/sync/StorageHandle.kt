/*
 * Sends each storage call to one of two backends, picked anew on every call by whether the global
 * country code is "CN": the COS client for that code, the Google client for anything else. It also
 * holds shared sync state as flows: a syncing flag and the task list that refreshSyncList rebuilds
 * from SyncUtils. Because the country is checked on every call, a change to it after init sends
 * later calls to a backend that init did not set up.
 */
package com.norlalix.aum.utils.sync

import android.content.Context

import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.utils.sync.cos.CosStorage
import com.norlalix.aum.utils.sync.google.GoogleStorage

import java.io.File

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

object StorageHandle {
    val isSyncing = MutableStateFlow(false)
    val syncList = MutableStateFlow(listOf<SyncTask>())

    interface ProgressCallback {
        fun onProgress(loaded: Long, total: Long)
    }

    class InitResponse {
        var success = false
        var msg = ""
    }

    suspend fun init(context: Context) {
        if (isCN()) CosStorage.init(context) else GoogleStorage.init()
    }

    suspend fun getETag(key: String): String? {
        return if (isCN()) CosStorage.cosGetETag(key) else GoogleStorage.getGoogleStorage(key)
    }

    suspend fun uploadFile(
        key: String,
        uploadFile: File,
        progressListener: ProgressCallback? = null
    ): UploadRes? {
        // COS takes the file's absolute path as a string, while Google takes the File itself.
        return if (isCN()) CosStorage.cosUploadFile(
            key, uploadFile.absolutePath, progressListener
        ) else GoogleStorage.uploadGoogleStorage(key, uploadFile, progressListener)
    }

    suspend fun downloadFile(
        key: String,
        saveFile: File,
        progressListener: ProgressCallback? = null
    ): DownloadRes? {
        // COS gets only the parent directory, so the file name is left to that client; a saveFile
        // with no parent makes the `!!` throw.
        return if (isCN()) CosStorage.cosDownloadFile(
            key,
            saveFile.parentFile!!.absolutePath,
            progressListener
        ) else GoogleStorage.downloadGoogleStorage(key, saveFile, progressListener)
    }

    suspend fun deleteFile(key: String): Boolean {
        return if (isCN()) CosStorage.cosDeleteFile(key) else GoogleStorage.deleteGoogleStorage(key)
    }

    fun refreshSyncList() {
        this.syncList.update { SyncUtils.getSyncList() }
    }
}

private fun isCN(): Boolean {
    // The match is exact and case-sensitive, so null or any other value picks Google.
    return GlobalData.countryCode.value == "CN"
}
