/*
 * Maps a download's loaded/total bytes onto the shared progress, filling the first of totalNum
 * equal slices above 0.37.
 */
package com.norlalix.aum.utils.split

import com.norlalix.aum.utils.sync.StorageHandle
import kotlinx.coroutines.flow.update

class BeatDownloadProgress(
    private val task: SplitTask,
    private val totalNum: Int
) : StorageHandle.ProgressCallback {
    override fun onProgress(loaded: Long, total: Long) {
        if (task.isCanceled || task.isFailed) return
        // With totalNum 3 and half loaded: 0.37 + 0.5 × 0.21 = 0.475.
        SplitUtils.progress.update { 0.37f + loaded.toFloat() / total * (0.63f / totalNum) }
    }
}
