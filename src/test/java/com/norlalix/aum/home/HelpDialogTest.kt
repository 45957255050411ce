/*
 * Opens Home's help dialog from the top bar and taps its three entries in turn, checking the mail
 * and web intents Robolectric records, then the GlobalData feedback flag and the sheet it shows.
 */
package com.norlalix.aum.home

import android.content.Intent
import androidx.compose.ui.test.performClick
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.app.GlobalData
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Help and feedback from Home's top bar: the help dialog's message, e-mail and help centre entries. */
@RunWith(RobolectricTestRunner::class)
class HelpDialogTest {
    private val compose = homeCompose()

    @get:Rule
    val rules: RuleChain = homeRules(compose)

    @Test
    fun helpDialogMailsOpensTheHelpCentreAndTheFeedbackSheet() {
        compose.icon(FaSolidIcon.messages).performClick()
        compose.shows(compose.str(R.string.setting__help))

        // click takes the first node with the text; each intent is read from the started-activity
        // queue right after its tap.
        compose.click(R.string.email_us)
        val mail = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:support@mail.example", mail.dataString)
        assertEquals("To AudioJam", mail.getStringExtra(Intent.EXTRA_SUBJECT))

        compose.click(R.string.setting__help_center)
        val page = shadowOf(compose.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://help.example/", page.dataString)

        compose.click(R.string.leave_us_a_message)
        // The sheet opens through GlobalData.showFeedback, so the flag is awaited before its send
        // button.
        compose.waitUntil(60_000) { GlobalData.showFeedback.value }
        compose.shows(compose.str(R.string.send_feedback))
    }
}
