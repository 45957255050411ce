/*
 * Downloads cloud records by id in batches and hands each one to its model's fromDataJSON by
 * record type. Ids wait in one of three queues: pending, in progress and failed. addTasks queues
 * ids and starts doTask. doTask moves up to maxLen pending ids into progress, requests their
 * records and applies them. It then removes the batch from progress, or moves it to failed when
 * the request returns null, and calls itself again until nothing is pending. After every batch,
 * saveTasks stores all three queues in StoreUtils as a JSON array of ids. getSyncList turns the
 * queues into SyncTask rows for StorageHandle's list.
 */
package com.norlalix.aum.utils.sync

import android.util.Log

import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.database.AttachmentModel
import com.norlalix.aum.database.FolderModel
import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.database.TagModel
import com.norlalix.aum.database.TrackModel
import com.norlalix.aum.utils.StoreUtils
import com.norlalix.aum.utils.request.RequestBackend

import java.util.concurrent.CopyOnWriteArrayList

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class SyncDownload {
    private val Tag = "SyncDownload"
    /**
     * Caps how many ids may be in progress at once, which also caps each request's batch size.
     */
    private val maxLen = 10
    private val list = CopyOnWriteArrayList<String>() // 待处理队列
    private val doing = CopyOnWriteArrayList<String>() // 执行中队列
    private val failed = CopyOnWriteArrayList<String>() // 失败队列
    private var doingTaskListCompleteNum = 0

    suspend fun addTasks(ids: List<String>) {
        ids.forEach {
            // Re-adding a failed id takes it out of failed, and ids already pending are not queued
            // twice.
            if (failed.contains(it)) failed.remove(it)
            if (!list.contains(it)) list.add(it)
        }
        doTask()
    }

    // 首先拿到最多maxLen个任务出来并从待处理队列中移除
    // 根据id发送同步请求，然后按记录类型写入本地
    suspend fun doTask() {
        // With sync off or no user, the queued ids simply stay pending until a later call.
        if (!StoreUtils.enableCloudSync) return
        val userInfo = GlobalData.userInfo.value ?: return
        userInfo.accountId
        if (list.isEmpty()) {
            StorageHandle.refreshSyncList()
            return
        }
        Log.d(Tag, "list length" + list.size.toString())
        // When progress is already at the cap, this call adds no new batch.
        if (doing.size >= maxLen) return
        var doingList = CopyOnWriteArrayList<String>()
        try {
            // Example: 4 in progress and 20 pending gives min(6, 20) = 6 ids taken.
            val len = min((maxLen - doing.size).toDouble(), list.size.toDouble()).toInt()
            val headList = list.subList(0, len)
            // The ids are copied because subList is a view of list, and removeAll changes list on
            // the next line.
            doingList = CopyOnWriteArrayList(headList)
            doing.addAll(doingList)
            list.removeAll(doingList)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        StorageHandle.refreshSyncList()
        // A null result counts the whole batch as failed, while an empty list just drops the
        // batch.
        val syncRes = RequestBackend.syncListByIds(doingList)
        if (syncRes != null) {
            if (syncRes.isEmpty()) {
                doing.removeAll(doingList)
                saveTasks()
                doTask()
                return
            }
            syncRes.forEach {
                withContext(Dispatchers.IO) {
                    try {
                        val dataJson = JSONObject(it.dataJson)
                        when (it.recordType) {
                            "attachment" -> {
                                val attachmentCloudSyncModel =
                                    AttachmentModel.fromDataJSON(dataJson)
                                if (attachmentCloudSyncModel != null) {
                                    // Attachments with these audio extensions are parsed but not
                                    // downloaded here.
                                    if (!listOf(
                                            "mp3",
                                            "m4a",
                                            "mp4",
                                            "wav"
                                        ).contains(attachmentCloudSyncModel.file.extension)
                                    ) {
                                        attachmentCloudSyncModel.downloadFromCloud()
                                    }
                                }
                            }

                            "folder" -> FolderModel.fromDataJSON(dataJson)
                            "tag" -> TagModel.fromDataJSON(dataJson)
                            "mark" -> MarkModel.fromDataJSON(dataJson)
                            "music" -> MusicModel.fromDataJSON(dataJson)
                            "track" -> TrackModel.fromDataJSON(dataJson)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
            GlobalData.lastForceFreshMusicListTime.update { System.currentTimeMillis() }
            doing.removeAll(doingList)
            saveTasks()
            // Each batch recurses one level deeper, and this continues until the pending queue is
            // empty.
            doTask()
        } else {
            // doTask never retries failed ids; only addTasks moves them back to pending.
            failed.addAll(doingList)
            doing.removeAll(doingList)
            saveTasks()
            doTask()
        }
    }

    private suspend fun saveTasks() {
        val ids = ArrayList<String>()
        ids.addAll(list)
        ids.addAll(doing)
        ids.addAll(failed)
        // When all three queues are empty, the upload check runs before the empty array is saved.
        if (ids.isEmpty()) SyncUtils.checkUpload()
        val idsStr = JSONArray(ids).toString()
        val bytes = idsStr.toByteArray(Charsets.UTF_8)
        StoreUtils.syncUpdateBytes = bytes
    }

    fun isDoing(): Boolean {
        // Failed ids are not counted as work still to do.
        return this.list.size + this.doing.size != 0
    }

    fun getSyncList(): List<SyncTask> {
        val list = mutableListOf<SyncTask>()
        // getOrNull skips indexes that vanish if a queue shrinks during the loop; rows list
        // in-progress ids first, then pending, then failed.
        for (i in 0 until doing.size) doing.getOrNull(i)
            ?.let { list.add(SyncTask(it, 2, 2)) }
        for (i in 0 until this.list.size) this.list.getOrNull(i)
            ?.let { list.add(SyncTask(it, 2, 1)) }
        for (i in 0 until failed.size) failed.getOrNull(i)
            ?.let { list.add(SyncTask(it, 2, 3)) }
        return list
    }
}
