package com.norlalix.aum.account

import android.app.Application
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import backendstub.BackendServer
import com.norlalix.aum.AppRule
import com.norlalix.aum.MainActivity
import com.norlalix.aum.models.UserInfo
import com.norlalix.aum.ui.components.fontawesome.FaIconType
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.utils.FileUtils
import com.norlalix.aum.utils.StoreUtils
import com.norlalix.aum.utils.request.RequestBackend
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain

typealias AppCompose = AndroidComposeTestRule<ActivityScenarioRule<MainActivity>, MainActivity>

/**
 * AppRule, then the stored state the app reads at start (privacy and guide shown, so Home is the first screen,
 * plus [setup]), then MainActivity. The sheets' flags live in GlobalData, which outlives a test, so they are closed.
 */
fun homeRules(compose: AppCompose, setup: () -> Unit = {}): RuleChain =
    RuleChain.outerRule(AppRule()).around(object : ExternalResource() {
        override fun before() {
            StoreUtils.init(ApplicationProvider.getApplicationContext<Application>())
            StoreUtils.privateShown = true
            StoreUtils.guideShown = true
            listOf(GlobalData.showSetting, GlobalData.showLogin, GlobalData.showUserInfo, GlobalData.showPurchase,
                GlobalData.showFeedback).forEach { it.value = false }
            GlobalData.proTipDialogParam.value = null
            setup()
        }
    }).around(compose)

/**
 * The v2 rule: effects run on a StandardTestDispatcher, so a coroutine of the app resumes on the main thread after
 * withContext(Dispatchers.IO), as on a device (the v1 rule's unconfined dispatcher resumes it on the IO thread, where
 * the app's toasts fail).
 */
fun appCompose(): AppCompose = createAndroidComposeRule<MainActivity>()

fun newMail() = "user${System.nanoTime()}@local.example"

/** An account at the stand-in, registered and signed in through RequestBackend, stored as AuthSheet's login stores it. */
fun storeSignedInUser(mail: String, password: String) = runBlocking {
    FileUtils.init(ApplicationProvider.getApplicationContext<Application>())
    RequestBackend.register(mail, password, password, "US")
    val d = RequestBackend.login(mail, password, "US")!!.data
    UserInfo(d.accountId, d.avatar, d.identity, d.nickname, d.token, d.tokenHead, d.pwd, abbr = d.abbr).save()
}

/** The stand-in's data folder (mail codes, feedback). */
val backendDir: File
    get() = BackendServer::class.java.getDeclaredField("dir").apply { isAccessible = true }.get(AppRule.backend) as File

fun AppCompose.str(id: Int): String = activity.getString(id)

fun AppCompose.icon(icon: FaIconType): SemanticsNodeInteraction =
    onNodeWithText(String(Character.toChars(icon.src)))

fun AppCompose.openSettings() {
    waitForIdle()
    icon(FaSolidIcon.gear).performClick()
    waitUntil(60_000) { onAllNodes(hasText(str(com.norlalix.aum.R.string.setting__settings))).fetchSemanticsNodes().isNotEmpty() }
}

fun AppCompose.text(id: Int): SemanticsNodeInteraction = onNodeWithText(str(id))

/** A settings row by its title (the rows take taps, not semantics clicks). */
fun AppCompose.row(title: Int): SemanticsNodeInteraction = onNodeWithText(str(title)).performScrollTo()

/** The nodes in view (a pager keeps its other page composed beside the screen), in order. */
fun AppCompose.inView(matcher: SemanticsMatcher): List<Int> =
    onAllNodes(matcher).fetchSemanticsNodes().filter { it.boundsInRoot.width > 0f }.map { it.id }

fun AppCompose.fieldsInView(): List<Int> = inView(hasSetTextAction())

private fun AppCompose.node(id: Int) = onNode(SemanticsMatcher("node $id") { it.id == id })

/** The n-th text field in view (the open sheets': the screens below have none). */
fun AppCompose.field(n: Int): SemanticsNodeInteraction = node(fieldsInView()[n])

/** A button by its text, not the tab of the same name. */
fun AppCompose.button(text: Int): SemanticsNodeInteraction =
    onNode(hasText(str(text)) and hasClickAction() and !isSelectable())

fun AppCompose.tab(text: Int): SemanticsNodeInteraction = onNode(hasText(str(text)) and isSelectable())

/** The privacy and terms box in view. */
fun AppCompose.checkbox(): SemanticsNodeInteraction =
    node(inView(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Checkbox)).single())

fun AppCompose.shows(text: String, timeout: Long = 60_000) =
    waitUntil(timeout) { onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
