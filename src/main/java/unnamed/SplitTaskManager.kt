/*
 * Runs song-splitting jobs. It uploads a local audio file and requests a separation, then polls a
 * remote service first for beat results and then for stem results. Each result is downloaded into
 * the cache directory and registered on the song as assets and tracks. The task list lives in a
 * MutableStateFlow and is written as JSON to key-value storage after each change, while stepCount,
 * progress and statusText publish upload and beat-polling progress to observers. The required
 * order is startManualAnalysis, uploadAndSplit, addTask, then launchTask, where runAnalysisLoop
 * must succeed before downloadResults runs.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.norlalix.aum.R
import com.norlalix.aum.ui.pages.player.PlayerViewModel
import com.norlalix.aum.utils.split.SplitTask
import com.umeng.analytics.MobclickAgent
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

object SplitTaskManager {
    /**
     * Each update builds a new list instead of mutating the old one, so readers of value always
     * get a stable snapshot.
     */
    val tasks = MutableStateFlow<List<SplitTask>>(emptyList())
    val stepCount = MutableStateFlow(0)
    val progress = MutableStateFlow(0.0f)
    val statusText = MutableStateFlow("")
    /**
     * When this is null, the player refresh and reload steps after analysis are silently skipped.
     */
    var playerBridge: MultiPurposeDispatcher? = null
    /**
     * The SupervisorJob keeps one failing launched job from cancelling the other tasks running in
     * this scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Appends without checking mediaId, so duplicates can exist and findTaskById returns the
     * earliest one.
     */
    fun addTask(task: SplitTask) {
        tasks.update { current ->
            val newTasks = current.toMutableList()
            newTasks.add(task)
            newTasks
        }
        saveTasks()
    }

    /**
     * The path of the audio file comes from fileHash, dBPath is passed on as uploadAndSplit's
     * fileName, and result becomes the importType.
     */
    fun startManualAnalysis(context: Context, project: SongProject, result: Int, j: Boolean, dBPath: String, fileHash: String, list: List<String>) {
        LogReporter.log("开始分析")
        Log.d("logManual", "开始分析")
        MobclickAgent.onEventObject(context, "manual",
            mapOf("event" to "开始分析"))
        // Returns at once, and the upload, task creation and polling all run later inside scope.
        scope.launch {
            val splitInfo = uploadAndSplit(context, project, File(fileHash), result, j, dBPath, list) { current, total ->
                val pct = current.toFloat() / total.toFloat()
                // Maps upload progress onto the 0.01 to 0.30 band of the overall bar, for example
                // 50 of 100 units gives 0.01 + 0.5 * 0.29 = 0.155.
                val newProgress = 0.01f + pct * 0.29f
                progress.update { newProgress }
            }
            // A null result means the upload or the separation request failed, and then no task is
            // added or launched.
            if (splitInfo != null) {
                val task = SplitTask(project.id, project.nameWithoutExtension, splitInfo.hash, splitInfo.fileHash, 0)
                addTask(task)
                playerBridge?.refreshCurrentMusic(project.id)
                launchTask(context, task)
            }
        }
    }

    fun launchTask(context: Context, task: SplitTask) {
        scope.launch {
            // Stem polling starts only after the beat result was downloaded and analyzed
            // successfully.
            if (runAnalysisLoop(context, task)) {
                downloadResults(context, task)
            }
        }
    }

    fun findTaskById(mediaId: String): SplitTask? {
        tasks.value.forEach {
            if (it.mediaId == mediaId) return it
        }
        return null
    }

    fun clearTasks() {
        // Each task is cancelled first so that its running polling loops see isCanceled and stop.
        tasks.value.forEach { it.cancel() }
        tasks.update { emptyList() }
        saveTasks()
    }

    fun removeTask(mediaId: String, cancel: Boolean) {
        var removed: SplitTask? = null
        tasks.update { current ->
            removed = null
            val newTasks = current.toMutableList()
            for (task in newTasks) {
                if (task.mediaId == mediaId) {
                    newTasks.remove(task)
                    removed = task
                    break
                }
            }
            newTasks
        }
        // Nothing is cancelled or saved when no task matched mediaId.
        removed?.let {
            if (cancel) it.cancel()
            saveTasks()
        }
    }

    fun saveTasks() {
        // Overwrites the whole stored list under the single key on every call.
        val json = Gson().toJson(tasks.value)
        AppUtils2.mmkv.encode("split_task_list", json)
    }

    /**
     * A matching task is moved to the end of the list. Without a match the list is unchanged but
     * still saved.
     */
    fun replaceTask(task: SplitTask) {
        tasks.update { current ->
            val newTasks = current.toMutableList()
            for (existing in newTasks) {
                if (existing.mediaId == task.mediaId) {
                    newTasks.remove(existing)
                    newTasks.add(task)
                    break
                }
            }
            newTasks
        }
        saveTasks()
    }

    /**
     * Returns false for an empty list or a missing file, null when the song or its "main" track
     * cannot be found, and true otherwise. Callers only test for false, so null counts as success
     * for them.
     */
    suspend fun analyzeFiles(task: SplitTask, results: List<File>): Boolean? {
        if (results.isEmpty()) return false
        val beatMedia = withContext(Dispatchers.IO) { MediaStore.getBeatMedia(task.mediaId) } ?: return null
        val tracks = mutableListOf<Track>()
        val mainTrack = withContext(Dispatchers.IO) { MediaStore.getTracks(beatMedia) }
            .firstOrNull { it.name == "main" } ?: return null
        // The main track always comes first in the list that is written to beatMedia.tracks.
        tracks.add(mainTrack)
        val iterator = results.iterator()
        while (true) {
            if (!iterator.hasNext()) break
            val file = iterator.next()
            if (!file.exists()) return false
            val baseName = file.nameWithoutExtension
            val asset = prepareJsonFile(beatMedia, file, baseName)
            if (baseName == "beat") {
                // Beat info is applied only once, so a song that already has a beatInfoId ignores
                // later beat files. Their asset copy has already been made by then.
                if (beatMedia.beatInfoId.length > 0) continue
                beatMedia.setBeatInfoId(asset.folder)
                try {
                    val json = JSONObject(asset.findLocalFile().readText())
                    if (!json.isNull("tempo")) {
                        // Only the first tempo entry is used, and it is truncated, so "120.7"
                        // becomes 120.
                        beatMedia.bpm = json.getJSONArray("tempo").getString(0).toDouble().toInt()
                    }
                    if (!json.isNull("key")) {
                        beatMedia.key = json.getString("key")
                    }
                } catch (e: Exception) {
                    // A malformed beat JSON is only printed. The beatInfoId set above stays in
                    // place.
                    e.printStackTrace()
                    continue
                }
            } else {
                val track = Track(name = baseName, path = asset.folder)
                track.save()
                tracks.add(track)
            }
        }
        // Stores the track ids comma-separated. The beat file adds no track.
        beatMedia.tracks = tracks.joinToString(",") { it.id }
        beatMedia.saveChanges()
        return true
    }

    /**
     * Copies the file into a new UserAsset and overwrites any existing target. The stored file
     * name is the asset folder plus the original extension. The title is string plus that
     * extension, or the original file name when string is null, so "vocals.mp3" with string
     * "vocals" gets the title "vocals.mp3".
     */
    suspend fun prepareJsonFile(beatMedia: SongProject, mediaId: File, string: String?): UserAsset {
        var name = mediaId.name
        var extension = mediaId.extension
        if (extension.length > 0) extension = "." + extension
        val asset = UserAsset(11, beatMedia.id, null)
        asset.fileName = asset.folder + extension
        mediaId.copyTo(asset.assetFile(), true)
        if (string != null) name = string + extension
        asset.title = name
        asset.save()
        return asset
    }

    /**
     * Polls every 5 seconds with no retry limit until results arrive or the task is cancelled. The
     * counter only limits UI updates: retries 1 to 5 raise progress from 0.31 to 0.35 and
     * alternate the two messages, after which the display stays frozen.
     */
    suspend fun runAnalysisLoop(context: Context, task: SplitTask): Boolean {
        val messages = listOf(
            context.getString(R.string.analyzing_message_1),
            context.getString(R.string.analyzing_message_2)
        )
        stepCount.update { 1 }
        progress.update { 0.3f }
        statusText.update { messages[0] }
        var retry = 0
        while (true) {
            if (task.isCanceled) return false
            val results = withContext(Dispatchers.IO) { SplitApi.fetchBeatResults(task.hash) }
            if (results != null) {
                // Only the first result's value is used as the beat download URL.
                return downloadBeatFile(context, task, results.first().value)
            }
            delay(5000L)
            ++retry
            if (retry < 6) {
                stepCount.update { 1 }
                progress.update { retry * 0.01f + 0.3f }
                statusText.update { messages[retry % 2] }
            }
        }
    }

    /**
     * Polls every 5 seconds with no limit. A non-null but empty list also ends polling and is then
     * reported as a failure.
     */
    suspend fun downloadResults(context: Context, task: SplitTask): Boolean {
        var results: List<NamedValue> = emptyList()
        while (true) {
            // a cancelled task ends with the empty list and is reported below
            if (task.isCanceled) break
            val stemResults = withContext(Dispatchers.IO) { SplitApi.fetchStemResults(task.hash) }
            if (stemResults != null) {
                results = stemResults
                break
            }
            delay(5000L)
        }
        if (!results.isEmpty()) {
            // Completion is marked and saved before the stems are downloaded, so a failed stem
            // download still leaves the task stored as completed.
            task.setStatusCompleted()
            replaceTask(task)
            return downloadStems(context, task, results)
        }
        LogReporter.log("分析下载异常")
        Log.d("logManual", "分析下载异常")
        MobclickAgent.onEventObject(context, "manual",
            mapOf("event" to "分析下载异常"))
        return false
    }

    suspend fun downloadBeatFile(context: Context, task: SplitTask, beatUrl: String): Boolean {
        val cacheDir: File = context.getCacheDir()
        val fileList = ArrayList<File>()
        // The total is one beat file plus one per custom track, and StepProgress uses it to scale
        // progress.
        val total = 1 + task.customTracks.size
        val beatFile = File(cacheDir, "beat.json")
        // The old file is deleted so the exists check below reflects only this download.
        beatFile.delete()
        fileList.add(beatFile)
        val downloadResult = Downloader.fetch(beatUrl, beatFile, StepProgress(total, task))
        if (downloadResult == null || !beatFile.exists()) {
            LogReporter.log("分析结果下载异常")
            Log.d("logManual", "分析结果下载异常")
            MobclickAgent.onEventObject(context, "manual",
                mapOf("event" to "分析结果下载异常"))
            LogReporter.log("分析结果下载失败 key=beat url=" + beatUrl)
            return false
        }
        // Cancellation or failure is checked only after the download has finished.
        if (task.isCanceled || task.isFailed) return false
        val analyzed = analyzeFiles(task, fileList)
        if (analyzed == false) return false
        playerBridge?.refreshCurrentMusic(task.mediaId)
        return true
    }

    suspend fun downloadStems(context: Context, task: SplitTask, results: List<NamedValue>): Boolean {
        val cacheDir = context.cacheDir
        val fileList = ArrayList<File>()
        // Like downloadBeatFile, the count is one plus the custom tracks, and index tells
        // StemProgress which of them is downloading.
        val totalCount = 1 + task.customTracks.size
        var index = 0
        val iterator = results.iterator()
        while (true) {
            if (!iterator.hasNext()) {
                // Cancellation is checked only after every stem has been downloaded.
                if (task.isCanceled || task.isFailed) return false
                break
            }
            val item = iterator.next()
            // Takes the URL's text after its last dot, for example "mp3". A URL without a dot
            // gives the name "vocals.", whose extension and therefore whose asset extension is
            // empty.
            val extension = item.value.substringAfterLast('.', "")
            val targetFile = when (item.name) {
                "vocals" -> File(cacheDir, "vocals.$extension")
                "ac" -> File(cacheDir, "ac.$extension")
                "eg" -> File(cacheDir, "eg.$extension")
                "bass" -> File(cacheDir, "bass.$extension")
                "lead" -> File(cacheDir, "lead.$extension")
                "drums" -> File(cacheDir, "drums.$extension")
                "other" -> File(cacheDir, "other.$extension")
                "piano" -> File(cacheDir, "piano.$extension")
                "instrumental" -> File(cacheDir, "instrumental.$extension")
                "guitar" -> File(cacheDir, "guitar.$extension")
                "rhythm" -> File(cacheDir, "rhythm.$extension")
                "lead_vocals" -> File(cacheDir, "lead_vocals.$extension")
                "accompaniment" -> File(cacheDir, "accompaniment.$extension")
                else -> null
            } ?: return false
            targetFile.delete()
            fileList.add(targetFile)
            val downloadResult = Downloader.fetch(
                item.value,
                targetFile,
                StemProgress(task, totalCount, index, context)
            )
            if (downloadResult == null || !targetFile.exists()) {
                LogReporter.log("分析结果下载异常")
                Log.d("logManual", "分析结果下载异常")
                MobclickAgent.onEventObject(context, "manual",
                    mapOf("event" to "分析结果下载异常"))
                LogReporter.log("分析结果下载失败 key=" + item.name + " url=" + item.value)
                return false
            }
            ++index
        }
        // Runs once for all stems together, so each stem becomes a track after the main track.
        val analyzed = analyzeFiles(task, fileList)
        if (analyzed == false) return false
        val bridge = playerBridge
        if (bridge != null) {
            val mediaId = task.mediaId
            // Reads the song the player currently shows to decide whether a reload is needed.
            val current = (bridge.currentSong as StateFlow<*>).value as SongProject?
            // reload the player only when it shows the analyzed song
            if (mediaId == current?.id) {
                val bridgeScope = bridge.scope as CoroutineScope
                val viewModel = bridge.viewModel as PlayerViewModel
                val playerContext = bridge.context as Context
                // The reload runs in the bridge's own scope on the IO dispatcher and is not
                // awaited.
                bridgeScope.launch(Dispatchers.IO) {
                    viewModel.reloadMusic(playerContext, mediaId)
                }
            }
        }
        return true
    }

    suspend fun uploadFile(context: Context, file: File, n: UploadListener): UploadResult? {
        // A logged-in account is preferred, with the temporary account as fallback. Upload is
        // refused when neither has an accountId.
        var accountId = SettingsStore.userInfo.value?.accountId
        if (accountId == null) {
            accountId = SettingsStore.fakeAccount.value?.accountId
        }
        if (accountId == null) {
            LogReporter.log("未登录也没有临时登录信息")
            Log.d("logManual", "未登录也没有临时登录信息")
            MobclickAgent.onEventObject(context, "manual",
                mapOf("event" to "未登录也没有临时登录信息"))
            return null
        } else {
            // The object key is built from the account id and the local file name, so a second
            // file with the same name under one account reuses that key.
            val key = "public/users/${accountId}/${file.name}"
            val upload = Downloader.upload(key, file, n)
            if (upload != null) {
                return UploadResult(key)
            }
            LogReporter.log("分析上传失败")
            Log.d("logManual", "分析上传失败")
            MobclickAgent.onEventObject(context, "manual",
                mapOf("event" to "分析上传失败"))
            return null
        }
    }

    suspend fun uploadAndSplit(
        context: Context,
        beatMedia: SongProject,
        contentUri: File,
        importType: Int,
        j: Boolean,
        fileName: String,
        list: List<String>,
        n: UploadListener,
    ): SplitInfo? {
        LogReporter.log("分析上传开始")
        Log.d("logManual", "分析上传开始")
        MobclickAgent.onEventObject(context, "manual",
            mapOf("event" to "分析上传开始"))
        val upload = uploadFile(context, contentUri, n)
        if (upload == null) {
            LogReporter.log("分析上传失败")
            Log.d("logManual", "分析上传失败")
            MobclickAgent.onEventObject(context, "manual",
                mapOf("event" to "分析上传失败"))
            return null
        } else {
            // The current sortMode value is sent as the second tag and must be a String, or the
            // cast throws.
            val tags = listOf("splitter", SettingsStore.sortMode.value as String)
            val separate = withContext(Dispatchers.IO) {
                SplitApi.separate(
                    upload.text,
                    importType,
                    j,
                    beatMedia.importType,
                    fileName,
                    list,
                    tags,
                )
            }
            // The separation id becomes the task hash used for polling, and the upload key is
            // stored as fileHash.
            return separate?.let { SplitInfo(hash = it, fileHash = upload.text) }
        }
    }
}
