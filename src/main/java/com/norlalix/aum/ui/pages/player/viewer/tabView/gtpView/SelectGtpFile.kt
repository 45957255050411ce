/*
 * Switches the GTP view to a new text encoding. It stores the encoding and marks the remark as
 * modified, then awaits updateRemark with all the setting states. Last, it runs loadFile on the
 * main dispatcher with those states, the marks, the beat times and the alphaTab display and web
 * view states. The order matters because updateRemark and loadFile both read states written at the
 * top of this function.
 */
package com.norlalix.aum.ui.pages.player.viewer.tabView.gtpView

import android.content.Context
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.models.BeatTime
import com.norlalix.aum.ui.common.CustomActionWebView
import com.norlalix.aum.ui.pages.player.TabWebviewCtrl
import com.norlalix.aum.ui.pages.player.viewer.tabView.EnclosureItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun selectGtpFile(
    newEncoding: String,

    encodingState: MutableState<String>,
    remarkIsModifierState: MutableState<Boolean>,
    gtpTrackList: SnapshotStateList<GTPTrackConfig>,
    selItem: EnclosureItem,
    delayState: MutableIntState,
    delayTimeState: MutableIntState,
    delayBeatState: MutableIntState,
    delayTypeState: MutableState<String>,
    masterVolumeState: MutableIntState,
    masterIsMuteState: MutableState<Boolean>,

    tabWebviewCtrl: TabWebviewCtrl,
    markList: List<MarkModel>,
    context: Context,
    isDark: Boolean,
    readyToShowState: MutableState<Boolean>,
    beatTimeList: List<BeatTime>,

    alphaTabScaleState: MutableFloatState,
    alphaTabStaveProfileState: MutableIntState,
    alphaTabStretchForceState: MutableFloatState,
    webviewState: MutableState<CustomActionWebView?>,

    ) {
    // Written first so both updateRemark and loadFile read newEncoding rather than the previous
    // encoding.
    encodingState.value = newEncoding

    // Set to true before updateRemark is called, so updateRemark receives the flag already raised
    // by this encoding change.
    remarkIsModifierState.value = true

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

    // Reload the file on the main thread once the remark is stored
    withContext(Dispatchers.Main) {

        // loadFile receives the same state objects that were updated above, so it sees the new
        // encoding and flag. withContext returns only after loadFile finishes.
        loadFile(
            gtpTrackList = gtpTrackList,
            selItem = selItem,
            tabWebviewCtrl = tabWebviewCtrl,
            markList = markList,

            context = context,
            isDark = isDark,
            readyToShowState = readyToShowState,
            beatTimeList = beatTimeList,
            delayType = delayTypeState,
            encoding = encodingState,
            delay = delayState,
            delayTime = delayTimeState,
            delayBeat = delayBeatState,
            masterVolume = masterVolumeState,
            masterIsMute = masterIsMuteState,

            alphaTabScaleState = alphaTabScaleState,
            alphaTabStaveProfileState = alphaTabStaveProfileState,
            alphaTabStretchForceState = alphaTabStretchForceState,
            webviewState = webviewState,
        )
    }
}
