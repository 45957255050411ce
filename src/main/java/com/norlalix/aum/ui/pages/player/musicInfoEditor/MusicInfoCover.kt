/*
 * Shows a square, rounded cover image that lets the user choose a new cover from the gallery when
 * tapped. A tap runs galleryHandle, which checks the storage and camera permissions together. If
 * all are granted, it opens ImageUtils.pickImage right away. Otherwise it sets showDialog, and the
 * dialog's agree button starts the system permission request. The request callback opens the
 * picker only when every permission was granted, and the chosen file goes to onCoverFile.
 */
package com.norlalix.aum.ui.pages.player.musicInfoEditor

import android.Manifest
import android.content.Context
import android.os.Build
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonImage
import com.norlalix.aum.ui.components.dialog.TextDialog
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.utils.ImageUtils
import java.io.File

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun MusicInfoCover(coverFile: File?, onCoverFile: (File) -> Unit) {

    val context: Context = LocalContext.current

    /* 获取相册和相机权限 */
    val showDialog = remember { mutableStateOf(false) }

    // 获取相册图片
    fun pickImage() {
        ImageUtils.pickImage(context) { imageFileList ->
            if (imageFileList.isNotEmpty()) {
                // Only the first returned file is used, and an empty result changes nothing, so
                // the current cover stays.
                onCoverFile(imageFileList[0])
            }
        }
    }

    fun requestPermissions(): List<String> {
        // On API 33 (TIRAMISU) and above, READ_MEDIA_IMAGES takes the place of
        // READ_EXTERNAL_STORAGE, while CAMERA is asked for on every version.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.CAMERA
            )
        } else {
            listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
        }
    }

    // The callback gets one boolean per permission. If only some are granted, for example storage
    // but not camera, the picker does not open and nothing else happens.
    val permissionState: MultiplePermissionsState = rememberMultiplePermissionsState(
        permissions = requestPermissions()
    ) { resultMap ->
        if (resultMap.values.all { it }) {
            pickImage()
        }
    }

    fun galleryHandle() {
        // allPermissionsGranted includes CAMERA, so a user who allows only storage is sent to the
        // dialog again on every tap.
        if (permissionState.allPermissionsGranted) {
            //有权限
            pickImage()
        } else {
            // The explanation dialog opens before the request, also after an earlier denial.
            showDialog.value = true
        }
    }

    /* Render */

    CommonImage(
        modifier = Modifier
            .padding(horizontal = 0.dp, vertical = 20.dp)
            .size(140.dp)
            .noRippleClickable {
                galleryHandle()
            }
            .clip(RoundedCornerShape(8.dp)),
        src = coverFile?.absolutePath,
        placeholder = painterResource(id = R.drawable.ic_default_cover),
        contentDescription = "cover",
        contentScale = ContentScale.Crop
    )

    // Both buttons clear showDialog. Agree clears it before launching the request, so the dialog
    // closes when the system prompt appears.
    if (showDialog.value) {
        TextDialog(
            icon = FaSolidIcon.circleInfo,
            title = stringResource(R.string.request_permissions),
            text = stringResource(R.string.request_storage_permission_for_avatar),
            okText = stringResource(R.string.agree),
            cancelText = stringResource(R.string.cancel),
            onCancel = { showDialog.value = false },
            onSubmit = {
                showDialog.value = false
                permissionState.launchMultiplePermissionRequest()
            })
    }
}
