package com.norlalix.aum.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns

class URIPathHelper {
    /**
     * The display name of a content uri, or the last segment of its path when the provider
     * gives none.
     */
    fun getName(context: Context, uri: Uri): String {
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val name = cursor.getString(0)
                if (!name.isNullOrEmpty()) return name
            }
        }
        return uri.lastPathSegment?.substringAfterLast('/') ?: ""
    }
}
