/*
 * Starts a split job for a music item by uploading its main track's file and then creating a
 * processing task. Shared SplitUtils status, progress and message are reset first, and the upload
 * callback updates progress and message as bytes are sent. On a result, a SplitTask is built from
 * the returned ossKey and hash, registered and run. On a null result, a failed placeholder task
 * and the chosen options are posted to GlobalData for the failure dialog.
 */
package com.norlalix.aum.utils.split

import android.content.Context
import android.widget.Toast
import com.norlalix.aum.R
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.database.TrackModel
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.app.SplitFailedDialogParam
import com.norlalix.aum.utils.CommonUtils
import com.norlalix.aum.utils.reportUtils.ReportUtils
import com.norlalix.aum.utils.sync.StorageHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun MusicModel.runCreateTask(
    context: Context,
    bitRate: Int,
    mp3: Boolean,
    demucsModel: String,
    customTracks: List<String>,
    locale: String
) {
    // Reset before anything else so values left from an earlier run are not shown while this one
    // starts.
    SplitUtils.status.value = 0
    SplitUtils.progress.value = 0f
    SplitUtils.message.value = ""

    val tracks: List<TrackModel> = loadTracks()
    val trackMain = tracks.find {
        it.name == "main"
    }
    val file: File? = trackMain?.audioAsset?.existsFile
    // If no track is named main, or its asset has no existing file, a toast appears and no upload
    // or task happens.
    if (file == null) {
        // Toasts are shown on the main dispatcher, since this suspend function may be called from
        // another thread.
        withContext(Dispatchers.Main) {
            Toast.makeText(context, context.getString(R.string.file_not_found), Toast.LENGTH_SHORT)
                .show()
        }
        return
    }
    // Uploading covers the first 30% of the overall progress
    val callback = object : StorageHandle.ProgressCallback {
        override fun onProgress(
            currentBytes: Long,
            totalBytes: Long
        ) {
            // For example, 5 MB sent of 10 MB gives 0.5 × 0.3 = 0.15.
            SplitUtils.progress.value = currentBytes.toFloat() / totalBytes * 0.3f
            SplitUtils.message.value =
                context.getString(R.string.ai_audio_uploading) + "(" + CommonUtils.formatMBStr(
                    currentBytes
                ) + "/" + CommonUtils.formatMBStr(totalBytes) + ")"
        }
    }
    val res = SplitUtils.uploadFileAndCreateTask(
        context,
        this,
        file, bitRate, mp3, demucsModel, customTracks, callback
    )
    if (res == null) {
        ReportUtils.log(context, "分析结果异常")
        // The placeholder has an empty ossKey and hash and isFailed set, because there is no
        // upload result to take them from.
        val failTask = SplitTask(
            mediaId = this.id,
            ossKey = "",
            hash = "",
            isFailed = true,
            locale = locale
        )
        GlobalData.splitFailedDialogParam.value = SplitFailedDialogParam(
            task = failTask,
            bitRate = bitRate,
            mp3 = mp3,
            locale = locale,
            demucsModel = demucsModel,
            customTracks = customTracks
        )

    } else {
        // The upload result's ossKey and hash identify the work, and audioFormat follows the mp3
        // flag.
        val task = SplitTask(
            mediaId = this.id,
            ossKey = res.ossKey,
            hash = res.hash,
            status = 1,
            customTracks = customTracks,
            audioFormat = if (mp3) "mp3" else "wav",
            locale = locale
        )
        // The task is registered with addTask before doTask runs it.
        SplitUtils.addTask(task)
        SplitUtils.doTask(context, task)
    }
}
