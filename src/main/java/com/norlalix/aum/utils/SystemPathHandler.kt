/*
 * Serves files from /system/fonts to a WebViewAssetLoader and labels each with a font/<extension>
 * MIME type, so Roboto.ttf becomes font/ttf.
 */
package com.norlalix.aum.utils

import android.content.res.Resources
import android.util.Log
import android.webkit.WebResourceResponse
import androidx.webkit.WebViewAssetLoader
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class SystemPathHandler : WebViewAssetLoader.PathHandler {
    override fun handle(path: String): WebResourceResponse {
        try {
            val baseDir = File("/system/fonts")
            // Normalizing resolves .. segments before the prefix check, so ../etc/hosts becomes
            // /system/etc/hosts and is refused with an empty response.
            val stream = File(baseDir, path).normalize()
            if (!stream.startsWith(baseDir)) {
                Log.e("SystemPathHandler", "Path outside of fonts directory: $path")
                return WebResourceResponse(null, null, null)
            }
            // A missing file throws FileNotFoundException, which is an IOException, so it also
            // ends in the empty response; on success the open stream is handed to the response.
            val inputStream = FileInputStream(stream)
            val mimeType = "font/${stream.extension}"
            Log.d("SystemPathHandler", "${mimeType} ${stream.path}")
            return WebResourceResponse(mimeType, null, inputStream)
        } catch (e: Resources.NotFoundException) {
            Log.e("SystemPathHandler", "Resource not found from the path: $path", e)
        } catch (e: IOException) {
            Log.e("SystemPathHandler", "Error opening resource from the path: $path", e)
        }
        Log.d("SystemPathHandler", "null")
        return WebResourceResponse(null, null, null)
    }
}
