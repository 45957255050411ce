/*
 * Shows a small preset chip in the player; tapping it reloads the saved custom presets, builds
 * default presets that match the stems present, and opens a selector dialog. Picking a preset
 * walks the track list and sends each track's pitch key and volume through the two callbacks,
 * matched on the track's name. Custom presets live in a snapshot list that is saved through
 * TrackPreset.save after every add or delete. A separate editor dialog, opened from the selector,
 * adds new presets to the front of that list, and two boolean states track which dialogs are
 * showing.
 */
package com.norlalix.aum.ui.pages.player.preset

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.R
import com.norlalix.aum.models.PlayTrack
import com.norlalix.aum.models.TrackPreset
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun PresetButton(
    playTrackList: List<PlayTrack>,
    onTrackPitch: (Int, Int) -> Unit,
    onTrackVolume: (Int, Int) -> Unit,
) {
    val context = LocalContext.current
    // Holds the saved custom presets, while defaultList holds the built-in ones; both are refilled
    // each time the dialog opens, so changes saved elsewhere show up on the next open.
    val stateList = remember { mutableStateListOf<TrackPreset>() }
    val defaultList = remember { mutableStateListOf<TrackPreset>() }
    val dialogState = remember { mutableStateOf(false) }
    val customizeDialogState = remember { mutableStateOf(false) }

    // Keyed on playTrackList, so a new track list gives a lambda that builds defaults for the new
    // stems; the lists are refreshed before dialogState flips, so the selector's first frame
    // already sees them filled.
    val openDialog = remember(context, playTrackList) {
        {
            freshPresetList(stateList, defaultList, context, playTrackList)
            dialogState.value = true
        }
    }

    Row(
        modifier = Modifier
            .padding(start = 10.dp)
            .height(30.dp)
            .background(CustomTheme.colors.background3, RoundedCornerShape(8.dp))
            .noRippleClickable(openDialog)
            .padding(start = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CommonText(text = stringResource(id = R.string.default_mode))
        FaIcon(
            FaSolidIcon.angleDown,
            modifier = Modifier.padding(horizontal = 6.dp),
            size = 11.sp
        )
    }

    if (dialogState.value) {
        // The name must match exactly, and a track with any other name is left unchanged. For
        // example, with tracks [vocals, accompaniment], index 0 gets vocalsPitchKey and
        // vocalsVolume, and index 1 gets otherPitchKey and otherVolume.
        val onPresetSelected = remember(playTrackList, onTrackPitch, onTrackVolume) {
            { preset: TrackPreset ->
                playTrackList.forEachIndexed { trackIndex, track ->

                    when (track.name) {

                        "guitar" -> {
                            onTrackPitch(trackIndex, preset.guitarPitchKey)
                            onTrackVolume(trackIndex, preset.guitarVolume)
                        }

                        "vocals" -> {
                            onTrackPitch(trackIndex, preset.vocalsPitchKey)
                            onTrackVolume(trackIndex, preset.vocalsVolume)
                        }

                        "bass" -> {
                            onTrackPitch(trackIndex, preset.bassPitchKey)
                            onTrackVolume(trackIndex, preset.bassVolume)
                        }

                        "drums" -> {
                            onTrackPitch(trackIndex, preset.drumsPitchKey)
                            onTrackVolume(trackIndex, preset.drumsVolume)
                        }

                        "other" -> {
                            onTrackPitch(trackIndex, preset.otherPitchKey)
                            onTrackVolume(trackIndex, preset.otherVolume)
                        }

                        "piano" -> {
                            onTrackPitch(trackIndex, preset.pianoPitchKey)
                            onTrackVolume(trackIndex, preset.pianoVolume)
                        }

                        "accompaniment" -> {
                            // Accompaniment has no fields of its own and reuses the "other" pitch
                            // and volume.
                            onTrackPitch(trackIndex, preset.otherPitchKey)
                            onTrackVolume(trackIndex, preset.otherVolume)
                        }
                    }
                }
            }
        }

        // Removes by position, so the index must refer to stateList, not defaultList; the whole
        // remaining list is then saved.
        val onCustomPresetDelete = remember {
            { index: Int ->
                stateList.removeAt(index)
                TrackPreset.save(stateList)
            }
        }

        val onAddCustomPreset = remember {
            {
                customizeDialogState.value = true
            }
        }

        val onDialogDismiss = remember {
            {
                dialogState.value = false
            }
        }


        PresetSelector(
            stateList,
            defaultList,
            onPresetSelected,
            onCustomPresetDelete,
            onAddCustomPreset,
            onDialogDismiss
        )
    }

    // Inserting at index 0 puts the newest preset first, and the full list is saved again. This is
    // defined outside the dialog block because the editor is composed whether or not the selector
    // is showing.
    val onCustomizePresetSave = remember {
        { preset: TrackPreset ->
            stateList.add(0, preset)
            TrackPreset.save(stateList)
        }
    }

    val onEditorDismiss = remember {
        {
            customizeDialogState.value = false
        }
    }


    // The editor is always composed and gets its visibility as a flag; opening it does not clear
    // dialogState, so the selector stays open underneath.
    PresetEditor(customizeDialogState.value, onCustomizePresetSave, onEditorDismiss)
}

private fun freshPresetList(
    stateList: SnapshotStateList<TrackPreset>,
    defaultList: SnapshotStateList<TrackPreset>,
    context: Context,
    playTrackList: List<PlayTrack>
) {
    // Clearing first keeps repeated opens from duplicating entries.
    stateList.clear()
    defaultList.clear()
    stateList.addAll(TrackPreset.list())

    // Default presets depend on which stems are present in the current track list
    val hasVocals = playTrackList.any { it.name.contains("vocals") }
    val hasBass = playTrackList.any { it.name.contains("bass") }
    val hasDrums = playTrackList.any { it.name.contains("drums") }
    val hasPiano = playTrackList.any { it.name.contains("piano") }
    val hasGuitar = playTrackList.any { it.name.contains("guitar") }

    defaultList.addAll(
        TrackPreset.getDefaultList(
            context,
            hasVocals,
            hasBass,
            hasDrums,
            hasPiano,
            hasGuitar
        )
    )
}
