/*
 * Checks an album file's extension, then stores its media name and the "album" import type and
 * hands them to onInput before the dialog is dismissed.
 */
package com.norlalix.aum.ui.pages.home

import androidx.compose.runtime.MutableState

import com.norlalix.aum.utils.FFmpegUtils
import com.norlalix.aum.utils.importUtils.ImportUtils

import java.io.File

internal suspend fun importAlbumFile(
    selectedAlbum: File,
    onInput: (File, String, String) -> Unit,
    onDismissRequest: () -> Unit,
    showImportTipsDialog: MutableState<Boolean>,
    mediaName: MutableState<String>,
    importType: MutableState<String>
) {
    // A rejected extension only opens the tips dialog; nothing else runs.
    if (!ImportUtils.extAllow(selectedAlbum.name)) {
        showImportTipsDialog.value = true
        return
    }

    mediaName.value = FFmpegUtils.getMediaName(selectedAlbum)
    importType.value = "album"
    onInput(selectedAlbum, mediaName.value, importType.value)
    onDismissRequest()
}
