package com.norlalix.aum.services

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File

object ShareUtils {
    /**
     * Opens the system share sheet for file. The uri comes from the app's FileProvider
     * ("${packageName}.fileprovider"), whose paths cover the cache and files directories.
     */
    fun shareFile(context: Context, file: File, mimeType: String) {
        val shareUri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            // Without this flag the chosen app gets no read access to the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            putExtra(Intent.EXTRA_STREAM, shareUri)
            type = mimeType
        }
        context.startActivity(Intent.createChooser(intent, file.name))
    }
}
