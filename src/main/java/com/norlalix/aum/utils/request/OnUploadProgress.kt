/*
 * Forwards an upload progress event's current and total sizes to the callback, dropping the event
 * when the callback is null.
 */
package com.norlalix.aum.utils.request

import com.norlalix.aum.utils.sync.StorageHandle
import rxhttp.wrapper.entity.Progress

suspend fun onUploadProgress(
    progress: Progress<String>,
    callback: StorageHandle.ProgressCallback?,
) {
    val current = progress.currentSize
    val total = progress.totalSize
    callback?.onProgress(current, total)
}
