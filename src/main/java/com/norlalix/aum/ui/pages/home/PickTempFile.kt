/*
 * Copies the Uri's content into a temporary file and passes it to onFile; onFile is skipped when
 * none results.
 */
package com.norlalix.aum.ui.pages.home

import android.content.Context
import android.net.Uri

import com.norlalix.aum.utils.FileUtils

import java.io.File

internal suspend fun pickTempFile(
    context: Context,
    uri: Uri,
    onFile: (File) -> Unit
) {
    val selectedFile = FileUtils.uriToTempFile(context, uri)
    if (selectedFile != null) {
        onFile(selectedFile)
    }
}
