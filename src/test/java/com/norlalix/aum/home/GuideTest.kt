/*
 * Walks the onboarding guide, shown first because guideShown is false, from its start button to
 * the library. Each page is awaited by its text, then answered or tapped; the mixer page is
 * checked through PlayerViewModel, and the end checks StoreUtils, OnboardingUtils and the single
 * stored project.
 */
package com.norlalix.aum.home

import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.player.PlayerViewModel
import com.norlalix.aum.utils.OnboardingUtils
import com.norlalix.aum.utils.StoreUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The onboarding guide, from its first page to the library holding the bundled demo project. */
@RunWith(RobolectricTestRunner::class)
class GuideTest {
    private val compose = homeCompose()

    @get:Rule
    val rules: RuleChain = homeRules(compose, guideShown = false)

    @Test
    fun guideToTheEndImportsTheDemoIntoTheLibrary() {
        compose.click(R.string.start)
        // The four questionnaire pages: one answer each, then next.
        val answers = listOf(R.string.q_and_a_q_title_1_2, R.string.q_and_a_q_title_2_3, R.string.q_and_a_q_title_3_1,
            R.string.q_and_a_q_title_4_4).map { compose.str(it) }
        // Each page is matched by its 'Qn/4:' prefix as a substring; the answer may lie off
        // screen, hence the scroll.
        answers.forEachIndexed { i, answer ->
            compose.shows("Q${i + 1}/4:", substring = true)
            compose.text(answer).performScrollTo().performClick()
            compose.click(R.string.next)
        }

        // The "turning" page moves on by itself to the try-me mixer, which plays the bundled stems of demo 3.
        compose.shows(compose.str(R.string.q_and_a_title6))
        val player = compose.viewModel<PlayerViewModel>()
        // Five stems must be loaded and playing before their names and paths are checked.
        compose.waitUntil(60_000) { player.playTrackList.value.size == 5 && player.isPlaying.value }
        assertEquals(listOf("vocals", "drums", "bass", "guitar", "other"), player.playTrackList.value.map { it.name })
        assertTrue(player.playTrackList.value.all { it.path.endsWith("welcome_demo/3/${it.name}.mp3") })
        // Muting lands later, so the wait polls the first track, vocals, instead of asserting at
        // once.
        compose.text("MUTE").performClick()
        compose.waitUntil(60_000) { player.playTrackList.value[0].mute.value }
        compose.text("OK").performClick()
        assertTrue(!player.isPlaying.value)

        // The video page, the comments, then the purchase page, closed with its ✕.
        compose.shows(compose.str(R.string.q_and_a_title7))
        // This label is matched exactly as written; the video page gets a size from the 1280 by
        // 720 that homeRules gives Robolectric's players.
        compose.text("App 사용하기").performClick()
        compose.shows("Owen Harper")
        compose.text("Next").performClick()
        compose.shows(compose.str(R.string.start_free_trial))
        compose.icon(FaSolidIcon.xmark).performClick()

        compose.shows("Demo")
        compose.shows("00'10\"")
        assertTrue(StoreUtils.guideShown)
        // The stored options are the chosen answer texts joined by newlines, in page order.
        assertEquals(answers.joinToString("\n"), StoreUtils.guideSelectedOptions)
        assertEquals(1, OnboardingUtils.step.value)
        // single also proves exactly one project was imported; its marks are read through io, off
        // the main thread.
        val demo = projects().single()
        assertEquals(DEMO_ID, demo.id)
        assertEquals("Demo", demo.name)
        assertEquals(listOf("Verse", "Chorus"), io { demo.marks.map { it.title } })
    }
}
