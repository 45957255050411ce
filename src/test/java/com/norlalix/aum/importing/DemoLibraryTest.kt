package com.norlalix.aum.importing

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norlalix.aum.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A song of the online demo library (index, covers and songs from the backend stand-in's demo host). */
@RunWith(RobolectricTestRunner::class)
class DemoLibraryTest : ImportKit() {
    @Test
    fun demoSongIsDownloadedAndImported() {
        launch()
        openAddSheet()
        click(R.string.main__create_project_title3)
        waitText("Demo Ballad")
        // both covers are cached under cache/demo
        compose.waitUntil(60_000) { File(app.cacheDir, "demo").list()?.count { it.endsWith(".jpg") } == 2 }
        compose.onNodeWithText("Demo Groove").performClick()

        val music = skipSplitAndAwaitPlayer()
        assertEquals("demo_groove", music.name)
        assertEquals("demo", music.importType)
        assertStored(music, 30, cover = false)
    }
}
