/*
 * Shows a home-page button whose icon reflects whether the shared sync list has entries; clicking
 * it opens a dialog of those entries with the same icon and label as its title.
 */
package com.norlalix.aum.ui.pages.home

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonIconButton
import com.norlalix.aum.ui.components.fontawesome.FaIconType
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.utils.sync.StorageHandle

@Composable
fun SyncBtn() {
    // 0 when idle, 1 while synchronizing
    var syncStatus by remember { mutableIntStateOf(0) }

    // Survives recomposition, so the dialog stays open until its dismiss callback clears it.
    val showDialog = remember { mutableStateOf(false) }

    // Each new list from the storage handle recomposes this function, which switches the icon and
    // label.
    val syncList by StorageHandle.syncList.collectAsState()
    val icon: FaIconType
    val btnName: String
    // An empty list means idle (rotate icon, sync-on label); any entry selects the cloud icon and
    // the synchronizing label.
    if (syncList.isEmpty()) {
        syncStatus = 0
        icon = FaSolidIcon.arrowsRotate
        btnName = stringResource(R.string.sync_on)
    } else {
        syncStatus = 1
        icon = FaSolidIcon.cloud
        btnName = stringResource(R.string.synchronizing)
    }

    CommonIconButton(
        icon = icon,
        onClick = {
            showDialog.value = true
        },
        shape = RoundedCornerShape(8.dp)
    )

    // The dialog gets the collected list, so its contents follow updates while it is open.
    if (showDialog.value) {
        SyncListDialog(
            faIcon = icon,
            title = btnName,
            syncList = syncList,
            onDismiss = {
                showDialog.value = false
            }
        )
    }
}
