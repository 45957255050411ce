/*
 * Shows one attachment of a music item in a viewer picked by its lowercased file extension, and
 * lets the user add, pick and remove attachments through a sheet. The attachment list is a
 * snapshot state list that is refilled from the model on IO threads, while the selected item and
 * the sheet visibility are remembered state. On first composition the list loads and the first
 * attachment with an existing file is selected. Adding selects the new file, and removing the
 * selected one falls back to the first remaining file. A missing selection or an unknown extension
 * shows an empty view whose add action opens a file picker.
 */
package com.norlalix.aum.ui.pages.player.viewer.tabView

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.norlalix.aum.database.AttachmentModel
import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.models.BeatTime
import com.norlalix.aum.ui.pages.player.TabWebviewCtrl
import com.norlalix.aum.ui.pages.player.viewer.tabView.emptyView.EmptyView
import com.norlalix.aum.ui.pages.player.viewer.tabView.gtpView.GTPView
import com.norlalix.aum.ui.pages.player.viewer.tabView.imageView.ImageView
import com.norlalix.aum.ui.pages.player.viewer.tabView.pdfView.PDFView
import com.norlalix.aum.ui.pages.player.viewer.tabView.textView.TextView
import com.norlalix.aum.utils.FileUtils
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * current and duration go to the PDF, text and image viewers, while markList, beatTimeList,
 * tabWebviewCtrl and onSeekTo reach only the tab viewer.
 */
@Composable
fun TabView(
    modifier: Modifier = Modifier,
    musicModel: MusicModel,
    markList: List<MarkModel>,
    beatTimeList: List<BeatTime>,
    isPlaying: Boolean,
    tabWebviewCtrl: TabWebviewCtrl,
    current: Int,
    duration: Int,
    onSeekTo: (it: Int) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // A snapshot list: it is refilled on IO threads while the sheet iterates it in composition.
    val enclosureList = remember { mutableStateListOf<AttachmentModel>() }
    var selItem by remember { mutableStateOf<EnclosureItem?>(null) }
    var sheetOpen by remember { mutableStateOf(false) }

    // The lock stops two callers of this function from interleaving their clear and addAll, though
    // composition reads the list without taking it; the sheet's refresh callback runs it on the
    // calling thread.
    fun freshEnclosureList() {
        synchronized(enclosureList) {
            val list = musicModel.getEnclosures()
            enclosureList.clear()
            enclosureList.addAll(list)
        }
    }

    // Prefers the attachment whose id matches and whose file exists, else the first attachment
    // with an existing file. With list [A without file, B with "x.PDF"] and fileId = A.id, A is
    // skipped and B is chosen with ext "pdf". An empty list, or one with no existing files, sets
    // the selection to null.
    fun selItemHandle(fileId: String? = null) {
        var nextSel: EnclosureItem? = null
        if (enclosureList.isNotEmpty()) {
            if (fileId != null) {
                val targetAttachment = enclosureList.find { it.id == fileId }
                if (targetAttachment != null) {
                    val targetFile = targetAttachment.existsFile
                    if (targetFile != null) {
                        nextSel = EnclosureItem(
                            asset = targetAttachment, file = targetFile,
                            ext = targetFile.extension.lowercase(Locale.getDefault())
                        )
                    }
                }
            }
            if (nextSel == null) {
                for (attachment in enclosureList) {
                    val f = attachment.existsFile ?: continue
                    nextSel = EnclosureItem(
                        asset = attachment, file = f,
                        ext = f.extension.lowercase(Locale.getDefault())
                    )
                    break
                }
            }
        }
        selItem = nextSel
    }

    // A null temp file ends the job with nothing saved. The list is refreshed before selecting so
    // that the new id can be found in it.
    fun addEnclosureFromUri(uri: Uri) {
        scope.launch(Dispatchers.IO) {
            val dest = FileUtils.uriToTempFile(context, uri) ?: return@launch
            val saved = musicModel.addEnclosure(file = dest)
            freshEnclosureList()
            selItemHandle(fileId = saved.id)
        }
    }

    fun remEnclosure(attachment: AttachmentModel) {
        scope.launch(Dispatchers.IO) {
            musicModel.removeEnclosure(enclosureModel = attachment)
            // Clearing the selection first means a new selection is made only when the removed
            // attachment was the selected one; otherwise the current selection stays.
            if (selItem?.asset?.id == attachment.id) selItem = null
            freshEnclosureList()
            if (selItem == null) selItemHandle()
        }
    }

    // A cancelled picker returns null, so nothing is added.
    val openDocLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri -> uri?.let(::addEnclosureFromUri) }

    val getContentLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri -> uri?.let(::addEnclosureFromUri) }

    // Falls back to GetContent when OpenDocument can't be launched.
    fun onAddEnclosureHandle() {
        // Any type is accepted, so a file with an unsupported extension can be added and will then
        // show the empty view when selected.
        val mimeTypes = arrayOf(
            "*/*",
        )
        runCatching { openDocLauncher.launch(mimeTypes) }
            .onFailure { runCatching { getContentLauncher.launch("*/*") } }
    }

    // Load the enclosures and select the first available one.
    LaunchedEffect(Unit) {
        // The effect runs once while this composable stays in composition, and the load and
        // selection happen off the main thread.
        scope.launch(Dispatchers.IO) {
            freshEnclosureList()
            selItemHandle()
        }
    }

    // Pick the viewer by file extension
    val selExt = selItem?.ext ?: ""
    // The match is on the lowercased extension, so "Song.GP5" gives "gp5" and opens the tab
    // viewer. The empty string used for no selection falls to the empty view, which is why the
    // non-null assertions in the other branches hold.
    when (selExt) {
        "pdf" -> PDFView(
            current = current,
            duration = duration,
            item = selItem!! ,
            onOpenGallery = { sheetOpen = true }
        )

        "txt" -> TextView(
            current = current,
            duration = duration,
            selItem = selItem!!,
            onShowEnclosureListSheet = { sheetOpen = true }
        )

        "gp",
        "cap",
        "gp3",
        "gp4",
        "gp5",
        "gpx",
        "gtp",
        "mxl",
        "xml" -> GTPView(
            tabWebviewCtrl = tabWebviewCtrl,
            markList = markList,
            beatTimeList = beatTimeList,
            selItem = selItem!!,
            onShowEnclosureListSheet = { sheetOpen = true },
            onSeekTo = onSeekTo
        )

        "gif",
        "jpg",
        "png",
        "svg",
        "jpeg",
        "webp" -> ImageView(
            current = current,
            duration = duration,
            selItem = selItem!!,
            onShowEnclosureListSheet = { sheetOpen = true }
        )

        else -> EmptyView(onAdd = { onAddEnclosureHandle() })
    }

    // show gallery sheet
    EnclosureListSheet(
        visible = sheetOpen,
        selItem = selItem,
        enclosureList = enclosureList,
        onSelItem = { item ->
            selItemHandle(item.id)
        },
        onAdd = {
            onAddEnclosureHandle()
        },
        onRemove = { removing ->
            remEnclosure(removing)
        },
        onFreshEnclosureList = {
            freshEnclosureList()
        },
        onDismissRequest = {
            sheetOpen = false
        }
    )
}
