/*
 * Robolectric UI tests that drive MainActivity through the attachments tab and the audio export on
 * the demo project, which is imported from Home's empty library. A rule chain writes the stored
 * flags before the compose rule launches the activity. Helpers answer the document picker with
 * files written into the app's cache, make media with ffmpeg, and measure exported audio with
 * ffprobe and astats, so both tools must be on the PATH. PdfRendererDoor replaces PdfRenderer and
 * records the size of each file it is handed, so the PDF case can check that its file reached the
 * renderer.
 */
package com.norlalix.aum.sheet

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.Role
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norlalix.aum.AppRule
import com.norlalix.aum.MainActivity
import com.norlalix.aum.R
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.player.glyph
import com.norlalix.aum.player.io
import com.norlalix.aum.player.openProject
import com.norlalix.aum.player.settling
import com.norlalix.aum.ui.common.CustomActionWebView
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.utils.OnboardingUtils
import com.norlalix.aum.utils.StoreUtils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The sheet-music tab and audio export, on the bundled demo project imported
 * from Home's empty library and opened in the player.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PdfRendererDoor::class])
class SheetTest {
    /**
     * This rule is not annotated itself. It is the innermost link of the chain below, so AppRule
     * and the flag setup both run before it launches the activity.
     */
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(AppRule()).around(object : ExternalResource() {
        override fun before() {
            // The store is initialised with the application context before any of its flags below
            // are written.
            StoreUtils.init(ApplicationProvider.getApplicationContext<Application>())
            StoreUtils.privateShown = true
            StoreUtils.guideShown = true
            OnboardingUtils.isOnboarding.value = false
            GlobalData.isPro.value = false
            GlobalData.proTipDialogParam.value = null
            // The list lives in a companion object and outlives each test, so it is emptied here;
            // otherwise single() at the PDF check would also see files from earlier tests.
            PdfRendererDoor.opened.clear()
        }
    }).around(compose)

    /**
     * This resolves the string through the launched activity, so it is only usable once the
     * compose rule has started it.
     */
    private fun str(id: Int) = compose.activity.getString(id)

    /**
     * Polls for up to 60 s until at least one node has exactly this text; waitUntil throws on
     * timeout, which fails the test.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(60_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Tapping the empty library's placeholder imports the demo. Its row is then opened, and the
     * Export control appearing marks the player as loaded.
     */
    private fun openDemoInPlayer() {
        compose.onNodeWithText(str(R.string.main__placeholder_text3)).performClick()
        waitForText("Demo")
        compose.onNodeWithText("Demo").performClick()
        compose.waitUntil(60_000) { compose.onAllNodesWithContentDescription("Export").fetchSemanticsNodes().isNotEmpty() }
    }

    /** Answers the document picker the app launched with a copy of [file]. */
    private fun pick(file: File) {
        // Lets the click that launched the picker be processed, so the launch is recorded before
        // it is peeked.
        compose.waitForIdle()
        val shadow = shadowOf(compose.activity)
        // Peeking leaves the request in the queue. If nothing was started for a result, this is
        // null and the next line throws.
        val request = shadow.peekNextStartedActivityForResult()
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        // Passing the request's own intent sends the result back to the request code that launched
        // it.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /**
     * Prefers the external cache and falls back to filesDir. It creates the picked/ folder, lets
     * the lambda fill the file, and returns that file through apply.
     */
    private fun input(name: String, write: (File) -> Unit) =
        File(compose.activity.externalCacheDir ?: compose.activity.filesDir, "picked/$name").apply { parentFile!!.mkdirs(); write(this) }

    /**
     * -y overwrites an earlier output, and the exit code must be 0. inheritIO sends ffmpeg's
     * errors to the test console.
     */
    private fun ffmpeg(vararg args: String) =
        assertEquals(0, ProcessBuilder(listOf("ffmpeg", "-y", "-loglevel", "error") + args).inheritIO().start().waitFor())

    /** The file's length in seconds, by ffprobe. */
    private fun duration(file: File) = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", file.path)
        .start().inputStream.reader().readText().trim().toDouble()

    /** The file's RMS level per channel in dB (-inf for silence), by ffmpeg's astats. */
    private fun rmsLevels(file: File) =
        ProcessBuilder("ffmpeg", "-i", file.path, "-af", "astats=measure_overall=none:measure_perchannel=RMS_level", "-f", "null", "-")
            .redirectErrorStream(true).start().inputStream.reader().readLines()
            .filter { "RMS level dB:" in it }.map { it.substringAfter("dB:").trim().toDoubleOrNull() ?: Double.NEGATIVE_INFINITY }

    /**
     * The share button only appears once an export has finished, so its text serves as the
     * completion signal.
     */
    private fun waitForExport() =
        compose.waitUntil(60_000) { compose.onAllNodesWithText(str(R.string.share_to_other_apps)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun attachmentsOfEachKindAreImportedAndShownInTheirView() {
        openDemoInPlayer()
        // The attachments tab is the pager's last tab.
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).onLast().performClick()
        // The empty view's card sits above its title.
        compose.onNode(hasClickAction() and hasAnySibling(hasText(str(R.string.import_enclosure_title)))).performClick()

        // Text: the empty view's picker; the file's text is shown.
        pick(input("notes.txt") { it.writeText("Verse: Am F C G") })
        // The text viewer shows the file's contents rather than its name.
        waitForText("Verse: Am F C G")

        // Further kinds come through the list sheet's "new score" row; each new one is selected and shown.
        fun add(file: File, current: String) {
            compose.onNodeWithText(current).performClick()
            compose.onNodeWithText(str(R.string.new_score)).performClick()
            pick(file)
            waitForText(file.name)
        }
        // The lavfi colour source gives a single 64x96 red frame, which is written as a PNG.
        add(input("score.png") { ffmpeg("-f", "lavfi", "-i", "color=c=red:s=64x96", "-frames:v", "1", it.path) }, "notes.txt")
        compose.waitUntil(60_000) { compose.onAllNodesWithContentDescription("music sheet image").fetchSemanticsNodes().isNotEmpty() }

        // PDF: the view hands the file to PdfRenderer, where the run stops (see PdfRendererDoor).
        val pdf = input("score.pdf") { it.writeText(PDF) }
        add(pdf, "score.png")
        // The renderer is built off the test thread's control, so this waits until the shadow
        // constructor has run.
        compose.waitUntil(60_000) { PdfRendererDoor.opened.isNotEmpty() }
        // single() also asserts that exactly one file was opened. Equal lengths tie the descriptor
        // to the picked file.
        assertEquals(pdf.length(), PdfRendererDoor.opened.single())

        // The Guitar Pro file comes from the test resources; !! fails if it is not there.
        add(input("two_tracks.gp") { it.writeBytes(javaClass.getResource("/tab_viewer/two_tracks.gp")!!.readBytes()) }, "score.pdf")
        compose.waitForIdle()
        // Fails if no CustomActionWebView is attached anywhere in the window.
        val webView = findWebView(compose.activity.window.decorView)!!
        val shadowWeb = shadowOf(webView)
        // appassets.androidplatform.net is the default domain of WebViewAssetLoader, and it serves
        // the app's assets/ folder.
        assertEquals("https://appassets.androidplatform.net/assets/tab_viewer/index.html", shadowWeb.lastLoadedUrl)
        assertNotNull(shadowWeb.getJavascriptInterface("android"))
        // With this false, the tab page may start audio without a user tap.
        assertFalse(webView.settings.mediaPlaybackRequiresUserGesture)
        // The asset loader serves the page the WebView is pointed at.
        val page = shadowWeb.webViewClient.shouldInterceptRequest(webView, object : android.webkit.WebResourceRequest {
            override fun getUrl() = Uri.parse(shadowWeb.lastLoadedUrl)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        assertTrue(page!!.data.reader().readText().contains("<html", ignoreCase = true))
    }

    @Test
    fun listSheetEditsTextAndDeletesAnAttachment() {
        openDemoInPlayer()
        compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).onLast().performClick()
        // The matcher is kept so the test can later wait for the empty view to return.
        val empty = hasClickAction() and hasAnySibling(hasText(str(R.string.import_enclosure_title)))
        compose.onNode(empty).performClick()
        pick(input("notes.txt") { it.writeText("Verse: Am F C G") })
        waitForText("Verse: Am F C G")

        // Long press on the attachment's row in the list sheet opens its menu.
        fun menu(title: String, item: Int) {
            // Tapping the current title opens the list sheet. The last node with that title is
            // then the sheet's row, and a long press on it opens the row's menu.
            compose.onAllNodesWithText(title).onFirst().performClick()
            compose.onAllNodesWithText(title).onLast().performTouchInput { longClick() }
            compose.onNodeWithText(str(item)).performClick()
        }
        menu("notes.txt", R.string.edit_text)
        // onNode requires exactly one editable field on screen.
        compose.onNode(hasSetTextAction()).performTextReplacement("Chorus: Dm Bb F C")
        compose.onNodeWithText(str(R.string.save)).performClick()
        waitForText("Chorus: Dm Bb F C")

        menu("notes.txt", R.string.delete)
        // Deleting the only attachment brings back the empty view with its import card.
        compose.waitUntil(60_000) { compose.onAllNodes(empty).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun mixExportIsRefusedToNonProAndWritesTheMixForPro() {
        openDemoInPlayer()
        compose.onNodeWithContentDescription("Export").performClick()
        // The label can occur more than once, so the last clickable node with it is used.
        compose.onAllNodes(hasText(str(R.string.player__export_combine_track)) and hasClickAction()).onLast().performClick()
        // Metronome at 1.0x.
        waitForText(str(R.string.not_included))
        // The not-included entry opens the metronome choices, from which 1.0x is picked.
        compose.onNodeWithText(str(R.string.not_included)).performClick()
        compose.onNodeWithText("1.0x").performClick()

        compose.onNodeWithText(str(R.string.confirm)).performClick()
        // For a non-PRO user, confirming shows the export-support notice instead of exporting, and
        // cancel closes it.
        compose.onNodeWithText(str(R.string.audio_export_support)).assertExists()
        compose.onAllNodesWithText(str(R.string.cancel)).onLast().performClick()

        GlobalData.isPro.value = true
        // The dialog is still open, so confirming again after the PRO switch starts the export.
        compose.onNodeWithText(str(R.string.confirm)).performClick()
        waitForText(str(R.string.share_to_other_apps))
        // The output is named after the song and written to the cache directory.
        val mix = File(compose.activity.cacheDir, "Demo.mp3")
        val probe = ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", mix.path)
            .start().inputStream.reader().readText().trim().toDouble()
        assertEquals(10.45, probe, 0.3)

        compose.onNodeWithText(str(R.string.share_to_other_apps)).performClick()
        // nextStartedActivity removes the launch from the queue as it reads it.
        val chooser = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
    }

    @Test
    fun mixOfASongWithASlashInItsNameIsSharedAsAFileThatExists() {
        GlobalData.isPro.value = true
        compose.onNodeWithText(str(R.string.main__placeholder_text3)).performClick()
        waitForText("Demo")
        // Renames the song in the database to a name whose slash would act as a path separator in
        // a file name.
        io { MusicModel.list().single().apply { name = "AC/DC" }.update() }
        waitForText("AC/DC")
        compose.onNodeWithText("AC/DC").performClick()
        compose.waitUntil(60_000) { compose.onAllNodesWithContentDescription("Export").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Export").performClick()
        compose.onAllNodes(hasText(str(R.string.player__export_combine_track)) and hasClickAction()).onLast().performClick()
        compose.onNodeWithText(str(R.string.confirm)).performClick()
        waitForExport()

        compose.onNodeWithText(str(R.string.share_to_other_apps)).performClick()
        val send = shadowOf(compose.activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // openInputStream throws FileNotFoundException if the shared URI names no existing file,
        // which is what this test checks.
        compose.activity.contentResolver.openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!)!!.close()
    }

    @Test
    fun mixTakesCountInMetronomeAndThePansSetInItsDialog() {
        compose.openProject(stems = true)
        GlobalData.isPro.value = true
        compose.onNodeWithContentDescription("Export").performClick()
        compose.onAllNodes(hasText(str(R.string.player__export_combine_track)) and hasClickAction()).onLast().performClick()
        waitForText(str(R.string.not_included))
        compose.onNodeWithText(str(R.string.not_included)).performClick()
        compose.onNodeWithText("2.0x").performClick()
        // The dialog's only switch is turned on. The duration check below expects the count-in
        // that it adds.
        compose.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Switch)).performClick()
        // The four stems' pan bars (the metronome's is last) dragged hard left.
        repeat(4) {
            // Each pass takes the first node still reading 0%. The bar dragged in the previous
            // pass no longer matches, so four passes cover the four stems and leave the
            // metronome's last bar alone. A -3000 px move pins each bar at its left limit.
            compose.onAllNodesWithText("0%")[0].performTouchInput { down(center); moveBy(Offset(-3000f, 0f)); up() }
        }
        compose.onNodeWithText(str(R.string.confirm)).performClick()
        waitForExport()

        val mix = File(compose.activity.cacheDir, "Stems.mp3")
        // 2.5 s of count-in (five beats at 120 bpm), then the song from its first beat.
        assertEquals(12.85, duration(mix), 0.3)
        // Left holds the stems; right only the metronome, which is there.
        val (left, right) = rmsLevels(mix)
        // A finite right level means the metronome is audible there, not -inf silence. The left
        // channel must also be at least 3 dB louder.
        assertTrue("left $left right $right", right.isFinite() && left > right + 3)
    }

    @Test
    fun abRangeOfOneTrackIsExportedAndShared() {
        openDemoInPlayer()
        GlobalData.isPro.value = true
        compose.settling { compose.onNodeWithText(glyph(FaSolidIcon.bookmark)).performClick() }
        // The last node with "Verse" is used, since the label can appear more than once on screen.
        compose.onAllNodesWithText("Verse").onLast().performTouchInput { longClick() }
        compose.settling { compose.onNodeWithText(str(R.string.export)).performClick() }
        // The original-audio choice exports the selected track's audio limited to the marked
        // range.
        compose.onAllNodesWithText(str(R.string.player__export_original_audio)).onLast().performClick()
        waitForExport()
        // Verse runs from 0.1 s to 4.1 s.
        assertEquals(4.0, duration(File(compose.activity.cacheDir, "Origin(Verse).mp3")), 0.1)

        compose.onNodeWithText(str(R.string.share_to_other_apps)).performClick()
        val send = shadowOf(compose.activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("audio/mpeg", send.type)
        // Masking tests only this flag, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The file is shared through the FileProvider authority named after the package, under its
        // cache root.
        assertEquals(Uri.parse("content://${compose.activity.packageName}.fileprovider/cache/Origin(Verse).mp3"),
            send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
    }

    /**
     * Searches depth-first in child order and returns the first match, or null if there is none.
     */
    private fun findWebView(view: View): CustomActionWebView? = when (view) {
        is CustomActionWebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    companion object {
        /** One blank A4 page. */
        val PDF = """
            %PDF-1.4
            1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj
            2 0 obj << /Type /Pages /Kids [3 0 R] /Count 1 >> endobj
            3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] >> endobj
            trailer << /Root 1 0 R >>
            %%EOF
        """.trimIndent()
    }
}

/**
 * The door of PdfRenderer: Robolectric's android-all has no pdfium, and the real constructor fails at
 * ParcelFileDescriptor.detachFd (libcore's FileDescriptor.getOwnerId$ is not on the JVM). This records the size
 * of each file the app opens and renders no page.
 */
@Implements(PdfRenderer::class)
class PdfRendererDoor {
    /**
     * Replaces the real constructor and records the descriptor's size instead of opening the
     * document.
     */
    @Implementation
    fun __constructor__(input: ParcelFileDescriptor) {
        opened += input.statSize
    }

    /**
     * With zero pages the view has nothing to render.
     */
    @Implementation
    fun getPageCount() = 0

    /**
     * The constructor opened nothing, so there is nothing to release.
     */
    @Implementation
    fun close() {}

    companion object {
        /**
         * This list is shared by every shadow instance and every test in the run, and the test
         * rule clears it before each test.
         */
        val opened = mutableListOf<Long>()
    }
}
