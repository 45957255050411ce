/*
 * Runs background beat-analysis jobs for songs. Each job uploads the song's main track, asks the
 * backend to process it for a hash, polls with that hash for a result key, then downloads the
 * result JSON and attaches it to the song. The job also copies the tempo and key from that JSON
 * onto the song. Progress lives in taskList as ChordTask objects that are changed in place and
 * re-published through updateTask. updateTask and the remove methods persist the list as JSON
 * through save, and init reloads it to resume unfailed jobs.
 */
package com.norlalix.aum.utils.chordUtils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norlalix.aum.database.AttachmentModel
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.utils.StoreUtils
import com.norlalix.aum.utils.request.RequestBackend
import com.norlalix.aum.utils.split.SplitUtils
import com.norlalix.aum.utils.sync.StorageHandle
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.json.JSONObject

object ChordUtils {
    /**
     * Observable list of tasks for the UI; updateTask replaces an entry with the same mediaId
     * instead of adding a second one.
     */
    val taskList = MutableStateFlow<List<ChordTask>>(emptyList())

    /**
     * SupervisorJob keeps one failing job from cancelling the scope and the other jobs; IO suits
     * the network and file work.
     */
    private val chordScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun createTask(context: Context, musicModel: MusicModel) {
        chordScope.launch {
            // The task is published at once with a placeholder hash so it is listed during the
            // upload.
            val task = ChordTask(musicModel.id, "")
            updateTask(task)
            val hash = uploadFile(musicModel)
            // removeAllTask sets isCanceled and clears the list, so returning here keeps a
            // cancelled task from being re-added by updateTask.
            if (task.isCanceled) {
                return@launch
            }
            if (hash == null) {
                task.isFailed = true

                updateTask(task)
                return@launch
            }
            // startPolling queries with this hash, so it must be set before doTask.
            task.hash = hash
            // update task
            updateTask(task)
            doTask(context, task)
        }
    }

    /**
     * init also calls this to resume a stored task whose hash is already set. On success the task
     * leaves the list and the split callback is told. On any failure it stays listed with isFailed
     * set, so init will not rerun it.
     */
    suspend fun doTask(context: Context, task: ChordTask) {
        val beatInfoKey = startPolling(task)
        if (task.isCanceled) {
            return
        }
        if (beatInfoKey == null) {
            task.isFailed = true

            updateTask(task)
            return
        }
        val rst = downloadFile(context, task, beatInfoKey)
        if (task.isCanceled) {
            return
        }
        if (rst) {
            GlobalData.fakeInfo.value?.addFakeUsedTime()
            removeTaskByMediaId(task.mediaId)

            SplitUtils.callback?.onBeatSuccess(task.mediaId)
        } else {
            task.isFailed = true

            updateTask(task)
            return
        }
    }

    /**
     * Code 0 with null data means still running, so it waits 5 s (1000 * 5 ms) and asks again. A
     * non-null data string is the result key. Any other code or a null response ends polling with
     * null, which doTask treats as failure. Cancellation is checked only between polls.
     */
    suspend fun startPolling(task: ChordTask): String? {
        var rst = RequestBackend.getBeatInfoResult(task.hash)
        while (rst?.code == 0) {
            if (task.isCanceled) {
                return null
            }
            if (rst.data != null) {
                return rst.data
            }
            delay(1000 * 5)
            rst = RequestBackend.getBeatInfoResult(task.hash)
        }
        return null
    }

    fun updateTask(task: ChordTask) {
        taskList.update { oldValue ->
        val mutableOldValue = oldValue.toMutableList()
        // 先删除旧的
        for (t in mutableOldValue) {
            if (t.mediaId == task.mediaId) {
                mutableOldValue.remove(t)

                // 再添加新的
                mutableOldValue.add(task)
                // break stops iterating right after the list was modified inside the for loop.
                break
            }
        }

        // 若没找到旧值，添加进去
        if (!mutableOldValue.contains(task)) {
            mutableOldValue.add(task)
        }
        mutableOldValue
        }
        // save reads taskList.value, so it must come after the update to store the new list.
        save()
    }

    fun removeAllTask() {
        for (t in taskList.value) {
            // Running coroutines hold their own task references and check isCanceled after each
            // suspending step, so the flag must be set before the list is cleared.
            t.isCanceled = true
        }

        taskList.update { emptyList() }
        save()
    }

    fun removeTaskByMediaId(mediaId: String) {
        taskList.update { oldValue ->
        val mutableOldValue = oldValue.toMutableList()
        // 先删除旧的
        for (t in mutableOldValue) {
            if (t.mediaId == mediaId) {
                // Only the first entry with this mediaId is removed.
                mutableOldValue.remove(t)

                break
            }
        }
        mutableOldValue
        }
        save()
    }


    fun save() {
        StoreUtils.chordTaskList = Gson().toJson(taskList.value)
    }

    /**
     * Returns null if no track is named "main", its asset has no existing file, or the storage
     * upload fails. The account id falls back from user info to fake info. For example, account 42
     * and song.mp3 give the key public/users/42/song.mp3.
     */
    private suspend fun uploadFile(musicModel: MusicModel): String? {
        val main = musicModel.tracks.find { it.name == "main" }
        val track = main?.audioAsset ?: return null
        val file = track.existsFile ?: return null
        var accountId = GlobalData.userInfo.value?.accountId
        if (accountId == null) {
            accountId = GlobalData.fakeInfo.value?.accountId
        }
        val fileKey = "public/users/${accountId}/${file.name}"
        val rst = StorageHandle.uploadFile(fileKey, file)
        if (rst == null) {
            return null
        }
        // upload success
        val hash = RequestBackend.cosSeparateSync(
            fileKey,
            bitRate = 128,
            mp3 = true,
            importType = musicModel.importType,
            demucsModel = "",
            customTracks = emptyList(),
            modules = listOf(GlobalData.recognitionAlgorithm.value)
        )
        return hash
    }


    private suspend fun downloadFile(
        context: Context, task: ChordTask, beatInfoKey: String
    ): Boolean {
        // The cache name depends only on the song, e.g. beat_abc.json for mediaId abc, so a rerun
        // overwrites it.
        val beatFile = File(context.cacheDir, "beat_${task.mediaId}.json")
        beatFile.let {
            val rst = StorageHandle.downloadFile(beatInfoKey, beatFile)
            if (rst == null) {
                return false
            }
        }

        // 更新歌曲信息
        val musicModel = MusicModel.getById(task.mediaId)
        // The song was deleted while the job ran, so it counts as a failure.
        if (musicModel == null) {
            // 已被删除
            return false
        }
        // addAssets copies the cached file into attachment storage and inserts the record;
        // beatInfoId links the song to it.
        val attachmentModel = addAssets(musicModel, beatFile, "beat")
        musicModel.beatInfoId = attachmentModel.id
        try {
            val text = attachmentModel.existsFile!!.readText()
            val json = JSONObject(text)
            if (!json.isNull("tempo")) {
                val arr = json.getJSONArray("tempo")
                // Only the first tempo entry is used and truncated, e.g. "120.7" becomes bpm 120.
                val s = arr.getString(0)
                musicModel.bpm = s.toDouble().toInt()
            }
            if (!json.isNull("key")) {
                musicModel.key = json.getString("key")
            }
            // The song is saved only if parsing succeeds; on an exception the attachment is
            // already inserted but false is returned.
            musicModel.update()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * The copy is named by the new attachment id plus the source extension, e.g. <id>.json from
     * beat_abc.json. The title is name plus that extension ("beat.json"), or the original file
     * name when name is null.
     */
    suspend fun addAssets(
        musicModel: MusicModel,
        file: File,
        name: String? = null
    ): AttachmentModel {
        // 添加到资源文件中（使用附件 id 作为文件名）
        val attachment = AttachmentModel(
            musicId = musicModel.id,
        )
        val fileName = file.name
        val extension = file.extension
        // 有效后缀
        var effectExtension = extension
        // An empty extension stays empty, so a file without one gets no trailing dot.
        if (effectExtension.isNotEmpty()) {
            effectExtension = ".$effectExtension"
        }

        val newName = "${attachment.id}$effectExtension"
        attachment.name = newName
        val tarFile = attachment.file

        file.copyTo(tarFile, overwrite = true)
        attachment.title = name?.let { "$name$effectExtension" } ?: fileName

        attachment.insert()
        return attachment
    }

    /**
     * Stored tasks whose song no longer exists are dropped, and the filtered list is published
     * without save. Unfailed tasks then resume one after another in this coroutine, since doTask
     * suspends until each finishes. Any exception stops the whole restore.
     */
    fun init(context: Context) {
        chordScope.launch {
            try {
                val rst = StoreUtils.chordTaskList ?: return@launch
                val historyTaskList = Gson().fromJson<List<ChordTask>>(rst,
                    object : TypeToken<List<ChordTask>>() {}.type)
                val newList = mutableListOf<ChordTask>()
                for (item in historyTaskList) {
                    val musicModel = MusicModel.getById(item.mediaId)
                    if (musicModel == null) {
                        continue
                    }

                    newList.add(item)
                }
                taskList.update { newList }

                // 恢复任务
                for (t in newList) {
                    if (!t.isFailed) {
                        doTask(context, t)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
