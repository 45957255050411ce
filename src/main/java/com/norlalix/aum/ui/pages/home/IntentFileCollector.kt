/*
 * Collects shared files from a flow and imports each non-null one. emit passes each file to
 * handleIntentFile, which launches a coroutine that checks the extension and the project limit
 * before it sets the import state and calls onInput. Only after that launch does emit clear
 * ImportUtils.intentFile.
 */
package com.norlalix.aum.ui.pages.home

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.utils.FFmpegUtils
import com.norlalix.aum.utils.importUtils.ImportUtils

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * The constructor keeps the scope, context, callback and state holders so that emit can forward
 * them with each received file.
 */
class IntentFileCollector(
    private val coroutineScope: CoroutineScope,
    private val context: Context,
    private val onInput: (File, String, String) -> Unit,
    private val showImportTipsDialog: MutableState<Boolean>,
    private val musicNum: MutableIntState,
    private val importType: MutableState<String>,
    private val mediaName: MutableState<String>
) : FlowCollector<File?> {
    /**
     * A null value is ignored, and ImportUtils.intentFile is left as it is.
     */
    override suspend fun emit(value: File?) {
        value?.let {
            handleIntentFile(
                coroutineScope,
                context,
                onInput,
                showImportTipsDialog,
                musicNum,
                importType,
                mediaName,
                it
            )
            // This runs right after the launch, before the import coroutine finishes, so the slot
            // is cleared whether or not the file passes the checks.
            ImportUtils.intentFile.value = null
        }
    }
}

/**
 * Each shared file is handled in its own IO coroutine.
 */
private fun handleIntentFile(
    scope: CoroutineScope,
    context: Context,
    onInput: (File, String, String) -> Unit,
    showImportTips: MutableState<Boolean>,
    musicNum: MutableIntState,
    importType: MutableState<String>,
    mediaName: MutableState<String>,
    file: File
) {
    scope.launch(Dispatchers.IO) {
        // A rejected extension opens the tips dialog and skips the limit check.
        if (!ImportUtils.extAllow(file.name)) {
            showImportTips.value = true
            return@launch
        }
        // When projectLimit returns true for the pro flag and current music count, the import
        // stops here without touching importType, mediaName or onInput.
        if (ImportUtils.projectLimit(
                context, GlobalData.isPro.value, musicNum.intValue
            )
        ) {
            return@launch
        }
        // Both state values are set before onInput reads them back, from the IO dispatcher.
        importType.value = "shareFile"
        mediaName.value = FFmpegUtils.getMediaName(file)
        onInput(file, mediaName.value, importType.value)
    }
}
