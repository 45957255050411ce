package com.norlalix.aum.ui.pages.changePassword

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

import com.norlalix.aum.ui.components.pageAnimator.PageBottomToTopSheet
import com.norlalix.aum.ui.pages.app.GlobalData

import kotlinx.coroutines.flow.update

@Composable
fun ChangePasswordSheet() {
    // Visibility is driven by the shared GlobalData flag, and dismissing resets it to false, so
    // whatever opens the sheet must set it to true again.
    PageBottomToTopSheet(
        showSheet = GlobalData.showChangePassword.collectAsState().value,
        onDismiss = { GlobalData.showChangePassword.update { false } }
    ) {

    }
}
