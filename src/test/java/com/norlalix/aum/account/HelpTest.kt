package com.norlalix.aum.account

import android.content.Intent
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.norlalix.aum.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Help and feedback, from Home's settings. */
@RunWith(RobolectricTestRunner::class)
class HelpTest {
    private val compose = appCompose()

    @get:Rule
    val rules: RuleChain = homeRules(compose)

    @Test
    fun feedbackReachesTheStandInAndHelpOpensTheHelpCenter() {
        val contact = newMail()
        compose.openSettings()
        compose.row(R.string.feedback).performClick()
        // The text fields in view are the open sheet's: index 0 takes the contact address, index 1
        // the message.
        compose.field(0).performTextInput(contact)
        compose.field(1).performTextInput("The metronome is late")
        compose.text(R.string.send_feedback).performClick()
        compose.waitUntil(60_000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(compose.str(R.string.sent_successfully), ShadowToast.getTextOfLatestToast())

        // Each feedback sits in its own folder; single picks the one carrying this test's unique
        // address and fails if none or several do.
        val sent = File(backendDir, "feedback").listFiles()!!.map { File(it, "feedback.json").readText() }
            .single { contact in it }
        assertTrue(sent.contains("The metronome is late"))
        assertTrue(sent.contains("\"versionCode\":\"3.8.3\""))

        compose.row(R.string.setting__help_center).performClick()
        // Robolectric records the started intent instead of opening a page, so the check reads the
        // next one from that record.
        val intent = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://help.example/", intent.dataString)
    }
}
