/*
 * Shows a loading dialog whenever the shared GlobalData.loadingDialogParam flow holds a value,
 * using that value's message and dismiss settings.
 */
package com.norlalix.aum.ui.pages.app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import kotlinx.coroutines.flow.update

import com.norlalix.aum.ui.components.dialog.LoadingDialog

@Composable
fun AppLoading() {
    val loadingDialogParam by GlobalData.loadingDialogParam.collectAsState()
    // A null value draws nothing, and dismissing the dialog sets the flow back to null, so the
    // dialog disappears on the next recomposition.
    loadingDialogParam?.let { dialogParam ->
        LoadingDialog(
            dismissOnBackPress = dialogParam.dismissOnBackPress,
            dismissOnClickOutside = dialogParam.dismissOnClickOutside,
            message = dialogParam.message,
            onDismissRequest = { GlobalData.loadingDialogParam.update { null } }
        )
    }
}
