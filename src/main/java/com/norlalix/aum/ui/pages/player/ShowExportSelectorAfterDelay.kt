/*
 * Stores the file to export, then after a short pause sets the flag that shows the export
 * selector.
 */
package com.norlalix.aum.ui.pages.player

import androidx.compose.runtime.MutableState

import java.io.File

import kotlinx.coroutines.delay

suspend fun showExportSelectorAfterDelay(
    file: File,
    exportFileState: MutableState<File?>,
    showExportSelectorState: MutableState<Boolean>,
) {
    exportFileState.value = file
    // Waits 100 ms, so the file state is set before the selector flag turns true.
    delay(100)
    showExportSelectorState.value = true
}
