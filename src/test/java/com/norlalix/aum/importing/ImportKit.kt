package com.norlalix.aum.importing

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.core.content.FileProvider
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.norlalix.aum.AppRule
import com.norlalix.aum.MainActivity
import com.norlalix.aum.R
import com.norlalix.aum.database.AttachmentModel
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.player.PlayerViewModel
import com.norlalix.aum.utils.StoreUtils
import com.sun.net.httpserver.HttpServer
import java.nio.ByteBuffer
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.robolectric.Shadows.shadowOf

/**
 * Shared by the import tests: the app starts on Home (privacy and guide already seen, not PRO), the test launches
 * MainActivity itself (so it can pass a SEND/VIEW intent), and media are made with Debian's ffmpeg.
 */
abstract class ImportKit {
    val app: android.app.Application = ApplicationProvider.getApplicationContext()
    // v2: effects run on a standard test dispatcher, so a LaunchedEffect resumes on the main thread as on a device.
    val compose: ComposeTestRule = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(AppRule()).around(object : ExternalResource() {
        override fun before() {
            StoreUtils.init(app)
            StoreUtils.privateShown = true
            StoreUtils.guideShown = true
            GlobalData.isPro.value = false
            // Robolectric's native runtime looks up its java.nio classes on first use; two image loader threads doing
            // that at once abort the JVM (demo covers), so the first use is made here.
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4))
            // FileProvider keeps its roots per authority in a static map: drop the last test's app folders.
            (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        }
    }).around(compose)

    private var scenario: ActivityScenario<MainActivity>? = null
    lateinit var activity: MainActivity

    @After
    fun close() {
        scenario?.close()
    }

    fun launch(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity {
        scenario = ActivityScenario.launch<MainActivity>(intent.setClass(app, MainActivity::class.java)).also {
            it.onActivity { a -> activity = a }
        }
        compose.waitForIdle()
        return activity
    }

    fun text(id: Int): String = app.getString(id)

    fun click(id: Int) = compose.onNodeWithText(text(id)).performClick()

    fun waitText(value: String, timeout: Long = 20_000) =
        compose.waitUntil(timeout) { compose.onAllNodesWithText(value).fetchSemanticsNodes().isNotEmpty() }

    /** Home's empty library → the add sheet ("New"). */
    fun openAddSheet() {
        click(R.string.main__placeholder_text2)
        waitText(text(R.string.main__create_project_title1))
    }

    /** Answers the activity the app started for a result (a picker, a system prompt) and returns its intent. */
    fun answerStartedActivity(result: Intent?, code: Int = Activity.RESULT_OK): Intent {
        compose.waitForIdle()
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, code, result)
        compose.waitForIdle()
        return started.intent
    }

    /** After the split-config choice "skip": waits for the import to reach the player route; returns the project. */
    fun skipSplitAndAwaitPlayer(): MusicModel {
        waitText(text(R.string.skip_separation_and_import_directly))
        click(R.string.skip_separation_and_import_directly)
        val player = ViewModelProvider(activity)[PlayerViewModel::class.java]
        compose.waitUntil(60_000) { player.musicModel.value != null && player.waveData.value.isNotEmpty() }
        val music = runBlocking { MusicModel.list() }.single()
        assertEquals(music.id, player.musicModel.value!!.id)
        return music
    }

    /** The project's stored files: cover (if any), waveform temp.bin, main audio (and video). */
    fun assertStored(music: MusicModel, seconds: Number, cover: Boolean, video: Boolean = false) = runBlocking(Dispatchers.IO) {
        assertEquals(seconds.toDouble() * 1000, music.duration.toDouble(), 150.0)
        assertEquals(cover, music.getCoverFile()?.exists() == true)
        val main = music.tracks.single { it.name == "main" }
        val wave = main.waveAsset!!.existsFile!!
        // one float per 10,584 bytes of stereo f32 pcm at 44.1 kHz (decoders add up to ~60 ms)
        assertEquals(seconds.toDouble() * 44100 * 8 / 10584, wave.length() / 4.0, 3.0)
        assertTrue(main.audioAsset!!.existsFile!!.name.endsWith(".mp3"))
        assertEquals(video, main.videoAsset?.existsFile != null)
        val rows = listOfNotNull("cover.png".takeIf { cover }, "main.bin", "main.mp3", "main.mp4".takeIf { video })
        assertEquals(rows.sorted(), AttachmentModel.getByMusicId(music.id).map { it.title }.sorted())
    }

    /** Back from the player: the library lists the project with its duration. */
    fun assertInLibrary(name: String, duration: String) {
        activity.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        waitText(name)
        waitText(duration)
    }

    companion object {
        val dir: File = Files.createTempDirectory("aum-import").toFile()

        /** A web server for links: /download?name=<file of dir> answers it as an attachment, or 404. */
        private val web: HttpServer by lazy {
            HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                createContext("/download") { ex ->
                    val f = File(dir, ex.requestURI.query.substringAfter("name="))
                    if (f.isFile) {
                        ex.responseHeaders.add("Content-Disposition", "attachment; filename=\"${f.name}\"")
                        ex.sendResponseHeaders(200, f.length())
                        ex.responseBody.use { out -> f.inputStream().use { it.copyTo(out) } }
                    } else {
                        ex.sendResponseHeaders(404, -1)
                    }
                    ex.close()
                }
                start()
            }
        }

        fun link(name: String) = "http://127.0.0.1:${web.address.port}/download?name=$name"

        fun ffmpeg(vararg args: String) {
            val p = ProcessBuilder(listOf("ffmpeg", "-y", "-v", "error") + args).redirectErrorStream(true).start()
            val out = p.inputStream.bufferedReader().readText()
            check(p.waitFor() == 0) { out }
        }

        /** A 440 Hz tone as mp3 with a title tag and, if [cover], an embedded cover picture. */
        fun tone(name: String, seconds: Int, title: String, cover: Boolean = true): File = File(dir, name).also {
            val pic = if (cover) arrayOf("-f", "lavfi", "-i", "color=c=blue:s=64x64:d=1", "-map", "0:a", "-map", "1:v",
                "-c:v", "png", "-frames:v", "1", "-disposition:v", "attached_pic") else emptyArray()
            ffmpeg("-f", "lavfi", "-i", "sine=frequency=440:duration=$seconds", *pic, "-metadata", "title=$title", it.path)
        }

        /** A small mp4 (test picture + tone). */
        fun video(name: String, seconds: Int): File = File(dir, name).also {
            ffmpeg("-f", "lavfi", "-i", "testsrc=size=320x240:rate=10:duration=$seconds", "-f", "lavfi",
                "-i", "sine=frequency=330:duration=$seconds", "-c:v", "mpeg4", "-c:a", "aac", "-shortest", it.path)
        }
    }
}
