/*
 * Draws a 25dp row of three small underlined links separated by dots: terms of service, privacy
 * policy and restore purchase. The first two just hand off to CommonUtils. Restore purchase reads
 * and writes the shared GlobalData flows. With no user logged in it shows a toast and sets
 * showLogin so the login screen can react. Otherwise it shows the loading dialog, refreshes the
 * user's info, then clears the dialog.
 */
package com.norlalix.aum.ui.pages.purchase

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.R
import com.norlalix.aum.models.UserInfo
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.app.LoadingDialogParam
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Composable
fun PurchaseFooter() {
    val context = LocalContext.current
    // The scope is remembered with this composable, so a restore launched from it is cancelled if
    // the footer leaves composition.
    val scope = rememberCoroutineScope()
    // These lambdas are built on each recomposition and only forward to CommonUtils, which opens
    // the document.
    val goToPrivacyPolicy = {
        CommonUtils.openPrivacy()
    }
    val goToTermsOfService = {
        CommonUtils.openTerms()
    }
    Row(
        modifier = Modifier.height(25.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CommonText(
            text = stringResource(R.string.private__message_terms),
            modifier = Modifier.noRippleClickable {
                goToTermsOfService()
            },
            color = CustomTheme.colors.secondary,
            fontSize = 11.sp,
            textDecoration = TextDecoration.Underline,
        )
        // The dot separators are plain text with 10dp padding on each side; they take no clicks.
        CommonText(
            text = "·",
            color = CustomTheme.colors.secondary,
            fontSize = 11.sp,
            modifier = Modifier.padding(horizontal = 10.dp)
        )
        CommonText(
            text = stringResource(R.string.private__message_private),
            modifier = Modifier.noRippleClickable {
                goToPrivacyPolicy()
            },
            color = CustomTheme.colors.secondary,
            fontSize = 11.sp,
            textDecoration = TextDecoration.Underline,
        )
        CommonText(
            text = "·",
            color = CustomTheme.colors.secondary,
            fontSize = 11.sp,
            modifier = Modifier.padding(horizontal = 10.dp)
        )

        CommonText(
            text = stringResource(R.string.restore_purchase),
            modifier = Modifier.noRippleClickable {
                // A null userInfo means nobody is logged in, and there is nothing to restore
                // against.
                if (GlobalData.userInfo.value == null) {
                    Toast.makeText(context, context.getString(R.string.setting__please_login_first), Toast.LENGTH_SHORT).show()
                    // update sets the login flag to true, and whatever collects showLogin opens
                    // the login flow.
                    GlobalData.showLogin.update { true }
                } else {
                    // Runs on the IO dispatcher; StateFlow.update is safe to call from any thread,
                    // so setting the dialog state off the main thread works.
                    scope.launch(Dispatchers.IO) {
                        // A LoadingDialogParam built with its default arguments makes the loading
                        // dialog visible until the value goes back to null.
                        GlobalData.loadingDialogParam.update { LoadingDialogParam() }
                        UserInfo.refreshUserInfo()
                        // Clears the dialog only after refreshUserInfo returns, so the dialog
                        // covers the whole refresh.
                        GlobalData.loadingDialogParam.update { null }
                    }
                }
            },
            color = CustomTheme.colors.secondary,
            fontSize = 11.sp,
            textDecoration = TextDecoration.Underline,
        )
    }
}
