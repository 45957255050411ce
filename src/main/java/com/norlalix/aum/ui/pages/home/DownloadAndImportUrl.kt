package com.norlalix.aum.ui.pages.home

import android.content.Context

import androidx.compose.runtime.MutableState

import com.norlalix.aum.R
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.app.LoadingDialogParam
import com.norlalix.aum.utils.CommonUtils
import com.norlalix.aum.utils.FileUtils
import com.norlalix.aum.utils.importUtils.ImportUtils

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun downloadAndImportUrl(
    url: String,
    onInput: (File, String, String) -> Unit,
    context: Context,
    showImportTipsDialog: MutableState<Boolean>,
    mediaName: MutableState<String>,
    importType: MutableState<String>,
    showInputLinkDialog: MutableState<Boolean>
) {
    // The loading dialog stays up for the whole download and is cleared right after, whether it
    // succeeded or failed.
    GlobalData.loadingDialogParam.value = LoadingDialogParam(
        true,
        true,
        context.getString(R.string.sync__downloading)
    )

    // A null result means the download failed.
    val file = FileUtils.downloadFile(CommonUtils.fixDownloadUrl(url))
    GlobalData.loadingDialogParam.value = null
    if (file == null) {
        withContext(Dispatchers.Main) {
            showDownloadFailedToast(context)
        }
    } else {
        if (!ImportUtils.extAllow(file.name)) {
            showImportTipsDialog.value = true
            // Returning here leaves the link dialog open; on success or download failure it
            // closes.
            return
        }

        // The name comes from the file name, and importType is passed on unchanged.
        mediaName.value = file.nameWithoutExtension
        onInput(file, mediaName.value, importType.value)
    }
    showInputLinkDialog.value = false
}
