/*
 * Uploads one file into a Google Cloud Storage bucket as a single raw-media POST named by
 * hashName, authorised with a bearer token. Progress goes to the optional callback, flow errors go
 * to onUploadError, and the collector fills a shared holder that is returned.
 */
package com.norlalix.aum.utils.request

import android.webkit.MimeTypeMap
import com.norlalix.aum.utils.LogUtils
import com.norlalix.aum.utils.sync.StorageHandle
import com.norlalix.aum.utils.sync.UploadRes
import com.norlalix.aum.utils.sync.google.GoogleStorageInfo
import java.io.File
import kotlin.io.extension
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.catch
import okhttp3.Headers
import rxhttp.RxHttp
import rxhttp.toFlowString

internal suspend fun uploadGoogleStorageApiRequest(
    uploadFile: File,
    googleStorageInfo: GoogleStorageInfo,
    hashName: String,
    callback: StorageHandle.ProgressCallback?,
): UploadRes? {
    val result = Ref.ObjectRef<UploadRes?>()
    try {
        // 根据文件扩展名确定 MIME 类型
        val mimeType = uploadFile.extension.takeIf { it.isNotEmpty() }?.let {
            // No extension or an unknown one yields null, so "data" falls back to
            // application/octet-stream while "a.jpg" gives image/jpeg.
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(it)
        }
        
        RxHttp.postBody(
            "https://storage.googleapis.com/upload/storage/v1/b/" +
                    googleStorageInfo.bucket + "/o?uploadType=media&name=" + hashName
        ).setHeadersBuilder(Headers.Builder()
            .add("Authorization", "Bearer " + googleStorageInfo.tokenValue)
            .apply {
                // 根据实际文件添加相应的 Content-Type 头
                if (mimeType != null) {
                    add("Content-Type", mimeType)
                } else {
                    add("Content-Type", "application/octet-stream")
                }
            }
        ).setBody(uploadFile)
            .toFlowString()
            .onProgress { onUploadProgress(it, callback) }
            .catch { onUploadError(it) }
            .collect(UploadResultCollector(result))
    } catch (e: Exception) {
        // Exceptions outside the flow's catch, such as those from building the request, are logged
        // here instead of being thrown.
        e.printStackTrace()
        LogUtils.appendLog("uploadGoogleStorageApi err ${e.message} $e")
    }
    // Null unless the collector stored a result before returning.
    return result.element
}
