/*
 * Shows a bookmark icon button that opens a dialog of marks; all four mark callbacks pass
 * unchanged to MarkListDialog, and a local flag decides whether that dialog is composed.
 */
package com.norlalix.aum.ui.pages.player.playTopBar.mark

import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon

@Composable
fun MarkButton(markList: List<MarkModel>, onSelectMark: (MarkModel) -> Unit, onUpdateMark: (MarkModel) -> Unit, onExport: (MarkModel) -> Unit, onRemoveMark: (MarkModel) -> Unit) {
    // Remembered so the open state survives recomposition; it starts closed.
    var showDialog by remember { mutableStateOf(false) }

    IconButton(modifier = Modifier.size(50.dp), onClick = { showDialog = true }) {
        FaIcon(FaSolidIcon.bookmark, size = 16.sp)
    }

    if (showDialog) {
        // The trailing lambda is the dismiss callback, and clearing the flag drops the dialog from
        // composition.
        MarkListDialog(markList, onSelectMark, onUpdateMark, onExport, onRemoveMark) { showDialog = false }
    }
}
