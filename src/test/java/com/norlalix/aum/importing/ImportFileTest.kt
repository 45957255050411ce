/*
 * Imports media through each of the app's ways in: document picker, gallery, a SEND intent and a
 * VIEW intent. ImportKit's ffmpeg helpers make the files in the shared temp dir.
 * answerStartedActivity returns the chosen file to the picker, and a launch intent covers sharing
 * and opening. Each accepted import passes through skipSplitAndAwaitPlayer and assertStored, while
 * a refused type shows the tips and stores nothing. extensionRule checks ImportUtils.extAllow on
 * bare names.
 */
package com.norlalix.aum.importing

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.norlalix.aum.R
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.utils.importUtils.ImportUtils
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A file from the document picker, or shared to / opened with the app. */
@RunWith(RobolectricTestRunner::class)
class ImportFileTest : ImportKit() {
    @Test
    fun pickedFileIsImportedIntoTheLibrary() {
        // A 3-second tone with a title tag and an embedded cover.
        val song = tone("picked.mp3", 3, "Picked Tone")
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO)
        launch()
        openAddSheet()
        click(R.string.main__create_project_title1)
        // The picker's intent is answered with the file; its action shows the document picker was
        // the one started.
        val picker = answerStartedActivity(Intent().setData(Uri.fromFile(song)))
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)

        val music = skipSplitAndAwaitPlayer()
        // The name comes from the title tag, not the file name, and the picker path is recorded as
        // "shareFile".
        assertEquals("Picked Tone", music.name)
        assertEquals("shareFile", music.importType)
        assertStored(music, 3, cover = true)
        assertInLibrary("Picked Tone", "00'03\"")
    }

    @Test
    fun galleryVideoIsImportedWithItsVideo() {
        val clip = video("clip.mp4", 2)
        launch()
        openAddSheet()
        click(R.string.gallery)
        val picker = answerStartedActivity(Intent().setData(Uri.fromFile(clip)))
        // The gallery button starts the system photo picker.
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.action)

        val music = skipSplitAndAwaitPlayer()
        // The clip has no title tag, so the name is the file name without its extension.
        assertEquals("clip", music.name)
        assertStored(music, 2, cover = true, video = true)
        assertInLibrary("clip", "00'02\"")
    }

    @Test
    fun sharedFileIsImported() {
        // This tone has no cover, and the app is launched straight from a SEND intent carrying the
        // file in EXTRA_STREAM, with no taps on Home.
        val song = tone("shared.m4a", 2, "Shared Tone", cover = false)
        launch(Intent(Intent.ACTION_SEND).setType("audio/mp4").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(song)))

        val music = skipSplitAndAwaitPlayer()
        assertEquals("Shared Tone", music.name)
        assertStored(music, 2, cover = false)
    }

    @Test
    fun openedFileOfAnotherTypeShowsTheImportTips() {
        // An ogg file opened through VIEW: the import stops at the tips, and no project row is
        // written.
        val song = File(dir, "opened.ogg").also { ffmpeg("-f", "lavfi", "-i", "sine=duration=1", it.path) }
        launch(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(song), "audio/ogg"))

        waitText(text(R.string.import_tips_title))
        assertEquals(0, runBlocking { MusicModel.list() }.size)
    }

    @Test
    fun extensionRule() {
        // Extensions are matched regardless of case.
        assertTrue(ImportUtils.extAllow("Song.MP3"))
        assertTrue(listOf("a.flac", "a.m4a", "a.wav", "a.aac", "a.mp4", "a.mov", "a.mkv").all { ImportUtils.extAllow(it) })
        assertFalse(ImportUtils.extAllow("a.ogg"))
        // A flac whose name is, or ends in, an ncm part (in either case) is refused.
        assertFalse(ImportUtils.extAllow("ncm.flac"))
        assertFalse(ImportUtils.extAllow("My Song.NCM.flac"))
    }
}
