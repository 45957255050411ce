/*
 * Shows a tip dialog whenever GlobalData.proTipDialogParam holds a value, and shows nothing while
 * it is null. The isPro flag picks one of two variants. Non-Pro users get an upgrade prompt with a
 * cancel button, and Pro users get a plain info prompt with a single button. Either button clears
 * the param, which closes the dialog. Confirming the upgrade opens the login sheet when no user is
 * stored, and the purchase sheet otherwise.
 */
package com.norlalix.aum.ui.pages.app

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.dialog.TextDialog
import com.norlalix.aum.ui.components.fontawesome.FaIconType
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import kotlinx.coroutines.flow.update

@Composable
fun ProTipDialog() {
	val context = LocalContext.current

	val proTipDialogParamState = GlobalData.proTipDialogParam.collectAsState()
	val isPro by GlobalData.isPro.collectAsState()

	val param = proTipDialogParamState.value
	// A null param means no tip is pending, so the composable returns before building any dialog.
	if (param == null) return

	// 非 Pro → 升級提示對話框
	// 已 Pro → 一般提示對話框
	val (icon, title, okText, showConfirm) =
		if (isPro) listOf(FaSolidIcon.circleInfo, stringResource(R.string.app_tip), stringResource(R.string.known), false)
		else listOf(FaSolidIcon.crown, stringResource(R.string.pro_upgrade_to_pro), stringResource(R.string.pro_open), true)

	// The four values come out of a List of Any, so each is cast back to its type, and showConfirm
	// is compared with true rather than used as a Boolean.
	TextDialog(
		icon = icon as FaIconType.SolidIcon,
		title = title as String,
		text = param.message,
		okText = okText as String,
		cancelText = stringResource(R.string.cancel),
		useCancel = showConfirm == true,
		onSubmit = {
			GlobalData.proTipDialogParam.update { null }
			if (!isPro) {
				// Purchase needs a signed-in user, so a missing userInfo shows a toast and raises
				// showLogin instead of showPurchase.
				if (GlobalData.userInfo.value == null) {
					Toast.makeText(context, context.getString(R.string.setting__please_login_first), Toast.LENGTH_SHORT).show()
					GlobalData.showLogin.update { true }
				} else {
					GlobalData.showPurchase.update { true }
				}
			}
		},
		onCancel = {
			GlobalData.proTipDialogParam.update { null }
		}
	)
}
