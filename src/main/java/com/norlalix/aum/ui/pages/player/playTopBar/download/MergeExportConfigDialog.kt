package com.norlalix.aum.ui.pages.player.playTopBar.download

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.norlalix.aum.R
import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.models.PlayTrack
import com.norlalix.aum.ui.components.CommonContextMenu
import com.norlalix.aum.ui.components.CommonContextMenuItem
import com.norlalix.aum.ui.components.CommonIconButton
import com.norlalix.aum.ui.components.CommonSwitch
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.PrimaryButton
import com.norlalix.aum.ui.components.SecondaryButton
import com.norlalix.aum.ui.components.dialog.CommonDialog
import com.norlalix.aum.ui.components.fontawesome.FaRegularIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.trackController.PanController
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.StoreUtils
import com.norlalix.aum.utils.exportUtils.ExportUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Stateless wiring for the export dialog: the caller owns the track list and pan values and
 * receives pan changes through onTrackPan by list index, while this dialog owns only the countdown
 * and metronome speed preferences. The header button resets the pan of every track in
 * playTrackList to 0.0 by calling onTrackPan once per index.
 */
@Composable
fun MergeExportConfigDialog(
    isPro: Boolean,
    musicModel: MusicModel,
    playTrackList: List<PlayTrack>,
    mark: MarkModel? = null,
    onTrackPan: (Int, Double) -> Unit,
    onExport: (File) -> Unit,
    onSave: () -> Unit,
    onDismissRequest: () -> Unit
) {
    CommonDialog(
        icon = FaRegularIcon.arrowDownToLine,
        title = stringResource(R.string.compositing_options),
        onDismissRequest = onDismissRequest,
        maxHeightRate = 0.8f,
        extraHeaderRight = {
            CommonIconButton(icon = FaSolidIcon.rotateRight, onClick = {
                playTrackList.forEachIndexed { index, _ ->
                    onTrackPan(index, 0.0)
                }
            })
        },
        properties = DialogProperties(decorFitsSystemWindows = false),
    ) {
        // The context is captured here, during composition, because the submit lambda later runs
        // outside composition and passes it to ExportUtils and the export routine.
        val context = LocalContext.current
        // Coroutines from this scope are cancelled when the dialog content leaves composition, so
        // an export launched here is tied to the dialog's lifetime.
        val scope = rememberCoroutineScope()

        // Seeded once from the persisted preference; afterwards the in-memory state and StoreUtils
        // are both written on each toggle, so reopening the dialog restores the last choice.
        val useCountdown =
            remember { mutableStateOf(StoreUtils.addCountdownToExport) }
        // The persisted value is an Int where 0 means no metronome track; any other stored value
        // becomes a Double, so a stored 2 yields a speed of 2.0 and a stored 0 yields null.
        val beatSpeed = remember {
            mutableStateOf(
                StoreUtils.useBeatSpeedToExport.let {
                    if (it == 0) null else it.toDouble()
                }
            )
        }
        // Computed once without keys, so it is not recomputed if playTrackList changes while the
        // dialog is open. It is true only for a list of exactly two tracks where one is named
        // "main", such as [main, beat]; [main, beat, vocals] gives false.
        val isMainTrackOnly =
            remember {
                playTrackList.size == 2 && playTrackList.any { it.name == "main" }
            }

        // onBeatSpeed writes back with the reverse mapping, null to 0 and otherwise the speed
        // truncated by toInt().
        MergeExportConfig(
            musicModel = musicModel,
            isMainTrackOnly = isMainTrackOnly,
            playTrackList = playTrackList,
            useCountdown = useCountdown.value,
            beatSpeed = beatSpeed.value,
            onUseCountdown = {
                useCountdown.value = it
                StoreUtils.addCountdownToExport = it
            },
            onBeatSpeed = {
                beatSpeed.value = it
                StoreUtils.useBeatSpeedToExport = if (it == null) 0 else it.toInt()
            },
            onTrackPan = onTrackPan,
            onSubmit = {
                if (ExportUtils.exportLimit(context, isPro)) return@MergeExportConfig
                onSave()
                scope.launch(Dispatchers.IO) {
                    // The submit steps run in this order: exportLimit is checked first and a true
                    // result returns before anything else happens; then onSave runs on the calling
                    // thread; only then is the export launched on the IO dispatcher. The state
                    // holders themselves, not their current values, are passed along with the
                    // callbacks.
                    mergeExportAndDismiss(
                        context,
                        musicModel,
                        mark,
                        isMainTrackOnly,
                        playTrackList,
                        onTrackPan,
                        onDismissRequest,
                        useCountdown,
                        beatSpeed,
                        onExport
                    )
                }
            },
            onCancel = onDismissRequest
        )
    }
}

/**
 * Pure layout that takes every value and callback from the caller and keeps no state of its own.
 */
@Composable
private fun MergeExportConfig(
    musicModel: MusicModel,
    isMainTrackOnly: Boolean,
    playTrackList: List<PlayTrack>,
    useCountdown: Boolean,
    beatSpeed: Double?,
    onUseCountdown: (Boolean) -> Unit,
    onBeatSpeed: (Double?) -> Unit,
    onTrackPan: (Int, Double) -> Unit,
    onSubmit: () -> Unit,
    onCancel: () -> Unit
) {

    Column {
        // weight(1f, false) lets the scrollable body shrink when the content is taller than the
        // dialog's height cap, without stretching it when it is shorter, so the button row below
        // stays on screen either way.
        Column(
            Modifier
                .weight(1f, false)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp)
        ) {
            // 导出偏好
            PreferenceGroup(
                musicModel = musicModel,
                useCountdown = useCountdown,
                beatSpeed = beatSpeed,
                onUseCountdown = onUseCountdown,
                onBeatSpeed = onBeatSpeed
            )
            // 左右声道调整
            TrackConfig(
                playTrackList = playTrackList,
                isMainTrackOnly = isMainTrackOnly,
                beatSpeed = beatSpeed,
                onTrackPan = onTrackPan
            )
        }

        // 按钮组
        ButtonGroup(onSubmit = onSubmit, onCancel = onCancel)
    }
}

// 按钮组
@Composable
private fun ButtonGroup(onSubmit: () -> Unit, onCancel: () -> Unit) {
    // Both buttons take weight 1f, so they split the row width equally around the 10dp spacer.
    Row(
        Modifier.padding(20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        SecondaryButton(
            text = stringResource(R.string.cancel),
            modifier = Modifier.weight(1f),
            onClick = onCancel
        )
        Spacer(Modifier.width(10.dp))
        PrimaryButton(
            text = stringResource(R.string.confirm),
            modifier = Modifier.weight(1f),
            onClick = onSubmit
        )
    }
}

// 声道配置 文件声道调整
@Composable
private fun TrackConfig(
    playTrackList: List<PlayTrack>,
    isMainTrackOnly: Boolean,
    // 混入节拍器轨道的速度，决定下面的调整是否显示
    beatSpeed: Double?,
    onTrackPan: (Int, Double) -> Unit
) {
    // Lists one pan slider for each track that passes the visibility rule below; the other tracks
    // keep their pan values but cannot be adjusted here.
    Column {
        // 左右声道调整
        CommonText(
            stringResource(R.string.adjust_left_and_right_channels),
            Modifier.padding(vertical = 10.dp),
            CustomTheme.colors.secondary,
            11.sp
        )
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // The index passed to onTrackPan is the track's position in the full playTrackList,
            // including hidden tracks, so it matches the indices used by the reset button.
            playTrackList.forEachIndexed { index, track ->
                val shouldShow = when {
                    // "main" is shown only in the two-track case. For example, [main, vocals,
                    // beat] with beatSpeed null shows only vocals, while [main, beat] with
                    // beatSpeed null shows only main.
                    isMainTrackOnly && track.name == "main" -> true
                    // The "beat" slider appears only once a metronome speed is chosen, so clearing
                    // the speed hides it again.
                    beatSpeed != null && track.name == "beat" -> true
                    else -> track.name != "main" && track.name != "beat"
                }
                if (shouldShow) {
                    // pan is collected as state, so a change from either this slider or the reset
                    // button recomposes the slider. The onPan lambda is remembered by onTrackPan
                    // and index so it stays the same instance across recompositions.
                    PanController(
                        trackName = track.name,
                        pan = track.pan.collectAsState().value.toDouble(),
                        onPan = remember(onTrackPan, index) {
                            { value: Float -> onTrackPan(index, value.toDouble()) }
                        }
                    )
                }
            }
        }
    }
}

// 偏好 是否包含节拍器轨道、是否导出倒计时
@Composable
private fun PreferenceGroup(
    musicModel: MusicModel,
    useCountdown: Boolean,
    beatSpeed: Double?,
    onUseCountdown: (Boolean) -> Unit,
    onBeatSpeed: (Double?) -> Unit
) {
    // Owns the metronome version lookup; the countdown and speed values come from the caller.
    val context = LocalContext.current
    // Null until the lookup finishes, which keeps the metronome row hidden until then and also
    // when no version is found.
    val beatVersion = remember { mutableStateOf<Int?>(null) }
    // 获取节拍器数据信息
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs the lookup once each time this group enters composition, and
        // withContext moves the work off the main thread.
        withContext(Dispatchers.IO) {
            // The state holder is handed over rather than a value being returned, and the UI
            // reacts to whatever the holder ends up containing.
            loadBeatVersion(musicModel, context, beatVersion)
        }
    }
    Column(
        Modifier.padding(bottom = 10.dp)
    ) {
        CommonText(
            stringResource(R.string.export_preferences),
            Modifier.padding(vertical = 10.dp),
            CustomTheme.colors.secondary,
            11.sp
        )
        // The background is drawn with the same rounded shape that clip applies to the children,
        // so both the rows and their divider stay inside the rounded corners.
        Column(
            Modifier
                .background(CustomTheme.colors.background3, RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp))
        ) {
            // 是否包含节拍器轨道
            // 这里的判断是只有节拍器版本为 2 才会出现
            if (beatVersion.value == 2) {
                Row(
                    Modifier
                        .height(60.dp)
                        .padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CommonText(
                        stringResource(R.string.contains_metronome_tracks),
                        Modifier.weight(1f)
                    )
                    Box {
                        var expanded by remember { mutableStateOf(false) }
                        var dpOffset by remember { mutableStateOf(DpOffset(0.dp, 0.dp)) }
                        // The label matches exact Double values; null or any speed outside 0.5,
                        // 1.0 and 2.0 is shown as not included.
                        CommonText(
                            text = when (beatSpeed) {
                                0.5 -> "0.5x"
                                1.0 -> "1.0x"
                                2.0 -> "2.0x"
                                else -> stringResource(R.string.not_included)
                            },
                            Modifier.pointerInput(Unit) {
                                // The tap position arrives in pixels and is converted to Dp so the
                                // menu opens where the user tapped. The Unit key keeps the gesture
                                // detector from restarting on recomposition.
                                detectTapGestures(onTap = { offset ->
                                    expanded = true
                                    dpOffset = DpOffset(offset.x.toDp(), offset.y.toDp())
                                })
                            }
                        )
                        // Each item passes its speed to onBeatSpeed, which updates the caller's
                        // state and the stored preference. The "not included" item passes null.
                        CommonContextMenu(
                            expanded = expanded,
                            offset = dpOffset,
                            onDismissRequest = { expanded = false },
                            list = listOf(
                                CommonContextMenuItem(
                                    text = stringResource(R.string.not_included),
                                    onClick = { onBeatSpeed(null) }
                                ),
                                CommonContextMenuItem(
                                    text = "0.5x",
                                    onClick = { onBeatSpeed(0.5) }
                                ),
                                CommonContextMenuItem(
                                    text = "1.0x",
                                    onClick = { onBeatSpeed(1.0) }
                                ),
                                CommonContextMenuItem(
                                    text = "2.0x",
                                    onClick = { onBeatSpeed(2.0) }
                                ),
                            )
                        )
                    }
                }
                // The divider sits inside the version check, so it appears only when the metronome
                // row is above the countdown row.
                HorizontalDivider(
                    thickness = 0.33.dp,
                    color = CustomTheme.colors.line
                )
            }
            // 是否导出倒计时
            Row(
                Modifier
                    .height(60.dp)
                    .padding(start = 20.dp, end = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CommonText(
                    stringResource(R.string.include_reciprocal_entries),
                    Modifier.weight(1f)
                )
                // The switch shows the caller's value and reports changes through onUseCountdown,
                // which also persists the choice.
                CommonSwitch(useCountdown, onCheckedChange = onUseCountdown)
            }
        }

    }
}
