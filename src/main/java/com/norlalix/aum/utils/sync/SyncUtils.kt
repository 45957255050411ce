/*
 * Keeps the local database and the backend in step for cloud sync. fetch asks the backend for
 * records changed since the stored version stamp, applies remote deletions locally and queues
 * changed ids for download; only when there is nothing to download does it queue every locally
 * pending record for upload. Pending deletion records and download ids are kept in StoreUtils as
 * JSON bytes, so a later fetch merges them with newly reported ones. init cancels any running
 * fetch job before launching a new one on an IO scope, and getSyncList publishes whether syncing
 * is active.
 */
package com.norlalix.aum.utils.sync

import android.content.Context

import com.google.gson.Gson
import com.norlalix.aum.database.DbManager
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.utils.LogUtils
import com.norlalix.aum.utils.StoreUtils
import com.norlalix.aum.utils.request.RequestBackend
import com.norlalix.aum.utils.request.UpdateRecord

import org.json.JSONArray
import org.json.JSONException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

object SyncUtils {

    private val Tag = "SyncModel"

    /**
     * Holds the most recently launched fetch so syncJobHandler can cancel it and wait for it
     * before starting another.
     */
    private var job: Job? = null

    private val syncUpload = SyncUpload()
    val syncDownload = SyncDownload()

    private val scope = CoroutineScope(Job() + Dispatchers.IO)

    /**
     * StorageHandle.init runs only when fresh is set, a user is logged in and cloud sync is
     * enabled; the fetch job is launched in every case, and force lets it run even with sync
     * disabled.
     */
    suspend fun init(context: Context, force: Boolean = false, fresh: Boolean = false) {
        if (GlobalData.userInfo.value != null
            && GlobalData.enableCloudSync.value == true && fresh) {
            StorageHandle.init(context)
        }
        syncJobHandler(force)
    }

    private suspend fun syncJobHandler(force: Boolean = false) {
        // Waiting for the old job to finish cancelling means jobs launched here never overlap.
        job?.cancelAndJoin()
        job = scope.launch {
            fetch(force)
        }
    }

    /**
     * Tasks are silently dropped when sync is disabled or no user is logged in.
     */
    suspend fun addUploadTask(task: UploadTask) {
        if (!StoreUtils.enableCloudSync) {
            return
        }
        GlobalData.userInfo.value?: return

        syncUpload.addTask(task)
    }
    suspend fun addDownloadIds(ids: List<String>) {
        if (!StoreUtils.enableCloudSync) {
            return
        }
        GlobalData.userInfo.value?: return

        syncDownload.addTasks(ids)
    }

    /**
     * Rejects overlapping fetch calls and is read by getSyncList, so isSyncing stays true while a
     * fetch is waiting on the backend.
     */
    private var isFetching = false
    suspend fun fetch(force: Boolean = false) {
        // force skips only the enabled check; a user with an account id is still required, and a
        // null enabled value does not stop the fetch.
        if (!force && GlobalData.enableCloudSync.value == false) {
            return
        }

        val user = GlobalData.userInfo.value?: return

        val userID = user.accountId?: return

        if (isFetching) {
            return
        }
        isFetching = true

        // The finally clears the flag even if a step throws, and the exception still reaches the
        // caller; the flag is cleared before the response is applied.
        val res = try {
            StorageHandle.refreshSyncList()

            folderAndTagInitHandle()

            val deviceId = StoreUtils.deviceId!!
            val versionStamp = StoreUtils.syncVersionStamp

            RequestBackend.syncCheckUpdate(deviceId, versionStamp)
        } finally {
            isFetching = false
        }
        // With no response the version stamp is left unchanged, so the next fetch asks for the
        // same range again.
        if (res == null) {
            StorageHandle.refreshSyncList()
            return
        }

        try {
            val maxVersionStamp = res.maxVersionStamp
            val updated = res.updated
            val deleted = res.deleted.toMutableList()

            // Stored deletion records are appended to the new ones and the whole list is saved
            // before it is applied, so a run cut short retries them; deleteByRecords clears the
            // store once every record has been tried. Example: 2 new plus 3 stored records gives 5
            // saved and applied.
            var delDataBytes = StoreUtils.syncDeleteBytes
            if (deleted.isNotEmpty() || delDataBytes != null) {
                if (delDataBytes != null) {
                    val jsonStr = String(delDataBytes)
                    val dataJsonArr = JSONArray(jsonStr);
                    for (i in 0 until dataJsonArr.length()) {
                        val dataJsonObj = dataJsonArr.getString(i)
                        val dataModel = Gson().fromJson(dataJsonObj, UpdateRecord::class.java)
                        deleted.add(dataModel)
                    }
                }

                delDataBytes = JSONArray(deleted.map { Gson().toJson(it) }).toString().toByteArray();
                StoreUtils.syncDeleteBytes = delDataBytes
                deleteByRecords(deleted)
            }

            var dataBytes = StoreUtils.syncUpdateBytes
            var dataArray = JSONArray();
            if (dataBytes != null) {
                val jsonStr = String(dataBytes, Charsets.UTF_8)
                dataArray = JSONArray(jsonStr);
            }

            // The stamp advances before the download ids are saved below.
            StoreUtils.syncVersionStamp = maxVersionStamp
            // Stored ids come first, then new ones: stored ["a","b"] plus updated "c" gives
            // ["a","b","c"], saved and handed to the download queue. Duplicates are not removed
            // here.
            if (updated.isNotEmpty() || dataArray.length() != 0) {
                val ids: MutableList<String> = mutableListOf()
                for (i: Int in 0 until dataArray.length()) {
                    ids.add(dataArray[i] as String)
                }
                for (updateRecord: UpdateRecord in updated) {
                    ids.add(updateRecord.id)
                }
                dataBytes = JSONArray(ids).toString().toByteArray();
                StoreUtils.syncUpdateBytes = dataBytes
                syncDownload.addTasks(ids)
            } else {
                checkUpload()
                StorageHandle.refreshSyncList()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    suspend fun checkUpload() {
        // Upload is skipped while downloads are running.
        if (syncDownload.isDoing()) {
            return
        }

        val folderModelList = DbManager.folderModelDao().syncList()
        val tagModelList = DbManager.tagModelDao().syncList()

        val musicModelList = DbManager.musicModelDao().syncList()
        val trackModelList = DbManager.trackModelDao().syncList()
        val markModelList = DbManager.markModelDao().syncList()

        val attachmentModelList = DbManager.attachmentModelDao().syncList()

        // Tasks are queued in this order: attachments, tracks, marks, folders, tags, music.
        // Attachment tasks also carry the music id, whether isDeleted is 0, and isDeleted itself.
        for (item in attachmentModelList) {
            val task = UploadTask(item.id, "attachment", item.musicId, item.isDeleted == 0, item.isDeleted)
            addUploadTask(task)
        }

        for (item in trackModelList) {
            val task = UploadTask(item.id, "track")
            addUploadTask(task)
        }

        for (item in markModelList) {
            val task = UploadTask(item.id, "mark")
            addUploadTask(task)
        }

        for (item in folderModelList) {
            val task = UploadTask(item.id, "folder")
            addUploadTask(task)
        }

        for (item in tagModelList) {
            val task = UploadTask(item.id, "tag")
            addUploadTask(task)
        }

        for (item in musicModelList) {
            val task = UploadTask(item.id, "music")
            addUploadTask(task)
        }

        StorageHandle.refreshSyncList()
    }

    /**
     * Records of unknown type are skipped, a missing local row is ignored, and a failure on one
     * record is logged without stopping the loop.
     */
    private suspend fun deleteByRecords(records: MutableList<UpdateRecord>) {
        for (item in records) {
            try {
                val id = item.id
                val recordType = item.recordType
                when (recordType) {
                    "music" -> {
                        DbManager.musicModelDao().getById(id)?.deleteReal()
                    }
                    "attachment" -> {
                        DbManager.attachmentModelDao().getById(id)?.deleteReal()
                    }
                    "mark" -> {
                        DbManager.markModelDao().getById(id)?.deleteReal()
                    }
                    "track" -> {
                        DbManager.trackModelDao().getById(id)?.deleteReal()
                    }
                    "folder" -> {
                        DbManager.folderModelDao().getById(id)?.deleteReal()
                    }
                    "tag" -> {
                        DbManager.tagModelDao().getById(id)?.deleteReal()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.appendLog("deleteByRecords error: ${e.message}")
            }
        }

        StoreUtils.syncDeleteBytes = null
    }

    fun isDownloading(): Boolean {
        return syncDownload.isDoing()
    }

    fun isUploading(): Boolean {
        return syncUpload.isDoing()
    }

    /**
     * With sync disabled this forces isSyncing to false and returns an empty list; otherwise
     * download tasks come before upload tasks.
     */
    fun getSyncList(): MutableList<SyncTask> {

        if (!StoreUtils.enableCloudSync) {
            StorageHandle.isSyncing.update { false }

            return mutableListOf()
        }

        val downloadTasks = syncDownload.getSyncList()
        val uploadTasks = syncUpload.getSyncList()

        val tasks = downloadTasks + uploadTasks

        StorageHandle.isSyncing.update {
            tasks.isNotEmpty() || isFetching
        }
        return tasks.toMutableList()
    }

    /**
     * Runs the remote id download only until it succeeds once, because the flag is set only on
     * success. Exceptions are swallowed so fetch carries on.
     */
    suspend fun folderAndTagInitHandle() {
        try {
            if (StoreUtils.folderAndTagInit) {
                return
            }

            val result = downloadFolderTagMusicByRemoteIds()

            if (result) {
                StoreUtils.folderAndTagInit = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns true once the folder, tag and music ids are queued in that order; returns false on a
     * null response or any exception.
     */
    suspend fun downloadFolderTagMusicByRemoteIds(): Boolean {
        try {
            val res = RequestBackend.downloadFolderAndTag()
            if (res == null) {
                return false
            }

            val ids: MutableList<String> = mutableListOf()
            ids.addAll(res.folderIds)
            ids.addAll(res.tagIds)
            ids.addAll(res.musicIds)

            syncDownload.addTasks(ids)

            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
