/*
 * Restores the stored JSON task list, drops unusable entries and publishes the rest as the task
 * list. Each kept task then either reopens the failure dialog, if failed, or restarts through
 * doTask.
 */
package com.norlalix.aum.utils.split

import android.content.Context
import com.google.gson.Gson
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.app.SplitFailedDialogParam
import com.norlalix.aum.utils.StoreUtils
import kotlinx.coroutines.flow.update

suspend fun splitInitBody(context: Context) {
    try {
        // No stored string means return without touching the task list.
        val oldTaskListString = StoreUtils.splitTaskList ?: return
        val oldTaskList =
            Gson().fromJson<List<SplitTask>>(oldTaskListString, TempTaskListType().type)
        val initTaskList = mutableListOf<SplitTask>()

        oldTaskList.forEach { task ->
            if (task.isCanceled) return@forEach
            // Failed tasks are kept only past status 1, so the dialog can offer them.
            if (task.isFailed && task.status <= 1) return@forEach
            if (task.customTracks == null) return@forEach
            // Skip tasks whose media no longer exists
            MusicModel.getById(task.mediaId) ?: return@forEach

            initTaskList.add(task)
        }

        SplitUtils.taskList.update { initTaskList }

        initTaskList.forEach { task ->
            if (task.isFailed) {
                // Each failed task overwrites the single dialog parameter, so only the last shows.
                GlobalData.splitFailedDialogParam.update {
                    SplitFailedDialogParam(
                        task = task
                    )
                }
            } else {
                SplitUtils.doTask(context, task)
            }
        }
    } catch (e: Exception) {
        // Malformed JSON lands here before any update, leaving the task list unchanged.
        e.printStackTrace()
    }
}
