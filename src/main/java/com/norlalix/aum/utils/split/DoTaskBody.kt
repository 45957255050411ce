/*
 * Runs the beat, track and optional lyrics jobs concurrently in the given scope, then settles the
 * task on the track result alone. On success it sets status 3, full progress and an empty message,
 * and removes the task. On failure it marks the task failed, saves it and raises the failure
 * dialog.
 */
package com.norlalix.aum.utils.split

import android.content.Context
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.app.SplitFailedDialogParam
import com.norlalix.aum.utils.reportUtils.ReportUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.update

suspend fun doTaskBody(
    scope: CoroutineScope,
    context: Context,
    task: SplitTask
) {
    val beatJob = scope.async { task.runBeatTask(context) }
    val trackJob = scope.async { task.runTrackTask(context) }
    // Lyrics run only when a locale is set.
    val lyricJob =
        if (task.locale.isNotEmpty()) scope.async { task.runLyricsTask(context) } else null

    // Beat and lyrics results are ignored; awaiting them only keeps settlement until all jobs
    // finish.
    beatJob.await()
    lyricJob?.await()
    val trackResult = trackJob.await()

    if (trackResult) {
        GlobalData.fakeInfo.value?.addFakeUsedTime()
        SplitUtils.status.update { 3 }
        SplitUtils.progress.update { 1f }
        SplitUtils.message.update { "" }
        // 完成清除该任务
        SplitUtils.removeTaskByMediaId(task.mediaId)
        ReportUtils.log(context, "分离完成")
    } else {
        // A canceled task fails silently, with no dialog.
        if (!task.isCanceled) {
            task.isFailed = true
            SplitUtils.updateTask(task)
            GlobalData.splitFailedDialogParam.update {
                SplitFailedDialogParam(
                    task = task,
                )
            }
        }
    }
}
