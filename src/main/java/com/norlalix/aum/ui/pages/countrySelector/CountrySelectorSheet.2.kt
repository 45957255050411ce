package com.norlalix.aum.ui.pages.countrySelector

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import com.norlalix.aum.ui.components.pageAnimator.PageBottomToTopSheet
import com.norlalix.aum.ui.pages.app.GlobalData

import kotlinx.coroutines.flow.update

/**
 * The sheet's visibility is a shared GlobalData flag, so any screen can open it; dismissing sets
 * the flag back to false.
 */
@Composable
fun CountrySelectorSheet() {
    val show by GlobalData.showCountrySelectorSheet.collectAsState()
    PageBottomToTopSheet(
        show = show,
        onDismiss = { GlobalData.showCountrySelectorSheet.update { false } }
    ) {
        CountrySelectorSheetPage(it)
    }
}
