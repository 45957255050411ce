/*
 * Wraps get, upload, download and delete calls on a bucket, each addressed by an object key. Every
 * call first gets credentials from GoogleStorageInfo and returns null or false when there are
 * none. It then percent-encodes the key and passes it, with the credentials, to RequestBackend.
 * Upload and download also log their start and outcome through ReportUtils, and init clears the
 * stored credential JSON.
 */
package com.norlalix.aum.utils.sync.google

import com.norlalix.aum.utils.StoreUtils
import com.norlalix.aum.utils.reportUtils.ReportUtils
import com.norlalix.aum.utils.request.RequestBackend
import com.norlalix.aum.utils.sync.DownloadRes
import com.norlalix.aum.utils.sync.StorageHandle
import com.norlalix.aum.utils.sync.UploadRes
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

object GoogleStorage {

    /**
     * With this cleared, fromMMKV returns null, so the next getGoogleStorageInfo call asks the
     * backend.
     */
    fun init() {
        StoreUtils.googleStorageInfo = null
    }

    suspend fun getGoogleStorage(key: String): String? {
        val storageInfo = GoogleStorageInfo.getGoogleStorageInfo() ?: return null
        try {
            // URLEncoder uses form encoding: a space becomes "+" and a literal "+" becomes "%2B",
            // so this replace only affects spaces. For example, "a b+c" becomes "a+b%2Bc" and then
            // "a%20b%2Bc".
            val encode = URLEncoder.encode(key, "UTF-8").replace("+", "%20")
            return RequestBackend.getGoogleStorageApi(storageInfo, encode)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return null
    }

    suspend fun uploadGoogleStorage(
        key: String,
        uploadFile: File,
        callback: StorageHandle.ProgressCallback?
    ): UploadRes? {
        val storageInfo = GoogleStorageInfo.getGoogleStorageInfo() ?: return null
        ReportUtils.log("开始上传文件")
        try {
            val encode = URLEncoder.encode(key, "UTF-8").replace("+", "%20")
            val uploadRes = RequestBackend.uploadGoogleStorageApi(
                storageInfo,
                encode,
                uploadFile,
                callback
            )
            // A null result from the backend is logged as a failed upload and returned as it is.
            ReportUtils.log(if (uploadRes == null) "上传文件失败" else "上传文件成功")
            return uploadRes
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            ReportUtils.log("上传文件失败", "google存储桶报错", e.toString())
        }
        return null
    }

    @Suppress("unused")
    suspend fun downloadGoogleStorage(
        key: String,
        saveFile: File,
        callback: StorageHandle.ProgressCallback?
    ): DownloadRes? {
        val storageInfo = GoogleStorageInfo.getGoogleStorageInfo() ?: return null
        ReportUtils.log("开始下载文件")
        try {
            val encode = URLEncoder.encode(key, "UTF-8").replace("+", "%20")
            val res = RequestBackend.downloadGoogleStorageApi(storageInfo, encode, saveFile, callback)
            ReportUtils.log(if (res == null) "下载文件失败" else "下载文件成功")
            return res
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            ReportUtils.log("下载文件失败", "google存储桶报错", e.toString())
        }
        return null
    }

    @Suppress("unused")
    suspend fun deleteGoogleStorage(key: String): Boolean {
        val storageInfo = GoogleStorageInfo.getGoogleStorageInfo() ?: return false
        try {
            val encode = URLEncoder.encode(key, "UTF-8").replace("+", "%20")
            return RequestBackend.deleteGoogleStorageApi(storageInfo, encode)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return false
    }
}
