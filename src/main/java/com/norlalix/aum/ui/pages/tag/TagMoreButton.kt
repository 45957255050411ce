/*
 * Shows an ellipsis icon button for a tag-backed playlist that opens a two-item context menu
 * (rename, delete). Picking rename opens an input dialog that writes the new title to the stored
 * tag. Delete is handed to the caller's onRemove. Menu visibility and the renaming flag live in
 * remembered Compose state, so they survive recomposition.
 */
package com.norlalix.aum.ui.pages.tag

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import com.norlalix.aum.R
import com.norlalix.aum.database.TagModel
import com.norlalix.aum.models.PlayListModel
import com.norlalix.aum.ui.components.CommonContextMenu
import com.norlalix.aum.ui.components.CommonContextMenuItem
import com.norlalix.aum.ui.components.CommonIconButton
import com.norlalix.aum.ui.components.dialog.InputDialog
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon

import kotlinx.coroutines.launch

@Composable
fun TagMoreButton(playlist: PlayListModel, onRemove: () -> Unit) {
    val scope = rememberCoroutineScope()
    // Nothing in this code assigns the offset, so it stays at (0, 0).
    var contextMenuOffset by remember { mutableStateOf(DpOffset(0.dp, 0.dp)) }
    var contextMenuShown by remember { mutableStateOf(false) }
    var isRenaming by remember { mutableStateOf(false) }
    Box {
        CommonIconButton(icon = FaSolidIcon.ellipsis, onClick = {
            contextMenuShown = true
        })
        // Choosing an item does not set contextMenuShown to false here; only onDismissRequest
        // hides the menu.
        ContextMenu(
            expanded = contextMenuShown,
            offset = contextMenuOffset,
            onRename = { isRenaming = true },
            onRemove = onRemove,
            onDismissRequest = {
                contextMenuShown = false
            }
        )
    }

    // The dialog is composed only while isRenaming is true, and it is seeded with the playlist's
    // current tag name.
    if (isRenaming) {
        InputDialog(
            icon = FaSolidIcon.waveformLines,
            title = stringResource(id = R.string.modify_playlist),
            placeholder = stringResource(id = R.string.plz_input_title),
            defaultValue = playlist.tagName,
            onCancel = {
                isRenaming = false
            },
            onSubmit = { title ->
                scope.launch {
                    // The lookup runs in a coroutine tied to this composition. If no tag matches
                    // tagId, nothing is written, but the dialog still closes.
                    val tag = TagModel.getById(playlist.tagId)
                    tag?.let {
                        it.title = title
                        it.update()
                    }
                    // The flag is cleared only after the lookup and update finish, so the dialog
                    // stays up until then.
                    isRenaming = false
                }
            }
        )
    }
}

@Composable
private fun ContextMenu(
    expanded: Boolean,
    offset: DpOffset,
    onRename: () -> Unit,
    onRemove: () -> Unit,
    onDismissRequest: () -> Unit
) {
    val context = LocalContext.current
    val items = remember { mutableStateListOf<CommonContextMenuItem>() }

    // The items are added once, after the first composition, so the list is empty on the first
    // frame. The strings and callbacks are taken from that first run.
    LaunchedEffect(Unit) {
        items.add(CommonContextMenuItem(
            title = context.getString(R.string.rename),
            onClick = onRename
        ))

        items.add(
            CommonContextMenuItem(title = context.getString(R.string.delete),
            onClick = onRemove)
        )
    }

    CommonContextMenu(
        expanded = expanded,
        offset = offset,
        list = items,
        onDismissRequest = onDismissRequest
    )
}
