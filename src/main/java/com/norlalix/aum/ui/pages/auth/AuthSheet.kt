package com.norlalix.aum.ui.pages.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.norlalix.aum.ui.components.pageAnimator.PageBottomToTopSheet
import com.norlalix.aum.ui.pages.app.GlobalData
import kotlinx.coroutines.flow.update

@Composable
fun AuthSheet() {
	// Visibility follows showLogin, which ProTipDialog sets; dismissing the sheet resets it to
	// false.
	PageBottomToTopSheet(
		isActive = GlobalData.showLogin.collectAsState().value,
		{ GlobalData.showLogin.update { false } },
	) { AuthWrapper() }
}
