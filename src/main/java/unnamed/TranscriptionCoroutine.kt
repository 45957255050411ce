/*
 * Runs the currently stored transcription task through to imported scores. It waits for the
 * manager to initialise, gives a guest task an account and uploads the audio to start a remote
 * separation job. It then waits for the MIDI result and downloads it, converts it on the main
 * thread and imports MusicXML and MIDI scores into the song project. After each stage it saves an
 * updated copy of the task, so a rerun skips the stages whose hash, `source.mid` or score ids
 * already exist. Failures other than cancellation are stored as the task's error and are not
 * rethrown.
 */
package unnamed

import android.content.Context
import com.norlalix.aum.database.BaseModel
import com.norlalix.aum.ui.pages.player.viewer.tabView.gtpView.GTPModel
import com.norlalix.aum.utils.score.TranscriptionManager.Task
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.json.JSONObject

class TranscriptionCoroutine(private val context: Context) {

    /**
     * The given scope is used only for `ensureActive` checks. The work suspends in the caller's
     * coroutine and switches to IO for file and network work and to Main for conversion.
     */
    suspend fun run(coroutineScope: CoroutineScope) {
        try {
            // Waits for initialisation so `taskState` holds the stored task. With no task stored,
            // the method returns at once.
            TranscriptionManager.initJob.join()
            // A local copy of the task. Each stage saves a changed copy and reassigns this
            // variable, so later stages read the updated fields.
            var heldLock: Task = TranscriptionManager.taskState.value ?: return

            if (heldLock.isGuest && TranscriptionManager.getCurrentAccount() == null) {
                FakeAccount.service.loadCachedLogin(context)
            }

            coroutineScope.ensureActive()
            // An `accountId` of -1 marks a guest task not yet tied to an account. Such a task must
            // have no hash, because the upload path is built from `accountId`. It is bound to the
            // current account and saved before any upload.
            if (heldLock.isGuest && heldLock.accountId == -1) {
                check(heldLock.hash.isEmpty()) { "The submitted task has no account identity" }
                val account = TranscriptionManager.getCurrentAccount()
                check(account != null) { "Could not initialize guest account" }
                heldLock = heldLock.copy(accountId = account.id, isGuest = account.isGuest).also {
                    TranscriptionManager.saveTask(it)
                }
            }

            TranscriptionManager.dropIfAccountChanged(heldLock)
            val musicId = heldLock.musicId
            // The project must exist and have `deleted == 0`. Otherwise the exception's message
            // becomes the task's error in the catch below.
            val song = withContext(Dispatchers.IO) { SongProject.load(musicId) }
                ?.takeIf { it.deleted == 0 }
                ?: throw IllegalStateException("Project no longer exists")
            val track = withContext(Dispatchers.IO) { Track.find(heldLock) }
                ?: throw IllegalStateException("Track no longer exists")
            val audioFile = withContext(Dispatchers.IO) { track.audioFile }
                ?: throw IllegalStateException("Audio file is missing")

            // Upload the audio and start a remote job only when the task has none yet
            if (heldLock.hash.isEmpty()) {
                // Eligibility is checked before and after the upload, and `dropIfAccountChanged`
                // is called around each suspension.
                SessionStore.refresh(context)
                coroutineScope.ensureActive()
                TranscriptionManager.dropIfAccountChanged(heldLock)
                val allowed = TranscriptionManager.canTranscribe()
                coroutineScope.ensureActive()
                TranscriptionManager.dropIfAccountChanged(heldLock)
                // When transcription is not allowed and `autoPlay` is off, the task is cleared and
                // the notifications flag is set. With `autoPlay` on, the upload goes ahead anyway.
                if (!allowed && !SettingsStore.autoPlay.value) {
                    TranscriptionManager.saveTask(null)
                    SettingsStore.notifications.value = true
                    return
                }
                // For example, account 42 and file `take.wav` give `public/users/42/take.wav`.
                val remote = "public/users/${heldLock.accountId}/${audioFile.name}"
                withContext(Dispatchers.IO) { AudioJamApi.upload(remote, audioFile) }
                    ?: throw IllegalStateException("Audio upload failed")
                coroutineScope.ensureActive()
                TranscriptionManager.dropIfAccountChanged(heldLock)
                val stillAllowed = TranscriptionManager.canTranscribe()
                coroutineScope.ensureActive()
                TranscriptionManager.dropIfAccountChanged(heldLock)
                if (!stillAllowed && !SettingsStore.autoPlay.value) {
                    TranscriptionManager.saveTask(null)
                    SettingsStore.notifications.value = true
                    return
                }
                val target = TranscriptionManager.normalizePartName(heldLock.trackName)
                // The track name `drums` selects `adtof`; every other name selects `amt`.
                val separationModel = if (heldLock.trackName == "drums") "adtof" else "amt"
                val requestId = AudioJamApi.requestSeparateAsync(remote, song.key, target, separationModel)
                coroutineScope.ensureActive()
                // Saving the request id as the hash marks the upload as done. A rerun skips this
                // block and resumes at the wait below.
                heldLock = heldLock.copy(hash = requestId, state = "analyze")
                    .also { TranscriptionManager.saveTask(it) }
                TranscriptionManager.dropIfAccountChanged(heldLock)
            }

            val base = AppUtils3.filesDir
            val xmlDir = File(
                base,
                "score-conversion/${heldLock.xmlId}/${heldLock.hash.filter(Char::isLetterOrDigit)}"
            ).also(File::mkdirs)
            val midi = File(xmlDir, "source.mid")
            // Wait for the remote result and fetch its MIDI unless an earlier run already did
            if (!midi.exists()) {
                // 30 × 60,000 ms is 30 minutes. On expiry a `TimeoutCancellationException` reaches
                // the first catch, which keeps the hash so a retry only waits again.
                val resultUrl = withTimeout(30 * 60_000L) {
                    AudioJamApi.awaitResult(heldLock)
                }
                coroutineScope.ensureActive()
                TranscriptionManager.dropIfAccountChanged(heldLock)
                SessionStore.refresh(context)
                coroutineScope.ensureActive()
                TranscriptionManager.dropIfAccountChanged(heldLock)
                heldLock = heldLock.copy(state = "download").also { TranscriptionManager.saveTask(it) }
                // The downloaded file is named from the result URL and is then copied to
                // `source.mid` unless both are the same path.
                val downloaded = File(xmlDir, ZStringUtils.hashName(resultUrl))
                val saved = withContext(Dispatchers.IO) { AudioJamApi.download(resultUrl, downloaded) }
                if (saved == null || !downloaded.exists()) throw IllegalStateException("MIDI download failed")
                coroutineScope.ensureActive()
                if (downloaded != midi) {
                    withContext(Dispatchers.IO) { downloaded.copyTo(midi, overwrite = true) }
                }
            }

            // This also checks a `source.mid` left by an earlier run; an empty or missing file
            // fails the task.
            val valid = withContext(Dispatchers.IO) { midi.isFile && midi.length() > 0 }
            if (!valid) throw IllegalStateException("The server did not return a valid MIDI file")
            heldLock = heldLock.copy(state = "convert").also { TranscriptionManager.saveTask(it) }
            val beatsJson = withContext(Dispatchers.IO) { song.loadBeatsJson() }
            // `hasBeats` is true only when the JSON parses and `beatTimes` has at least one entry.
            // Malformed JSON counts as 0 entries, so it gives false.
            val hasBeats = if (beatsJson != null) {
                runCatching { JSONObject(beatsJson).optJSONArray("beatTimes")?.length() ?: 0 }
                    .getOrDefault(0) > 0
            } else {
                false
            }

            // On failure the conversion is retried without beat data
            val converted = try {
                val target = TranscriptionManager.normalizePartName(heldLock.trackName)
                withContext(Dispatchers.Main) {
                    ScoreConverter.convert(context, midi, target, song.id, beatsJson ?: "{}", !hasBeats)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                val target = TranscriptionManager.normalizePartName(heldLock.trackName)
                withContext(Dispatchers.Main) {
                    ScoreConverter.convert(context, midi, target, song.id, "{}", true)
                }
            }

            coroutineScope.ensureActive()
            val reloadId = heldLock.musicId
            // The project is reloaded after the conversion. If an entry in `openProjects` for this
            // id yields a project, its tracks and scores are replaced with the reloaded lists and
            // the import goes into that instance.
            val reloaded = withContext(Dispatchers.IO) { SongProject.load(reloadId) }
                ?.takeIf { it.deleted == 0 }
                ?: throw IllegalStateException("Project no longer exists")
            TranscriptionManager.dropIfAccountChanged(heldLock)
            val project = TranscriptionManager.openProjects[heldLock.musicId]?.get() ?: reloaded
            project.tracks = reloaded.tracks
            project.scores = reloaded.scores

            // Each score is imported only while its id is empty, and the id is saved right away,
            // so a rerun after a failure does not import it twice.
            if (converted.musicXml.isNotEmpty() && heldLock.musicXmlScoreId.isEmpty()) {
                val xmlFile = File(xmlDir, heldLock.trackName + ".musicxml")
                withContext(Dispatchers.IO) { xmlFile.writeText(converted.musicXml) }
                val model = GTPModel()
                GTPModelUtils.applyTiming(model, converted.timing, beatsJson ?: "{}")
                val trackName = heldLock.trackName
                val config = ModelJson().toJson(model)
                val score: BaseModel = project.importScore(xmlFile, trackName, "musicxml", config)
                heldLock = heldLock.copy(musicXmlScoreId = score.id).also { TranscriptionManager.saveTask(it) }
            }

            if (heldLock.midiScoreId.isEmpty()) {
                val midFile = File(xmlDir, heldLock.trackName + ".mid")
                withContext(Dispatchers.IO) { midFile.writeBytes(converted.midiBytes) }
                val trackName = heldLock.trackName
                val config = ModelJson().toJson(GTPModel(isMidi = true))
                val score: BaseModel = project.importScore(midFile, trackName, "midi", config)
                heldLock = heldLock.copy(midiScoreId = score.id).also { TranscriptionManager.saveTask(it) }
            }

            // On completion the task is recorded as last completed, the counter is incremented,
            // the stored task is cleared and its working directory is removed.
            TranscriptionManager.lastCompletedTask = heldLock
            val completed = TranscriptionManager.completedCount
            completed.value = completed.value + 1
            TranscriptionManager.saveTask(null)
            withContext(Dispatchers.IO) { xmlDir.deleteRecursively() }
        } catch (e: TimeoutCancellationException) {
            // `ensureActive` rethrows if the outer scope itself was cancelled, so only a
            // `withTimeout` expiry is stored as an error.
            coroutineScope.ensureActive()
            TranscriptionManager.taskState.value?.let {
                TranscriptionManager.saveTask(
                    it.copy(error = "Transcription timed out. Retry to resume the existing task.")
                )
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // The task stays stored with its error, so a retry resumes from its last saved stage.
            coroutineScope.ensureActive()
            TranscriptionManager.taskState.value?.let {
                TranscriptionManager.saveTask(it.copy(error = e.message ?: "Transcription failed"))
            }
        }
    }
}
