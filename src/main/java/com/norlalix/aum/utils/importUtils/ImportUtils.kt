/*
 * Gathers the checks and entry points for importing media. extAllow accepts files by extension.
 * projectLimit stops free users at three projects and raises the pro tip dialog. Links, picked
 * content and recordings are brought into the temp folder. The .aum import functions run aumImport
 * on a new IO coroutine and toggle the shared loading dialog in GlobalData around it.
 */
package com.norlalix.aum.utils.importUtils

import android.content.Context
import android.net.Uri
import com.norlalix.aum.R
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.app.LoadingDialogParam
import com.norlalix.aum.ui.pages.app.ProTipDialogParam
import com.norlalix.aum.ui.pages.home.showDownloadFailedToast
import com.norlalix.aum.utils.CommonUtils
import com.norlalix.aum.utils.FileUtils
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ImportUtils {

    /**
     * Matched against the text after the last dot of the lowercased name.
     */
    val allowExt = listOf("mp3", "flac", "m4a", "wav", "aac", "mp4", "mov", "mkv")

    /**
     * Checked before allowExt, since a name like a.ncm.flac would otherwise pass as flac.
     */
    val disabledExt = listOf("ncm.flac")

    val intentFile = MutableStateFlow<File?>(null)

    /**
     * Returns true when the project must be blocked. It never blocks pro users; otherwise it
     * blocks once projectSize reaches 3, so 3 shows the dialog and returns true while 2 returns
     * false.
     */
    fun projectLimit(context: Context, isPro: Boolean, projectSize: Int): Boolean {
        if (isPro) return false
        if (projectSize >= 3) {
            GlobalData.proTipDialogParam.update {
                ProTipDialogParam(context.getString(R.string.pro_project_limit))
            }
            return true
        } else {
            return false
        }

    }

    /**
     * Lowercasing makes the check case-blind. Song.MP3 passes, Song.NCM.FLAC fails, and an empty
     * name fails because its suffix is empty.
     */
    fun extAllow(fileName: String): Boolean {
        val path = fileName.lowercase()
        if (disabledExt.any { path.endsWith(it) }) return false
        if (allowExt.contains(path.substringAfterLast("."))) return true
        return false
    }

    fun importAum(
        context: Context,
        aumFile: File,
        like: Int = 0,
        tagId: String? = null,
    ) {
        // The coroutine is launched on a fresh scope, so the call returns before the import ends.
        CoroutineScope(Dispatchers.IO).launch {
            GlobalData.loadingDialogParam.update { LoadingDialogParam(true, true) }
            aumImport(context, aumFile, "importAum", like, tagId = tagId)
            GlobalData.loadingDialogParam.update { null }
        }
    }

    fun importAumDemo(
        context: Context,
        tagId: String? = null,
        useId: Boolean = true,
        like: Int = 0,
        showLoading: Boolean = true,
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            if (showLoading) {
                GlobalData.loadingDialogParam.update { LoadingDialogParam(true, true) }
            }
            // The demo asset is recopied into a fixed cache file on every call, after any earlier
            // copy is removed.
            val demoPath = File(context.cacheDir, "demo.aum")
            demoPath.delete()
            FileUtils.copyAssets(context, "common/demo.aum", demoPath)
            aumImport(context, demoPath, "demoAum", like, useId, tagId)
            if (showLoading) {
                GlobalData.loadingDialogParam.update { null }
            }
        }
    }

    /**
     * Downloads the link into the temp folder; the caller shows the loading state. Code 0: the
     * file is ready; 1: its type is not supported; 2: the download failed (a toast says so).
     */
    suspend fun importLink(url: String, context: Context): ImportLinkResult {
        val file = FileUtils.downloadFile(CommonUtils.fixDownloadUrl(url))
        if (file == null) {
            withContext(Dispatchers.Main) {
                showDownloadFailedToast(context)
            }
            // The empty File only fills the result; code 2 is what marks the failure.
            return ImportLinkResult(2, File(""))
        }
        if (!extAllow(file.name)) {
            return ImportLinkResult(1, file)
        }
        return ImportLinkResult(0, file)
    }

    /**
     * Copies the picked content into the temp folder. A failed copy gives an empty path, which
     * extAllow rejects, so the import tips are shown.
     */
    suspend fun uriToLocalFile(context: Context, uri: Uri): File = withContext(Dispatchers.IO) {
        FileUtils.uriToTempFile(context, uri) ?: File("")
    }

    /**
     * Copies a recording into the temp folder, where every import starts, and returns the copy.
     */
    suspend fun copyToProject(file: File): File = withContext(Dispatchers.IO) {
        // Overwrite is on, so an earlier temp file with the same name is replaced.
        file.copyTo(File(FileUtils.getTempDir(), file.name), true)
    }
}

class ImportLinkResult(val code: Int, val file: File)
