/*
 * Walks two playlists through creation, a drag reorder, a rename and a delete in Home's drawer.
 * Each step is checked on screen by y position or presence, and in the database through tags(),
 * which rereads the live rows on every call.
 */
package com.norlalix.aum.home

import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R
import com.norlalix.aum.database.DbManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Playlists in Home's drawer. */
@RunWith(RobolectricTestRunner::class)
class PlaylistTest {
    private val compose = homeCompose()

    @get:Rule
    val rules: RuleChain = homeRules(compose)

    /**
     * list(0) returns the live tag rows, and list(2) the deleted ones.
     */
    private fun tags() = io { DbManager.tagModelDao().list(0) }

    @Test
    fun playlistsAreCreatedReorderedRenamedAndDeleted() {
        compose.openDrawer()
        for (title in listOf("Rock", "Jazz")) {
            compose.click(R.string.new_playlist)
            compose.input(title)
            compose.shows(title)
        }
        // the newer first while neither has been placed
        compose.waitUntil(60_000) { compose.y("Jazz") < compose.y("Rock") }

        // Long-press and drag Rock above Jazz: the order is stored.
        val step = with(compose.density) { 70.dp.toPx() }
        // Press, hold 1 s so the long-press starts a drag, then make ten upward moves of step/10,
        // 20 ms apart, and release.
        compose.text("Rock").performTouchInput {
            down(center)
            advanceEventTime(1_000)
            repeat(10) { moveBy(androidx.compose.ui.geometry.Offset(0f, -step / 10)); advanceEventTime(20) }
            up()
        }
        // The drop stores sortOrder 0 for Rock and 1 for Jazz.
        compose.waitUntil(60_000) { tags().associate { it.title to it.sortOrder } == mapOf("Rock" to 0, "Jazz" to 1) }
        compose.waitUntil(60_000) { compose.y("Rock") < compose.y("Jazz") }

        // A long-press that moves nothing opens the menu.
        compose.longPress("Jazz")
        compose.top(R.string.rename)
        compose.input("Blues")
        compose.shows("Blues")
        compose.waitUntil(60_000) { tags().map { it.title }.sorted() == listOf("Blues", "Rock") }

        compose.longPress("Rock")
        compose.top(R.string.delete)
        // The second Delete confirms the prompt.
        compose.top(R.string.delete)
        compose.gone("Rock")
        assertEquals(listOf("Blues"), tags().map { it.title })
        // kept as deleted (2), for the sync to carry
        assertEquals(listOf("Rock"), io { DbManager.tagModelDao().list(2) }.map { it.title })
    }
}
