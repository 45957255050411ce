/*
 * Shows a paperclip button that loads a track's attachments and opens a dialog where the user can
 * add or remove them. Add and remove each run in a coroutine that changes the model first and then
 * reloads the shared snapshot list, so the dialog recomposes with current data. The dialog stays
 * open until its cancel callback clears the flag.
 */
package com.norlalix.aum.ui.pages.player.playTopBar.enclosure

import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.norlalix.aum.database.AttachmentModel
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun EnclosureButton(musicModel: MusicModel) {
    val coroutine = rememberCoroutineScope()
    // Kept across recompositions and handed to the dialog, so reloading it redraws the dialog.
    val list = remember { mutableStateListOf<AttachmentModel>() }

    val dialog = remember { mutableStateOf(false) }
    // The reload is launched before the flag is set, so the dialog may first show the previous or
    // empty contents.
    IconButton(onClick = {
        coroutine.launch { freshList(list, musicModel) }
        dialog.value = true
    }, modifier = Modifier.size(40.dp)) {
        FaIcon(
            faIcon = FaSolidIcon.paperclip
        )
    }
    if (dialog.value) {
        EnclosureListDialog(
            list,
            onAdd = {
                coroutine.launch {
                    musicModel.addEnclosure(it)
                    // Runs only after the add finishes, because both steps are in the same
                    // coroutine.
                    freshList(list, musicModel)
                }
            },
            onRemove = {
                coroutine.launch {
                    musicModel.removeEnclosure(it)
                    freshList(list, musicModel)
                }
            },
            onCancel = {
                dialog.value = false
            }
        )
    }
}

// Reloads the attachment list from the model on the IO dispatcher.
private suspend fun freshList(list: SnapshotStateList<AttachmentModel>, model: MusicModel) {
    withContext(Dispatchers.IO) {
        // Clearing first replaces the whole list, so repeated loads never pile up duplicate
        // entries.
        list.clear()
        list.addAll(model.getEnclosures())
    }
}
