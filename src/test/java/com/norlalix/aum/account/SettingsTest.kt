/*
 * Checks two settings rows from Home: the language choice, which shows only after the activity is
 * recreated, and recognition accuracy, whose advanced level stays locked until GlobalData.isPro is
 * true. Each test opens settings, taps a row and reads the result from a toast, the screen or
 * StoreUtils.
 */
package com.norlalix.aum.account

import android.content.res.Configuration
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norlalix.aum.R
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.utils.StoreUtils
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Settings, from Home. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val compose = appCompose()

    @get:Rule
    val rules: RuleChain = homeRules(compose)

    @Test
    fun germanShowsGermanTextsAfterTheRestart() {
        // The German text comes from a context configured for German; asserting it differs from
        // the current text keeps the last check from passing without any language change.
        val german = compose.activity.createConfigurationContext(
            Configuration(compose.activity.resources.configuration).apply { setLocale(Locale.GERMAN) }
        ).getString(R.string.library)
        assertNotEquals(compose.str(R.string.library), german)

        compose.openSettings()
        compose.row(R.string.setting__language).performClick()
        compose.onNodeWithText("Deutsch").performClick()
        assertEquals(compose.str(R.string.require_restart_tips), ShadowToast.getTextOfLatestToast())

        compose.activityRule.scenario.recreate()
        compose.shows(german)
    }

    @Test
    fun higherChordAccuracyIsProOnly() {
        compose.openSettings()
        compose.row(R.string.setting__recognition_accuracy).performClick()
        // Without PRO the option's label carries an appended suffix, so the exact text including
        // it is matched.
        compose.onNodeWithText(compose.str(R.string.advanced) + "\uD83D\uDD12").performClick()
        // Not PRO: the upgrade tip, and the setting stays basic.
        compose.shows(compose.str(R.string.pro_chord_limit))
        assertEquals("chordBase", StoreUtils.recognitionAccuracy)
        compose.text(R.string.cancel).performClick()

        // Setting the flag directly lifts the gate without a purchase; the label then matches with
        // no suffix.
        GlobalData.isPro.value = true
        compose.row(R.string.setting__recognition_accuracy).performClick()
        compose.text(R.string.advanced).performClick()
        compose.shows(compose.str(R.string.advanced))
        assertEquals("chordStandard", StoreUtils.recognitionAccuracy)
    }
}
