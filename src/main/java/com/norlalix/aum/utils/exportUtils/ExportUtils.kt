/*
 * Groups export entry points: two suspend functions hand their arguments straight to aumExport and
 * mergeExportHandle, and exportLimit checks a pro flag before export.
 */
package com.norlalix.aum.utils.exportUtils

import android.content.Context
import com.norlalix.aum.R
import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.app.ProTipDialogParam
import java.io.File
import kotlinx.coroutines.flow.update

object ExportUtils {
    suspend fun exportAum(context: Context, musicModel: MusicModel) {
        aumExport(context, musicModel)
    }

    suspend fun mergeExport(
        context: Context,
        musicModel: MusicModel,
        mark: MarkModel? = null,
        includeCountDown: Boolean = false,
        beatSpeed: Double?
    ): File? {
        // The handler's File may be null; mark defaults to null and includeCountDown to false.
        return mergeExportHandle(context, musicModel, mark, includeCountDown, beatSpeed)
    }

    fun exportLimit(context: Context, isPro: Boolean): Boolean {
        // When isPro is false, sets a pro tip dialog in GlobalData and returns true; pro users get
        // false with no dialog.
        if (!isPro) {
            GlobalData.proTipDialogParam.update { _ ->
                ProTipDialogParam(context.getString(R.string.audio_export_support))
            }
            return true
        }
        return false
    }
}
