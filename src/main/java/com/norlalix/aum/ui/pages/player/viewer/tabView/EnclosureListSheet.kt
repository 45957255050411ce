/*
 * Shows a bottom sheet listing the attachments in enclosureList, each with an icon chosen from its
 * file extension and its title, followed by a row for adding a new one. Tapping a row passes its
 * attachment to onSelItem and closes the sheet. A long press opens that row's context menu at the
 * touch point, with actions to export, retitle, edit text or remove the attachment. The export
 * sheet, the title dialog and the text editor are siblings of the list sheet and are driven by
 * local state, so they stay on screen after the list sheet is dismissed. editAsset is shared by
 * the title dialog and the text editor and holds whichever asset a menu action set last.
 */
package com.norlalix.aum.ui.pages.player.viewer.tabView

import android.util.Log
import android.widget.Toast
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R
import com.norlalix.aum.database.AttachmentModel
import com.norlalix.aum.ui.components.CommonBottomSheet
import com.norlalix.aum.ui.components.CommonContextMenu
import com.norlalix.aum.ui.components.CommonContextMenuItem
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.dialog.InputDialog
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaIconType
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.theme.CustomTheme
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * selItem is only used to compare its asset id with an edited asset, so the current selection is
 * passed to onSelItem again after an edit. onFreshEnclosureList is called after a title change so
 * the caller can reload enclosureList.
 */
@Composable
fun EnclosureListSheet(
    visible: Boolean,
    selItem: EnclosureItem?,
    enclosureList: List<AttachmentModel>,
    onSelItem: (AttachmentModel) -> Unit,
    onAdd: () -> Unit,
    onRemove: (AttachmentModel) -> Unit,
    onFreshEnclosureList: () -> Unit,
    onDismissRequest: () -> Unit,
) {

    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // One long-press position is shared by all rows; each long press overwrites it just before
    // opening its own row's menu.
    var offset by remember { mutableStateOf(DpOffset.Zero) }
    var showEditTitleDialog by remember { mutableStateOf(false) }
    var editAsset by remember { mutableStateOf<AttachmentModel?>(null) }
    // Set after a successful export copy and never cleared here, so after the first export
    // ExportSelectSheet stays composed and only its visibility flag changes.
    var exportFile by remember { mutableStateOf<File?>(null) }
    var showExportSelectSheet by remember { mutableStateOf(false) }
    var showTextEditSheet by remember { mutableStateOf(false) }

    CommonBottomSheet(
        visible = visible,
        icon = FaSolidIcon.fileMusic,
        title = stringResource(R.string.select_sheet_music),
        onDismissRequest = onDismissRequest,
    ) {

        // showItemContextMenu is remembered inside the loop, so each row gets its own menu flag.
        enclosureList.forEach { asset ->

            var showItemContextMenu by remember { mutableStateOf(false) }

            Box(
                contentAlignment = Alignment.TopStart
            ) {
                // pointerInput is keyed by asset, so the gesture handler restarts and captures the
                // new attachment when this row position shows a different one.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .padding(end = 10.dp)
                        .pointerInput(asset) {
                            // Long press opens the context menu at the touch position, tap selects the item
                            detectTapGestures(
                                onLongPress = { tapOffset ->
                                    offset = DpOffset(tapOffset.x.toDp(), tapOffset.y.toDp())
                                    showItemContextMenu = true
                                },
                                onTap = {
                                    onSelItem(asset)
                                    onDismissRequest()
                                }
                            )
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {

                    Box(
                        modifier = Modifier.size(40.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        // Picks the icon from the extension of asset.name, not from the title.
                        val icon = getIcon(asset)
                        FaIcon(
                            icon = icon,
                        )
                    }
                    CommonText(
                        text = asset.title,
                    )
                }
            }
            HorizontalDivider(thickness = 0.33f.dp, color = CustomTheme.colors.line)
            ContextMenu(
                expanded = showItemContextMenu,
                offset = offset,
                item = asset,
                onExport = {
                    scope.launch {
                        // A failing read or copy is caught here so the coroutine does not crash.
                        // It is logged and shown to the user.
                        runCatching {
                            // existsFile is read on the IO dispatcher; a null result is treated as
                            // a missing file and reported with a toast on the main thread.
                            val externalFile = withContext(Dispatchers.IO) {asset.existsFile}
                            if (externalFile == null) {
                                withContext(Dispatchers.Main) {
                                    Toast.makeText(context, context.getString(R.string.file_not_found), Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                // The export name is the title plus the extension of the stored
                                // name, unless the title already ends with it. For example, name
                                // "song.gp5" with title "My Song" gives "My Song.gp5", and title
                                // "My Song.gp5" is kept as is. With no dot in the name the suffix
                                // is "" and the title is used unchanged.
                                val ext = asset.name.substringAfterLast(".", "")
                                var exportFileName = if (ext.isNotEmpty()) {"." + ext} else {""}
                                exportFileName = if (asset.title.endsWith(exportFileName)) {asset.title} else {asset.title + exportFileName}
                                val exportedFile = File(context.cacheDir, exportFileName)
                                // copyTo refuses to overwrite by default, so a leftover copy with
                                // the same name in the cache directory is deleted first.
                                exportedFile.delete()
                                externalFile.copyTo(exportedFile)
                                // The list sheet is dismissed before the export sheet is shown.
                                // Both live in this composable, so the state set next keeps the
                                // export sheet on screen.
                                onDismissRequest()
                                exportFile = exportedFile
                                showExportSelectSheet = true
                            }
                        }.onFailure { e ->
                            if (e is CancellationException) throw e
                            // Cancellation was rethrown just above, so it is not reported. Other
                            // failures show their localized message, or the exception text when
                            // there is none.
                            Log.e("EnclosureListSheet", "Export failed", e)
                            Toast.makeText(context, e.localizedMessage ?: e.toString(), Toast.LENGTH_SHORT).show()
                        }
                    }
                },
                onEditTitle = {
                    editAsset = asset
                    showEditTitleDialog = true
                },
                onEditText = {
                    editAsset = asset
                    showTextEditSheet = true
                },
                onRemove = {
                    onRemove(asset)
                    onDismissRequest()
                },
                onDismissRequest = {
                    showItemContextMenu = false
                }
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
                .padding(end = 10.dp)
                .noRippleClickable {
                    // onAdd runs before the sheet closes.
                    onAdd()
                    onDismissRequest()
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier.size(40.dp),
                contentAlignment = Alignment.Center
            ) {
                FaIcon(
                    icon = FaSolidIcon.plus,
                )
            }
            CommonText(
                text = stringResource(R.string.new_score),
            )
        }
    }

    // The non-null check here backs the !! on editAsset below.
    if (showEditTitleDialog && editAsset != null) {
        InputDialog(
            icon = FaSolidIcon.penToSquare,
            title = stringResource(R.string.edit_title),
            placeholder = stringResource(R.string.plz_input_title),
            defaultValue = editAsset!!.title,
            onCancel = {
                showEditTitleDialog = false
            },
            onSubmit = { newTitle ->
                scope.launch(Dispatchers.IO) {
                    // editAsset is read again inside the coroutine. If it is null, or the title
                    // did not change, the dialog and sheet close without calling update.
                    val asset = editAsset
                    if (asset == null) {
                        showEditTitleDialog = false
                        onDismissRequest()
                        return@launch
                    }
                    if (asset.title == newTitle) {
                        showEditTitleDialog = false
                        onDismissRequest()
                        return@launch
                    }
                    // The title is changed on the same AttachmentModel object the list holds, then
                    // update is called and the caller reloads the list. If this asset's id matches
                    // the current selection, it is passed to onSelItem again so the selection
                    // shows the new title.
                    asset.title = newTitle
                    asset.update()
                    onFreshEnclosureList()
                    if (selItem?.asset?.id == asset.id) {
                        onSelItem(asset)
                    }
                    showEditTitleDialog = false
                    onDismissRequest()
                }
            }
        )
    }

    // Composed only once an export has produced a file.
    exportFile?.let { file ->
        ExportSelectSheet(
            visible = showExportSelectSheet,
            exportFile = file,
            onDismissRequest = {
                showExportSelectSheet = false
            },
        )
    }

    // Composed whenever editAsset is set, including after a title edit, but shown only while
    // showTextEditSheet is true.
    editAsset?.let { asset ->
        TextEditSheet(
            visible = showTextEditSheet,
            asset = asset,
            onSaved = {
                if (selItem?.asset?.id == asset.id) {
                    // Only the current selection is passed on again, so editing another
                    // attachment's text does not switch the selection.
                    onSelItem(asset)
                }
                showTextEditSheet = false
            },
            onDismissRequest = {
                showTextEditSheet = false
            }
        )
    }
}

@Composable
private fun ContextMenu(
    expanded: Boolean,
    offset: DpOffset,
    item: AttachmentModel,
    onExport: () -> Unit,
    onEditTitle: () -> Unit,
    onEditText: () -> Unit,
    onRemove: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // The list is rebuilt on every composition in a fixed order: export, edit title, edit text
    // when allowed, then delete.
    val itemList = mutableListOf<CommonContextMenuItem>()

    itemList.add(
        CommonContextMenuItem(
            text = stringResource(R.string.export),
            onClick = onExport,
        )
    )


    itemList.add(
        CommonContextMenuItem(
            text = stringResource(R.string.edit_title),
            onClick = onEditTitle,
        )
    )

    // The suffix check is case-sensitive, so a name such as "notes.TXT" gets no edit-text entry.
    if (item.name.endsWith(".txt")) {
        itemList.add(
            CommonContextMenuItem(
                text = stringResource(R.string.edit_text),
                onClick = onEditText,
            )
        )
    }

    itemList.add(
        CommonContextMenuItem(
            text = stringResource(R.string.delete),
            onClick = onRemove,
        )
    )
    CommonContextMenu(
        expanded = expanded,
        offset = offset,
        list = itemList,
        onDismissRequest = onDismissRequest
    )
}

private fun getIcon(asset: AttachmentModel): FaIconType {
    // The text after the last dot is lowercased, so "Tab.GP5" gives "gp5" and the listMusic icon.
    // A name without a dot gives "" and falls through to the generic file icon.
    val ext = asset.name.substringAfterLast('.', "").lowercase()
    return when (ext) {
        "gp5"  -> FaSolidIcon.listMusic
        "gif", "jpg", "jpeg", "png", "webp", "svg" -> FaSolidIcon.image
        "pdf"  -> FaSolidIcon.filePdf
        "mxl" -> FaSolidIcon.listMusic
        "txt" -> FaSolidIcon.text
        "xml" -> FaSolidIcon.listMusic
        "gp", "gp3", "gp4", "gpx", "gtp" -> FaSolidIcon.listMusic
        "cap" -> FaSolidIcon.listMusic
        else -> FaSolidIcon.file
    }
}
