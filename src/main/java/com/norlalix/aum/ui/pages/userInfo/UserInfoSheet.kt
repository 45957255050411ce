/*
 * Shows the account sheet while GlobalData.showUserInfo is true, where the user can change the
 * avatar and nickname, open the password change, sign out or start account deletion. An avatar tap
 * goes through galleryHandle: if media and camera permissions are granted, it opens the picker at
 * once; if not, it shows a rationale dialog, and agreeing there launches the permission request.
 * When that request grants everything, the picker opens as well. The picked image and the nickname
 * dialog both end in updateUserInfo, which sends the request, deletes the file and publishes the
 * new UserInfo to GlobalData. One isWaiting flag passes through all these calls so that only one
 * update runs at a time.
 */
package com.norlalix.aum.ui.pages.userInfo

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.pageAnimator.PageBottomToTopSheet
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.theme.CustomTheme
import kotlinx.coroutines.flow.update
import android.Manifest
import android.content.Context
import android.os.Build
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.norlalix.aum.R
import com.norlalix.aum.models.UserInfo
import com.norlalix.aum.ui.components.CommonIconButton
import com.norlalix.aum.ui.components.CommonImage
import com.norlalix.aum.ui.components.CommonTopAppBar
import com.norlalix.aum.ui.components.dialog.InputDialog
import com.norlalix.aum.ui.components.dialog.TextDialog
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaRegularIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.borderSide
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.utils.ImageUtils
import com.norlalix.aum.utils.request.RequestBackend
import com.norlalix.aum.utils.request.UpdateUserInfoResponse
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.launch

@Composable
fun UserInfoSheet() {

    // Visibility follows GlobalData.showUserInfo, and a dismiss gesture resets that flag; the
    // sheet gives its content a () -> Unit, which the page uses as its close action.
    PageBottomToTopSheet(
        GlobalData.showUserInfo.collectAsState().value,
        onDismissRequest = {
            GlobalData.showUserInfo.update { false }
        }) {

        UserInfoSheetPage(it)


    }

}

@Composable
private fun CommonRow(text: String, onClick: () -> Unit) {
    // Padding comes before background, so the spacing sits outside the rounded box, and clip comes
    // before clickable, so the touch ripple stays inside the 12 dp corners.
    Row(
        Modifier
            .padding(horizontal = 20.dp)
            .padding(top = 10.dp)
            .background(CustomTheme.colors.background3, RoundedCornerShape(12.dp))
            .border(0.33.dp, CustomTheme.colors.line, RoundedCornerShape(12.dp))
            .clip(RoundedCornerShape(12.dp))
            .fillMaxWidth()
            .height(50.dp)
            .clickable { onClick() },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CommonText(text)
    }
}

/**
 * Dialog flags are remembered locally, while user data and avatar URL come from GlobalData flows;
 * the helpers get userInfoState as a State rather than a value, so they read whatever is current
 * when their coroutine runs, not what it was at tap time.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun UserInfoSheetPage(onDismiss: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val showLogoffDialog = remember { mutableStateOf(false) }
    val showNicknameEditDialog = remember { mutableStateOf(false) }
    val userInfoState = GlobalData.userInfo.collectAsState()
    val userInfo by userInfoState
    // Busy flag shared with updateUserInfo, which sets it for the whole request and returns at
    // once if it is already set, so a double submit sends only one request.
    var isWaiting = remember { mutableStateOf(false) }
    var showPermissionRationale = remember { mutableStateOf(false) }

    val avatarUrl by GlobalData.avatarUrl.collectAsState()

    // Runs again on every change of userInfo: null closes the page (sign-out below sets it), and
    // every change, null included, also calls GlobalData.freshAvatarUrl, for example after
    // updateUserInfo stores a new avatar.
    LaunchedEffect(userInfo) {
        if (userInfo == null) {
            onDismiss()
        }
        GlobalData.freshAvatarUrl()
    }

    // From API 33 (TIRAMISU), image access uses READ_MEDIA_IMAGES; older versions use
    // READ_EXTERNAL_STORAGE. CAMERA is in both lists.
    val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        listOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.CAMERA,
        )
    } else {
        listOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
        )
    }
    // Called after a launched request; the picker opens only if every entry came back granted, so
    // denying any one, camera included, ends the flow quietly.
    val permissionLists = rememberMultiplePermissionsState(permissions, onPermissionsResult = { result ->
        if (!result.values.all { it }) {
            return@rememberMultiplePermissionsState
        }
        pickImage(context, scope, userInfoState, isWaiting, showNicknameEditDialog)
    })

    Scaffold(
        modifier = Modifier
            .systemBarsPadding()
            .imePadding()
            .navigationBarsPadding(),
        topBar = {
            CommonTopAppBar(
                title = {
                    CommonText(stringResource(R.string.setting__account_manage), Modifier.align(Alignment.Center), fontWeight = FontWeight.Bold)
                },
                leftIcons = {
                    CommonIconButton(icon = FaSolidIcon.Xmark, onClick = onDismiss, shape = RoundedCornerShape(8.dp))
                }
            )
        },
        containerColor = CustomTheme.colors.background,
    ) { paddings ->
        Column(
            modifier = Modifier
                .padding(paddings)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(top = 10.dp, bottom = 20.dp)
        ) {
            Column(modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .background(
                    color = CustomTheme.colors.background3,
                    shape = RoundedCornerShape(12.dp)
                )
                .border(0.33.dp, CustomTheme.colors.line, RoundedCornerShape(12.dp))
            ) {
                // Avatar row: the tap goes through the permission check in galleryHandle instead
                // of opening the picker directly.
                Row(
                    modifier = Modifier
                        .height(50.dp)
                        .borderSide("bottom", 0.33f, CustomTheme.colors.line)
                        .noRippleClickable {
                            galleryHandle(permissionLists, context, showPermissionRationale, scope, userInfoState, isWaiting, showNicknameEditDialog)
                        }
                        .padding(horizontal = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    ) {
                    CommonText(stringResource(R.string.setting__avatar))
                    Spacer(Modifier.weight(1f))
                    // Until avatarUrl holds something loadable, the dark avatar placeholder is
                    // drawn; RoundedCornerShape(50) is 50 percent, which gives a circle.
                    CommonImage(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(RoundedCornerShape(50)),
                        src = avatarUrl,
                        placeholder = painterResource(R.drawable.avatar_dark),
                        contentDescription = "avatar",
                        contentScale = ContentScale.Crop,
                    )
                    FaIcon(
                        icon = FaRegularIcon.AngleRight,
                        modifier = Modifier.padding(start = 10.dp),
                        size = 13.sp,
                        color = CustomTheme.colors.cursor
                    )
                }
                Row(
                    modifier = Modifier
                        .height(50.dp)
                        .borderSide("bottom", 0.33f, CustomTheme.colors.line)
                        .noRippleClickable {
                            showNicknameEditDialog.value = true
                        }
                        .padding(horizontal = 10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CommonText(stringResource(R.string.setting__nickname))
                    Spacer(Modifier.weight(1f))
                    // Falls back to an empty string while userInfo is null, which can happen for a
                    // moment before the effect above closes the page.
                    CommonText(userInfo?.nickname ?: "", color = CustomTheme.colors.secondary)
                    FaIcon(
                        icon = FaRegularIcon.AngleRight,
                        modifier = Modifier.padding(start = 10.dp),
                        size = 13.sp,
                        color = CustomTheme.colors.cursor
                    )
                }
            }
            CommonRow(
                text = stringResource(R.string.setting__change_password),
                onClick = remember {{
                    // The remember wrapper keeps the same lambda instance across recompositions;
                    // this only raises the GlobalData flag that opens the password sheet.
                    GlobalData.showChangePassword.getAndUpdate { true }
                }}
            )
            CommonRow(
                text = stringResource(R.string.setting__sign_out_current_account),
                onClick = remember {{
                    // After UserInfo.logout, GlobalData.userInfo is set to null, and that null is
                    // what makes the LaunchedEffect above dismiss the page.
                    UserInfo.logout()
                    GlobalData.userInfo.getAndUpdate { null }
                }}
            )
            CommonRow(
                text = stringResource(R.string.setting_delete_account),
                onClick = remember {{
                    // Only raises the flag; the confirmation dialog further down also needs a
                    // loaded user before it is shown.
                    showLogoffDialog.value = true
                }}
            )
        }
    }
    if (showNicknameEditDialog.value) {
        // While open, this dialog expects a loaded user, since it reads userInfo with !! for the
        // default text and for comparison. An unchanged nickname just closes it; a different one
        // starts an update without a file.
        InputDialog(
            icon = FaRegularIcon.PenToSquare,
            title = stringResource(R.string.modify_project),
            defaultValue = userInfo!!.nickname,
            onCancel = {showNicknameEditDialog.value = false},
            onSubmit = { newNickName ->
                if (newNickName != userInfo!!.nickname) {
                    // The dialog stays open during the request; updateUserInfo closes it when the
                    // request returns, whether it succeeded or not.
                    scope.launch {
                        updateUserInfo(isWaiting, userInfoState, showNicknameEditDialog, newNickName)
                    }
                } else {
                    showNicknameEditDialog.value = false
                }
            },
        )
    }
    // Requires a non-null user at composition time; its callback clears the flag to close it.
    if (showLogoffDialog.value && userInfo != null) LogoffAccountDialog(userInfo!!) {
        showLogoffDialog.value = false
    }
    // Agreeing hides this dialog and launches the system request, whose answer arrives in the
    // onPermissionsResult callback above; cancelling only hides it.
    if (showPermissionRationale.value) {
        TextDialog(
            icon = FaSolidIcon.CircleInfo,
            title = stringResource(R.string.request_permissions),
            text = stringResource(R.string.request_storage_permission_for_avatar),
            okText = stringResource(R.string.agree),
            cancelText = stringResource(R.string.cancel),
            onCancel = {
                showPermissionRationale.value = false
            },
        ) {
            showPermissionRationale.value = false
            permissionLists.launchMultiplePermissionRequest()
        }
    }
}

// Uploads the nickname (and optional avatar file) and stores the updated user info on success.
private suspend fun updateUserInfo(
    isWaiting: MutableState<Boolean>,
    userInfo: State<UserInfo?>,
    showNicknameEditDialog: MutableState<Boolean>,
    nickname: String,
    file: File? = null
) {
    // A call that arrives while another is running returns at once and leaves both flags to the
    // running call.
    if (isWaiting.value) return
    isWaiting.value = true
    val res = RequestBackend.updateUserInfo(nickname, file)
    // The picked file is deleted right after the request, whatever the result; for a nickname-only
    // update file is null and nothing happens.
    file?.delete()
    // A null response or any non-zero code leaves the stored and published user unchanged, and
    // nothing here reports the failure.
    if (res?.code == 0) {
        // Only avatar and nickname come from the response, and every other field is copied from
        // the current user, which must still be non-null here.
        val new = userInfo.value!!.copy(
            avatar = (res.data as UpdateUserInfoResponse).avatar,
            nickname = (res.data as UpdateUserInfoResponse).nickname
        )
        // The user is saved first and then published; the new GlobalData value recomposes the
        // sheet and re-runs the avatar refresh effect.
        new.save()
        GlobalData.userInfo.getAndUpdate { new }
    }
    // Runs after both success and failure, so any request that returns normally closes the dialog
    // and clears the busy flag.
    showNicknameEditDialog.value = false
    isWaiting.value = false
}

/**
 * When every permission is already granted, it goes straight to the picker; otherwise both
 * branches raise the rationale dialog, and the system request starts only from that dialog's
 * confirm action.
 */
@OptIn(ExperimentalPermissionsApi::class)
private fun galleryHandle(
    permissionLists: MultiplePermissionsState,
    context: Context,
    showPermissionRationale: MutableState<Boolean>,
    scope: CoroutineScope,
    userInfo: State<UserInfo?>,
    isWaiting: MutableState<Boolean>,
    showNicknameEditDialog: MutableState<Boolean>
) {
    if (permissionLists.allPermissionsGranted) {
        pickImage(context, scope, userInfo, isWaiting, showNicknameEditDialog)
        return
    }
    // In response to click, when permission is denied, a prompt dialog will be displayed.
    if (!permissionLists.shouldShowRationale) {
        // Permission has not been granted and a dialog box needs to be displayed
        showPermissionRationale.value = true
    } else {
        // Permission was denied before, so the rationale dialog is shown before asking again
        showPermissionRationale.value = true
    }
}

/**
 * Opens the picker through ImageUtils and uploads only the first file of the returned list
 * together with the current nickname; an empty list does nothing.
 */
private fun pickImage(
    context: Context,
    scope: CoroutineScope,
    userInfo: State<UserInfo?>,
    isWaiting: MutableState<Boolean>,
    showNicknameEditDialog: MutableState<Boolean>
) {
    ImageUtils.pickImage(context) { imageFileList ->
        if (imageFileList.isNotEmpty()) {
            val imageFile = imageFileList[0]
            scope.launch {
                // userInfo.value is read inside the coroutine, so the latest nickname is sent; a
                // user must still be loaded when it runs.
                updateUserInfo(isWaiting, userInfo, showNicknameEditDialog, userInfo.value!!.nickname, imageFile)
            }
        }
    }
}
