package com.norlalix.aum.ui.pages.feedback

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import com.norlalix.aum.ui.components.pageAnimator.PageBottomToTopSheet
import com.norlalix.aum.ui.pages.app.GlobalData

import kotlinx.coroutines.flow.update

@Composable
fun FeedbackSheet() {
    // Visibility comes from the shared showFeedback flag; dismissing resets it to false so setting
    // it again reopens the sheet.
    val show by GlobalData.showFeedback.collectAsState()
    PageBottomToTopSheet(
        show = show,
        onDismiss = { GlobalData.showFeedback.update { false } }
    ) {
        FeedbackSheetPage(it)
    }
}
