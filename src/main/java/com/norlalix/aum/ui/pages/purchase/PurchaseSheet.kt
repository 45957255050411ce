package com.norlalix.aum.ui.pages.purchase

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.norlalix.aum.ui.components.pageAnimator.PageBottomToTopSheet
import com.norlalix.aum.ui.pages.app.GlobalData
import kotlinx.coroutines.flow.update

@Composable
fun PurchaseSheet() {
    // Reading the flag as state recomposes the sheet whenever showPurchase changes. Cancelling
    // writes false, which hides it.
    val show = GlobalData.showPurchase.collectAsState().value
    PageBottomToTopSheet(show = show, onCancel = {
        GlobalData.showPurchase.update { false }
    }) {
    }
}
