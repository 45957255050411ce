/*
 * Pushes locally changed records (attachment, folder, tag, mark, music, track) to the cloud
 * through a queue that runs at most three uploads at once. addTask appends to the pending list and
 * calls doTask, which moves one task from pending to doing, builds its JSON payload from the
 * database row, and may upload or delete the attachment file first. It then posts the record and
 * writes the returned version stamp back locally. Every outcome ends in finishTask, which frees
 * the doing slot and calls doTask again, so each finished task pulls in the next one. A failed
 * record upload leaves the task in failed until the same id is added again.
 */
package com.norlalix.aum.utils.sync

import com.norlalix.aum.database.DbManager
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.utils.StoreUtils
import com.norlalix.aum.utils.request.RequestBackend
import com.norlalix.aum.utils.request.UploadRecordBody
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * 上传同步队列
 * list是待执行，doing是正在执行，failed是上传失败的任务
 *
 * 本类仅上传到云端，本地下载等操作不归属本类
 * */
class SyncUpload {

    private val Tag = "SyncUpload"
    private val list = CopyOnWriteArrayList<UploadTask>()
    private val doing = CopyOnWriteArrayList<UploadTask>()
    private val failed = CopyOnWriteArrayList<UploadTask>()
    /**
     * Guards only the moves between list and doing; failed is changed without it.
     */
    private val listLock = ReentrantLock()

    suspend fun addTask(uploadTask: UploadTask) {
        // Ids containing "demo" are dropped before any queueing or network work.
        if (uploadTask.id.contains("demo")) return
        // 将失败列表中已存在的id移除
        failed.removeIf{ it.id == uploadTask.id }
        list.add(uploadTask)
        this.doTask()
    }

    suspend fun finishTask(task: UploadTask) {
        // Removal happens before the next doTask so the slot counts as free when the limit of
        // three is checked.
        listLock.withLock {
            doing.remove(task)
        }
        this.doTask()
    }

    suspend fun doTask() {
        // 未开启云同步，无条件不允许启动
        if (!StoreUtils.enableCloudSync) return
        // No logged-in account means nothing starts, and queued tasks stay pending until a later
        // call.
        val accountId = GlobalData.userInfo.value?.accountId ?: return
        StorageHandle.refreshSyncList()
        // 队列为空或执行中的任务已满时不启动
        if (!list.isNotEmpty()) return
        // Each call starts at most one task, so with 3 tasks in doing and 2 pending, nothing moves
        // until a finishTask frees a slot.
        if (doing.size >= 3) return
        // 异步函数内，使用lock，不会唤醒其它线程，只能让它们阻塞
        listLock.lock()
        // If another caller took the last pending task after the emptiness check, list[0] throws,
        // and this call just returns with nothing started.
        val task = try {
            val first = list[0]
            list.removeAt(0)
            doing.add(first)
            first
        } catch (e: Exception) {
            e.printStackTrace()
            return
        } finally {
            listLock.unlock()
        }

        // 根据工作类型准备工作载荷，未知类型使用空载荷
        var dataJSON: String? = ""
        val attachment = if (task.tableName == "attachment") DbManager.attachmentModelDao().getById(task.id) else null
        if (task.tableName == "attachment") {
            if (null == attachment) {
                // A row no longer in the database is dropped without upload or failed entry, and
                // the recursive doTask lets the next task use the slot; the other five tables
                // follow the same pattern.
                listLock.withLock { doing.remove(task) }
                this.doTask()
                return
            }
            dataJSON = attachment.dataJSON()
        }
        val folder = if (task.tableName == "folder") DbManager.folderModelDao().getById(task.id) else null
        if (task.tableName == "folder") {
            if (null == folder) {
                listLock.withLock { doing.remove(task) }
                this.doTask()
                return
            }
            dataJSON = folder.dataJSON()
        }
        val tag = if (task.tableName == "tag") DbManager.tagModelDao().getById(task.id) else null
        if (task.tableName == "tag") {
            if (null == tag) {
                listLock.withLock { doing.remove(task) }
                this.doTask()
                return
            }
            dataJSON = tag.dataJSON()
        }
        val mark = if (task.tableName == "mark") DbManager.markModelDao().getById(task.id) else null
        if (task.tableName == "mark") {
            if (null == mark) {
                listLock.withLock { doing.remove(task) }
                this.doTask()
                return
            }
            dataJSON = mark.dataJSON()
        }
        val music = if (task.tableName == "music") DbManager.musicModelDao().getById(task.id) else null
        if (task.tableName == "music") {
            if (null == music) {
                listLock.withLock { doing.remove(task) }
                this.doTask()
                return
            }
            dataJSON = music.dataJSON()
        }
        val track = if (task.tableName == "track") DbManager.trackModelDao().getById(task.id) else null
        if (task.tableName == "track") {
            if (null == track) {
                listLock.withLock { doing.remove(task) }
                this.doTask()
                return
            }
            dataJSON = track.dataJSON()
        }

        // 需要文件时，先上传附件文件并记录返回的eTag与更新时间
        if (task.tableName == "attachment" && task.needDownload && attachment != null) {
            // For example, accountId "u1", musicId 5 and name "a.png" give
            // "user-file/u1/5/assets/a.png"; the delete step below builds the same key.
            val key = "user-file/$accountId/${attachment.musicId}/assets/${attachment.name}"
            val uploadRes = StorageHandle.uploadFile(key, attachment.file, null) ?: run {
                // 上传失败
                this.finishTask(task)
                return
            }
            // These values are set on the in-memory row only after its payload was built, and
            // reach the database only through the update in the success branch.
            attachment.ETag = uploadRes.eTag
            attachment.updateTime = uploadRes.updateTime
        }

        // 若为删除任务，且媒体删除失败，则直接完成任务
        if (task.tableName == "attachment" && task.isDeleted != 0 && attachment != null) {
            val key = "user-file/$accountId/${attachment.musicId}/assets/${attachment.name}"
            val result = StorageHandle.deleteFile(key)
            // When the file delete fails, the record is not uploaded and the local row is kept.
            if (!result) {
                // 删除失败
                this.finishTask(task)
                return
            }
        }

        // 无数据载荷时直接完成任务
        if (dataJSON == null) {
            this.finishTask(task)
            return
        }

        // 执行上传任务
        val uploadRes = RequestBackend.syncUploadRecord(UploadRecordBody(
            if (task.isDeleted != 0) 1 else 0, StoreUtils.deviceId!!, task.id, task.tableName, dataJSON
        ))
        // 若成功 → 根据返回的版本号更新本地数据
        if (null != uploadRes) {
            // A successful response supplies the version stamp that marks the local row as
            // matching the cloud copy.
            val newLocalVersionStamp = uploadRes.versionStamp
            when (task.tableName) {
                "attachment" -> {
                    if (task.isDeleted != 0) {
                        // 若为删除，那本地直接硬删除
                        if (attachment != null) DbManager.attachmentModelDao().delete(attachment)
                    } else {
                        // 否则，标记已同步并更新versionStamp
                        if (attachment != null) {
                            attachment.isSynced = 1
                            attachment.versionStamp = newLocalVersionStamp
                            DbManager.attachmentModelDao().update(attachment)
                        }
                    }
                }
                "folder" -> {
                    if (task.isDeleted != 0) {
                        if (folder != null) DbManager.folderModelDao().delete(folder)
                    } else {
                        if (folder != null) {
                            folder.isSynced = 1
                            folder.versionStamp = newLocalVersionStamp
                            DbManager.folderModelDao().update(folder)
                        }
                    }
                }
                "tag" -> {
                    if (task.isDeleted != 0) {
                        if (tag != null) DbManager.tagModelDao().delete(tag)
                    } else {
                        if (tag != null) {
                            tag.isSynced = 1
                            tag.versionStamp = newLocalVersionStamp
                            DbManager.tagModelDao().update(tag)
                        }
                    }
                }
                "mark" -> {
                    if (task.isDeleted != 0) {
                        if (mark != null) DbManager.markModelDao().delete(mark)
                    } else {
                        if (mark != null) {
                            mark.isSynced = 1
                            mark.versionStamp = newLocalVersionStamp
                            DbManager.markModelDao().update(mark)
                        }
                    }
                }
                "music" -> {
                    if (task.isDeleted != 0) {
                        if (music != null) DbManager.musicModelDao().delete(music)
                    } else {
                        if (music != null) {
                            music.isSynced = 1
                            music.versionStamp = newLocalVersionStamp
                            DbManager.musicModelDao().update(music)
                        }
                    }
                }
                "track" -> {
                    if (task.isDeleted != 0) {
                        if (track != null) DbManager.trackModelDao().delete(track)
                    } else {
                        if (track != null) {
                            track.isSynced = 1
                            track.versionStamp = newLocalVersionStamp
                            DbManager.trackModelDao().update(track)
                        }
                    }
                }
            }
            this@SyncUpload.finishTask(task)
        } else {
            // 若失败 → 放入failed
            failed.add(task)
            this@SyncUpload.finishTask(task)
        }
    }

    fun isDoing(): Boolean {
        // Failed tasks are not counted, so this is false once only failures remain.
        return (list.size + doing.size) != 0
    }

    fun getSyncList(): List<SyncTask> {
        val ret = mutableListOf<SyncTask>()
        // Iterating by index with getOrNull skips entries removed by another thread between the
        // size read and the lookup. The third SyncTask value is 2 for doing, 1 for pending and 3
        // for failed, and the second is always 1.
        for (i in 0 until doing.size) {
            doing.getOrNull(i)?.let{ ret.add(SyncTask(it.id, 1, 2)) }
        }
        for (i in 0 until list.size) {
            list.getOrNull(i)?.let{ ret.add(SyncTask(it.id, 1, 1)) }
        }
        for (i in 0 until failed.size) {
            failed.getOrNull(i)?.let{ ret.add(SyncTask(it.id, 1, 3)) }
        }
        return ret
    }

}
