/*
 * Builds the root screen: inside the custom theme, a full-size surface holds the navigation graph,
 * which starts at GlobalData.startDestination, plus a fixed set of sheets and dialogs. Children of
 * a Surface are stacked in order, so later entries draw above earlier ones.
 */
package com.norlalix.aum.ui.pages.app

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.norlalix.aum.ui.pages.auth.AuthSheet
import com.norlalix.aum.ui.pages.changePassword.ChangePasswordSheet
import com.norlalix.aum.ui.pages.contentStatistics.ContentStatisticsSheet
import com.norlalix.aum.ui.pages.countrySelector.CountrySelectorSheet
import com.norlalix.aum.ui.pages.feedback.FeedbackSheet
import com.norlalix.aum.ui.pages.forgetPassword.ForgetPasswordStepSheet
import com.norlalix.aum.ui.pages.gptViewer.GPTViewer
import com.norlalix.aum.ui.pages.markdown.MarkdownSheet
import com.norlalix.aum.ui.pages.player.SplitFailedDialog
import com.norlalix.aum.ui.pages.player.SplitOutOfLimitDialog
import com.norlalix.aum.ui.pages.purchase.PurchaseSheet
import com.norlalix.aum.ui.pages.settings.SettingSheet
import com.norlalix.aum.ui.pages.userInfo.UserInfoSheet
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.ui.theme.DarkTheme

@Composable
fun AppUI(
) {
    // The controller is remembered so it survives recomposition; only AppNavigation receives it.
    val aumNavController: NavHostController = rememberNavController()
    CustomTheme {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = CustomTheme.colors.background
        ) {
            // The ui of app.
            AppNavigation(aumNavController, startDestination = GlobalData.startDestination)
            // These sheets and dialogs are composed on every pass whatever the current route, and
            // none of them is given the nav controller.
            SettingSheet()
            UserInfoSheet()
            ChangePasswordSheet()
            AuthSheet()
            CountrySelectorSheet()
            ForgetPasswordStepSheet()
            FeedbackSheet()
            ContentStatisticsSheet()
            MarkdownSheet()
            GPTViewer()
            SplitFailedDialog()
            SplitOutOfLimitDialog()
            ProTipDialog()
            // The purchase sheet is shown in dark theme.
            DarkTheme(content = { PurchaseSheet() })
            // It comes last so that the loading dialog is composed after every sheet and dialog
            // above.
            AppLoading()
        }
    }
}
