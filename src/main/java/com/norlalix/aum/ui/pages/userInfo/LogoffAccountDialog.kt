/*
 * Shows a two-step account-cancellation dialog. First it shows a warning message; after one press
 * of the confirm button it shows a password field instead. On the second press it checks the
 * password by logging in again through RequestBackend with the user's identity and the global
 * country code, and it goes on only when the response has code 0. It then posts a feedback entry
 * naming the account, shows a toast saying whether that post succeeded, logs the user out and
 * clears GlobalData.userInfo. The showInput flag decides both which content is shown and what the
 * confirm button does.
 */
package com.norlalix.aum.ui.pages.userInfo

import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.R
import com.norlalix.aum.models.UserInfo
import com.norlalix.aum.ui.components.dialog.CommonDialog
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.CommonTextField
import com.norlalix.aum.ui.components.PrimaryButton
import com.norlalix.aum.ui.components.SecondaryButton
import com.norlalix.aum.ui.components.fontawesome.FaRegularIcon
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.request.RequestBackend
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Composable
fun LogoffAccountDialog(
    userInfo: UserInfo,
    onDismiss: () -> Unit
) {
    // False while the warning is shown. Nothing here sets it back to false, so once the password
    // step is reached the dialog stays in it until it leaves composition.
    var showInput by remember { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current
    var password by remember { mutableStateOf("") }
    // Attached to the password field below. requestFocus only works once that field has been
    // composed, which is why the reveal step waits for frames before focusing.
    val focusRequester = remember { FocusRequester() }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Keyed on Unit, so it runs once for the dialog's lifetime. onDispose reads showInput when the
    // dialog is disposed, so the keyboard opened for the password is hidden when the dialog
    // closes. It is left alone if only the message was ever shown.
    DisposableEffect(Unit) {
        onDispose {
            if (showInput) {
                keyboardController?.hide()
            }
        }
    }
    CommonDialog(
        title = stringResource(R.string.setting_cancel_account),
        icon = FaRegularIcon.circleInfo,
        onDismissRequest = onDismiss
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            modifier = Modifier.padding(10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The password field takes the place of the warning text rather than appearing below
            // it.
            if (showInput) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 10.dp)
                        .height(60.dp)
                        .background(CustomTheme.colors.background3, RoundedCornerShape(12.dp)),
                    contentAlignment = Alignment.TopStart,
                ) {
                    CommonTextField(
                        password,
                        onValueChange = {
                            password = it
                        },
                        Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester)
                            .align(Alignment.Center),
                        placeholder = stringResource(R.string.delete_account_placeholder),
                        maxLines = 1,
                        contentPadding = PaddingValues(horizontal = 10.dp),
                    )
                }
            } else {
                // Two message resources are joined with a newline into one selectable block of
                // text.
                CommonText(
                    "${stringResource(R.string.setting_cancel_account_message)}\n${stringResource(
                        R.string.setting_cancel_account_message2
                    )}",
                    Modifier.padding(10.dp),
                    selectable = true,
                    size = 20.sp
                )
            }
            Row(
                Modifier.padding(top = 10.dp),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Cancel dismisses the dialog in both steps without sending any request.
                SecondaryButton(
                    stringResource(R.string.cancel),
                    onClick = onDismiss,
                    modifier = Modifier.weight(1f),
                )
                Spacer(Modifier.width(10.dp))
                // In the first step the button is always enabled. In the second it stays disabled
                // until the password has at least one character, so an empty password never
                // reaches the login call.
                PrimaryButton(
                    stringResource(R.string.setting_cancel_account),
                    modifier = Modifier.weight(1f),
                    enabled = !showInput || password.isNotEmpty(),
                    onClick = {
                        if (showInput) {
                            // The request runs in the composable's coroutine scope, so it is
                            // cancelled if the dialog leaves composition before it finishes.
                            scope.launch {
                                // The typed password is checked by logging in again. A null result
                                // or any code other than 0 takes the failure branch below.
                                val loginInfo = RequestBackend.login(
                                    userInfo.identity,
                                    password,
                                    GlobalData.countryCode.value
                                )
                                if (loginInfo != null && loginInfo.code == 0) {
                                    // Falls back to an empty string when versionName is null and
                                    // to "0" when the package lookup throws, so sendFeedback
                                    // always receives a non-null version string.
                                    var appVersion = ""
                                    try {
                                        appVersion = context.packageManager.getPackageInfo(
                                            context.packageName,
                                            0
                                        ).versionName ?: ""
                                    } catch (e: PackageManager.NameNotFoundException) {
                                        e.printStackTrace()
                                        appVersion = "0"
                                    }
                                    // Sends a fixed title, a message that includes the account
                                    // identity, the device model with the OS release, and the app
                                    // version. The Boolean result only chooses the toast text.
                                    val sendAdmin = RequestBackend.sendFeedback(
                                        "Del_注销信息_AudioJam",
                                        "系统发送 - 注销账号: ${userInfo.identity}",
                                        Build.MODEL + " " + Build.VERSION.RELEASE,
                                        appVersion
                                    )
                                    Toast.makeText(
                                        context,
                                        context.getString(
                                            if (sendAdmin) {
                                                R.string.submitted_successfully_placeholder
                                            } else {
                                                R.string.fail_in_send
                                            }
                                        ),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    // Logout and clearing the global user happen whether or not
                                    // the feedback was sent, as long as the password check passed.
                                    UserInfo.logout()
                                    // Sets the shared user state to null, marking the app as
                                    // signed out.
                                    GlobalData.userInfo.update {
                                        null
                                    }
                                } else {
                                    // Shows the server's message when it is non-empty, otherwise
                                    // the generic failure string. For example, a null loginInfo or
                                    // a blank msg both give the fallback text.
                                    Toast.makeText(
                                        context,
                                        loginInfo?.msg.takeUnless { it.isNullOrEmpty() }
                                            ?: context.getString(R.string.failed),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        } else {
                            scope.launch {
                                // Setting the flag first makes the next recomposition add the text
                                // field that focusRequester is attached to.
                                showInput = true
                                // Wait for the text field to be laid out before focusing it
                                awaitFrame()
                                awaitFrame()
                                awaitFrame()
                                focusRequester.requestFocus()
                                // The keyboard is opened explicitly after focus is requested; the
                                // dispose hook above closes it again.
                                keyboardController?.show()
                            }
                        }
                    }
                )
            }
        }
    }
}
