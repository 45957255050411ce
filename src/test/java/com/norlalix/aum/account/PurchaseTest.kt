package com.norlalix.aum.account

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norlalix.aum.R
import com.norlalix.aum.ui.pages.app.GlobalData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Buy PRO and restore, for a signed-in user of the stand-in, which answers unpaid. */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    private val compose = appCompose()

    @get:Rule
    val rules: RuleChain = homeRules(compose) { storeSignedInUser(newMail(), "secret1") }

    @Test
    fun purchaseEndsUnpaidWithTheWeChatMessageAndRestoreKeepsTheGates() {
        compose.openSettings()
        compose.shows("BASE")
        compose.onNodeWithText("BASE").performClick()
        // The product list comes from the stand-in; the first (yearly) is selected.
        compose.shows(compose.str(R.string.yearly))
        compose.waitUntil(60_000) { compose.onAllNodes(hasText(compose.str(R.string.purchase__continue)) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        compose.text(R.string.purchase__continue).performClick()
        compose.waitForIdle()
        // No WeChat app here: the app says so before asking the server for an order.
        assertEquals(compose.str(R.string.unable_to_open_we_chat_pay), ShadowToast.getTextOfLatestToast())

        // Restore re-reads the user's products: none, so the sheet and the gates stay.
        compose.text(R.string.restore_purchase).performClick()
        compose.waitUntil(60_000) { GlobalData.loadingDialogParam.value == null }
        compose.waitForIdle()
        assertFalse(GlobalData.isPro.value)
        assertTrue(GlobalData.showPurchase.value)
        compose.text(R.string.purchase__continue).assertExists()
    }
}
