/*
 * Second step of a forgotten-password flow: the user types a new password twice and a verification
 * code, and the reset button submits them along with the mail address given by the caller. Step2
 * holds the form state and enables the button only when both passwords match, are 6 to 18
 * characters long, and the code is not empty. resetPassword blocks overlapping submissions with a
 * remembered flag, calls the backend on the IO dispatcher and, on success, signs in through login
 * with the mail address and new password. It then hides the login and both forgot-password screens
 * through GlobalData flags.
 */
package com.norlalix.aum.ui.pages.forgetPassword

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.norlalix.aum.R
import com.norlalix.aum.models.UserInfo
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.CommonTextField
import com.norlalix.aum.ui.components.CommonTopAppBar
import com.norlalix.aum.ui.components.PrimaryButton
import com.norlalix.aum.ui.components.SecondaryButton
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaRegularIcon
import com.norlalix.aum.ui.components.modifier.borderSide
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.app.LoadingDialogParam
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.request.RequestBackend
import com.norlalix.aum.utils.request.UserInfoResponse
import com.norlalix.aum.utils.request.VerifyResetPasswordBody

/**
 * Form screen for the reset. mailAddress becomes both the reset request's address and the login
 * identity; onDismiss runs from the close icon, the cancel button, and at the end of a successful
 * login.
 */
@Composable
fun Step2(
    mailAddress: String, onDismiss: () -> Unit
) {
    val context = LocalContext.current
    // Scope tied to this composition, so a reset still running when Step2 leaves the composition
    // is cancelled with it.
    val coroutineScope = rememberCoroutineScope()

    var password by remember { mutableStateOf("") }
    var repeatPassword by remember { mutableStateOf("") }
    var code by remember { mutableStateOf("") }
    // Not derived on each recomposition; only the two password onValueChange handlers recompute
    // it, so any new way of changing a password must update it too.
    var passwordsValid by remember { mutableStateOf(false) }

    // A plain mutable holder rather than Compose state, so flipping it causes no recomposition;
    // remember keeps one instance, so the check in resetPassword sees a flag set by an earlier
    // tap.
    val waiting = remember { Ref.BooleanRef() }

    Scaffold(
        modifier = Modifier
            .systemBarsPadding()
            .imePadding()
            .navigationBarsPadding(), topBar = {
            CommonTopAppBar(
                title = {
                    // Centered bold title for the reset password top bar
                    CommonText(
                        text = stringResource(R.string.setting__reset_password),
                        modifier = Modifier.align(Alignment.Center),
                        fontWeight = FontWeight.Bold
                    )
                }, rightIcons = {
                    Box(modifier = Modifier
                        .size(40.dp)
                        .clickable {
                            // Closes the screen without sending anything.
                            onDismiss()
                        }, contentAlignment = Alignment.TopStart) {
                        FaIcon(
                            faIcon = FaRegularIcon.xmark,
                            fontSize = 14.sp,
                            tint = CustomTheme.colors.cursor,
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                }
            )
        }, containerColor = CustomTheme.colors.background
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(top = 10.dp)
                .padding(paddingValues)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .background(
                        CustomTheme.colors.background2,
                        shape = RoundedCornerShape(12.dp)
                    )
                    .border(
                        0.33.dp, CustomTheme.colors.line, shape = RoundedCornerShape(12.dp)
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier
                        .height(50.dp)
                        .borderSide("bottom", 0.33f, CustomTheme.colors.line)
                        .padding(start = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CommonText(
                        stringResource(id = R.string.setting__set_password),
                        modifier = Modifier.padding(end = 4.dp)
                    )
                    CommonTextField(
                        password, modifier = Modifier.weight(1f), style = TextStyle(
                            color = CustomTheme.colors.cursor,
                            fontSize = 14.sp,
                            textAlign = TextAlign.End
                        ), maxLines = 1, contentPadding = PaddingValues(horizontal = 10.dp),
                        onValueChange = remember {
                            {
                                // Input over 18 characters is rejected and the field keeps its old
                                // text, and passwordsValid follows the kept text. For example,
                                // typing a 19th character leaves 18 visible characters and the
                                // button as it was.
                                if (it.length <= 18) {
                                    password = it
                                    // The remembered lambda reads password and repeatPassword
                                    // through their state delegates, so it sees current values
                                    // even though it is built once. For example, "abc123" against
                                    // a repeat of "abc123" gives true, and against "abc12" gives
                                    // false.
                                    passwordsValid =
                                        it.length >= 6 && repeatPassword.length >= 6 && repeatPassword.length <= 18 && repeatPassword == it
                                } else {
                                    // The repeat field has no upper length check here because its
                                    // own handler never stores more than 18 characters.
                                    passwordsValid = password.length >= 6 && password == repeatPassword
                                }
                            }
                        }, visualTransformation = PasswordVisualTransformation()
                    )
                }
                Row(
                    modifier = Modifier
                        .height(50.dp)
                        .borderSide("bottom", 0.33f, CustomTheme.colors.line)
                        .padding(start = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CommonText(
                        stringResource(id = R.string.setting__recheck_password),
                        modifier = Modifier.padding(end = 4.dp)
                    )
                    CommonTextField(
                        repeatPassword,
                        modifier = Modifier.weight(1f),
                        style = TextStyle(
                            color = CustomTheme.colors.cursor,
                            fontSize = 14.sp,
                            textAlign = TextAlign.End
                        ),
                        maxLines = 1,
                        contentPadding = PaddingValues(horizontal = 10.dp),
                        onValueChange = remember {
                            {
                                // Same 18-character cap as the password field, with the roles of
                                // the two fields swapped when validity is recomputed.
                                if (it.length <= 18) {
                                    repeatPassword = it
                                    passwordsValid =
                                        it.length >= 6 && password.length >= 6 && password.length <= 18 && password == it
                                } else {
                                    passwordsValid = password.length >= 6 && password == repeatPassword
                                }
                            }
                        },
                        visualTransformation = PasswordVisualTransformation()
                    )
                }
                Row(
                    modifier = Modifier
                        .height(50.dp)
                        .padding(start = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CommonText(
                        stringResource(id = R.string.setting_verify_code),
                        modifier = Modifier.padding(end = 4.dp)
                    )
                    CommonTextField(
                        code,
                        modifier = Modifier.weight(1f),
                        style = TextStyle(
                            color = CustomTheme.colors.cursor,
                            fontSize = 14.sp,
                            textAlign = TextAlign.End
                        ),
                        maxLines = 1,
                        contentPadding = PaddingValues(horizontal = 10.dp),
                        onValueChange = remember {
                            {
                                // The code has no length or format rule; any non-empty text counts
                                // toward enabling the button.
                                code = it
                            }
                        })
                }
            }
            Row(
                modifier = Modifier.padding(20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                SecondaryButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.cancel)
                ) {
                    onDismiss()
                }
                Spacer(modifier = Modifier.width(10.dp))
                PrimaryButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(id = R.string.setting__reset_password),
                    enabled = passwordsValid && code.isNotEmpty()
                ) {
                    // Each tap launches a new coroutine; repeated taps are turned away by the
                    // waiting flag inside resetPassword, not by disabling the button.
                    coroutineScope.launch {
                        resetPassword(
                            waiting,
                            context,
                            mailAddress,
                            onDismiss,
                            code,
                            password,
                            repeatPassword
                        )
                    }
                }
            }
        }
    }
}

/**
 * Signs in with the new credentials after a successful reset: it shows a loading dialog, requests
 * a login on the IO dispatcher, stores and publishes the user, then marks PRO status from the
 * user's products before calling onDismiss.
 */
private suspend fun login(
    onDismiss: () -> Unit,
    context: Context,
    identity: String,
    password: String
) {
    // Set before the request; both the failure return and the normal end set it back to null.
    GlobalData.loadingDialogParam.value = LoadingDialogParam(
        dismissOnBackPress = true
    )
    val res = withContext(Dispatchers.IO) {
        RequestBackend.login(
            identity,
            password,
            abbr = GlobalData.countryCode.value
        )
    }

    // A null response and a non-zero code are both failures; the server's msg is shown when
    // present, otherwise the generic request_error text.
    if (res == null || res.code != 0) {
        GlobalData.loadingDialogParam.value = null
        val msg = res?.msg ?: context.getString(R.string.request_error)
        Toast.makeText(
            context,
            msg,
            Toast.LENGTH_SHORT
        )
            .show()
        return
    }

    // With code 0 the payload is read as a UserInfoResponse to build the stored user.
    val data = res.data as UserInfoResponse

    val userInfo = UserInfo(
        accountId = data.accountId,
        avatar = data.avatar,
        identity = data.identity,
        nickname = data.nickname,
        token = data.token,
        tokenHead = data.tokenHead,
        pwd = data.pwd,
        abbr = data.abbr
    )
    // Saved and published before the product request, so the user stays signed in even when the
    // product list turns out null or empty.
    userInfo.save()
    GlobalData.userInfo.value = userInfo

    // 获取vip列表
    val productList = withContext(Dispatchers.IO) {
        RequestBackend.getUserProducts()
    }
    // A null or empty list leaves memberType, expireTime and isPro unchanged. Otherwise the latest
    // expiry wins: expire times 100, 250 and 180 give maxTime 250, and since maxTime starts at 0,
    // a list with no positive times gives 0.
    if (!productList.isNullOrEmpty()) {
        var maxTime: Long = 0
        productList.forEach {
            if (it.expireTime > maxTime) {
                maxTime = it.expireTime
            }
        }
        // Any non-empty list marks the user PRO with maxTime as the expiry; the user is saved and
        // published a second time so these fields persist.
        userInfo.memberType = "PRO"
        userInfo.expireTime = maxTime
        userInfo.save()
        GlobalData.userInfo.value = userInfo
        GlobalData.isPro.value = true
    }

    GlobalData.loadingDialogParam.value = null

    // Reached only when the login succeeded; the failure path returns before this and leaves the
    // screen open.
    onDismiss()
}

/**
 * Submits the code, address and both passwords to the backend, then signs in on success, shows one
 * result toast, and clears the waiting flag on both outcomes.
 */
private suspend fun resetPassword(
    waiting: Ref.BooleanRef,
    context: Context,
    mailAddress: String,
    onDismiss: () -> Unit,
    code: String,
    password: String,
    repeatPassword: String
) {
    // A submission is already running, so this tap does nothing.
    if (waiting.element) {
        return
    }
    waiting.element = true

    val res = withContext(Dispatchers.IO) {
        RequestBackend.resetPassword(
            VerifyResetPasswordBody(
                code,
                mailAddress,
                password,
                repeatPassword
            )
        )
    }

    // Generic failure text, kept unless the server sends its own message or the reset succeeds.
    var msg = context.getString(R.string.failed)
    val error = res == null || res.code != 0
    if (error) {
        // Prefer the server's message over the generic failure text
        if (!res?.msg.isNullOrEmpty()) {
            // res and msg are non-null here because the isNullOrEmpty check on res?.msg just
            // returned false.
            msg = res!!.msg!!
        }
    } else {
        // Suspends until login finishes, so its loading dialog and any login failure toast come
        // before the success toast below; the reset itself has already succeeded whatever login
        // returns.
        login(onDismiss, context, mailAddress, password)
        msg = context.getString(R.string.setting__change_password_success)
    }
    Toast.makeText(
        context, msg, Toast.LENGTH_SHORT
    ).show()

    // Cleared only after the request, any login and the toast, so the whole sequence counts as one
    // submission.
    waiting.element = false

    // On success the login and both forgot-password screens are hidden together; on failure they
    // stay visible so the user can fix the input and retry.
    if (!error) {
        GlobalData.showLogin.value = false
        GlobalData.showForgetPasswordStep1.value = false
        GlobalData.showForgetPasswordStep2.value = false
    }
}
