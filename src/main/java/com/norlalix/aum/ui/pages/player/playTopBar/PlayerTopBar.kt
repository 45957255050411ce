/*
 * Builds the player screen's top bar, with a back button and track info on the left and metronome,
 * settings, mark and export controls on the right. Player data comes in as parameters, and every
 * change to it goes back out through the callbacks. The bar itself holds only a little remembered
 * state, which decides which dialog is shown. Exporting starts from either a mark's export action
 * or the export icon and opens the selector dialog, which can then open the merge configuration
 * dialog. Both dialogs read one shared remembered mark.
 */
package com.norlalix.aum.ui.pages.player.playTopBar

import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import com.norlalix.aum.R
import com.norlalix.aum.database.AttachmentModel
import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.models.PlayTrack
import com.norlalix.aum.ui.components.CommonContextMenu
import com.norlalix.aum.ui.components.CommonContextMenuItem
import com.norlalix.aum.ui.components.CommonTopAppBarRow
import com.norlalix.aum.ui.components.OnboardingTooltipBox
import com.norlalix.aum.ui.components.animate.shake
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.player.playTopBar.download.MergeExportConfigDialog
import com.norlalix.aum.ui.pages.player.playTopBar.download.exportSelector.ExportSelectorDialog
import com.norlalix.aum.ui.pages.player.playTopBar.enclosure.EnclosureListDialog
import com.norlalix.aum.ui.pages.player.playTopBar.mark.MarkButton
import com.norlalix.aum.ui.pages.player.playTopBar.metronome.MetronomeButton
import com.norlalix.aum.ui.pages.player.playTopBar.musicInfo.MusicInfo
import com.norlalix.aum.utils.chordUtils.ChordTask
import com.norlalix.aum.utils.split.SplitTask

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Stateless with respect to player data: bpm, key, marks, tracks and metronome settings are only
 * read here and handed to child controls, and edits reach the caller through the matching on*
 * callbacks. Only dialog visibility, the chosen export mark, the attachment list and the shake
 * angle are kept locally.
 */
@Composable
fun PlayerTopBar(
    isPro: Boolean,
    splitTask: SplitTask?,
    chordTask: ChordTask?,
    musicModel: MusicModel,
    markList: List<MarkModel>,
    playTrackList: List<PlayTrack>,
    metronome: Boolean,
    metronomeSound: Int,
    metronomeVolume: Int,
    metronomePan: Double,
    beatSpeed: Double,
    countdown: Boolean,
    bpm: Int,
    key: String,
    beatInfoVersion: Int?,
    isOnboarding: Boolean,
    step: Int,
    onShowMusicInfoEditor: () -> Unit,
    onSave: () -> Unit,
    onMetronome: (Boolean) -> Unit,
    onMetronomeSound: (Int) -> Unit,
    onMetronomeVolume: (Int) -> Unit,
    onMetronomePan: (Double) -> Unit,
    onBeatSpeed: (Double) -> Unit,
    onCountdown: (Boolean) -> Unit,
    onBpm: (Int) -> Unit,
    onSelectMark: (MarkModel) -> Unit,
    onUpdateMark: (MarkModel) -> Unit,
    onRemoveMark: (MarkModel) -> Unit,
    onShowPlayConfig: () -> Unit,
    onTrackPan: (Int, Double) -> Unit,
    onExport: (File) -> Unit,
    onBack: () -> Unit,
) {
    // This scope belongs to the composition, so the attachment jobs launched in it are cancelled
    // when the top bar leaves the screen.
    val scope = rememberCoroutineScope()
    // The selector and merge flags are separate booleans, and each dialog clears only its own flag
    // on dismiss.
    var showExportSelectorDialog by remember { mutableStateOf(false) }
    var showMergeExportConfigDialog by remember { mutableStateOf(false) }
    var loadingExport by remember { mutableStateOf(false) }
    // The mark that the export dialogs work on. The mark button's export action sets it to that
    // mark. The export icon resets it to null first, so a mark picked by an earlier export does
    // not carry over.
    var exportMark by remember { mutableStateOf<MarkModel?>(null) }
    // A snapshot state list, so the dialog recomposes when entries change. It is cleared and
    // refilled in place, and the dialog keeps the same list instance.
    val enclosureList = remember { mutableStateListOf<AttachmentModel>() }
    var openEnclosureDialog by remember { mutableStateOf(false) }

    CommonTopAppBarRow(
        left = {
            IconButton(
                onClick = { onBack() },
                modifier = Modifier.size(40.dp)
            ) {
                FaSolidIcon(FaSolidIcon.chevronLeft, contentDescription = "Back")
            }
            MusicInfo(
                musicModel = musicModel,
                beatInfoVersion = beatInfoVersion,
                bpm = bpm,
                key = key,
                onShowMusicInfoEditor = onShowMusicInfoEditor
            )
        },
        right = {
            MetronomeButton(
                splitTask = splitTask,
                chordTask = chordTask,
                musicModel = musicModel,
                playTrackList = playTrackList,
                metronome = metronome,
                metronomeSound = metronomeSound,
                metronomeVolume = metronomeVolume,
                metronomePan = metronomePan,
                beatSpeed = beatSpeed,
                countdown = countdown,
                bpm = bpm,
                isOnboarding = isOnboarding,
                step = step,
                beatInfoVersion = beatInfoVersion,
                onMetronome = onMetronome,
                onMetronomeSound = onMetronomeSound,
                onMetronomeVolume = onMetronomeVolume,
                onMetronomePan = onMetronomePan,
                onBeatSpeed = onBeatSpeed,
                onCountdown = onCountdown,
                onBpm = onBpm,
                onSave = onSave
            )
            val shakeX = remember { mutableFloatStateOf(0f) }
            val shakeScope = rememberCoroutineScope()

            // During onboarding step 4 the settings button shakes twice to draw attention
            if (isOnboarding && step == 4) {
                // Keyed on Unit, so it runs once each time the step-4 condition starts holding,
                // and again if the step leaves 4 and comes back. The work runs in shakeScope,
                // which is remembered with the composition, so the shake is not cancelled with
                // this effect when the step changes.
                LaunchedEffect(Unit) {
                    shakeScope.launch {
                        // Two rounds, each waiting 500 ms and then running one shake. Every value
                        // the shake reports is written to shakeX, so the total is about one second
                        // of waiting plus two shake animations.
                        repeat(2) {
                            delay(500)
                            shake {
                                shakeX.floatValue = it
                            }
                        }
                    }
                }
            }
            OnboardingTooltipBox(
                currentStep = 4,
                onNext = onShowPlayConfig
            ) {
                // The rotation reads shakeX in composition. Each shake value therefore re-renders
                // the gear tilted by that many degrees, and the button returns to upright once the
                // value is 0 again.
                IconButton(
                    onClick = onShowPlayConfig,
                    modifier = Modifier
                        .rotate(shakeX.floatValue)
                        .size(50.dp)
                ) {
                    FaSolidIcon(
                        FaSolidIcon.gear,
                        contentDescription = "Settings"
                    )
                }
            }
            MarkButton(
                markList = markList,
                onSelectMark = onSelectMark,
                onUpdateMark = onUpdateMark,
                onExport = {
                    exportMark = it
                    showExportSelectorDialog = true
                },
                onRemoveMark = onRemoveMark
            )
            IconButton(
                onClick = {
                    exportMark = null
                    showExportSelectorDialog = true
                },
                modifier = Modifier.size(50.dp)
            ) {
                FaSolidIcon(
                    FaSolidIcon.arrowDownToLine,
                    contentDescription = "Export",
                )
            }
        }
    )

    // Asking for the merge dialog only sets its own flag and leaves this one as it is. Both
    // dialogs can therefore be on screen together, unless the selector closes itself.
    if (showExportSelectorDialog) {
        ExportSelectorDialog(
            isPro = isPro,
            musicModel = musicModel,
            playTrackList = playTrackList,
            mark = exportMark,
            onExport = onExport,
            onShowMergeConfigDialog = {
                showMergeExportConfigDialog = true
            },
            onDismissRequest = {
                showExportSelectorDialog = false
            }
        )
    }

    // Gets the same exportMark as the selector, so a merge started from a mark's export keeps that
    // mark. It also gets onSave and onTrackPan, so pan changes made while configuring the merge
    // reach the caller.
    if (showMergeExportConfigDialog) {
        MergeExportConfigDialog(
            isPro = isPro,
            musicModel = musicModel,
            playTrackList = playTrackList,
            mark = exportMark,
            onTrackPan = onTrackPan,
            onExport = onExport,
            onSave = onSave,
            onDismissRequest = {
                showMergeExportConfigDialog = false
            }
        )
    }

    // Rebuilds the list from musicModel.getEnclosures() each time rather than patching it. The
    // list then always mirrors whatever the model holds after the last add or remove.
    fun freshEnclosureList() {
        enclosureList.clear()
        enclosureList.addAll(musicModel.getEnclosures())
    }

    if (openEnclosureDialog) {
        EnclosureListDialog(
            enclosureList = enclosureList,
            onAdd = { inputFile ->
                scope.launch(Dispatchers.IO) {
                    // The model change runs on the IO dispatcher first, and the refresh comes
                    // after it in the same coroutine. That way the reloaded list already contains
                    // the new attachment.
                    musicModel.addEnclosure(inputFile)
                    freshEnclosureList()
                }
            },
            onRemove = { enclosure ->
                scope.launch(Dispatchers.IO) {
                    // Same order as adding: remove, then reload, so the removed entry disappears
                    // from the dialog.
                    musicModel.removeEnclosure(enclosure)
                    freshEnclosureList()
                }
            },
            onCancel = {
                openEnclosureDialog = false
            }
        )
    }
}

/**
 * A context menu anchored 40 dp right and 40 dp down from its parent, with two entries: player
 * config and export. Both entries use localized labels from string resources, unlike the
 * hard-coded content descriptions on the top bar icons. Visibility is controlled by the caller
 * through expanded and onDismissRequest.
 */
@Composable
private fun MoreMenu(
    expanded: Boolean,
    onOpenEnclosureListDialog: () -> Unit,
    onShowPlayConfig: () -> Unit,
    onExportClick: () -> Unit,
    onDismissRequest: () -> Unit
) {
    CommonContextMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        offset = DpOffset(40.dp, 40.dp),
        list = listOf(
            CommonContextMenuItem(
                stringResource(R.string.player__player_config),
                leadingIcon = FaSolidIcon.music,
                onClick = onShowPlayConfig
            ),
            CommonContextMenuItem(
                stringResource(R.string.export),
                leadingIcon = FaSolidIcon.arrowDownToLine,
                onClick = onExportClick
            )
        )
    )
}
