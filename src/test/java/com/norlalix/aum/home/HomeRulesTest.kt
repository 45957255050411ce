/*
 * Checks Home's rules by tapping through the UI that homeCompose and homeRules set up, then
 * reading the database through io to confirm what each tap stored. The start-route test changes
 * the stored privacy and guide flags and reruns GlobalData.init to recompute the route. The limit
 * test counts projects both on screen and in the whole library. The duplicate-title test waits for
 * a toast. Both delete paths end in assertDeleted, which polls until the project and every row
 * under it carry state 2.
 */
package com.norlalix.aum.home

import androidx.compose.ui.test.performClick
import com.norlalix.aum.R
import com.norlalix.aum.database.AttachmentModel
import com.norlalix.aum.database.DbManager
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.database.TagModel
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.utils.StoreUtils
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The rules under Home's jobs: the start route, the free project limit, unique playlist titles, soft delete. */
@RunWith(RobolectricTestRunner::class)
class HomeRulesTest {
    private val compose = homeCompose()

    @get:Rule
    val rules: RuleChain = homeRules(compose)

    @Test
    fun startRouteFollowsTheStoredPrivacyAndGuideFlags() {
        // Before any flag is changed, the app starts on home and shows the empty-library
        // placeholder.
        assertEquals("home", GlobalData.startDestination)
        compose.shows(compose.str(R.string.main__placeholder_text2))
        // Each pair is (privacy shown, guide shown), and startDestination is recomputed by
        // GlobalData.init after both are set. Neither seen gives privacy, privacy only gives
        // guide, and both give home.
        val routes = listOf(false to false, true to false, true to true).map { (privacy, guide) ->
            StoreUtils.privateShown = privacy
            StoreUtils.guideShown = guide
            GlobalData.init(compose.activity)
            GlobalData.startDestination
        }
        assertEquals(listOf("privacy", "guide", "home"), routes)
    }

    @Test
    fun freeUsersKeepAtMostThreeProjects() {
        compose.importDemo()
        // useId = false makes the second import a separate project. With two projects, the add
        // button still opens the create sheet.
        compose.importDemo(useId = false)
        compose.shows("Demo")
        compose.addButton()
        compose.shows(compose.str(R.string.main__create_project_title1))
        compose.icon(FaSolidIcon.xmark).performClick()
        compose.gone(compose.str(R.string.main__create_project_title1))

        compose.importDemo(useId = false)
        // The third import reaches the limit. From here the add button shows the PRO limit prompt,
        // and the create sheet never opens.
        compose.waitUntil(60_000) { compose.count("Demo") == 3 }
        compose.addButton()
        compose.shows(compose.str(R.string.pro_project_limit))
        assertEquals(0, compose.count(compose.str(R.string.main__create_project_title1)))
        compose.top(R.string.cancel)
        compose.gone(compose.str(R.string.pro_project_limit))

        // An empty playlist shows fewer than 3, but the whole library counts.
        io { TagModel("Empty").insert() }
        compose.openDrawer()
        compose.shows("Empty")
        compose.text("Empty").performClick()
        compose.openDrawer()
        compose.click(R.string.main__placeholder_text2)
        compose.shows(compose.str(R.string.pro_project_limit))
        compose.top(R.string.cancel)

        // Turning on PRO lifts the limit, so the same placeholder button opens the create sheet
        // with three projects stored.
        GlobalData.isPro.value = true
        compose.click(R.string.main__placeholder_text2)
        compose.shows(compose.str(R.string.main__create_project_title1))
    }

    @Test
    fun aPlaylistTitleIsTakenOnce() {
        compose.openDrawer()
        // The second "Rock" is refused with a toast, and no second row is written, so the stored
        // list holds one title.
        repeat(2) {
            compose.click(R.string.new_playlist)
            compose.input("Rock")
        }
        compose.waitUntil(60_000) { ShadowToast.getTextOfLatestToast() == compose.str(R.string.tag_already_exists) }
        assertEquals(listOf("Rock"), io { TagModel.list() }.map { it.title })
    }

    @Test
    fun deleteAndReImportHideTheProjectAsDeleted() {
        val demo = compose.importDemo()
        compose.shows("Demo")
        compose.longPress("Demo")
        // Delete needs two taps: Delete in the row menu, then Delete in the confirmation prompt.
        compose.top(R.string.delete)
        compose.shows(compose.str(R.string.delete_project_desc))
        compose.top(R.string.delete)
        compose.gone("Demo")
        assertDeleted(demo)

        // Re-import: a new project from the stored main track, the old one deleted.
        val again = compose.importDemo(useId = false)
        compose.shows("Demo")
        compose.longPress("Demo")
        compose.top(R.string.re_import)
        // list(0) reads live rows (state 0, against 2 for deleted). The wait passes only when
        // exactly one live project remains and its id differs from the one just imported.
        compose.waitUntil(60_000) { io { DbManager.musicModelDao().list(0) }.map { it.id }.let { it.size == 1 && it[0] != again.id } }
        assertDeleted(again)
        assertEquals("Demo", io { DbManager.musicModelDao().list(0) }.single().name)
        compose.waitUntil(60_000) { compose.count("Demo") == 1 }
    }

    /** The project row and its tracks, marks and files are all kept as deleted (2), for the sync to carry. */
    private fun assertDeleted(music: MusicModel) = compose.waitUntil(60_000) {
        io {
            val stored = MusicModel.getById(music.id)!!
            val rows = listOf(stored.isDeleted) + stored.tracks.map { it.isDeleted } + stored.marks.map { it.isDeleted } +
                AttachmentModel.getByMusicId(music.id).map { it.isDeleted }
            // The size check keeps the wait from passing on an empty or partial read, because
            // all() is true on an empty list. The project row plus its tracks, marks and
            // attachments must give at least six flags.
            rows.size >= 6 && rows.all { it == 2 }
        }
    }
}
