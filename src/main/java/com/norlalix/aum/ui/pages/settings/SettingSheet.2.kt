package com.norlalix.aum.ui.pages.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

import com.norlalix.aum.ui.components.pageAnimator.PageBottomToTopSheet
import com.norlalix.aum.ui.pages.app.GlobalData

import kotlinx.coroutines.flow.update

@Composable
fun SettingSheet() {
    // Collecting the state makes the sheet follow showSetting changes from any caller.
    val show by GlobalData.showSetting.collectAsState()
    // Closing the sheet always resets the global flag to hidden
    val setShow = remember {
        {
            GlobalData.showSetting.update {
                false
            }
        }
    }
    // Because setShow is remembered, each recomposition passes the same callback instance.
    PageBottomToTopSheet(
        show = show,
        setShow = setShow,
        sheetContent = {
            SettingPage()
        }
    )
}
