package com.norlalix.aum.home

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.getUnclippedBoundsInRoot
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.norlalix.aum.AppRule
import com.norlalix.aum.MainActivity
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.ui.components.fontawesome.FaIconType
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.utils.OnboardingUtils
import com.norlalix.aum.utils.StoreUtils
import com.norlalix.aum.utils.importUtils.ImportUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import java.util.concurrent.TimeUnit

typealias HomeCompose = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/** The id the bundled demo project's manifest gives it. */
const val DEMO_ID = "86bd2ba0be125bd69c2ae9437b17c2c6"

fun homeCompose(): HomeCompose = createAndroidComposeRule<MainActivity>()

/**
 * AppRule, then the stored flags the app reads at start (privacy seen; the guide too unless [guideShown] is false),
 * then MainActivity. The global flags outlive a test, so they are put back; the user is not PRO.
 */
fun homeRules(compose: HomeCompose, guideShown: Boolean = true, setup: () -> Unit = {}): RuleChain =
    RuleChain.outerRule(AppRule()).around(object : ExternalResource() {
        override fun before() {
            StoreUtils.init(ApplicationProvider.getApplicationContext<Application>())
            StoreUtils.privateShown = true
            StoreUtils.guideShown = guideShown
            OnboardingUtils.isOnboarding.value = false
            OnboardingUtils.step.value = 0
            GlobalData.isPro.value = false
            GlobalData.proTipDialogParam.value = null
            GlobalData.showFeedback.value = false
            GlobalData.showSetting.value = false
            // Robolectric's MediaPlayer decodes nothing, so its videos have no size; the guide's are 16:9.
            ShadowMediaPlayer.setCreateListener { _, shadow ->
                listOf("videoWidth" to 1280, "videoHeight" to 720).forEach { (name, value) ->
                    ShadowMediaPlayer::class.java.getDeclaredField(name).apply { isAccessible = true }.setInt(shadow, value)
                }
            }
            setup()
        }
    }).around(compose)

fun HomeCompose.str(id: Int): String = activity.getString(id)

fun HomeCompose.text(value: String): SemanticsNodeInteraction = onAllNodesWithText(value).onFirst()

fun HomeCompose.click(id: Int) = text(str(id)).performClick()

fun HomeCompose.icon(icon: FaIconType): SemanticsNodeInteraction = onNodeWithText(String(Character.toChars(icon.src)))

fun HomeCompose.count(value: String, substring: Boolean = false): Int =
    onAllNodesWithText(value, substring).fetchSemanticsNodes().size

fun HomeCompose.shows(value: String, timeout: Long = 20_000, substring: Boolean = false) =
    waitUntil(timeout) { count(value, substring) > 0 }

fun HomeCompose.gone(value: String, timeout: Long = 10_000) = waitUntil(timeout) { count(value) == 0 }

fun HomeCompose.longPress(value: String) = text(value).performTouchInput { longClick() }

/** An entry of the context menu or dialog on top (a popup comes after the screen's own texts). */
fun HomeCompose.top(value: String) = onAllNodesWithText(value).onLast().performClick()

fun HomeCompose.top(id: Int) = top(str(id))

/**
 * Types into the text field of the input dialog on top and submits it. The dialog waits three display frames
 * (Choreographer) before it focuses its field, and Robolectric's frames only come when its clock moves; a focused
 * field in a dialog window blinks its cursor for ever, so the compose clock is moved by hand meanwhile.
 */
fun HomeCompose.input(value: String) {
    mainClock.autoAdvance = false
    try {
        repeat(5) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            mainClock.advanceTimeByFrame()
        }
        onAllNodes(hasSetTextAction()).onLast().apply { performTextClearance(); performTextInput(value) }
        top(R.string.confirm)
        mainClock.advanceTimeBy(500)
    } finally {
        mainClock.autoAdvance = true
    }
}

/** The library's round ➕ button: the one clickable without any text or icon glyph. */
fun HomeCompose.addButton() = onNode(hasClickAction() and !hasText("", substring = true)).performClick()

fun HomeCompose.openDrawer() = icon(FaSolidIcon.barsSort).performClick()

fun HomeCompose.y(value: String): Float = text(value).getUnclippedBoundsInRoot().top.value

inline fun <reified T : androidx.lifecycle.ViewModel> HomeCompose.viewModel(): T =
    ViewModelProvider(activity as ViewModelStoreOwner)[T::class.java]

fun projects(): List<MusicModel> = runBlocking { MusicModel.list() }

/** Runs a blocking read of the app's models off the main thread, as the app does. */
fun <T> io(block: suspend () -> T): T = runBlocking { withContext(Dispatchers.IO) { block() } }

/** The bundled demo project through the app's own import; waits until it is stored and returns it. */
fun HomeCompose.importDemo(useId: Boolean = true): MusicModel {
    val before = projects().map { it.id }
    ImportUtils.importAumDemo(activity as ComponentActivity, useId = useId, showLoading = false)
    waitUntil(60_000) { projects().size > before.size }
    return projects().single { it.id !in before }
}
