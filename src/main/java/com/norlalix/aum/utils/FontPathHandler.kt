/*
 * Serves files from the font directory to a WebView asset loader. The requested path is resolved
 * under that directory and refused if its canonical form leaves it. Accepted files are streamed
 * with a MIME type built from the file extension, while errors are logged and an empty response is
 * returned.
 */
package com.norlalix.aum.utils

import android.content.res.Resources
import android.util.Log
import android.webkit.WebResourceResponse
import androidx.webkit.WebViewAssetLoader
import java.io.File
import java.io.FileInputStream
import java.io.IOException

class FontPathHandler : WebViewAssetLoader.PathHandler {
    override fun handle(path: String): WebResourceResponse {
        try {
            val fontDirPath = "${FileUtils.getFontDir().path}"
            val file = File(fontDirPath + "/" + path)
            val basePath = File(fontDirPath).canonicalPath
            // Appending the separator stops a sibling directory whose name merely starts with the
            // font directory's name from passing.
            if (!file.canonicalPath.startsWith(basePath + File.separator)) {
                throw IOException("Path outside the font directory: $path")
            }
            val inputStream = FileInputStream(file)
            // For example, "a.ttf" gives "font/ttf".
            val mimeType = "font/" + file.extension
            Log.d("FontPathHandler", "$mimeType ${file.path}")
            return WebResourceResponse(mimeType, null, inputStream)
        } catch (e: Resources.NotFoundException) {
            Log.e("FontPathHandler", "Resource not found from the path: $path", e)
        } catch (e: IOException) {
            Log.e("FontPathHandler", "Error opening resource from the path: $path", e)
        }
        Log.d("FontPathHandler", "null")
        return WebResourceResponse(null, null, null)
    }
}
