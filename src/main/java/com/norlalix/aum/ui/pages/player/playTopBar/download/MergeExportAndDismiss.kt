/*
 * Runs a merged export of a music model while the global loading dialog is shown. It stores each
 * track's dialog pan in the model, builds the merged file, passes it to onExport, and may reset
 * some pans through a callback. It then clears the dialog and dismisses. Each step runs in order
 * in one suspend call, so the loading dialog stays up until the export returns.
 */
package com.norlalix.aum.ui.pages.player.playTopBar.download

import android.content.Context

import androidx.compose.runtime.MutableState

import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.models.PlayTrack
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.app.LoadingDialogParam
import com.norlalix.aum.utils.exportUtils.ExportUtils

import java.io.File

internal suspend fun mergeExportAndDismiss(
    context: Context,
    musicModel: MusicModel,
    mark: MarkModel?,
    isMainTrackOnly: Boolean,
    playTrackList: List<PlayTrack>,
    onTrackPan: (Int, Double) -> Unit,
    onDismissRequest: () -> Unit,
    useCountdown: MutableState<Boolean>,
    beatSpeed: MutableState<Double?>,
    onExport: (File) -> Unit,
) {
    GlobalData.loadingDialogParam.value =
        LoadingDialogParam(true, true)
    // The export reads the stored pans; the caller's save runs apart, so the dialog's pans are stored here first.
    playTrackList.forEach { playTrack ->
        if (playTrack.name == "beat") musicModel.pan = playTrack.pan.value
        else musicModel.tracks.firstOrNull { it.name == playTrack.name }?.let { it.pan = playTrack.pan.value; it.update() }
    }
    // The countdown flag and beat speed are read once here, so later changes to those states do
    // not affect this export.
    val file = ExportUtils.mergeExport(
        context,
        musicModel,
        mark,
        useCountdown.value,
        beatSpeed.value,
    )
    // mergeExport can return null; then onExport is skipped, but the dialog is still cleared and
    // dismissed.
    file?.let { onExport(it) }
    // Uses the index in playTrackList: for example, a main track at index 1 with pitch key 2 calls
    // onTrackPan(1, 0.0), while a pitch key of 0 leaves it untouched.
    if (isMainTrackOnly) {
        playTrackList.forEachIndexed { index, track ->
            if (track.name == "main" && track.pitchKey.value != 0) {
                onTrackPan(index, 0.0)
            }
        }
    }
    // Cleared before onDismissRequest, so the loading dialog is gone before the caller's dismiss
    // runs.
    GlobalData.loadingDialogParam.value = null
    onDismissRequest()
}
