/*
 * Keeps a shared list of chord-analysis tasks in a state flow, saves it to mmkv as JSON, and takes
 * each task from polling through to applying its result. process calls pollChordResult, which
 * checks for a result URL every 5 seconds. It then calls loadTempoAndKey, which downloads the
 * JSON, loads the project, stores the file as an asset through importFile, and writes bpm and key
 * onto the project. A failed task is marked and stored back with upsertTask; a successful one is
 * removed from the list and the player is asked to refresh that media. Each change to chordTasks
 * is followed by saveChordTasks, so the saved copy follows the flow.
 */
package unnamed

import android.content.Context
import com.google.gson.Gson
import com.norlalix.aum.utils.chordUtils.ChordTask
import com.norlalix.aum.utils.request.CommonBody
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import org.json.JSONObject

object ChordTaskProcessor {

    /**
     * The SupervisorJob keeps one failing child coroutine from cancelling the others started in
     * this scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val chordTasks = MutableStateFlow<List<ChordTask>>(listOf())

    /**
     * Writes the whole current snapshot under "chord_task_list", replacing what was stored before.
     */
    fun saveChordTasks(){
        mmkv.putString(
            "chord_task_list",
            Gson().toJson(chordTasks.value)
        )
    }

    fun upsertTask(task: ChordTask){
        // update can rerun this lambda when writes race, so each run builds its own copy from
        // current instead of mutating shared state.
        chordTasks.update { current ->
        val list = current.toMutableList()

        var exists = false
        for (e in list) if (e.mediaId == task.mediaId){
            // Breaking right after remove keeps the for-each from iterating a changed list; the
            // replaced task moves to the end, e.g. [A, B, C] with a new B gives [A, C, B'].
            list.remove(e)
            list.add(task)
            exists = true
            break
        }
        if (!exists)
            list.add(task)

        list
        }

        // Saved after update returns, so the stored JSON holds the committed list.
        saveChordTasks()
    }

    suspend fun importFile(
        song: SongProject,
        file: File,
        trackName: String?
    ): UserAsset {
        val asset = UserAsset(11, song.duration, null)
        val originalName = file.name
        // "beat_5.json" gives ".json"; a name without an extension adds nothing to the file name
        // or title.
        val extension = file.extension.run {
            if (isNotEmpty())
                ".$this"
            else this
        }
        asset.fileName = concat(asset.folder, extension)
        // Kotlin's copyTo does not overwrite by default and throws if the target file already
        // exists.
        file.copyTo(asset.assetFile())
        asset.title = if (trackName != null) trackName + extension else originalName
        asset.clearCache()
        return asset
    }

    suspend fun process(
        context: Context,
        task: ChordTask
    ) {
        // A null result means the query failed, returned a non-zero code, or the task was
        // cancelled.
        val resultUrl = pollChordResult(task)
        // A cancelled task returns without being marked failed and stays in the list unchanged.
        if (task.isCanceled){
            return
        }
        if (resultUrl == null) {
            task.fail()
            upsertTask(task)
            return
        } else {
            val succeed = loadTempoAndKey(context, task, resultUrl)
            if (task.isCanceled){
                return
            }
            if (succeed){
                // The counter is raised only after a successful load, and only when a fake account
                // is set.
                fakeAccount.value?.run {
                    usedCount++
                    mmkv.encode("auth__fake_used_time", usedCount)
                }
                val mediaId = task.mediaId
                // Drops the first task with this mediaId; the finished task is not stored again.
                chordTasks.update { current ->
                val list = current.toMutableList()
                for (e in list) if (e.mediaId == mediaId){
                    list.remove(e)
                    break
                }
                list
                }
                saveChordTasks()
                SplitTaskManager.playerBridge?.refreshCurrentMusic(
                    task.mediaId
                )
            } else {
                task.fail()
                upsertTask(task)
                return
            }
        }
    }

    suspend fun loadTempoAndKey(
        context: Context,
        task: ChordTask,
        resultUrl: String
    ): Boolean {
        // The cache file is named after the mediaId, so each media item has its own download path.
        val localFile = File(context.cacheDir, "beat_${task.mediaId}.json")
        downloadFile(
            resultUrl,
            localFile,
            null
        ) ?: return false
        val project = withContext(Dispatchers.IO) {
            LoadProjectJobRequest(task.mediaId, 3)(this)
        } ?: return false
        val asset = importFile(project, localFile, "beat")
        project.beatInfoId = asset.folder
        return try {
            val json = JSONObject(
                asset.findLocalFile()!!.readText()
            )
            if (!json.isNull("tempo")){
                // tempo is an array whose first entry is a numeric string; "120.7" becomes 120.7
                // and then 120, because toInt truncates.
                project.bpm = json.getJSONArray("tempo").getString(0).toDouble().toInt()
            }
            if (!json.isNull("key")){
                project.key = json.getString("key")
            }
            project.saveChanges()
            true
        } catch (e: Exception){
            e.printStackTrace()
            false
        }
    }

    suspend fun pollChordResult(task: ChordTask): String? {
        // The first query runs before the loop, so an answer that is already ready is returned
        // with no delay.
        var poll: CommonBody? = withContext(Dispatchers.IO) {
            AudioJamQuery(task.hash, 4)(this)
        }
        // Keep asking every 5 seconds until the result is there, the request fails or the task is canceled.
        while (true){
            // Cancellation is checked each round, so a cancelled task stops within about one
            // 5-second wait.
            if (poll == null || poll.code != 0 || task.isCanceled)
                return null
            if (poll.data != null){
                return poll.data
            }
            delay(5000L)
            poll = withContext(Dispatchers.IO) {
                AudioJamQuery(task.hash, 4)(this)
            }
        }
    }

    suspend fun separateStems(
        song: SongProject
    ): Any? {
        // Needs a track named exactly "main" that has a local file; otherwise nothing is uploaded.
        val file = song.tracks.find { it.name == "main" }?.asset()?.findLocalFile() ?: return null

        val loggedInUserId = loggedInUser.value?.accountId ?: fakeAccount.value?.accountId
        val remotePath = "public/users/${loggedInUserId}/${file.name}"
        // A null upload result stops the method before the separation request is sent.
        uploadFile(
            remotePath,
            file,
            null
        ) ?: return null
        return withContext(Dispatchers.IO) {
            SeparateJobRequest(
                remotePath,
                128,
                true,
                song.importType,
                "htdemucs",
                arrayOf("vocals", "piano", "drums", "other").asList(),
                listOf(sortMode.value)
            )(this)
        }
    }

}
