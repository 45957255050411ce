package com.norlalix.aum.split

import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.core.content.FileProvider
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.norlalix.aum.AppRule
import com.norlalix.aum.MainActivity
import com.norlalix.aum.R
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.models.UserInfo
import com.norlalix.aum.ui.components.fontawesome.FaIconType
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.importProgress.ImportProgressViewModel
import com.norlalix.aum.utils.FileUtils
import com.norlalix.aum.utils.StoreUtils
import com.norlalix.aum.utils.chordUtils.ChordUtils
import com.norlalix.aum.utils.request.RequestBackend
import com.norlalix.aum.utils.split.SplitTask
import com.norlalix.aum.utils.split.SplitUtils
import com.norlalix.aum.utils.split.TempTaskListType
import com.norlalix.aum.utils.sync.StorageHandle
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Stem separation, chord analysis and lyrics from the start: a tone imported by the app's import code,
 * opened from Home, the AI job driven through the player against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SplitTest {
    // v2: a state the failure dialog's ping writes off the main thread reaches its window, as on a device.
    private val compose = createEmptyComposeRule()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(AppRule()).around(compose)

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private var scenario: ActivityScenario<MainActivity>? = null
    private val stems = listOf("vocals", "drums", "bass", "other")

    @After
    fun close() {
        scenario?.close()
    }

    @Test
    fun separationEndsWithOneAudioTrackPerStem() {
        // A 320 kb/s choice stored earlier: a non-PRO user is held at 128 kb/s.
        val music = startWithTone { StoreUtils.splitBitrate = 320 }
        openPlayer(music)
        startSeparation()
        val stemFiles = waitForStems(music)
        assertEquals("128000", probe(stemFiles[0], "stream=bit_rate"))
    }

    @Test
    fun proChoicesOpenThePurchaseForNonProAndStartForPro() {
        val music = startWithTone()
        openPlayer(music)
        compose.onAllNodesWithText(glyph(FaSolidIcon.listMusic)).onFirst().performClick()
        click(R.string.player__click_to_separate)
        click(R.string.track_quality_title_1)
        assertTrue(GlobalData.showPurchase.value)
        GlobalData.showPurchase.value = false
        // The advanced preset (guitar, piano) is locked for non-PRO: a tap does nothing.
        click(R.string.advanced_mode)
        assertTrue(!GlobalData.showPurchase.value)

        GlobalData.isPro.value = true
        click(R.string.advanced_mode)
        click(R.string.start)
        compose.waitUntil(60_000) { SplitUtils.taskList.value.any { it.hash.isNotEmpty() } }
        assertEquals(listOf("vocals", "guitar", "piano", "bass", "drums", "other"), SplitUtils.taskList.value[0].customTracks)
        assertTrue(!GlobalData.showPurchase.value)
        SplitUtils.removeAllTask()
    }

    @Test
    fun proUsersStoredLyricsLocaleReachesTheSplitTask() {
        val music = startWithTone { StoreUtils.splitLocale = "en-US" }
        openPlayer(music)
        GlobalData.isPro.value = true
        startSeparation()
        compose.waitUntil(60_000) { SplitUtils.taskList.value.any { it.hash.isNotEmpty() } }
        assertEquals("en-US", SplitUtils.taskList.value[0].locale)
        SplitUtils.removeAllTask()
    }

    @Test
    fun analysisEndsWithChordsInThePlayer() {
        val music = startWithTone()
        openPlayer(music)
        click(R.string.analyze_chords)
        assertTrue(!has("C"))
        // The chord tab appears; the C major triad of the tone is shown as chord C.
        compose.waitUntil(60_000) { has(glyph(FaSolidIcon.table)) }
        compose.onAllNodesWithText(glyph(FaSolidIcon.table)).onFirst().performClick()
        compose.waitUntil(60_000) { has("C") }
        assertTrue(stored(music).beatInfoId.isNotEmpty())
        assertTrue(ChordUtils.taskList.value.isEmpty())
    }

    @Test
    fun guestPastTheFreeRunsIsAskedToSignIn() {
        val music = startWithTone { StoreUtils.authFakeUsedTime = 3 }
        openPlayer(music)
        click(R.string.analyze_chords)
        click(R.string.setting__sign_in)
        compose.waitUntil(60_000) { has(text(R.string.setting__sign_up)) }
        assertTrue(GlobalData.showLogin.value)
        GlobalData.showLogin.value = false
        compose.waitUntil(60_000) { !has(text(R.string.setting__sign_up)) }

        compose.onAllNodesWithText(glyph(FaSolidIcon.listMusic)).onFirst().performClick()
        click(R.string.player__click_to_separate)
        compose.waitUntil(60_000) { has(text(R.string.login_message2)) }
        assertTrue(SplitUtils.taskList.value.isEmpty() && ChordUtils.taskList.value.isEmpty())
    }

    @Test
    fun quotaUsedUpShowsTheQuotaDialog() {
        val music = startWithTone { signIn() }
        // The account's three free separations are used by earlier runs.
        runBlocking(Dispatchers.IO) {
            val key = SplitUtils.uploadFile(app, music.tracks.first { it.name == "main" }.audioAsset!!.existsFile!!)!!.ossKey
            repeat(3) { RequestBackend.cosSeparateSync(key, 128, true, "file", "htdemucs", listOf("drums"), listOf("splitter")) }
        }
        openPlayer(music)
        startSeparation()
        compose.waitUntil(60_000) { has(text(R.string.pro_ai_split_limit)) }
        // The failure dialog with its stage rows opens with it.
        compose.waitUntil(60_000) { has(text(R.string.music_upload)) }
        click(R.string.pro_open)
        assertTrue(GlobalData.showPurchase.value)
        assertTrue(SplitUtils.taskList.value.isEmpty())
    }

    @Test
    fun taskResumedAfterRestartFinishesWithLyrics() {
        // Country CN: storage goes through COS.
        val music = startWithTone { StoreUtils.countryCode = "CN"; signIn() }
        openPlayer(music)
        startSeparation()
        compose.waitUntil(60_000) { SplitUtils.taskList.value.any { it.hash.isNotEmpty() } }
        // The process dies: its task loops stop; the saved task (from an older selector that passed a
        // lyrics locale) is resumed at the next start.
        scenario!!.close()
        SplitUtils.taskList.value.forEach { it.isCanceled = true }
        val saved = Gson().fromJson<List<SplitTask>>(StoreUtils.splitTaskList, TempTaskListType().type)
        saved.forEach { it.locale = "en-US" }
        StoreUtils.splitTaskList = Gson().toJson(saved)
        scenario = ActivityScenario.launch(MainActivity::class.java)
        openPlayer(music)
        waitForStems(music)
        compose.waitUntil(60_000) { stored(music).lyricsId.isNotEmpty() }
        compose.waitUntil(60_000) { has(glyph(FaSolidIcon.messageWaveform)) }
        compose.onAllNodesWithText(glyph(FaSolidIcon.messageWaveform)).onFirst().performClick()
        compose.waitUntil(60_000) { has("la ") }
    }

    @Test
    fun failedUploadAndFailedAnalysisNameTheirStageAndRetrySucceeds() {
        val music = startWithTone()
        openPlayer(music)
        // Server gone: the upload fails (the ping to the split server gets no answer here).
        offline {
            startSeparation()
            awaitFailedStages(succeeded = 0, failed = 1, waiting = 2)
        }
        click(R.string.retry)
        compose.waitUntil(60_000) { SplitUtils.taskList.value.any { it.hash.isNotEmpty() } }
        // Server gone while it analyses: upload succeeded, analysis failed; the retry resumes the task.
        offline { awaitFailedStages(succeeded = 1, failed = 1, waiting = 1) }
        click(R.string.retry)
        waitForStems(music)
    }

    // ---------------------------------------------------------------- helpers

    /** Runs [block] with the backend's address pointing at a closed port. */
    private fun offline(block: () -> Unit) {
        val base = System.getProperty("aum.stub.server")
        System.setProperty("aum.stub.server", "http://127.0.0.1:${java.net.ServerSocket(0).use { it.localPort }}")
        try { block() } finally { System.setProperty("aum.stub.server", base) }
    }

    /** The failure dialog: the server row with its ping result, and upload/analysis/download as [status]. */
    private fun awaitFailedStages(succeeded: Int, failed: Int, waiting: Int) {
        compose.waitUntil(60_000) { has("(${text(R.string.timeout)})") && has("[${text(R.string.weak)}]") }
        fun count(id: Int) = compose.onAllNodesWithText("[${text(id)}]").fetchSemanticsNodes().size
        assertEquals(listOf(succeeded, failed, waiting), listOf(count(R.string.succeeded), count(R.string.failed), count(R.string.waiting)))
    }

    private fun stored(music: MusicModel) = runBlocking(Dispatchers.IO) { MusicModel.getById(music.id)!! }
    private fun text(id: Int) = app.getString(id)
    private fun glyph(icon: FaIconType) = String(Character.toChars(icon.src))
    private fun has(s: String, substring: Boolean = false) =
        compose.onAllNodes(hasText(s, substring = substring)).fetchSemanticsNodes().isNotEmpty()

    private fun click(id: Int) {
        compose.waitUntil(60_000) { has(text(id)) }
        compose.onAllNodesWithText(text(id)).onFirst().performClick()
        compose.waitForIdle()
    }

    /** A new install past privacy and guide with its own device (so its own guest account), then an 8 s tone imported. */
    private fun startWithTone(before: () -> Unit = {}): MusicModel {
        SplitUtils.taskList.value = emptyList()
        ChordUtils.taskList.value = emptyList()
        SplitUtils.status.value = 0
        GlobalData.splitFailedDialogParam.value = null
        GlobalData.showOutOfSplitLimitDialog.value = false
        GlobalData.showPurchase.value = false
        GlobalData.showLogin.value = false
        GlobalData.isPro.value = false
        GlobalData.userInfo.value = null
        // FileProvider keeps the first test's app folders in a static cache.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        StoreUtils.init(app)
        FileUtils.init(app)
        StoreUtils.privateShown = true
        StoreUtils.guideShown = true
        StoreUtils.deviceId = UUID.randomUUID().toString().replace("-", "")
        before()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.waitUntil(60_000) { GlobalData.fakeInfo.value != null || GlobalData.userInfo.value != null }
        // An app file, as the import screen works on its own copy of the picked file.
        val tone = File(app.filesDir, "tone.mp3")
        val p = ProcessBuilder(
            "ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i",
            "aevalsrc=(sin(2*PI*261.63*t)+sin(2*PI*329.63*t)+sin(2*PI*392*t))*0.25*(0.3+0.7*exp(-8*mod(t\\,0.5))):s=44100:d=8",
            "-ac", "2", "-b:a", "320k", tone.path,
        ).inheritIO().start()
        assertEquals(0, p.waitFor())
        return runBlocking(Dispatchers.IO) { ImportProgressViewModel().importFromFile(app, tone, null, "Tone", "file")!! }
    }

    /** Registers and signs in an account through the app's request code, stored as the app stores a sign-in. */
    private fun signIn() = runBlocking {
        val mail = "spl-${UUID.randomUUID()}@example.com"
        assertEquals(0, RequestBackend.register(mail, "secret1", "secret1", "US")!!.code)
        val d = RequestBackend.login(mail, "secret1", "US")!!.data
        UserInfo(d.accountId, d.avatar, d.identity, d.nickname, d.token, d.tokenHead, d.pwd, abbr = d.abbr).save()
    }

    private fun openPlayer(music: MusicModel) {
        compose.waitUntil(60_000) { has(music.name) }
        compose.onAllNodesWithText(music.name).onFirst().performClick()
        compose.waitUntil(60_000) { has(glyph(FaSolidIcon.listMusic)) }
    }

    /** Track sheet, "click to separate", the config selector's default preset (basic: four stems), start. */
    private fun startSeparation() {
        compose.onAllNodesWithText(glyph(FaSolidIcon.listMusic)).onFirst().performClick()
        click(R.string.player__click_to_separate)
        compose.waitUntil(60_000) { has(text(R.string.basic_mode)) }
        click(R.string.start)
    }

    private fun probe(f: File, entry: String) = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entry, "-of", "csv=p=0", f.path)
        .redirectErrorStream(true).start().inputStream.bufferedReader().readText().trim()

    /** The project ends with main plus one track per stem, each an audio file; returns the stems' files. */
    private fun waitForStems(music: MusicModel): List<File> {
        compose.waitUntil(120_000) { SplitUtils.taskList.value.isEmpty() && stored(music).trackIdsStr.contains(",") }
        val tracks = runBlocking(Dispatchers.IO) { stored(music).tracks }
        assertEquals(listOf("main") + stems, tracks.map { it.name })
        val files = runBlocking(Dispatchers.IO) { tracks.drop(1).map { it.audioAsset!!.existsFile!! } }
        files.forEach { assertEquals("audio", probe(it, "stream=codec_type")) }
        return files
    }
}
