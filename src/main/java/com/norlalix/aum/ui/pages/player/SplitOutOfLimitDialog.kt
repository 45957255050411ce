/*
 * Shows one of three dialogs while the global split-limit flag is true, choosing by sign-in and
 * pro state. Every button that closes a dialog clears that flag. The sign-in and upgrade dialogs
 * also raise the login or purchase flag on submit, so another screen can react to it.
 */
package com.norlalix.aum.ui.pages.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.dialog.TextDialog
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.app.GlobalData
import kotlinx.coroutines.flow.update

@Composable
fun SplitOutOfLimitDialog(
) {
    // collectAsState subscribes this composable to the flag, so setting it anywhere recomposes and
    // shows the dialog, and clearing it hides the dialog; nothing is drawn while it is false.
    if (GlobalData.showOutOfSplitLimitDialog.collectAsState().value) {
        val userInfo = GlobalData.userInfo.collectAsState().value
        val isPro = GlobalData.isPro.collectAsState().value
        // A null userInfo is checked before isPro, so a signed-out user gets the sign-in prompt
        // even if isPro is true.
        if (userInfo == null) {
            TextDialog(
                icon = FaSolidIcon.circleInfo,
                title = stringResource(R.string.app_tip),
                text = stringResource(R.string.login_message2),
                okText = stringResource(R.string.setting__sign_in),
                onCancel = {
                    GlobalData.showOutOfSplitLimitDialog.update { false }
                },
                onSubmit = {
                    GlobalData.showOutOfSplitLimitDialog.update { false }
                    GlobalData.showLogin.update { true }
                }
            )
        } else if (isPro) {
            // Pro users get only an acknowledge button (useCancel = false), and submitting just
            // clears the flag.
            TextDialog(
                icon = FaSolidIcon.circleInfo,
                title = stringResource(R.string.app_tip),
                text = stringResource(R.string.out_of_limit_100),
                okText = stringResource(R.string.known),
                useCancel = false,
                onSubmit = {
                    GlobalData.showOutOfSplitLimitDialog.update { false }
                },
            )
        } else {
            // This branch is for a signed-in user who is not pro; submit clears this dialog's flag
            // before raising showPurchase, so only the purchase flag stays set.
            TextDialog(
                icon = FaSolidIcon.crown,
                title = stringResource(R.string.pro_upgrade_to_pro),
                text = stringResource(R.string.pro_ai_split_limit),
                okText = stringResource(R.string.pro_open),
                onCancel = {
                    GlobalData.showOutOfSplitLimitDialog.update { false }
                },
                onSubmit = {
                    GlobalData.showOutOfSplitLimitDialog.update { false }
                    GlobalData.showPurchase.update { true }
                }
            )
        }
    }


}
