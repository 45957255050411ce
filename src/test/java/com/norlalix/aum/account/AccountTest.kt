package com.norlalix.aum.account

import android.Manifest
import android.content.Context
import android.os.Bundle
import androidx.compose.ui.test.filter
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.norlalix.aum.R
import com.norlalix.aum.models.UserInfo
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.utils.StoreUtils
import com.norlalix.aum.utils.request.RequestBackend
import com.norlalix.aum.wxapi.WXEntryActivity
import com.sun.net.httpserver.HttpServer
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelmsg.SendAuth
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestName
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

/** The account, against the backend stand-in, from Home. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private val compose = appCompose()
    private val mail = newMail()

    private val test = TestName()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(test).around(homeRules(compose) {
        when (test.methodName) {
            "wrongPasswordShowsTheServersError", "forgottenPasswordIsResetWithTheMailedCode" ->
                runBlocking { RequestBackend.register(mail, "secret1", "secret1", "US") }
            // A stored user whose token the stand-in never issued.
            "tokenTheServerRefusesLogsTheUserOut" ->
                UserInfo(7, "", "gone@local.example", "gone", "Bearer refused", "Authorization", 1, abbr = "US").save()
        }
    })

    private fun signIn(password: String) {
        compose.field(0).performTextInput(mail)
        compose.field(1).performTextInput(password)
        compose.checkbox().performClick()
        compose.button(R.string.setting__sign_in).performClick()
    }

    private fun googleSignIn() {
        // Robolectric's SDK 35 offers a framework credential service that never answers; without it androidx.credentials
        // takes the provider the manifest names (the sign-in stand-in), as on a device that has none.
        Shadow.extract<ShadowContextImpl>(compose.activity.baseContext).removeSystemService(Context.CREDENTIAL_SERVICE)
        System.setProperty("aum.google.account", mail)
        compose.openSettings()
        compose.text(R.string.setting__click_to_sign_in).performClick()
        compose.waitUntil(60_000) { compose.inView(hasText("Google")).isNotEmpty() }
        compose.checkbox().performClick()
        compose.onAllNodes(hasText("Google")).filter(hasClickAction()).onFirst().performClick()
        compose.shows(mail)
    }

    @Test
    fun googleSignInThroughTheIdentityStandInShowsTheAccount() {
        googleSignIn()
        assertEquals(mail, StoreUtils.authIdentity)
    }

    @Test
    fun googleAccountSetsAPasswordThenChangingItAsksForTheOriginal() {
        googleSignIn()
        compose.onNode(hasText(mail) and hasContentDescription("avatar")).performClick()
        compose.text(R.string.setting__change_password).performClick()
        // No password yet (pwd 0): the new one twice, sent as set-pwd; the app then signs in with it.
        compose.waitUntil(60_000) { compose.fieldsInView().size == 2 }
        compose.field(0).performTextInput("newpass1")
        compose.field(1).performTextInput("newpass1")
        compose.button(R.string.confirm).performClick()
        compose.waitUntil(60_000) { GlobalData.userInfo.value?.pwd == 1 && compose.fieldsInView().isEmpty() }
        assertEquals(compose.str(R.string.setting__change_password_success), ShadowToast.getTextOfLatestToast())

        // Now the original is asked for (change-pwd); a wrong one shows the server's message.
        compose.text(R.string.setting__change_password).performClick()
        compose.waitUntil(60_000) { compose.fieldsInView().size == 3 }
        compose.field(0).performTextInput("wrong11")
        compose.field(1).performTextInput("other22")
        compose.field(2).performTextInput("other22")
        compose.button(R.string.confirm).performClick()
        compose.waitUntil(60_000) { ShadowToast.getTextOfLatestToast() == "Wrong original password" }
        assertEquals(0, runBlocking { RequestBackend.login(mail, "newpass1", "US") }!!.code)
    }

    @Test
    fun avatarRowAsksForThePermissionsAgainAfterTheyWereDeniedOnce() {
        googleSignIn()
        // After one denial the system expects a rationale for both permissions.
        for (permission in listOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)) {
            shadowOf(compose.activity.packageManager).setShouldShowRequestPermissionRationale(permission, true)
        }
        compose.onNode(hasText(mail) and hasContentDescription("avatar")).performClick()
        compose.text(R.string.setting__avatar).performClick()
        compose.shows(compose.str(R.string.request_storage_permission_for_avatar))
    }

    @Test
    fun registerThenSignInShowsTheAccount() {
        compose.openSettings()
        compose.text(R.string.setting__click_to_sign_in).performClick()
        compose.tab(R.string.setting__sign_up).performClick()
        compose.waitUntil(60_000) { compose.fieldsInView().size == 3 }
        compose.field(0).performTextInput(mail)
        compose.field(1).performTextInput("secret1")
        compose.field(2).performTextInput("secret1")
        compose.checkbox().performClick()
        compose.button(R.string.setting__sign_up).performClick()

        // Register signs in at once; the user's products are read (none: BASE).
        compose.shows("BASE")
        compose.shows(mail)
        assertFalse(GlobalData.isPro.value)

        // Sign out from the account sheet, then sign in again with the same password.
        // The account card (with the avatar) opens the account sheet.
        compose.onNode(hasText(mail) and hasContentDescription("avatar")).performClick()
        compose.text(R.string.setting__sign_out_current_account).performClick()
        compose.shows(compose.str(R.string.setting__click_to_sign_in))
        assertNull(StoreUtils.authToken)

        compose.text(R.string.setting__click_to_sign_in).performClick()
        signIn("secret1")
        compose.shows(mail)
        assertEquals(mail, StoreUtils.authIdentity)
    }

    @Test
    fun signUpTakesAnAddressEndingInASpace() {
        compose.openSettings()
        compose.text(R.string.setting__click_to_sign_in).performClick()
        compose.tab(R.string.setting__sign_up).performClick()
        compose.waitUntil(60_000) { compose.fieldsInView().size == 3 }
        // A keyboard suggestion often ends the address with a space; the account is the trimmed address.
        compose.field(0).performTextInput("$mail ")
        compose.field(1).performTextInput("secret1")
        compose.field(2).performTextInput("secret1")
        compose.checkbox().performClick()
        compose.button(R.string.setting__sign_up).performClick()
        // Register signs in at once and shows the membership (BASE).
        compose.shows("BASE")
        assertEquals(mail, StoreUtils.authIdentity)
    }

    @Test
    fun passwordEditPastEighteenCharactersKeepsSignInOn() {
        compose.openSettings()
        compose.text(R.string.setting__click_to_sign_in).performClick()
        compose.field(0).performTextInput(mail)
        compose.field(1).performTextInput("eighteen-chars-pw1")
        // A 19th character is dropped; the 18 kept are a valid password, so sign-in stays on.
        compose.field(1).performTextInput("x")
        compose.checkbox().performClick()
        compose.button(R.string.setting__sign_in).assertIsEnabled()
    }

    @Test
    fun wrongPasswordShowsTheServersError() {
        compose.openSettings()
        compose.text(R.string.setting__click_to_sign_in).performClick()
        signIn("wrong-1")
        compose.waitUntil(60_000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast())
        assertNull(GlobalData.userInfo.value)
        compose.button(R.string.setting__sign_in).assertExists()
    }

    @Test
    fun tokenTheServerRefusesLogsTheUserOut() {
        // The start refreshes the stored user; the stand-in answers 20001 and the app signs out (then as a guest).
        compose.waitUntil(60_000) { StoreUtils.authToken == null }
        assertNull(GlobalData.userInfo.value)
        compose.openSettings()
        compose.text(R.string.setting__click_to_sign_in).assertExists()
    }

    @Test
    fun forgottenPasswordIsResetWithTheMailedCode() {
        compose.openSettings()
        compose.text(R.string.setting__click_to_sign_in).performClick()
        compose.text(R.string.setting__forget_password).performClick()
        // Step 1 over the sign-in page (fields 0 and 1): the address; the stand-in mails the code to a file.
        compose.field(2).performTextInput(mail)
        compose.button(R.string.setting__send_valid_code).performClick()
        val code = File(backendDir, "mail/$mail.txt")
        compose.waitUntil(60_000) { code.exists() && compose.fieldsInView().size == 6 }
        // Step 2: new password twice and the code; it then signs in with the new password.
        compose.field(3).performTextInput("newpass1")
        compose.field(4).performTextInput("newpass1")
        compose.field(5).performTextInput(code.readText())
        compose.button(R.string.setting__reset_password).performClick()
        compose.shows(mail)
        compose.waitUntil(60_000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(compose.str(R.string.setting__change_password_success), ShadowToast.getTextOfLatestToast())
        assertEquals(0, runBlocking { RequestBackend.login(mail, "newpass1", "US") }!!.code)
    }

    @Test
    fun signUpAnsweredByAGatewayErrorPageIsSentOnceAndGivesNull() {
        // A proxy before the backend answers 502 with an HTML page.
        val posts = AtomicInteger()
        val gateway = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        gateway.createContext("/") { ex ->
            if (ex.requestURI.path == "/auth/account/register") posts.incrementAndGet()
            val page = "<html><body>502 Bad Gateway</body></html>".toByteArray()
            ex.responseHeaders.add("Content-Type", "text/html")
            ex.sendResponseHeaders(502, page.size.toLong())
            ex.responseBody.use { it.write(page) }
        }
        gateway.start()
        val backend = System.getProperty("aum.stub.server")
        System.setProperty("aum.stub.server", "http://127.0.0.1:${gateway.address.port}")
        try {
            assertNull(runBlocking { RequestBackend.register(mail, "secret1", "secret1", "US") })
            assertEquals(1, posts.get())
        } finally {
            System.setProperty("aum.stub.server", backend)
            gateway.stop(0)
        }
    }

    @Test
    fun weChatLoginResponseReachesOnRespWithoutSendingAnotherLoginRequest() {
        val app = compose.activity.application
        // sendReq logs under the SDK's tag when it finds no WeChat app here; that shows whether a request went out.
        fun loginRequests() = ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").count { it.msg.startsWith("sendReq") }
        Robolectric.buildActivity(WXEntryActivity::class.java).setup()
        assertEquals(1, loginRequests())
        // The login response as WeChat delivers it, built by the SDK's own channel (token, package, checksum).
        val answer = MMessageActV2.Args()
        answer.targetPkgName = app.packageName
        answer.targetClassName = WXEntryActivity::class.java.name
        answer.content = "weixin://sendresp"
        answer.flags = MMessageActV2.Args.INVALID_FLAGS
        answer.bundle = Bundle().apply {
            SendAuth.Resp().apply { code = "code-1" }.toBundle(this)
            putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
        }
        shadowOf(app).clearNextStartedActivities()
        assertTrue(MMessageActV2.send(app, answer))
        Robolectric.buildActivity(WXEntryActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        assertTrue(ShadowLog.getLogsForTag("WXPayEntryActivity").any { it.msg == "onPayFinish, errCode = 0" })
        assertEquals(1, loginRequests())
    }
}
