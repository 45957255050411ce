/*
 * Checks a picked file's extension, then stores its media name and the "inputFile" import type,
 * passes them to onInput and dismisses the dialog.
 */
package com.norlalix.aum.ui.pages.home

import androidx.compose.runtime.MutableState

import com.norlalix.aum.utils.FFmpegUtils
import com.norlalix.aum.utils.importUtils.ImportUtils

import java.io.File

internal suspend fun importInputFile(
    file: File,
    onInput: (File, String, String) -> Unit,
    onDismissRequest: () -> Unit,
    showImportTipsDialog: MutableState<Boolean>,
    mediaName: MutableState<String>,
    importType: MutableState<String>
) {
    // A rejected extension only opens the tips dialog.
    if (!ImportUtils.extAllow(file.name)) {
        showImportTipsDialog.value = true
        return
    }

    mediaName.value = FFmpegUtils.getMediaName(file)
    importType.value = "inputFile"
    onInput(file, mediaName.value, importType.value)
    onDismissRequest()
}
