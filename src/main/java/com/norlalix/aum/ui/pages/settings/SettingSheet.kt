/*
 * Shows the settings screen as a sheet that slides up from the bottom, with its visibility tied to
 * the shared GlobalData.showSetting flow. Dismissing the sheet, or tapping its close button, sets
 * that flow back to false. The sheet content collects userInfo and isPro from GlobalData and
 * passes them to a fixed, scrollable list of option sections below a top bar.
 */
package com.norlalix.aum.ui.pages.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonIconButton
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.CommonTopAppBar
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.pageAnimator.PageBottomToTopSheet
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.settings.settingOptions.ChordOptions
import com.norlalix.aum.ui.pages.settings.settingOptions.CommonOptions
import com.norlalix.aum.ui.pages.settings.settingOptions.HelpOptions
import com.norlalix.aum.ui.pages.settings.settingOptions.OtherOptions
import com.norlalix.aum.ui.theme.CustomTheme
import kotlinx.coroutines.flow.update

/**
 * Nothing here sets showSetting to true, so the sheet opens only when other code updates that
 * flow.
 */
@Composable
fun SettingSheet() {
    val show by GlobalData.showSetting.collectAsState()
    // Closing the sheet always resets the global flag to hidden
    val setShow = remember {
        {
            // Because the lambda ignores the current value, calling it while already hidden leaves
            // false in place, and StateFlow emits nothing for an equal value.
            GlobalData.showSetting.update {
                false
            }
        }
    }
    // SettingSheetContent's signature makes `it` a () -> Unit, which the content uses as the
    // action for its close button.
    PageBottomToTopSheet(
        visible = show,
        onDismissRequest = setShow,
        content = {
            SettingSheetContent(it)
        }
    )
}

/**
 * The BoxScope receiver is what lets the title use align(Center), so it only works in a Box-backed
 * slot such as this top bar's title.
 */
@Composable
private fun BoxScope.SettingSheetTitle() {
    CommonText(stringResource(R.string.setting__settings), Modifier.align(Alignment.Center), fontWeight = FontWeight.Bold)
}

/**
 * Any change to either collected flow recomposes the whole section list.
 */
@Composable
fun SettingSheetContent(onDismiss: () -> Unit) {
    val userInfo by GlobalData.userInfo.collectAsState()
    val isPro by GlobalData.isPro.collectAsState()

    // The bar insets are applied to the Scaffold as a whole, so the top bar and the scrolling body
    // both sit clear of system UI.
    Scaffold(
        Modifier
            .systemBarsPadding()
            .navigationBarsPadding(), topBar = {
            CommonTopAppBar(title = { SettingSheetTitle() }) {
                CommonIconButton(
                    icon = FaSolidIcon.xmark,
                    onClick = { onDismiss() },
                    shape = RoundedCornerShape(8.dp)
                )
            }
        }, containerColor = CustomTheme.colors.background
    ) { paddingValues ->
        Column(
            Modifier
                .padding(paddingValues)
                .verticalScroll(rememberScrollState())
                .padding(start = 20.dp, end = 20.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the account and chord sections depend on pro status; the rest take no
            // arguments.
            AccountOptions(userInfo, isPro)
            ChordOptions(isPro)
            CommonOptions()
            HelpOptions()
            OtherOptions()
        }
    }
}
