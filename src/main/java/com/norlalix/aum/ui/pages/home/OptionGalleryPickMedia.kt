/*
 * Converts a gallery-picked Uri to a temporary File off the main thread via FileUtils.
 */
package com.norlalix.aum.ui.pages.home

import android.content.Context
import android.net.Uri
import com.norlalix.aum.utils.FileUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun optionGalleryPickMedia(context: Context, uri: Uri, onFile: (File) -> Unit) {
    withContext(Dispatchers.IO) {
        val file = FileUtils.uriToTempFile(context, uri)
        // When conversion returns null nothing happens; otherwise onFile runs within the IO
        // context.
        if (file != null) onFile(file)
    }
}
