/*
 * Imports from a link typed into the add sheet's dialog. link() points at ImportKit's local HTTP
 * server, which serves files from the shared dir or answers 404. submit() moves the Compose and
 * main-looper clocks by hand until a condition outside Compose holds, and the caller must turn
 * autoAdvance back on once the dialog is gone. The tests cover a good download, a failed download
 * that leaves the dialog open, and a downloaded file the app refuses. fixDownloadUrl is checked on
 * its own.
 */
package com.norlalix.aum.importing

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import com.norlalix.aum.R
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.ui.pages.importProgress.ImportProgressViewModel
import com.norlalix.aum.utils.CommonUtils
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Import from a link. */
@RunWith(RobolectricTestRunner::class)
class ImportLinkTest : ImportKit() {
    private fun openLinkDialog() {
        launch()
        openAddSheet()
        click(R.string.main__create_project_title2)
    }

    /**
     * The dialog focuses its field after three display frames, which Robolectric gives only when its clock moves;
     * a focused field in a dialog window never lets Compose idle, so the clocks are moved by hand (the caller turns
     * autoAdvance back on once the dialog is gone) until [done], a sign outside Compose.
     */
    private fun submit(url: String, done: () -> Boolean) {
        // With autoAdvance off, the Compose clock moves only through frame().
        compose.mainClock.autoAdvance = false
        // Five frames cover the three the dialog needs before it focuses its field.
        repeat(5) { frame() }
        // Clearing first keeps text left from an earlier submit out of the new URL.
        compose.onNode(hasSetTextAction()).apply { performTextClearance(); performTextInput(url) }
        click(R.string.confirm)
        // The deadline uses wall-clock time because the Compose clock is manual. Each loop moves
        // one frame and sleeps 20 ms so work off the main thread can progress.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            frame()
            Thread.sleep(20)
        }
        // Ten more frames let the UI settle after the sign appears.
        repeat(10) { frame() }
    }

    private fun frame() {
        // Each frame runs the main-looper tasks due within the next 20 ms, then advances Compose
        // by one frame, keeping the two clocks in step.
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        compose.mainClock.advanceTimeByFrame()
    }

    @Test
    fun linkedFileIsDownloadedAndImported() {
        tone("linked.mp3", 3, "Linked Tone")
        openLinkDialog()
        // The sign is the progress view model holding the downloaded input file.
        submit(link("linked.mp3")) { ViewModelProvider(activity)[ImportProgressViewModel::class.java].inputFile.value != null }
        compose.mainClock.autoAdvance = true

        val music = skipSplitAndAwaitPlayer()
        assertEquals("Linked Tone", music.name)
        assertEquals("link", music.importType)
        assertStored(music, 3, cover = true)
    }

    @Test
    fun failedDownloadKeepsTheDialogAndAnUnsupportedFileShowsTheTips() {
        File(dir, "notes.txt").writeText("not audio")
        openLinkDialog()
        // missing.mp3 is not in dir, so the server answers 404 and the app shows the
        // download-failed toast.
        submit(link("missing.mp3")) { ShadowToast.getTextOfLatestToast() == text(R.string.ai_download_failed) }
        // the dialog stays for another try
        submit(link("notes.txt")) { File(app.cacheDir, "temp/notes.txt").exists() }
        compose.onNodeWithText(text(R.string.import_tips_title)).assertExists()
        assertEquals(0, runBlocking { MusicModel.list() }.size)
    }

    @Test
    fun dropboxAndDriveLinksAreRewrittenToDownloads() {
        // dl=0 becomes dl=1, dl=1 is appended after any other query, and a link with no query
        // gains ?dl=1.
        assertEquals("https://www.dropbox.com/s/x/a.mp3?dl=1", CommonUtils.fixDownloadUrl("https://www.dropbox.com/s/x/a.mp3?dl=0"))
        assertEquals("https://www.dropbox.com/s/x/a.mp3?rlkey=k&dl=1", CommonUtils.fixDownloadUrl("https://www.dropbox.com/s/x/a.mp3?rlkey=k"))
        assertEquals("https://www.dropbox.com/s/x/a.mp3?dl=1", CommonUtils.fixDownloadUrl("https://www.dropbox.com/s/x/a.mp3"))
        // A Drive /file/d/<id>/view link becomes a uc?export=download link, with - and _ kept in
        // the id. An open?id= link and links to other hosts are left unchanged.
        assertEquals("https://drive.google.com/uc?export=download&id=1AbC-_9",
            CommonUtils.fixDownloadUrl("https://drive.google.com/file/d/1AbC-_9/view?usp=sharing"))
        assertEquals("https://drive.google.com/open?id=1AbC", CommonUtils.fixDownloadUrl("https://drive.google.com/open?id=1AbC"))
        assertEquals("https://example.org/a.mp3", CommonUtils.fixDownloadUrl("https://example.org/a.mp3"))
    }
}
