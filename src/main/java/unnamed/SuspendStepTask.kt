/*
 * Runs one of three suspendable jobs chosen by a variant byte: finding or generating a beat-music
 * file for a generator's request, reloading a stored chord task list and processing its unfinished
 * tasks, or loading a font in a retry loop. Each path reads only the constructor arguments it
 * needs, so callers must pass the ones matching the variant; the `!!` uses throw on a missing one.
 * The beat path reads and writes the request's asset ids and then saves the request.
 */
package unnamed

import android.content.Context
import com.norlalix.aum.utils.chordUtils.ChordTask
import com.tencent.mmkv.MMKV
import java.io.File

class SuspendStepTask(
    private val variant: Byte,
    private val source: Any?,
    private val context: Context?,
    private val fontSource: gc2?,
    private val stateProvider: xm2?,
    private val retryHandler: wh0?,
) {

    suspend fun invokeSuspend(): Any? {
        // Any value other than 0 or 1, including negative bytes, runs the font loader.
        return when (variant.toInt()) {
            0 -> generateBeatMusic()
            1 -> processChordTasks()
            else -> loadFontWithRetry()
        }
    }

    private suspend fun generateBeatMusic(): File? {
        val gen = source as BeatMusicGenerator
        val b = gen.request
        gen.beatInfoVersion = gen.getBeatInfoVersion()

        var attachment: UserAsset? = null
        var file: File? = null

        val version = gen.beatInfoVersion
        // Version 1 uses the single beatMusicId. A missing or other version picks the id for the
        // scale; for example, 2.0 picks doubleSpeedBeatMusicId. An unlisted scale such as 1.5
        // gives an empty key, which skips the lookup.
        val key: String = if (version == null || version.toInt() != 1) {
            val scale = gen.beatScale
            when (scale) {
                0.5 -> b.halfSpeedBeatMusicId
                1.0 -> b.normalSpeedBeatMusicId
                2.0 -> b.doubleSpeedBeatMusicId
                else -> ""
            }
        } else {
            b.beatMusicId
        }

        if (key.isNotEmpty()) {
            val db = AppHolder.database!!
            attachment = db.musicDao.findById(key)
        }

        // An existing local file is reused unless forceRegenerate is set. With no attachment,
        // generation happens only when generateIfMissing is true.
        if (attachment != null) {
            file = attachment.findLocalFile()
            if (file != null && !gen.forceRegenerate) {
                return file
            }
        } else if (!gen.generateIfMissing) {
            return null
        }

        val generated: File? = gen.generateBeatMusicFile()
        BeatLog.log("getBeatMusic generate beatMusic step 3 " + (file != null)
                + " metronomeSound " + b.metronomeSound + " beatMusicAttachment " + (attachment != null))
        // If generation yields nothing, the earlier local file is returned, which may be null.
        if (generated == null) {
            BeatLog.log("getBeatMusic end")
            return file
        }

        val isNew = attachment == null
        val asset = attachment ?: UserAsset(15, null, null).also {
            it.folder = b.folderName()
        }
        asset.importFile(generated, "beatMusic")
        // a newly created attachment still has to be stored
        if (isNew) {
            asset.insert()
        }

        // The new id goes back into the same field the key was chosen from, using the same version
        // and scale test. An unlisted scale stores no id, but the request is still saved.
        val currentVersion = gen.beatInfoVersion
        if (currentVersion == null || currentVersion.toInt() != 1) {
            when (gen.beatScale) {
                0.5 -> b.halfSpeedBeatMusicId = asset.id
                1.0 -> b.normalSpeedBeatMusicId = asset.id
                2.0 -> b.doubleSpeedBeatMusicId = asset.id
            }
        } else {
            b.beatMusicId = asset.id
        }
        b.save()

        file = asset.findLocalFile()
        // The generated file is deleted after import, so the returned file is the asset's own
        // copy.
        generated.delete()
        BeatLog.log("getBeatMusic end")
        return file
    }

    private suspend fun processChordTasks() {
        try {
            val mmkv: MMKV = MmkvHolder.mmkv
            // With no stored list, the task ends without changing anything.
            val string = mmkv.getString("chord_task_list", null) ?: return
            val ctx = context
            val list = gk1().d(string, ChordTaskListType().b) as List<ChordTask>
            val result = ArrayList<ChordTask>()
            for (task in list) {
                val s = task.songId
                // Tasks whose song lookup returns null are dropped before processing.
                val song = au4.M(rn0.c, TrackNameTask(s, null, 3))
                if (song != null) {
                    result.add(task)
                }
            }
            val box = ChordTaskProcessor.chordTasks
            var old: Any?
            do {
                old = box.value
            } while (!box.m(old, result))
            val tasks = result.iterator()
            while (tasks.hasNext()) {
                val task = tasks.next()
                if (!task.isFinished) {
                    ChordTaskProcessor.processChordTask(ctx!!, task)
                }
            }
        } catch (e: Exception) {
            // Any exception, including a null context at the `!!`, is printed and swallowed.
            e.printStackTrace()
        }
    }

    private suspend fun loadFontWithRetry() {
        val xm = stateProvider!!
        var attempt = 0
        var error: Throwable? = null
        // The loop runs until the state's e flag is true. Each failure raises the attempt count,
        // and after the first try retryHandler.b gets that count and the last error.
        while (!((xm.value as fc2).e.value as Boolean)) {
            if (attempt != 0) {
                // the retry callback decides whether another attempt is made
                if (!(retryHandler!!.b(attempt, error!!) as Boolean)) {
                    break
                }
            }
            try {
                val j = context!!
                val k = fontSource!!
                var s: String? = "fonts/"
                if (z64.s0("fonts/")) {
                    s = null
                } else if (!z64.l0("fonts/", '/')) {
                    s = "fonts/" + "/"
                }
                var s1 = ".ttf"
                if (!z64.s0(".ttf") && !g74.g0(".ttf", ".", false)) {
                    s1 = "..ttf"
                }
                val composition = ua3.D(j, k, null, s, s1, "__LottieInternalDefaultCacheKey__")
                val value = xm.value as fc2
                // Locking on the state object and rechecking d stops a composition being written
                // once d is already set.
                synchronized(value) {
                    if (!(value.d.value as Boolean)) {
                        value.b.value = composition
                        value.a.V(composition)
                    }
                }
            } catch (e: Throwable) {
                error = e
                attempt++
            }
        }
        // The last error is recorded only when d is still unset. A loop that ends with no error
        // writes nothing.
        if (!((xm.value as fc2).d.value as Boolean) && error != null) {
            val value = xm.value as fc2
            synchronized(value) {
                if (!(value.d.value as Boolean)) {
                    value.c.value = error
                    value.a.V(a80(error, false))
                }
            }
        }
    }
}
