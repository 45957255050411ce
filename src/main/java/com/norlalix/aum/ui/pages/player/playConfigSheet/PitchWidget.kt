/*
 * Renders the pitch controls of a play-config sheet, where the user transposes either all tracks
 * at once through a single KEY control or each track other than "main" and "beat" separately.
 * PitchWidget derives its track lists from playTrackList and reads the shared expanded flag and
 * accidental setting from GlobalData flows. It then shows either the per-track list or the single
 * KEY row. Each row is a CtrlItem, which maps a pitch of -12..12 semitones onto a 0..1 slider and
 * back, and labels it with a transposed key name or a signed offset. Every change is reported
 * through onTrackPitch using the track's index in the full playTrackList.
 */
package com.norlalix.aum.ui.pages.player.playConfigSheet

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.R
import com.norlalix.aum.models.Chord
import com.norlalix.aum.models.PlayTrack
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIconType
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.components.trackController.CommonController
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.utils.CommonUtils
import com.norlalix.aum.utils.StoreUtils

import kotlin.math.roundToInt

import kotlinx.coroutines.flow.update

@Composable
fun PitchWidget(
    key: String,
    playTrackList: List<PlayTrack>,
    onTrackPitch: (trackIndex: Int, value: Int) -> Unit
) {
    val pitchKeyExpanded = GlobalData.pitchKeyExpanded.collectAsState()
    val accidentalPosition = GlobalData.accidentalPosition.collectAsState()
    val usePlayTrackList = remember { mutableStateListOf<PlayTrack>() }
    val mainPlayTrackState = remember { mutableStateOf<PlayTrack?>(null) }
    val showExpanded = remember { mutableStateOf(false) }

    // Rebuilds the derived state each time playTrackList changes. The expand toggle is offered
    // only when at least one track other than "main" and "beat" exists.
    LaunchedEffect(playTrackList) {
        usePlayTrackList.clear()
        usePlayTrackList.addAll(playTrackList.filter { it.name != "main" && it.name != "beat" })
        val mainTrack = playTrackList.firstOrNull { it.name == "main" }
        mainPlayTrackState.value = mainTrack
        showExpanded.value = usePlayTrackList.isNotEmpty()
    }

    Column(
        modifier = Modifier.padding(top = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            CommonText(
                stringResource(R.string.pitch),
                modifier = Modifier.weight(1f),
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold
            )
            if (showExpanded.value) {
                CommonText(
                    stringResource(if (pitchKeyExpanded.value) R.string.shrink else R.string.expand),
                    modifier =
                        Modifier
                            .noRippleClickable {
                                // Writes the toggled flag to StoreUtils and to the GlobalData
                                // flow. The flow update is what recomposes this widget through
                                // collectAsState.
                                val newVal = !pitchKeyExpanded.value
                                StoreUtils.pitchKeyExpanded = newVal
                                GlobalData.pitchKeyExpanded.update { newVal }
                            },
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
        AnimatedVisibility(pitchKeyExpanded.value) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                for (playTrack in usePlayTrackList) {
                    // Collecting each track's own pitchKey flow lets its row follow that track's
                    // current pitch.
                    val pitch = playTrack.pitchKey.collectAsState().value
                    CtrlItem(CommonUtils.getTrackIcon(playTrack.name), CommonUtils.getTrackDesc(playTrack.name), key, accidentalPosition.value, pitchKey = pitch) {
                        // The callback expects the index within the full track list
                        val index = playTrackList.indexOfFirst { it.name == playTrack.name }
                        if (index != -1) onTrackPitch(index, it)
                    }
                }
            }
        }
        val mainTrack = mainPlayTrackState.value
        if (mainTrack != null) {
            // This row is visible only while collapsed, so it alternates with the per-track list.
            // It is skipped entirely when playTrackList has no "main" track.
            AnimatedVisibility(!pitchKeyExpanded.value) {
                // The KEY row displays the main track's pitch, even though a change applies to
                // more tracks than that one.
                val pitch = mainTrack.pitchKey.collectAsState().value
                CtrlItem(FaSolidIcon.music, "KEY", key, accidentalPosition.value, pitchKey = pitch) {
                    // Sends the same pitch to every track except "beat", including "main", with
                    // one onTrackPitch call per index.
                    playTrackList.forEachIndexed { index, playTrack ->
                        if (playTrack.name != "beat")
                            onTrackPitch(index, it)
                    }
                }
            }
        }
    }
}

@Composable
private fun CtrlItem(
    type: FaIconType, label: String,
    key: String,
    accidentalPosition: String,
    pitchKey: Int = 0,
    onPitch: (Int) -> Unit
) {

    val value = remember {
        mutableFloatStateOf(0f)
    }
    val tip = remember {
        mutableStateOf("")
    }

    // Recomputes the slider position and the tip whenever the pitch, key or accidental setting
    // changes. For example, pitchKey -6 gives (−6+12)/24 = 0.25.
    LaunchedEffect(pitchKey, key, accidentalPosition) {
        // Maps the pitch range -12..12 onto 0..1
        value.floatValue = (pitchKey.toFloat() + 12) / 24
        // The key is expected as a name and a mode separated by one space. For example, "A minor"
        // becomes keyName "Am".
        val keyArray = key.split(" ")
        if (keyArray.size == 2) {
            var keyName = keyArray[0]
            val isMinor = keyArray[1] == "minor"
            if (isMinor) {
                keyName += "m"
            }
            // The transposed chord's notation is shown with ASCII accidentals swapped for the ♯
            // and ♭ glyphs.
            tip.value = Chord.changeChordName(key, keyName, pitchKey, accidentalPosition).fullNotation.replace("#", "♯").replace("b", "♭")
        } else {
            // Without a two-part key, the tip shows a signed offset. For example, 3 gives "+3", -2
            // gives "-2" and 0 gives "0".
            tip.value = ((if (pitchKey > 0) "+" else "") + pitchKey).toString()
        }
    }

    // onProgress inverts the mapping and rounds to whole semitones. For example, a slider at 0.75
    // gives 18 − 12 = 6, and 0.52 gives 0.48, which rounds to 0.
    CommonController(
        Modifier.padding(top = 10.dp).fillMaxWidth(),
        type,
        label,
        tip.value,
        value.floatValue,
        onProgress = { onPitch(((it * 24) - 12).roundToInt()) }
    )
}
