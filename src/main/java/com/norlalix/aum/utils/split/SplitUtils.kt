/*
 * Runs cloud analysis jobs for songs: it uploads audio, asks the backend to create or poll jobs,
 * downloads the resulting stems, beat JSON or lyrics, and stores them as attachments and tracks on
 * the MusicModel. The job list lives in the taskList flow; each mutator replaces the list and then
 * persists it as JSON through save(). Background work is launched on splitScope, and cancellation
 * is cooperative: loops and steps check task.isCanceled between backend calls. Success is reported
 * through callback, and beat polling progress is exposed through the status, progress and message
 * flows.
 */
package com.norlalix.aum.utils.split

import android.content.Context
import com.google.gson.Gson
import com.norlalix.aum.R
import com.norlalix.aum.database.AttachmentModel
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.database.TrackModel
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.utils.FFmpegUtils
import com.norlalix.aum.utils.FileUtils
import com.norlalix.aum.utils.LogUtils
import com.norlalix.aum.utils.StoreUtils
import com.norlalix.aum.utils.reportUtils.ReportUtils
import com.norlalix.aum.utils.request.RequestBackend
import com.norlalix.aum.utils.sync.StorageHandle
import java.io.File
import kotlin.io.copyTo
import kotlin.io.extension
import kotlin.io.nameWithoutExtension
import kotlin.io.readText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

object SplitUtils {

    /**
     * Gets onTrackSuccess after stems or lyrics are stored and onBeatSuccess after beat data is
     * stored; while null, nobody is notified.
     */
    var callback: SplitCompleteListener? = null
    val taskList: MutableStateFlow<List<SplitTask>> = MutableStateFlow(emptyList())
    /**
     * In this object, status, progress and message are written only by doBeatTask.
     */
    val status = MutableStateFlow(0)
    val progress = MutableStateFlow(0.0f)
    val message = MutableStateFlow("")

    /**
     * SupervisorJob keeps one failing job from cancelling sibling jobs or the scope, and the IO
     * dispatcher suits the network and disk work done here.
     */
    private val splitScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun createTask(
        context: Context,
        musicModel: MusicModel,
        bitRate: Int,
        mp3: Boolean = true,
        locale: String,
        demucsModel: String,
        customTracks: List<String>,
    ) {
        ReportUtils.log(context, "开始分析")
        // Returns to the caller at once; the work runs later on splitScope and produces no result
        // here.
        splitScope.launch {
            musicModel.runCreateTask(
                context,
                bitRate,
                mp3,
                demucsModel,
                customTracks,
                locale,
            )
        }
    }

    fun doTask(context: Context, task: SplitTask) {
        splitScope.launch {
            doTaskBody(this, context, task)
        }
    }

    /**
     * Polls every 5 s with no attempt limit until the backend returns a list or the task is
     * cancelled; cancellation leaves the list empty, so the method returns false.
     */
    suspend fun doTrackTask(context: Context, task: SplitTask): Boolean {
        var splitDownloadList: List<SplitDownloadItem> = listOf()
        while (!task.isCanceled) {
            val result = RequestBackend.getAiQueryTrack(task.hash)
            if (result != null) {
                splitDownloadList = result
                break
            }
            delay(5000)
        }
        // A non-null but empty result also ends polling, and it is treated as a failure.
        if (splitDownloadList.isNotEmpty()) {
            // Status 2 is set and persisted before the downloads start, so observers see the
            // change first.
            task.status = 2
            updateTask(task)
            return downloadTrackFile(context, task, splitDownloadList)
        }
        ReportUtils.log(context, "分析下载异常")
        return false
    }

    /**
     * Sets the shared progress to 0.3 and then polls the beat query every 5 s until a result
     * arrives or the task is cancelled.
     */
    suspend fun doBeatTask(context: Context, task: SplitTask): Boolean {
        val messageList = listOf(
            context.getString(R.string.analyzing_message_1),
            context.getString(R.string.analyzing_message_2),
        )
        status.value = 1
        progress.value = 0.3f
        message.value = messageList[0]
        var i = 0
        var splitDownloadList: List<SplitDownloadItem>? = null
        if (task.isCanceled) return false
        splitDownloadList = RequestBackend.getAiQueryBeat(task.hash)
        // Only the first five retries move the progress: 0.31 up to 0.35, with the message
        // alternating. For example, i=3 gives 0.33 and messageList[1]. After that, polling
        // continues without a limit and the UI keeps its last value.
        while (splitDownloadList == null) {
            delay(5000)
            i++
            // 增加进度
            if (i < 6) {
                status.value = 1
                progress.value = 0.3f + (0.01f * i)
                message.value = messageList[i % 2]
            }
            if (task.isCanceled) return false
            splitDownloadList = RequestBackend.getAiQueryBeat(task.hash)
        }
        // Only the first item's url is used; an empty list returns false.
        val url = splitDownloadList?.firstOrNull()?.url ?: return false
        return downloadBeatFile(context, task, url)
    }

    /**
     * Needs a logged-in user and a "main" track with an existing file. That track is converted to
     * mono, uploaded and transcribed; the result file is then downloaded and stored as the song's
     * lyrics asset.
     */
    suspend fun doLyricsTask(context: Context, task: SplitTask): Boolean {
        LogUtils.appendLog("doLyricsTask start")
        if (task.isCanceled) return false
        LogUtils.appendLog("doLyricsTask 1")
        val userInfo = GlobalData.userInfo.value ?: return false
        val accountId = userInfo.accountId
        LogUtils.appendLog("doLyricsTask 2")
        val musicModel = MusicModel.getById(task.mediaId) ?: return false
        val trackId = musicModel.tracks?.firstOrNull { it.name == "main" }?.audioAsset?.existsFile ?: return false
        LogUtils.appendLog("doLyricsTask 3")
        //转单轨
        val monoTrackFile = FFmpegUtils.createMono(context, trackId) ?: return false
        LogUtils.appendLog("doLyricsTask 4")
        //上传
        val uploadFileRes = uploadFile(context, monoTrackFile) ?: return false
        LogUtils.appendLog("doLyricsTask 5")
        val ossKey = uploadFileRes.ossKey
        val fileUrl = RequestBackend.lyricsGetSignUrl(ossKey) ?: return false
        LogUtils.appendLog("doLyricsTask 6")
        //创建音频转写任务
        if (task.isCanceled) return false
        LogUtils.appendLog("doLyricsTask 7")
        // The transcription task URL is stored on the task object, and the polling loop below
        // reads it back from there.
        val taskUrl = RequestBackend.lyricsCreateTask(task.locale, fileUrl, accountId) ?: return false
        task.lyricsTaskUrl = taskUrl
        LogUtils.appendLog("doLyricsTask 8")
        var audioLyrics = ""
        // Waits before the first query. A null response aborts the whole task, while null data
        // only means the result is not ready yet.
        while (true) {
            if (task.isCanceled) return false
            delay(5000)
            //获取转写结果
            val result = RequestBackend.lyricsGetResult(task.lyricsTaskUrl) ?: return false
            LogUtils.appendLog("doLyricsTask 9")
            val data = result.data
            if (data != null) {
                audioLyrics = data
                break
            }
        }
        // An empty data string is treated as a failure, the same as a cancellation.
        if (task.isCanceled || audioLyrics.isEmpty()) return false
        LogUtils.appendLog("doLyricsTask 10")
        val lyricsFile = FileUtils.downloadFile(audioLyrics) ?: return false
        LogUtils.appendLog("doLyricsTask 11")
        // Looks up the record again before assigning lyricsId and saving it.
        val model = MusicModel.getById(task.mediaId) ?: return false
        LogUtils.appendLog("doLyricsTask 12")
        val lyricsAL = addAssets(model, lyricsFile, "lyrics.json")
        model.lyricsId = lyricsAL.id
        model.update()
        callback?.onTrackSuccess(task.mediaId)
        LogUtils.appendLog("doLyricsTask send")
        return true
    }

    suspend fun downloadBeatFile(context: Context, task: SplitTask, beatUrl: String): Boolean {
        val filesDir = context.cacheDir
        val files = mutableListOf<File>()

        val customSize = task.customTracks.size
        // progressStart is one more than the number of custom tracks (for example, 2 custom tracks
        // give 3); it is passed to the download progress callbacks.
        val progressStart = customSize + 1

        val file = File(filesDir, "beat.json")
        // Deletes any beat.json left from an earlier run, so the exists() check below reflects
        // only this download.
        file.delete()
        files.add(file)

        val callback = BeatDownloadProgress(task, progressStart)
        val downloadRes = StorageHandle.downloadFile(beatUrl, file, callback)
        val exists = file.exists()

        // Both a non-null download result and a file on disk are required.
        if (downloadRes == null || !exists) {
            ReportUtils.log(context, "分析结果下载异常")
            LogUtils.appendLog("分析结果下载失败 key=beat url=$beatUrl")
            return false
        }

        // Checked after the download, so a task cancelled or failed during transfer stores
        // nothing.
        if (task.isCanceled || task.isFailed) return false
        val addRes = addAudioFiles(task, files)
        // Both null and false from addAudioFiles count as failure.
        if (addRes != true) {
            return false
        }

        // The qualified name is needed because the local val callback shadows the field.
        SplitUtils.callback?.onBeatSuccess(task.mediaId)
        return true
    }

    suspend fun downloadTrackFile(
        context: Context,
        task: SplitTask,
        splitDownloadList: List<SplitDownloadItem>
    ): Boolean {
        val filesDir = context.cacheDir
        val files = mutableListOf<File>()

        val customSize = task.customTracks.size
        val progressStart = customSize + 1

        // Items download one after another; index tells the progress callback which item is
        // current.
        splitDownloadList.forEachIndexed { index, splitDownloadItem ->
            val fileKey = splitDownloadItem.key
            val fileFormat = splitDownloadItem.url.substringAfterLast('.', "")
            // The fixed base names become track names later, for example drums.mp3 becomes track
            // "drums". Any unknown key aborts with false, and nothing is added to the model.
            val file = when (fileKey) {
                "vocals" -> File(filesDir, "vocals.$fileFormat")
                "lead_vocals" -> File(filesDir, "lead_vocals.$fileFormat")
                "lead" -> File(filesDir, "lead.$fileFormat")
                "rhythm" -> File(filesDir, "rhythm.$fileFormat")
                "drums" -> File(filesDir, "drums.$fileFormat")
                "piano" -> File(filesDir, "piano.$fileFormat")
                "bass" -> File(filesDir, "bass.$fileFormat")
                "guitar" -> File(filesDir, "guitar.$fileFormat")
                "eg" -> File(filesDir, "eg.$fileFormat")
                "ac" -> File(filesDir, "ac.$fileFormat")
                "accompaniment" -> File(filesDir, "accompaniment.$fileFormat")
                "instrumental" -> File(filesDir, "instrumental.$fileFormat")
                "other" -> File(filesDir, "other.$fileFormat")
                else -> null
            } ?: return false

            // Removes a stale copy so the exists() check applies to this download only.
            file.delete()
            files.add(file)

            val audioUrl = splitDownloadItem.url
            val callback = DownloadTrackProgress(task, progressStart, index, context)
            val downloadRes = StorageHandle.downloadFile(audioUrl, file, callback)
            val exists = file.exists()
            if (downloadRes == null || !exists) {
                ReportUtils.log(context, "分析结果下载异常")
                LogUtils.appendLog("分析结果下载失败 key=$fileKey url=${splitDownloadItem.url}")
                return false
            }
        }

        if (task.isCanceled || task.isFailed) return false
        val addRes = addAudioFiles(task, files)
        if (addRes != true) {
            return false
        }

        // The lambda's local callback is out of scope here, so this is the object's listener.
        callback?.onTrackSuccess(task.mediaId)
        return true
    }

    @Synchronized
    fun addTask(task: SplitTask) {
        val newList = taskList.value.toMutableList()
        newList.add(task)
        taskList.value = newList
        save()
    }

    @Synchronized
    fun updateTask(newTask: SplitTask) {
        val newList = taskList.value.toMutableList()
        for (task in newList) {
            if (task.mediaId == newTask.mediaId) {
                // Removing while iterating is only safe because the loop breaks right afterwards;
                // continuing would throw ConcurrentModificationException.
                newList.remove(task)
                newList.add(newTask)
                break
            }
        }
        taskList.value = newList
        save()
    }

    /**
     * Not synchronized; it searches whatever snapshot is current and returns the first match or
     * null.
     */
    fun getTask(taskId: String): SplitTask? {
        return taskList.value.find { it.mediaId == taskId }
    }

    @Synchronized
    fun removeTaskByMediaId(mediaId: String, isCancel: Boolean = false) {
        val newList = taskList.value.toMutableList()
        for (task in newList) {
            if (task.mediaId == mediaId) {
                if (isCancel) {
                    // The flag is set on the shared task object, so a coroutine still holding it
                    // stops at its next isCanceled check.
                    task.isCanceled = true
                }
                newList.remove(task)
                taskList.value = newList
                save()
                break
            }
        }
    }

    @Synchronized
    fun removeAllTask() {
        taskList.value.forEach {
            // Every task is flagged before the list is cleared, so running jobs holding those
            // objects can stop.
            it.isCanceled = true
        }
        taskList.value = emptyList<SplitTask>()
        save()
    }

    fun save() {
        // Serializes the whole current list on each call.
        StoreUtils.splitTaskList = Gson().toJson(taskList.value)
    }

    fun init(context: Context) {
        splitScope.launch {
            splitInitBody(context)
        }
    }

    /**
     * Returns false for an empty list or a missing file, null when the song or its "main" track is
     * missing, and true on success. The stored track ids become main followed by the new tracks in
     * file order; for example, main m plus vocals v and drums d gives "m,v,d". Beat is excluded
     * from this list.
     */
    suspend fun addAudioFiles(task: SplitTask, files: List<File>): Boolean? {
        if (files.isEmpty()) return false
        val musicModel = MusicModel.getById(task.mediaId) ?: return null
        val trackModels = mutableListOf<TrackModel>()

        val tracks = withContext(Dispatchers.IO) {
            musicModel.loadTracks()
        }

        val mainTrack = tracks.firstOrNull { it.name == "main" }
        if (mainTrack != null) {
            trackModels.add(mainTrack)
        } else {
            return null
        }

        files.forEach { file ->
            if (!file.exists()) return false
            val fileName = file.nameWithoutExtension
            val fileAsset = addAssets(musicModel, file, fileName)

            // beat文件作为beatInfo保存，不加入tracks
            if (fileName == "beat") {
                // The first beat info is kept; later beat files are not linked.
                if (musicModel.beatInfoId.isNotEmpty()) {
                    return@forEach
                }
                musicModel.beatInfoId = fileAsset.id
                // 获取beatInfo里的bpm和key
                try {
                    val content = fileAsset.existsFile!!.readText()
                    val json = JSONObject(content)
                    if (!json.isNull("tempo")) {
                        val tempoArr = json.getJSONArray("tempo")
                        // The first tempo value is read as a string and truncated, for example
                        // "120.7" becomes 120.
                        musicModel.bpm = tempoArr.getString(0).toDouble().toInt()
                    }
                    if (!json.isNull("key")) {
                        musicModel.key = json.getString("key")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                val trackModel = TrackModel(
                    name = fileName,
                    audioId = fileAsset.id
                )
                trackModel.insert()
                trackModels.add(trackModel)
            }
        }
        musicModel.trackIdsStr = trackModels.joinToString(",") { it.id }
        musicModel.update()
        return true
    }

    /**
     * Copies the file into the attachment's own file, named id plus extension, overwriting any
     * existing copy. The title is name plus extension, for example name "drums" and drums.wav give
     * "drums.wav"; when name is null, the original file name is used.
     */
    suspend fun addAssets(musicModel: MusicModel, file: File, name: String? = null): AttachmentModel {
        val model = AttachmentModel(musicId = musicModel.id)
        val fileName = file.name
        var extension = file.extension
        if (extension.isNotEmpty()) {
            extension = ".$extension"
        }
        // 以附件id命名并复制文件
        val saveName = model.id + extension
        model.name = saveName
        val targetFile = model.file
        file.copyTo(targetFile, true)
        model.title = if (name != null) name + extension else fileName
        model.insert()
        return model
    }

    suspend fun uploadFile(
        context: Context,
        audioFile: File,
        progressListener: StorageHandle.ProgressCallback? = null
    ): UploadFileRes? {
        // 优先使用登录账号，其次使用临时账号
        val accountId = GlobalData.userInfo.value?.accountId ?: GlobalData.fakeInfo.value?.accountId
        if (accountId == null) {
            ReportUtils.log(context, "未登录也没有临时登录信息")
            return null
        }
        // The object key depends only on the account and the file name, so uploading the same name
        // twice reuses the same key.
        val ossKey = "public/users/$accountId/${audioFile.name}"
        val uploadRes = StorageHandle.uploadFile(ossKey, audioFile, progressListener)
        if (uploadRes == null) {
            ReportUtils.log(context, "分析上传失败")
            return null
        }
        return UploadFileRes(ossKey)
    }

    suspend fun uploadFileAndCreateTask(
        context: Context,
        musicModel: MusicModel,
        audioFile: File,
        bitRate: Int,
        mp3: Boolean,
        demucsModel: String,
        customTracks: List<String>,
        progressListener: StorageHandle.ProgressCallback? = null,
    ): UploadFileAndCreateTaskRes? {
        ReportUtils.log(context, "分析上传开始")
        val uploadFileRes = uploadFile(context, audioFile, progressListener)
        if (uploadFileRes == null) {
            ReportUtils.log(context, "分析上传失败")
            return null
        }
        // The job types are always "splitter" followed by the currently selected recognition
        // algorithm.
        val taskTypes = listOf("splitter", GlobalData.recognitionAlgorithm.value)
        // A null task id from the backend makes the whole call return null, just as an upload
        // failure does.
        val taskId = RequestBackend.cosSeparateSync(
            uploadFileRes.ossKey,
            bitRate,
            mp3,
            musicModel.importType,
            demucsModel,
            customTracks,
            taskTypes,
        ) ?: return null
        return UploadFileAndCreateTaskRes(taskId, uploadFileRes.ossKey)
    }
}
