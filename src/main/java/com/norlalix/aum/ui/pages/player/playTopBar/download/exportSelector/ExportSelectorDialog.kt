/*
 * Shows the export selector inside a common dialog with a download icon and a localized title.
 * Every parameter goes to ExportSelector unchanged. The same onDismissRequest closes the dialog
 * from outside and is also handed to the selector.
 */
package com.norlalix.aum.ui.pages.player.playTopBar.download.exportSelector

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.norlalix.aum.R
import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.models.PlayTrack
import com.norlalix.aum.ui.components.dialog.CommonDialog
import com.norlalix.aum.ui.components.fontawesome.FaRegularIcon

import java.io.File

@Composable
fun ExportSelectorDialog(
    isPro: Boolean,
    musicModel: MusicModel,
    playTrackList: List<PlayTrack>,
    mark: MarkModel? = null,
    onExport: (File) -> Unit,
    onShowMergeConfigDialog: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    CommonDialog(
        icon = FaRegularIcon.arrowDownToLine,
        title = stringResource(R.string.export),
        onDismissRequest = onDismissRequest,
    ) {
        // The only parameter this function reads itself is onDismissRequest. Mark defaults to null
        // when the caller leaves it out.
        ExportSelector(
            isPro = isPro,
            musicModel = musicModel,
            playTrackList = playTrackList,
            mark = mark,
            onExport = onExport,
            onShowMergeConfigDialog = onShowMergeConfigDialog,
            onDismissRequest = onDismissRequest,
        )
    }
}
