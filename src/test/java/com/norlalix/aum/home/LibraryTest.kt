/*
 * Tests the library list with two copies of the demo: one keeps the demo id, and the other is
 * turned into "Alpha" by writing its row directly. The rule chain also stores DEMO_ID as the
 * recent list, so the drawer's filters each isolate one project. The first test walks through
 * sort, the drawer and search. The second runs each row-menu action and confirms it through
 * stored(), which rereads the project from the database.
 */
package com.norlalix.aum.home

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performClick
import com.norlalix.aum.R
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.database.TagModel
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.home.HomeViewModel
import com.norlalix.aum.ui.pages.player.PlayerViewModel
import com.norlalix.aum.utils.StoreUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Browsing the library, and the actions on a project's row. */
@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    private val compose = homeCompose()

    @get:Rule
    val rules: RuleChain = homeRules(compose) { StoreUtils.recentMusicIdListStr = DEMO_ID }

    @Test
    fun libraryListsProjectsThroughDrawerSortAndSearch() {
        val demo = compose.importDemo()
        val alpha = compose.importDemo(useId = false)
        // Alpha is renamed, starred (like = 1) and placed in a new "Mix" playlist in the database,
        // so the Starred and Mix filters each show only Alpha.
        io { alpha.name = "Alpha"; alpha.like = 1; alpha.update(); TagModel("Mix", alpha.id).insert() }
        compose.shows("Alpha")
        // Both rows come from the same demo, so both show the same 10-second duration.
        assertEquals(2, compose.count("00'10\""))
        compose.onNodeWithContentDescription("Demo cover").assertExists()
        assertTrue(io { demo.getCoverFile() }!!.exists())

        // Sort (settings): by name, Z to A, then A to Z.
        compose.icon(FaSolidIcon.gear).performClick()
        compose.shows(compose.str(R.string.sort_by))
        compose.text(compose.str(R.string.sort_by)).performScrollTo().performClick()
        compose.top(R.string.sort_by_name_desc)
        // Row order is compared by on-screen y. With descending name order, Demo sits above Alpha.
        compose.waitUntil(60_000) { compose.y("Demo") < compose.y("Alpha") }
        compose.text(compose.str(R.string.sort_by)).performScrollTo().performClick()
        compose.top(R.string.sort_by_name_asc)
        compose.waitUntil(60_000) { compose.y("Alpha") < compose.y("Demo") }
        // The chosen order is persisted in StoreUtils under the name of its string resource.
        assertEquals("sort_by_name_asc", StoreUtils.projectSortBy)
        compose.icon(FaSolidIcon.xmark).performClick()
        compose.gone(compose.str(R.string.sort_by))

        // The drawer: starred, recent (the stored list), a playlist, the whole library.
        compose.openDrawer()
        compose.click(R.string.star)
        // Starred shows only Alpha, the one row with like = 1.
        compose.gone("Demo")
        compose.click(R.string.recent)
        compose.gone("Alpha")
        compose.shows("Demo")
        compose.text("Mix").performClick()
        compose.gone("Demo")
        compose.shows("Alpha")
        compose.click(R.string.library)
        compose.shows("Demo")
        compose.openDrawer()

        // Search matches names, whatever their case.
        compose.icon(FaSolidIcon.magnifyingGlass).performClick()
        compose.onNode(hasSetTextAction()).performTextInput("alp")
        // Lower-case "alp" has to match "Alpha": the count of Alpha nodes rises to two, while Demo
        // stays at one.
        compose.waitUntil(60_000) { compose.count("Alpha") == 2 }
        assertEquals(1, compose.count("Demo"))
    }

    @Test
    fun rowMenuRenamesStarsAddsToPlaylistAndOpens() {
        val demo = compose.importDemo()
        compose.shows("Demo")

        compose.longPress("Demo")
        compose.top(R.string.rename)
        compose.input("My Song")
        compose.shows("My Song")
        // The rename is checked on screen and in the stored row.
        assertEquals("My Song", stored(demo).name)

        compose.longPress("My Song")
        compose.top(R.string.star)
        // Star and unstar write like as 1 and 0, and the waits poll the database until each write
        // lands.
        compose.waitUntil(60_000) { stored(demo).like == 1 }
        compose.longPress("My Song")
        compose.top(R.string.unstar)
        compose.waitUntil(60_000) { stored(demo).like == 0 }

        compose.longPress("My Song")
        compose.top(R.string.add_to_playlist)
        // A new playlist is created from inside the add-to-playlist menu, then selected and
        // confirmed.
        compose.top(R.string.add_new_playlist)
        compose.input("Practice")
        compose.shows("Practice")
        compose.top("Practice")
        compose.top(R.string.confirm)
        // Playlist members are kept as a comma-separated musicIds string, and single() also fails
        // if more than one playlist exists.
        compose.waitUntil(60_000) { io { TagModel.list() }.single().musicIds.split(",").contains(demo.id) }

        // Open: the project is loaded into the player and the app goes to the player route.
        compose.longPress("My Song")
        compose.top(R.string.open)
        // Open is confirmed three ways: the project loaded in PlayerViewModel, the project first
        // in HomeViewModel's recent list, and the player screen's Settings button present.
        val player = compose.viewModel<PlayerViewModel>()
        compose.waitUntil(60_000) { player.musicModel.value?.id == demo.id }
        compose.waitUntil(60_000) { compose.viewModel<HomeViewModel>().recentMusicIdList.value.first() == demo.id }
        // the player screen's settings button
        compose.waitUntil(60_000) { compose.onAllNodesWithContentDescription("Settings").fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Rereads the row by id on every call, so the waits see updates; !! fails the test if the row
     * is gone.
     */
    private fun stored(music: MusicModel) = io { MusicModel.getById(music.id)!! }
}
