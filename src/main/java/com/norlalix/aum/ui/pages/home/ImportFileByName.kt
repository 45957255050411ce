/*
 * Uses the file name without its extension as the media name and forwards it with the unchanged
 * current import type.
 */
package com.norlalix.aum.ui.pages.home

import androidx.compose.runtime.MutableState

import java.io.File

internal suspend fun importFileByName(
    file: File,
    onDismissRequest: () -> Unit,
    onInput: (File, String, String) -> Unit,
    mediaName: MutableState<String>,
    importType: MutableState<String>
) {
    mediaName.value = file.nameWithoutExtension
    onDismissRequest()
    onInput(file, mediaName.value, importType.value)
}
