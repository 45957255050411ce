package com.norlalix.aum.sync

import android.app.Application
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import androidx.test.core.app.ApplicationProvider
import com.norlalix.aum.AppRule
import com.norlalix.aum.MainActivity
import com.norlalix.aum.R
import com.norlalix.aum.database.AttachmentModel
import com.norlalix.aum.database.DbManager
import com.norlalix.aum.database.FolderModel
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.database.TagModel
import com.norlalix.aum.models.UserInfo
import com.norlalix.aum.ui.components.fontawesome.FaIconType
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.importProgress.ImportProgressViewModel
import com.norlalix.aum.utils.FileUtils
import com.norlalix.aum.utils.StoreUtils
import com.norlalix.aum.utils.request.RequestBackend
import com.norlalix.aum.utils.request.UploadRecordBody
import com.norlalix.aum.utils.sync.StorageHandle
import com.norlalix.aum.utils.sync.SyncUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner

/**
 * Cloud sync. Every test is a new install (new app folders) while the backend stand-in lives on, so a_ and b_ are
 * two devices of one account, run in this order: a_ uploads, b_ is the fresh install that gets the project.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class SyncTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    // Stored state the app reads at start: privacy and guide done, country, sync flag, and the user signed in the
    // way AuthSheet's login leaves it (register + login at the backend, UserInfo saved).
    private val install = TestRule { base, description ->
        object : Statement() {
            override fun evaluate() {
                val cn = description.methodName.startsWith("c_")
                val mail = if (cn) "cos-user@example.com"
                    else if (description.methodName.startsWith("d_")) "stats-user@example.com" else "sync-user@example.com"
                val context = ApplicationProvider.getApplicationContext<Application>()
                FileUtils.init(context)
                StoreUtils.init(context)
                StoreUtils.privateShown = true
                StoreUtils.guideShown = true
                StoreUtils.countryCode = if (cn) "CN" else "US"
                StoreUtils.enableCloudSync = cn
                // The sheets' flags live in GlobalData, which outlives a test (a_ leaves two sheets open).
                GlobalData.showSetting.value = false
                GlobalData.showContentStatistics.value = false
                runBlocking {
                    RequestBackend.register(mail, "secret1", "secret1", "US")
                    val d = RequestBackend.login(mail, "secret1", "US")!!.data
                    UserInfo(d.accountId, d.avatar, d.identity, d.nickname, d.token, d.tokenHead, d.pwd, abbr = d.abbr).save()
                }
                base.evaluate()
            }
        }
    }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(AppRule()).around(install).around(compose)

    private fun text(id: Int) = compose.activity.getString(id)
    private fun glyph(icon: FaIconType) = String(Character.toChars(icon.src))
    private fun <T> io(block: suspend () -> T): T = runBlocking { withContext(Dispatchers.IO) { block() } }

    private fun shows(text: String) =
        compose.waitUntil(60_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun openSettings() {
        compose.onNodeWithText(glyph(FaSolidIcon.gear)).performClick()
        shows(text(R.string.setting__settings))
    }

    private fun switchCloudSyncOn() {
        openSettings()
        compose.onNode(isToggleable() and hasAnySibling(hasText(text(R.string.setting__cloud_sync)))).performScrollTo()
            .performClick()
        // The switch starts the sync 200 ms later in the sheet's scope: closing the sheet before would cancel it.
        compose.waitUntil(60_000) { StoreUtils.folderAndTagInit }
        compose.onAllNodesWithText(glyph(FaSolidIcon.xmark)).onLast().performClick()
        compose.waitForIdle()
    }

    // A song through the app's own import (ffmpeg decode, wave, mp3, rows), as the import screen runs it.
    private fun importSong(title: String): MusicModel {
        val input = File(compose.activity.cacheDir, "in-$title.wav")
        ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=3",
            input.path).inheritIO().start().waitFor()
        return runBlocking { ImportProgressViewModel().importFromFile(compose.activity, input, null, title, "file") }!!
    }

    private fun waitUploaded(music: MusicModel) = compose.waitUntil(60_000) {
        io {
            DbManager.musicModelDao().getById(music.id)?.isSynced == 1 &&
                AttachmentModel.getByMusicId(music.id).all { it.isSynced == 1 } && !SyncUtils.isUploading()
        }
    }

    private fun audioOf(music: MusicModel) = io { MusicModel.getById(music.id)!!.tracks.single().audioAsset!! }

    @Test
    fun a_device1SignedInWithSyncOnUploadsAnImportedProject() {
        compose.waitUntil(60_000) { GlobalData.userInfo.value?.identity == "sync-user@example.com" }
        // Imported before sync is on: switching it on uploads the project's rows.
        val music = importSong("Cloud Song")
        switchCloudSyncOn()
        assertEquals(true, StoreUtils.enableCloudSync)

        waitUploaded(music)
        val audio = audioOf(music)
        uploadedAudio = audio.file.readBytes()
        assertEquals("mp3", audio.file.extension)

        // Content statistics: this device and the cloud both count the project.
        openSettings()
        compose.onNodeWithText(text(R.string.content_statistics)).performScrollTo().performClick()
        shows(text(R.string.cloud_statistics))
        compose.waitUntil(60_000) {
            compose.onAllNodes(hasText("1") and hasAnySibling(hasText(text(R.string.music))))
                .fetchSemanticsNodes().size == 2
        }
    }

    @Test
    fun b_freshInstallSignedInToTheSameAccountGetsTheProjectAndItsFilesOnDemand() {
        assertNotNull("run after a_ (same JVM)", uploadedAudio)
        compose.waitUntil(60_000) { GlobalData.userInfo.value?.identity == "sync-user@example.com" }
        assertEquals(0, io { MusicModel.list().size })

        switchCloudSyncOn()
        compose.waitUntil(60_000) { compose.onAllNodesWithText("Cloud Song").fetchSemanticsNodes().isNotEmpty() }
        val music = io { MusicModel.list().single() }
        // The sync pulls the rows and the wave file; the audio waits until the project is opened.
        compose.waitUntil(60_000) { io { music.tracks.singleOrNull()?.waveAsset?.existsFile } != null }
        compose.waitUntil(60_000) { !SyncUtils.isDownloading() }
        val audio = audioOf(music)
        assertNull(audio.existsFile)

        compose.onNodeWithText("Cloud Song").performClick()
        compose.waitUntil(60_000) { audio.existsFile != null }
        assertArrayEquals(uploadedAudio, audio.file.readBytes())
    }

    @Test
    fun c_deletionsPropagateBetweenDevicesOverCos() {
        compose.waitUntil(60_000) { GlobalData.userInfo.value?.identity == "cos-user@example.com" }
        assertEquals("CN", GlobalData.countryCode.value)
        val here = importSong("Deleted Here")
        val there = importSong("Deleted There")
        waitUploaded(here)
        waitUploaded(there)
        val accountId = GlobalData.userInfo.value!!.accountId
        val hereKey = "user-file/$accountId/${here.id}/assets/${audioOf(here).name}"
        assertNotNull(io { StorageHandle.getETag(hereKey) })

        // Deleted on this device: the backend marks the record deleted and the files leave the COS store.
        compose.waitUntil(60_000) { compose.onAllNodesWithText("Deleted Here").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Deleted Here").performTouchInput { longClick() }
        compose.onNodeWithText(text(R.string.delete)).performClick()
        compose.onAllNodesWithText(text(R.string.delete)).onLast().performClick()
        compose.waitUntil(60_000) {
            io { RequestBackend.syncCheckUpdate("other-device", 0) }!!.deleted.any { it.id == here.id } &&
                io { MusicModel.getById(here.id) } == null
        }
        compose.waitUntil(60_000) { io { StorageHandle.getETag(hereKey) } == null }

        val thereAudio = audioOf(there).file
        // Deleted on another device: its deleteTemp uploads the music, track and attachment records as deleted.
        io {
            val gone = listOf("music" to there.dataJSON()) + there.tracks.map { "track" to it.dataJSON() } +
                AttachmentModel.getByMusicId(there.id).map { "attachment" to it.dataJSON() }
            gone.forEach { (type, json) ->
                RequestBackend.syncUploadRecord(UploadRecordBody(1, "other-device", JSONObject(json).getString("id"), type, json))
            }
        }
        compose.onNodeWithText("Deleted There").performTouchInput { swipeDown(centerY, centerY + 1000f) }
        compose.waitUntil(60_000) { compose.onAllNodesWithText("Deleted There").fetchSemanticsNodes().isEmpty() }
        assertNull(io { MusicModel.getById(there.id) })
        assertEquals(false, thereAudio.exists())
    }

    @Test
    fun d_contentStatisticsUploadsAllAndRestoresFoldersAsTags() {
        compose.waitUntil(60_000) { GlobalData.userInfo.value?.identity == "stats-user@example.com" }
        // A project filed in a folder by an older version, marked synced but not in the cloud: only the button uploads it.
        val folder = FolderModel().apply { title = "Rock" }
        val music = MusicModel().apply { name = "Old Song"; parentId = folder.id; isSynced = 1 }
        io { DbManager.folderModelDao().insert(folder); DbManager.musicModelDao().insert(music) }
        switchCloudSyncOn()
        openSettings()
        compose.onNodeWithText(text(R.string.content_statistics)).performScrollTo().performClick()
        shows(text(R.string.cloud_statistics))

        compose.onNodeWithText(text(R.string.upload_folder_tag_page)).performScrollTo().performClick()
        compose.waitUntil(60_000) { io { RequestBackend.getCountRecords() }?.music == 1 }

        // The folder becomes a tag holding its project (the built-in folders stay out), and the tag is synced.
        compose.onNodeWithText(text(R.string.restore_folder_directory)).performScrollTo().performClick()
        compose.onAllNodesWithText(text(R.string.confirm)).onLast().performClick()
        shows(compose.activity.getString(R.string.restore_folder_directory_result, 1))
        assertEquals(listOf("Rock" to music.id), io { TagModel.list() }.map { it.title to it.musicIds })
        compose.waitUntil(60_000) { io { RequestBackend.getCountRecords() }?.tag == 1 }
    }

    companion object {
        var uploadedAudio: ByteArray? = null
    }
}
