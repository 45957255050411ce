/*
 * Mirrors whether an item is in the shared downloading-music list, and how far its assets have
 * progressed, into UI states, and calls checkoutComplete once when downloading stops.
 */
package com.norlalix.aum.ui.pages.home

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.norlalix.aum.database.MusicModel
import java.io.File
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope

private suspend fun checkDownloadProgress(
    item: MusicModel,
    incompleteAssetIdList: SnapshotStateList<String>,
    isDownloadingState: MutableState<Boolean>,
    downloadingMusicIdListState: State<List<String>>,
    downloadingAssetIdListState: State<List<String>>,
    progressState: MutableFloatState,
    coroutineScope: CoroutineScope,
    coverFileState: MutableState<File?>
) {
    // Remembered so that completion runs only on the change from downloading to not downloading.
    val isDownloadingBefore = isDownloadingState.value
    // 下载中
    isDownloadingState.value = downloadingMusicIdListState.value.contains(item.id)
    if (isDownloadingState.value) {
        // 已完成
        val downloaded = incompleteAssetIdList.size - downloadingAssetIdListState.value.count {
            incompleteAssetIdList.contains(
                it
            )
        }
        // 总共
        val total = incompleteAssetIdList.size
        // Progress is left unchanged when nothing is incomplete, which avoids dividing by zero.
        if (total > 0) {
            progressState.floatValue = max(0, downloaded).toFloat() / total
        }
    } else if (isDownloadingBefore)
        checkoutComplete(
            coroutineScope, item, incompleteAssetIdList, coverFileState
        )
}
