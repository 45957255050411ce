/*
 * Drives the import flow through the UI under Robolectric. Each test grants the media read
 * permissions, launches the app and picks an ffmpeg-made file from the add sheet. It then checks
 * the library, the player and the separation task list. The first test walks the duration cap from
 * free to pro. The second chooses separation at import and expects one song and one matching task.
 */
package com.norlalix.aum.importing

import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import com.norlalix.aum.R
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.player.PlayerViewModel
import com.norlalix.aum.utils.split.SplitUtils
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Import processing rules (the duration cap; separation chosen at import). */
@RunWith(RobolectricTestRunner::class)
class ImportProcessingTest : ImportKit() {
    /**
     * Answers the picker with the file's URI and returns once the skip-separation choice is on
     * screen, so callers can then skip or separate.
     */
    private fun pick(file: File) {
        openAddSheet()
        click(R.string.main__create_project_title1)
        answerStartedActivity(Intent().setData(Uri.fromFile(file)))
        waitText(text(R.string.skip_separation_and_import_directly))
    }

    /**
     * A silent 8 kHz mono clip at 8 kbit/s from ffmpeg's lavfi source, so files of twenty minutes
     * stay small.
     */
    private fun silence(name: String, seconds: Int) = File(dir, name).also {
        ffmpeg("-f", "lavfi", "-i", "anullsrc=r=8000:cl=mono", "-t", "$seconds", "-b:a", "8k", it.path)
    }

    @Test
    fun durationCapIsFiveMinutesFreeAndTwentyMinutesPro() {
        // 301 s and 1201 s: each is one second over the free and the pro cap.
        val over5 = silence("over5.mp3", 5 * 60 + 1)
        val over20 = silence("over20.mp3", 20 * 60 + 1)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO)
        launch()

        pick(over5)
        click(R.string.skip_separation_and_import_directly)
        waitText(text(R.string.pro_limit_5))
        click(R.string.cancel)
        assertEquals(0, runBlocking { MusicModel.list() }.size)

        GlobalData.isPro.value = true
        pick(over20)
        click(R.string.skip_separation_and_import_directly)
        waitText(text(R.string.pro_limit_20))
        click(R.string.known)
        assertEquals(0, runBlocking { MusicModel.list() }.size)

        pick(over5)
        // As pro the 301 s file passes; its duration is stored in ms, so 301000 / 1000 gives 301.
        assertEquals(5 * 60 + 1, skipSplitAndAwaitPlayer().duration / 1000)
    }

    @Test
    fun separationChosenAtImportUploadsTheAudioAndQueuesTheTask() {
        val song = tone("split.mp3", 3, "Split Tone", cover = false)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO)
        launch()
        compose.waitUntil(60_000) { GlobalData.fakeInfo.value != null }
        pick(song)
        click(R.string.basic_mode)
        click(R.string.start)

        val player = ViewModelProvider(activity)[PlayerViewModel::class.java]
        compose.waitUntil(60_000) { player.musicModel.value != null }
        val music = runBlocking { MusicModel.list() }.single()
        // single() fails unless exactly one task was queued; its media id must be the new song's.
        val task = SplitUtils.taskList.value.single()
        assertEquals(music.id, task.mediaId)
        assertTrue(task.ossKey.endsWith(".mp3"))
        assertStored(music, 3, cover = false)
        // The task list lives on a shared object, so it is emptied before the next test.
        SplitUtils.removeAllTask()
    }
}
