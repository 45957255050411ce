/*
 * Maps a track's loaded/total bytes onto the shared progress and shows a download counter,
 * skipping updates once the task is canceled or failed.
 */
package com.norlalix.aum.utils.split

import android.content.Context
import com.norlalix.aum.R
import com.norlalix.aum.utils.sync.StorageHandle
import kotlinx.coroutines.flow.update

class DownloadTrackProgress(
    private val task: SplitTask,
    private val totalNum: Int,
    private val index: Int,
    private val context: Context
) : StorageHandle.ProgressCallback {
    override fun onProgress(loaded: Long, total: Long) {
        if (task.isCanceled || task.isFailed) return
        task.status = 2
        SplitUtils.status.update { 2 }
        // Slot index+1 follows the first slice, e.g. index 0, totalNum 3, half loaded: 0.37 + 1.5
        // × 0.21 = 0.685.
        SplitUtils.progress.update { 0.37f + (index + 1 + loaded.toFloat() / total) * (0.63f / totalNum) }
        // index+2 numbers track 0 as second.
        SplitUtils.message.update {
            "${context.getString(R.string.ai_audio_downloading)}(${index + 2}/${totalNum})"
        }
    }
}
