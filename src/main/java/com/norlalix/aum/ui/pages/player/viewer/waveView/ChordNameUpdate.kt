/*
 * Applies a picked chord name to the selected chord: it modifies the beat info at that chord's
 * start time, reports the list change, then hides the name selector.
 */
package com.norlalix.aum.ui.pages.player.viewer.waveView

import androidx.compose.runtime.MutableState

import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.models.Chord
import com.norlalix.aum.ui.pages.player.chordNameSelector.editChordToBeatInfo

suspend fun updateChordName(
    model: MusicModel,
    chordName: String,
    onUpdatedChordList: () -> Unit,
    selChord: MutableState<Chord?>,
    showChordNameSelector: MutableState<Boolean>,
) {
    // The !! throws if getSelChord gives null, so a chord must be selected before this runs.
    getSelChord(selChord)!!.apply {
        editChordToBeatInfo(model, this.startTime, chordName, "modify")
        onUpdatedChordList()
        setShowChordNameSelector(showChordNameSelector, false)
    }
}
