package com.norlalix.aum

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.performClick
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.utils.StoreUtils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start: MainActivity on a new install. Also the README's start command, which saves a screenshot of the
 * first screen to target/start/first-screen.png and prints its visible text.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(AppRule()).around(compose)

    @Test
    fun newInstallShowsPrivacyThenTheGuideAfterConsent() {
        compose.waitForIdle()
        assertEquals("privacy", GlobalData.startDestination)
        saveFirstScreen()
        compose.onNodeWithText(compose.activity.getString(R.string.private__welcome_to)).assertExists()

        // Disagree only shows the tip.
        compose.onNodeWithText(compose.activity.getString(R.string.private__cancel)).performClick()
        compose.onNodeWithText(compose.activity.getString(R.string.privacy_cancel_tips_message)).assertExists()
        compose.onNodeWithText(compose.activity.getString(R.string.known)).performClick()
        // privateShown stays false after the tip is dismissed.
        assertTrue(!StoreUtils.privateShown)

        // Submit is clicked only after the first toggleable node on screen is switched on.
        compose.onAllNodes(isToggleable()).onFirst().performClick()
        compose.onNodeWithText(compose.activity.getString(R.string.private__submit)).performClick()
        compose.waitForIdle()
        assertTrue(StoreUtils.privateShown)
        // afterPrivate signed in anonymously at the backend stand-in
        compose.waitUntil(60_000) { GlobalData.fakeInfo.value != null }
        compose.onNodeWithText(compose.activity.getString(R.string.start)).assertExists()
    }

    private fun saveFirstScreen() {
        val dir = File("target/start").apply { mkdirs() }
        val image = compose.onRoot().captureToImage().asAndroidBitmap()
        File(dir, "first-screen.png").outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The unmerged tree is searched so that texts merged into a parent node are still listed
        // one by one.
        val texts = compose.onAllNodes(androidx.compose.ui.test.hasText("", substring = true), useUnmergedTree = true)
            .fetchSemanticsNodes().mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") }
        File(dir, "first-screen.txt").writeText(texts.joinToString("\n"))
        println("First screen:\n" + texts.joinToString("\n") { "  $it" })
        assertNotNull(image)
    }
}
