/*
 * Hides the common config sheet, then awaits updateRemark with the track list, the selected item
 * and all the setting states it was given. It returns only after updateRemark finishes.
 */
package com.norlalix.aum.ui.pages.player.viewer.tabView.gtpView

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.norlalix.aum.ui.pages.player.viewer.tabView.EnclosureItem

/**
 * Suspends only while updateRemark runs, so it must be called from a coroutine.
 */
suspend fun hideCommonConfigSheet(
    showCommonConfigSheetState: MutableState<Boolean>,
    gtpTrackList: SnapshotStateList<GTPTrackConfig>,
    selItem: EnclosureItem,

    remarkIsModifierState: MutableState<Boolean>,
    encodingState: MutableState<String>,
    delayState: MutableIntState,
    delayTimeState: MutableIntState,
    delayBeatState: MutableIntState,
    delayTypeState: MutableState<String>,
    masterVolumeState: MutableIntState,
    masterIsMuteState: MutableState<Boolean>,
) {
    // The flag is cleared before updateRemark, so the sheet closes at once. It stays closed even
    // if updateRemark suspends for a long time or throws.
    showCommonConfigSheetState.value = false

    updateRemark(
        gtpTrackList = gtpTrackList,
        selItem = selItem,

        remarkIsModifierState = remarkIsModifierState,
        encodingState = encodingState,
        delayState = delayState,
        delayTimeState = delayTimeState,
        delayBeatState = delayBeatState,
        delayTypeState = delayTypeState,
        masterVolumeState = masterVolumeState,
        masterIsMuteState = masterIsMuteState,
    )
}
