package com.norlalix.aum.ui.pages.home

import android.content.Context

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.norlalix.aum.utils.importUtils.ImportUtils

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each non-null file from the collected flow to handleIntentFile with the page's dialog
 * and import state.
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
            // Clear the shared intent file after handling so the same file is not imported again;
            // emit skips null.
            ImportUtils.intentFile.value = null
        }
    }
}
