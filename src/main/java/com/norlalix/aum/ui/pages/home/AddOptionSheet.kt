/*
 * A bottom sheet that offers several ways to bring audio or video into the app: a document picker,
 * a gallery video picker, a recorder, a URL download and a demo sheet. Each route turns its source
 * into a local File and hands it to onInput together with a display name and an import-type
 * string. The route dialogs are drawn outside the sheet, so they stay open after the sheet is
 * dismissed. The module-level isImportingShow flag is set by the pickers and by the link download,
 * and it drives the single loading dialog. Files arriving through ImportUtils.intentFile are
 * collected here for as long as the sheet is in composition.
 */
package com.norlalix.aum.ui.pages.home

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.norlalix.aum.R
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.ui.components.CommonBottomSheet
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.dialog.InputDialog
import com.norlalix.aum.ui.components.dialog.LoadingDialog
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.FFmpegUtils
import com.norlalix.aum.utils.importUtils.ImportUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// True while a picked or linked file is being copied or downloaded.
private val isImportingShow = mutableStateOf(false)

/**
 * onInput receives the local file, its display name and one of the importType strings. It may be
 * called from an IO coroutine, a main-scope coroutine or directly from the demo callback,
 * depending on the route.
 */
@Composable
fun AddOptionSheet(
    visible: Boolean,
    musicList: List<MusicModel>,
    onInput: (File, String, String) -> Unit,
    onDismissRequest: () -> Unit
) {
    val scope = rememberCoroutineScope()
    val context = LocalContext.current

    // These flags are kept separate from visible because each option calls onDismissRequest before
    // raising its flag. The dialogs below read these flags rather than visible, so they still show
    // once the sheet has closed.
    val showRecord = remember { mutableStateOf(false) }
    val showDemo = remember { mutableStateOf(false) }
    val showLink = remember { mutableStateOf(false) }
    val showImportTips = remember { mutableStateOf(false) }

    // mediaName, musicNum and importType are passed by reference to IntentFileCollector, so values
    // written here and values written by the collector share the same state.
    val mediaName = remember { mutableStateOf("") }
    val musicNum = remember { mutableIntStateOf(0) }

    val importType = remember { mutableStateOf("") } // record | link | demo | shareFile

    // Keyed on musicList, so musicNum is refreshed every time a new list instance arrives. For
    // example, a list of three items sets it to 3.
    LaunchedEffect(musicList) {
        musicNum.intValue = musicList.size
    }
    // Keyed on Unit, so collection starts once when the sheet enters composition and is cancelled
    // when it leaves. It keeps running while the sheet is hidden.
    LaunchedEffect(Unit) {
        ImportUtils.intentFile.collect(
            IntentFileCollector(scope, context, onInput, showImportTips, musicNum, importType, mediaName)
        )
    }

    CommonBottomSheet(visible = visible,
        title = "New",
        icon = FaSolidIcon.plus,
        onDismissRequest = onDismissRequest,
        content = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 10.dp)
                    .padding(bottom = 20.dp).navigationBarsPadding()
            ) { // import from file
                OptionFile(onFile = { file ->
                    scope.launch(Dispatchers.IO) {
                        // An unsupported extension shows the tips dialog and returns early, so
                        // neither onInput nor onDismissRequest runs and the sheet stays open.
                        if (!ImportUtils.extAllow(file.name)) {
                            showImportTips.value = true
                            return@launch
                        }
                        // The type and name are written to state before onInput so that the shared
                        // state matches what the callback receives.
                        importType.value = "shareFile"
                        mediaName.value = FFmpegUtils.getMediaName(file)
                        onInput(file, mediaName.value, importType.value)
                        onDismissRequest()
                    }
                })
                // import from gallery
                OptionGallery(onFile = { file ->
                    scope.launch(Dispatchers.IO) {
                        // The gallery route applies the same extension gate and the same
                        // "shareFile" type as the document route.
                        if (!ImportUtils.extAllow(file.name)) {
                            showImportTips.value = true
                            return@launch
                        }
                        importType.value = "shareFile"
                        mediaName.value = FFmpegUtils.getMediaName(file)
                        onInput(file, mediaName.value, importType.value)
                        onDismissRequest()
                    }
                })
                // import from record
                OptionItem(
                    painter = painterResource(R.drawable.import_record),
                    title = stringResource(R.string.record_sound),
                    desc = stringResource(R.string.record_sound_and_import_audio),
                    onClick = {
                        onDismissRequest()
                        importType.value = "record"
                        showRecord.value = true
                    },
                )

                // import from link
                OptionItem(
                    painter = painterResource(R.drawable.import_link),
                    title = stringResource(R.string.main__create_project_title2),
                    desc = stringResource(R.string.main__create_project_desc2),
                    onClick = {
                        onDismissRequest()
                        importType.value = "link"
                        showLink.value = true
                    },
                )

                // import from demo
                OptionItem(
                    painter = painterResource(R.drawable.import_demo),
                    title = stringResource(R.string.main__create_project_title3),
                    desc = stringResource(R.string.main__create_project_desc3),
                    onClick = {
                        onDismissRequest()
                        importType.value = "demo"
                        showDemo.value = true
                    },
                )
            }
        })

    // dialog - input link
    if (showLink.value) {
        InputDialog(
            FaSolidIcon.link,
            stringResource(R.string.main__create_project_title2),
            "https://",
            onCancel = {
                showLink.value = false;
            },
            onSubmit = { url ->
                scope.launch(Dispatchers.IO) {
                    isImportingShow.value = true
                    val result = ImportUtils.importLink(url = url, context = context)
                    // A result code of 0 means success: the dialog closes and the downloaded file
                    // goes to onInput. A code of 1 opens the import tips. Any other code only
                    // clears the loading flag, which leaves the link dialog open so the URL can be
                    // retried or cancelled.
                    if (result.code == 0) {
                        importType.value = "link"
                        mediaName.value = FFmpegUtils.getMediaName(result.file)
                        onInput(result.file, mediaName.value, importType.value)
                        showLink.value = false;
                    } else {
                        if (result.code == 1) {
                            showImportTips.value = true
                        }
                    }
                    isImportingShow.value = false
                }
            })
    }

    // dialog - record audio
    if (showRecord.value) {
        // The recorded file is copied into the project before onInput. It always gets the fixed
        // name "record", whatever the source file was called.
        RecordDialog(onRecord = { file ->
            scope.launch {
                mediaName.value = "record"
                val newFile = ImportUtils.copyToProject(file)
                importType.value = "record"
                onInput(newFile, mediaName.value, importType.value)
                onDismissRequest()
            }
        }, onDismissRequest = {
            showRecord.value = false;
        })
    }

    // dialog - importing
    if (isImportingShow.value) {
        // The empty dismiss handler keeps the loading dialog on screen until the code that raised
        // isImportingShow clears it.
        LoadingDialog(onDismissRequest = {})
    }

    // dialog - import tips
    if (showImportTips.value) {
        // Raised by the extension checks and by link result code 1. It is cleared only by its own
        // dismiss.
        ImportTipsDialog(onDismissRequest = {
            showImportTips.value = false
        })
    }

    // dialog - load demo
    DemoMusicSheet(visible = showDemo.value, onFile = { file ->
        mediaName.value = file.nameWithoutExtension
        onInput(file, mediaName.value, importType.value)
    }, onDismissRequest = {
        showDemo.value = false
    })
}

/**
 * Runtime permissions are checked first. The picker then tries OpenDocument and falls back to
 * GetContent if launching the first one throws.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun OptionFile(
    onFile: (File) -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val fileLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
            uri?.let {
                // The content URI is copied to a local file inside this coroutine with the loading
                // flag up. onFile then starts its own IO coroutine in AddOptionSheet, so the flag
                // drops before the extension check runs.
                scope.launch {
                    isImportingShow.value = true
                    val file = ImportUtils.uriToLocalFile(context, it)
                    onFile(file)
                    isImportingShow.value = false
                }
            }
        }

    val fileLauncherFallback =
        rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            uri?.let {
                scope.launch {
                    isImportingShow.value = true
                    val file = ImportUtils.uriToLocalFile(context, it)
                    onFile(file)
                    isImportingShow.value = false
                }
            }
        }
    // On Android 13 (TIRAMISU) and later, the broad storage permissions are replaced by
    // media-specific ones. Only the audio and video grants are requested there.
    val permissionsFile = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
        listOf(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    } else {
        listOf(
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO
        )
    }
    // This callback runs after the system permission dialog returns. If any permission is denied,
    // it stops silently. If all are granted, it opens the picker at once, so the user does not
    // have to tap the option a second time.
    val permissionStateFile = rememberMultiplePermissionsState(permissionsFile) { statusMap ->
        // permission denied
        val hasDenied = statusMap.values.any { !it }
        if (hasDenied) return@rememberMultiplePermissionsState


        // permission granted and open file to import
        try {
            // OpenDocument takes an array of MIME types. GetContent accepts a single type string,
            // so the fallback passes both types joined into one string.
            fileLauncher.launch(arrayOf("audio/*", "video/*"))
        } catch (e: Exception) {
            try {
                // If the fallback also throws, nothing is shown and the tap does nothing.
                fileLauncherFallback.launch("video/*,audio/*")
            } catch (fallbackEx: Exception) {
                // Handles the case where the file picker is unavailable.
            }
        }
    }

    OptionItem(
        painter = painterResource(R.drawable.import_file),
        title = stringResource(R.string.main__create_project_title1),
        desc = stringResource(R.string.main__create_project_desc1),
        onClick = {
            if (permissionStateFile.allPermissionsGranted) {
                // When permissions are already held, the picker opens directly with the same
                // primary-then-fallback order as the permission callback.
                try {
                    fileLauncher.launch(arrayOf("audio/*", "video/*"))
                } catch (_: Exception) {
                    try {
                        fileLauncherFallback.launch("video/*,audio/*")
                    } catch (_: Exception) {
                        // Handles the case where the file picker is unavailable.
                    }
                }
            } else if (permissionStateFile.shouldShowRationale) {

                // The request here leads to the permission callback above, which opens the picker
                // once every permission is granted.
                permissionStateFile.launchMultiplePermissionRequest()
            } else {
                permissionStateFile.launchMultiplePermissionRequest()
            }
        },
    )
}

/**
 * The gallery option uses the system photo picker, limited to videos. No runtime permission is
 * requested before launching it.
 */
@Composable
private fun OptionGallery(
    onFile: (File) -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            uri?.let {
                // This follows the same copy-then-callback pattern as OptionFile, with the shared
                // loading flag raised only while the URI is copied to a local file.
                scope.launch {
                    isImportingShow.value = true
                    val pickedFile = ImportUtils.uriToLocalFile(context, it)
                    onFile(pickedFile)
                    isImportingShow.value = false
                }
            }
        }
    OptionItem(
        painter = painterResource(R.drawable.icon_album),
        title = stringResource(R.string.gallery),
        desc = stringResource(R.string.import_from_gallery_desc),
        onClick = {
            launcher.launch(
                PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.VideoOnly
                )
            )
        },
    )
}

/**
 * A shared card row used by every option in the sheet: an image, a bold title and a
 * secondary-coloured description.
 */
@Composable
private fun OptionItem(
    painter: Painter,
    title: String, desc: String, onClick: () -> Unit
) {
    // Modifier order matters here. The top padding is applied before the background, so it forms a
    // gap outside the card. clickable comes after the background, so the whole rounded card is
    // tappable. The final 20dp padding sits inside the card.
    Row(modifier = Modifier.padding(top = 10.dp)
        .background(CustomTheme.colors.card, shape = RoundedCornerShape(12.dp))
        .clickable { onClick() }
        .padding(20.dp),
        verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painter,
            contentDescription = "import option image",
            modifier = Modifier.size(60.dp).clip(RoundedCornerShape(12.dp))
        )
        // weight(1f) gives the text column all the width left after the 60dp image and its 10dp
        // start padding, so long descriptions wrap instead of pushing the row wider.
        Column(modifier = Modifier.padding(start = 10.dp).weight(1f),
            verticalArrangement = Arrangement.Center) {
            CommonText(
                text = title, fontSize = 14.sp, fontWeight = FontWeight.Bold
            )
            CommonText(
                text = desc,
                modifier = Modifier.padding(top = 6.dp),
                colors = CustomTheme.colors.secondary,
                fontSize = 12.sp
            )
        }
    }
}
