/*
 * Keeps a single transcription task: its state is published through flows, saved to a JSON file so
 * it survives restarts, and run by one coroutine job at a time. enqueueUpload and readTask are the
 * entry points. Each first checks transcriptionJob and taskStateView and backs off when a task is
 * running or already loaded. Otherwise it saves or restores a task and calls startTranscription.
 * cancelTranscription replaces the running job with a placeholder that waits for it to finish, so
 * the manager stays busy until the cancelled work has ended.
 */
package unnamed

import android.content.Context
import com.google.gson.Gson
import com.norlalix.aum.utils.score.`TranscriptionManager$Task` as Task
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object TranscriptionManager {
    var transcriptionJob: Job? = null
    var startingJob: Job? = null
    var currentTask: Task? = null

    /**
     * enqueueUpload rejects any part outside this set with IllegalArgumentException.
     */
    val partNames = setOf("vocals", "lead_vocals", "instrumental", "bass", "piano", "guitar", "lead", "rhythm", "ac", "eg", "drums")

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    val mutex = Mutex()
    val transcriptionLock = Mutex()
    val requestCounter = AtomicLong()
    /**
     * Null while an availability check is in progress, then true or false from
     * TranscriptionApi.isAvailable.
     */
    val runningState = MutableStateFlow<Boolean?>(null)
    val running: StateFlow<Boolean?> = runningState.asStateFlow()
    /**
     * Keyed by project id; the weak reference does not keep the project alive.
     */
    val pendingUploads = LinkedHashMap<String, WeakReference<SongProject>>()

    val taskStateView = MutableStateFlow<Task?>(null)
    val taskFlow: StateFlow<Task?> = taskStateView.asStateFlow()
    val versionStateView = MutableStateFlow(0)
    val versionFlow: StateFlow<Int> = versionStateView.asStateFlow()

    /**
     * Throws IllegalStateException when nobody is signed in or the task does not match the current
     * id and guest flag.
     */
    fun dropIfAccountChanged(task: Task) {
        val account = getCurrentAccount()
        if (account != null && task.matchesAccountAndGuest(account.id, account.guest)) return
        error("Account changed")
    }

    /**
     * A signed-in user wins over a guest; guest is true only for the guest branch.
     */
    fun getCurrentAccount(): AccountInfo? {
        val user = Accounts.currentUser.value
        if (user != null) return AccountInfo(user.id, false)
        val guest = Accounts.currentGuest.value
        if (guest != null) return AccountInfo(guest.id, true)
        return null
    }

    /**
     * For example "eg" becomes "guitar", "instrumental" becomes "vocals", and "drums" stays
     * "drums".
     */
    fun normalizePartName(part: String): String = when (part) {
        "lead", "rhythm", "eg", "ac" -> "guitar"
        "lead_vocals", "instrumental" -> "vocals"
        else -> part
    }

    fun startTranscription(context: Context) {
        // With Dispatchers.Main.immediate an eager launch could run the body before
        // transcriptionJob is assigned; starting lazily after the assignment avoids that.
        val job = scope.launch(start = CoroutineStart.LAZY) {
            runTranscriptionTask(context)
        }
        transcriptionJob = job
        job.start()
    }

    fun saveTask(task: Task?) {
        taskStateView.value = task
        val file = File(FileUtils.filesDir, "transcription-task.json")
        if (task == null) {
            file.delete()
            return
        }
        // Writing to a temporary file and renaming it means readers never see a half-written task
        // file.
        val tmp = File(file.parentFile, "${file.name}.tmp")
        tmp.writeText(Gson().toJson(task))
        if (!tmp.renameTo(file)) {
            error("Could not save transcription task")
        }
    }

    @Synchronized
    fun cancelTranscription() {
        val starting = startingJob
        // While an earlier cancellation is still waiting, repeated calls do nothing.
        if (starting != null && !starting.isCompleted) return
        val previous = transcriptionJob
        previous?.cancel()
        // Stored in both fields, so readTask and enqueueUpload treat the manager as busy until the
        // cancelled job has joined.
        val job = scope.launch(start = CoroutineStart.LAZY) {
            previous?.join()
        }
        startingJob = job
        transcriptionJob = job
        job.start()
    }

    suspend fun runTranscriptionLocked(): Boolean = transcriptionLock.withLock {
        runningState.value = null
        val request = requestCounter.get()
        val result = withContext(Dispatchers.IO) {
            TranscriptionApi.isAvailable()
        }
        // A newer request may have started meanwhile; only the latest one publishes its result.
        if (request == requestCounter.get()) {
            runningState.value = result
        }
        result
    }

    @Synchronized
    fun readTask(context: Context) {
        val job = transcriptionJob
        // Returns if a job is active or a task is already loaded, so the file is read only when
        // idle.
        if (job != null && !job.isCompleted || taskStateView.value != null) return
        // A missing or malformed file gives null and the method returns.
        val task = runCatching {
            Gson().fromJson(File(FileUtils.filesDir, "transcription-task.json").readText(), Task::class.java)
        }.getOrNull() ?: return
        taskStateView.value = task
        // A task with a recorded error is published but not restarted.
        if (task.error == null) {
            startTranscription(context)
        }
    }

    @Synchronized
    fun enqueueUpload(context: Context, project: SongProject, track: Track, onBusy: () -> Unit) {
        val appContext = context.applicationContext
        // Restoring a saved task first makes it count as busy below.
        readTask(appContext)
        val taskJob = transcriptionJob
        if (taskJob != null && !taskJob.isCompleted || taskStateView.value != null) {
            onBusy()
            return
        }
        require(track.part in partNames)
        pendingUploads[project.id] = WeakReference(project)
        val account = getCurrentAccount()
        // Without an account, the id is stored as -1 and the guest flag as true.
        saveTask(
            Task(
                project.id,
                track.id,
                track.part,
                account?.id ?: -1L,
                "",
                "",
                "",
                "upload",
                null,
                account?.guest ?: true
            )
        )
        startTranscription(appContext)
    }
}
