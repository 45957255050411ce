/*
 * Renders the track playback settings as a bottom sheet, with a master volume and mute row on top
 * and one row per track below it. All values come in as parameters, and every change goes back out
 * through the callbacks, so the caller owns the state and must pass updated lists and values to
 * redraw.
 */
package com.norlalix.aum.ui.pages.player.viewer.tabView.gtpView

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonBottomSheet
import com.norlalix.aum.ui.components.CommonIconButton
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon

// ============================================================================
// TrackConfigSheet - 底部表單
// ============================================================================
@Composable
fun TrackConfigSheet(
    visible: Boolean,
    gtpTrackList: List<GTPTrackConfig>,
    masterVolume: Int,
    masterIsMute: Boolean,
    onMasterVolume: (Int) -> Unit,
    onMasterMute: (Boolean) -> Unit,
    onVolume: (Int, Int) -> Unit,
    onMute: (Int, Boolean) -> Unit,
    onSolo: (Int, Boolean) -> Unit,
    onShowSheet: (Int, Boolean) -> Unit,
    onShowSheetOnly: (Int) -> Unit,
    onResetTrackList: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // The header's rotate icon only calls onResetTrackList, so any reset of the track settings is
    // done by the caller.
    CommonBottomSheet(
        visible = visible,
        icon = FaSolidIcon.listMusic,
        title = stringResource(R.string.playback_settings),
        extraRight = {
            CommonIconButton(
                icon = FaSolidIcon.rotateRight,
                onClick = onResetTrackList
            )
        },
        onDismissRequest = onDismissRequest,
    ) {
        LazyColumn {
            // The master row is a separate first item, placed before the keyed track items.
            item {
                TrackMaster(
                    masterVolume = masterVolume,
                    masterIsMute = masterIsMute,
                    onMasterVolume = onMasterVolume,
                    onMasterMute = onMasterMute)
            }
            // Keying by track id keeps each row's composition with its track when the list changes
            // order. Ids must be unique, because LazyColumn rejects duplicate keys.
            items(
                // 使用 track id 作為 lazyColumn 的 key
                count = gtpTrackList.size,
                key = { index -> gtpTrackList[index].id }
            ) { index ->
                val track = gtpTrackList[index]
                // Callbacks are forwarded unchanged, so TrackItem decides which Int it reports
                // with each event.
                TrackItem(track, onVolume, onMute, onSolo, onShowSheet, onShowSheetOnly)
            }
        }
    }
}
