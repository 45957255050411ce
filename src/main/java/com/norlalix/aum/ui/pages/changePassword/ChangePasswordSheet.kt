/*
 * Shows a bottom sheet in which the signed-in user sets or changes the account password; it is
 * open while GlobalData.showChangePassword is true. ChangePasswordSheet keeps the three field
 * texts and a canSubmit flag in remembered state and recomputes the flag on every edit. The
 * current-password row appears only when the loaded UserInfo has pwd equal to 1. Pressing confirm
 * launches a coroutine that raises the global loading dialog and calls changePassword, which sends
 * the reset request on the IO dispatcher and, on code 0, calls login with the new password. login
 * saves a rebuilt UserInfo into GlobalData.userInfo and dismisses the sheet, and every path ends
 * with a Toast.
 */
package com.norlalix.aum.ui.pages.changePassword

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import com.norlalix.aum.ui.components.pageAnimator.PageBottomToTopSheet
import com.norlalix.aum.ui.pages.app.GlobalData
import kotlinx.coroutines.flow.update
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.R
import com.norlalix.aum.models.UserInfo
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.CommonTextField
import com.norlalix.aum.ui.components.CommonTopAppBar
import com.norlalix.aum.ui.components.PrimaryButton
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaRegularIcon
import com.norlalix.aum.ui.components.modifier.borderSide
import com.norlalix.aum.ui.pages.app.LoadingDialogParam
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.request.RequestBackend
import com.norlalix.aum.utils.request.ChangePasswordBody
import com.norlalix.aum.utils.request.UserInfoResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Takes no parameters: visibility, the current user and the loading dialog are all read from and
 * written to GlobalData flows.
 */
@Composable
fun ChangePasswordSheet() {
    // Closing from outside only writes false back to the flag; the content lambda receives
    // onDismiss, which the close icon, the null-user check and a successful login all call.
    PageBottomToTopSheet(
        visible = GlobalData.showChangePassword.collectAsState().value,
        onDismissRequest = { GlobalData.showChangePassword.update { false } }
    ) { onDismiss ->
        val userInfo = GlobalData.userInfo.collectAsState()
        // Kept for the Toasts and string lookups in changePassword and login, which run outside
        // composition.
        val context = LocalContext.current
        // Tied to this composition, so a request started from it is cancelled if the content
        // leaves composition.
        val scope = rememberCoroutineScope()
        // The texts start empty when this content enters composition; originPassword stays empty
        // while isEdit is false, and the submit rules rely on that.
        var originPassword by remember { mutableStateOf("") }
        var password by remember { mutableStateOf("") }
        var repeatPassword by remember { mutableStateOf("") }
        // Recomputed inside each onValueChange rather than derived from the texts, so the rule in
        // each field must stay in step with the other two.
        var canSubmit by remember { mutableStateOf(false) }
        // Stops the confirm button from launching a second request while one is running; it is set
        // and cleared inside the launched coroutine.
        var isWaiting by remember { mutableStateOf(false) }
        // Controls whether the current-password row is shown and whether its length counts toward
        // the submit rule; it is also sent to the backend in ChangePasswordBody.
        var isEdit by remember { mutableStateOf(false) }
        // Keyed on the collected user, so it reruns whenever GlobalData.userInfo changes,
        // including after login stores the new info; a null user closes the sheet.
        LaunchedEffect(userInfo.value) {
            if (userInfo.value == null) onDismiss()
            // The origin password is only asked for when the account already has one
            isEdit = (userInfo.value != null && userInfo.value!!.pwd == 1)
        }
        // Padding for the system bars, keyboard and navigation bar keeps the fields above the IME.
        Scaffold(
            topBar = {
                CommonTopAppBar(title = {
                    CommonText(
                        text = stringResource(R.string.setting__change_password),
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.align(Alignment.Center)
                    )
                },
                    leftIcons = {
                        Box(modifier = Modifier
                            .size(40.dp)
                            .clickable {
                                onDismiss()
                            }, contentAlignment = Alignment.TopStart) {
                            FaIcon(
                                faIcon = FaRegularIcon.xmark,
                                modifier = Modifier.align(Alignment.Center),
                                size = 14.sp,
                                tint = CustomTheme.colors.cursor,
                            )
                        }
                    })
            },
            modifier = Modifier
                .systemBarsPadding()
                .imePadding()
                .navigationBarsPadding(),
            containerColor = CustomTheme.colors.background
        ) { innerPadding ->
            Column(
                modifier = Modifier
                    .padding(innerPadding)
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(vertical = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Card holding the field rows; every row except the last draws a bottom divider.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .background(
                            color = CustomTheme.colors.background2,
                            shape = RoundedCornerShape(12.dp)
                        )
                        .border(
                            0.33.dp,
                            CustomTheme.colors.line,
                            RoundedCornerShape(12.dp)
                        ), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
                ) {
                    // Composed only when isEdit is true, so this row's onValueChange never runs
                    // for accounts without a password and needs no isEdit check.
                    if (isEdit) {
                        Row(
                            modifier = Modifier
                                .height(50.dp)
                                .borderSide(
                                    "bottom",
                                    0.33f,
                                    CustomTheme.colors.line
                                )
                                .padding(start = 10.dp), horizontalArrangement = Arrangement.Start,verticalAlignment = Alignment.CenterVertically
                        ) {
                            CommonText(
                                text = stringResource(R.string.setting__origin_password) + ":",
                                modifier = Modifier.padding(end = 4.dp)
                            )
                            CommonTextField(
                                modifier = Modifier.weight(1f),
                                value = originPassword,
                                onValueChange = {
                                    // Passwords are limited to 6..18 characters
                                    if (it.length <= 18) {
                                        originPassword = it
                                        // Example: origin 'abc123' with password and repeat both
                                        // 'xyz789' gives true, while typing 'xyz789' as the origin
                                        // gives false because the new password must differ from
                                        // it.
                                        canSubmit =
                                            it.length >= 6 && it != password && password.length <=18 && password.length >= 6 && password == repeatPassword
                                    } else {
                                        // Text over 18 characters is dropped and the field keeps
                                        // its previous value, so the flag follows the kept text.
                                        canSubmit = password.length >= 6 && originPassword != password && password == repeatPassword && (!isEdit || originPassword.length >= 6)
                                    }
                                },
                                visualTransformation = PasswordVisualTransformation(),
                                contentPadding = PaddingValues(end = 10.dp),
                                textStyle = TextStyle(textAlign = TextAlign.End)
                            )
                        }
                    }
                    Row(
                        modifier = Modifier
                            .height(50.dp)
                            .borderSide(
                                "bottom",
                                0.33f,
                                CustomTheme.colors.line
                            )
                            .padding(start = 10.dp), horizontalArrangement = Arrangement.Start,verticalAlignment = Alignment.CenterVertically
                    ) {
                        CommonText(
                            text = stringResource(R.string.setting__insert_password) + ":",
                            modifier = Modifier.padding(end = 4.dp)
                        )
                        CommonTextField(
                            modifier = Modifier.weight(1f),
                            value = password,
                            onValueChange = {
                                if (it.length <= 18) {
                                    password = it
                                    // With isEdit false the origin text is empty, so
                                    // originPassword != it holds for any input of six or more;
                                    // example: password 'abcdef' with repeat 'abcdef' enables
                                    // submit, and repeat 'abcde' does not.
                                    canSubmit = it.length >= 6 && originPassword != it && repeatPassword == it && (!isEdit || originPassword.length >= 6)
                                } else {
                                    canSubmit = password.length >= 6 && originPassword != password && password == repeatPassword && (!isEdit || originPassword.length >= 6)
                                }
                            },
                            visualTransformation = PasswordVisualTransformation(),
                            contentPadding = PaddingValues(end = 10.dp),
                            textStyle = TextStyle(textAlign = TextAlign.End)
                        )
                    }
                    Row(
                        modifier = Modifier
                            .height(50.dp)
                            .padding(start = 10.dp), horizontalArrangement = Arrangement.Start,verticalAlignment = Alignment.CenterVertically
                    ) {
                        CommonText(
                            text = stringResource(R.string.setting__confirm_password) + ":",
                            modifier = Modifier.padding(end = 4.dp)
                        )
                        CommonTextField(
                            modifier = Modifier.weight(1f),
                            value = repeatPassword,
                            onValueChange = {
                                if (it.length <= 18) {
                                    repeatPassword = it
                                    // The inequality with the origin is checked against password,
                                    // not against this field; requiring password == it covers the
                                    // new value.
                                    canSubmit = it.length >= 6 && originPassword != password && password == it && (!isEdit || originPassword.length >= 6)
                                } else {
                                    canSubmit = password.length >= 6 && originPassword != password && password == repeatPassword && (!isEdit || originPassword.length >= 6)
                                }
                            },
                            visualTransformation = PasswordVisualTransformation(),
                            contentPadding = PaddingValues(end = 10.dp),
                            textStyle = TextStyle(textAlign = TextAlign.End)
                        )
                    }
                }
                Row(
                    modifier = Modifier.padding(20.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Enabled only while canSubmit holds; the click handler still checks isWaiting
                    // because canSubmit stays true during the request.
                    PrimaryButton(
                        stringResource(R.string.confirm),
                        modifier = Modifier.weight(1f),
                        enabled = canSubmit
                    ) {
                        if (!isWaiting) {
                            scope.launch {
                                isWaiting = true
                                // Raises the app-wide loading dialog before the request starts.
                                GlobalData.loadingDialogParam.value = LoadingDialogParam(true, true)
                                changePassword(
                                    context,
                                    userInfo,
                                    password,
                                    repeatPassword,
                                    originPassword,
                                    isEdit,
                                    onDismiss
                                )
                                // Needed here because changePassword's failure path never clears
                                // the dialog; login clears it only on its own paths.
                                GlobalData.loadingDialogParam.value = null
                                isWaiting = false
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Sends the reset request and reports the outcome with a Toast. The body is built and sent on
 * Dispatchers.IO, and login then runs on the caller's dispatcher. userInfo.value must be non-null,
 * because identity is read with !!.
 */
private suspend fun changePassword(
    context: Context,
    userInfo: State<UserInfo?>,
    password: String,
    repeatPassword: String,
    originPassword: String,
    isEdit: Boolean,
    onDismiss: () -> Unit
) {
    val result = withContext(Dispatchers.IO) {
        val changePasswordBody = ChangePasswordBody(
            identity = userInfo.value!!.identity,
            password = password,
            repeatPassword = repeatPassword,
            originPassword = originPassword,
            isEdit = isEdit
        )
        RequestBackend.resetPassword(changePasswordBody)
    }
    // Starts as the generic failure text; it is replaced by the success text on code 0, or
    // otherwise by a non-empty server msg.
    var message = context.getString(R.string.failed)
    if (result != null && result.code == 0) {
        // Sign in again with the new password and store the returned user info
        login(onDismiss, context, userInfo, userInfo.value!!.identity, password)
        // The success text is chosen once login returns, whatever login's own result; login shows
        // its own Toast when sign-in fails.
        message = context.getString(R.string.setting__change_password_success)

    } else {
        // A null result or an empty msg keeps the generic failure text.
        if (result != null && result.msg != null && result.msg.isNotEmpty()) message = result.msg
    }
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

/**
 * Signs in with the identity and new password and, on code 0, replaces the stored user. The
 * response data is cast to UserInfoResponse, while memberType and expireTime are carried over from
 * the current user rather than read from the response. Both branches clear the loading dialog.
 */
private suspend fun login(
    onDismiss: () -> Unit,
    context: Context,
    userInfo: State<UserInfo?>,
    identity: String,
    password: String
) {
    // Not wrapped in withContext, so this request runs on the dispatcher of the calling coroutine;
    // countryCode is read from GlobalData at call time.
    val loginResultResponse = RequestBackend.login(identity, password, GlobalData.countryCode.value)
    if (loginResultResponse != null && loginResultResponse.code == 0) {
        val data = loginResultResponse.data as UserInfoResponse
        val newUserInfo = UserInfo(
            accountId = data.accountId,
            avatar = data.avatar,
            identity = data.identity,
            nickname = data.nickname,
            token = data.token,
            tokenHead = data.tokenHead,
            pwd = data.pwd,
            memberType = userInfo.value!!.memberType,
            expireTime = userInfo.value!!.expireTime,
            abbr = data.abbr,
        ).also {
            // Persisted with save() before the global flow is updated.
            it.save()
        }
        // Publishing the new user reruns the sheet's LaunchedEffect, which recomputes isEdit from
        // the new pwd value.
        GlobalData.userInfo.value = newUserInfo
        GlobalData.loadingDialogParam.value = null
        onDismiss()
    } else {
        GlobalData.loadingDialogParam.value = null
        Toast.makeText(
            context,
            loginResultResponse?.msg ?: context.getString(R.string.request_error),
            Toast.LENGTH_SHORT
        ).show()
    }
}
