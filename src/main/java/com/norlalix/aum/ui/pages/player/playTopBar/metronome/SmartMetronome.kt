/*
 * Renders a metronome settings panel: an on/off switch row and, once the switch is on, rows for
 * volume, pan, and, for one beat-info version, speed and sound. Every value arrives as a parameter
 * and every change leaves through the matching on* callback. Nothing is stored here, so a control
 * moves only after the caller recomposes with the new value. While a split or chord task exists
 * but beatInfoVersion is still null, the switch row shimmers, blurs and is disabled, and the
 * detail rows stay hidden. RowItem builds each row and can open a context menu at the tapped
 * point.
 */
package com.norlalix.aum.ui.pages.player.playTopBar.metronome

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonContextMenu
import com.norlalix.aum.ui.components.CommonContextMenuItem
import com.norlalix.aum.ui.components.CommonSlider
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaIconType
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.chordUtils.ChordTask
import com.norlalix.aum.utils.split.SplitTask
import com.valentinilk.shimmer.shimmer
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

@Composable
fun SmartMetronome(
    splitTask: SplitTask?,
    chordTask: ChordTask?,
    metronome: Boolean,
    metronomeSound: Int,
    metronomeVolume: Int,
    metronomePan: Double,
    beatSpeed: Double,
    beatInfoVersion: Int?,
    onMetronome: (value: Boolean) -> Unit,
    onMetronomeSound: (value: Int) -> Unit,
    onMetronomeVolume: (value: Int) -> Unit,
    onMetronomePan: (value: Double) -> Unit,
    onBeatSpeed: (value: Double) -> Unit
) {
    // This is true whenever either task reference is non-null; the task's own progress is not
    // inspected.
    val isLoadingBeatInfo = splitTask != null || chordTask != null
    // These names only alias the parameters, so user edits are not buffered locally and depend on
    // the callbacks being fed back.
    val displayMetronome = metronome
    val displaySound = metronomeSound
    val displayVolume = metronomeVolume
    val displayPan = metronomePan
    val displaySpeed = beatSpeed

    // A task is running but no beat info is available yet
    val isLoading = !(!isLoadingBeatInfo || beatInfoVersion != null)

    // Maps a pan of -1..1 to a slider position of 0..1
    fun computePan(value: Double): Double {
        // Worked values: -1 gives 0, 0 gives 0.5, 1 gives 1. Inputs outside -1..1 give positions
        // outside 0..1.
        return ((value + 1) / 2f)
    }

    Column(
        modifier = Modifier
            .background(CustomTheme.colors.background3, RoundedCornerShape(8.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The loading modifiers clip before shimmer and blur, so their drawing stays inside the
        // 8dp rounded shape.
        RowItem(
            modifier = if (isLoading) {
                Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .shimmer()
                    .blur(5.dp)
            } else {
                Modifier
            },
            type = FaSolidIcon.triangleInstrument,
            color = Color(0xFF6F42C1),
            label = stringResource(R.string.player__open_metronome),
            right = {
                Switch(
                    checked = displayMetronome,
                    onCheckedChange = onMetronome,
                    enabled = !isLoading,
                )
            },
        )

        // AnimatedVisibility animates the detail rows in and out; they show only when the switch
        // is on and loading has finished.
        AnimatedVisibility(visible = displayMetronome && !isLoading) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Volume runs 0..150 while the slider runs 0..1. For example, 75 shows at position
                // 0.5 with text "75%", and dragging to 0.5 reports 75 after rounding.
                RowItem(
                    type = FaSolidIcon.volumeHigh,
                    color = Color(0xFF2C2C2C),
                    label = stringResource(R.string.player__metronome_volume),
                    right = {
                        CommonSlider(
                            modifier = Modifier.width(120.dp),
                            percent = displayVolume / 150f,
                            text = "$displayVolume%",
                            onPercent = { value ->
                                onMetronomeVolume((value * 150).roundToInt())
                            },
                        )
                    },
                )

                // The text shows distance from the centre, not direction. Pan 0 gives position 0.5
                // and |100 - 100| = 0%, pan -1 gives 100%, and pan 0.5 gives position 0.75, so
                // 50%. Dragging reverses the mapping: position 0.25 reports pan -0.5.
                RowItem(
                    type = FaSolidIcon.headphonesSimple,
                    color = Color(0xFF17A2B8),
                    label = stringResource(R.string.left_and_right_vocal_channels),
                    right = {
                        CommonSlider(
                            modifier = Modifier.width(120.dp),
                            percent = computePan(displayPan).toFloat(),
                            text = "${abs(computePan(displayPan) * 200 - 100).roundToInt()}%",
                            onPercent = { value ->
                                onMetronomePan((value * 2 - 1).toDouble())
                            },
                        )
                    },
                )
                // Speed and sound rows appear only when beatInfoVersion equals 2; null or any
                // other version shows just the switch, volume and pan rows.
                if (beatInfoVersion != null && beatInfoVersion == 2) {
                    // The menu offers only three fixed speeds, but the row label formats whatever
                    // beatSpeed the caller passes.
                    val mapSpeedMenuList = listOf(
                        CommonContextMenuItem(
                            label = "0.5x",
                            onClick = { onBeatSpeed(0.5) },
                        ),
                        CommonContextMenuItem(
                            label = "1.0x",
                            onClick = { onBeatSpeed(1.0) },
                        ),
                        CommonContextMenuItem(
                            label = "2.0x",
                            onClick = { onBeatSpeed(2.0) },
                        ),
                    )

                    // The label uses one decimal in the device's default locale, so 1.0 may appear
                    // as "1,0x" where a comma is the decimal separator.
                    RowItem(
                        type = FaSolidIcon.waveTriangle,
                        color = Color(0xFF28A745),
                        label = stringResource(R.string.metronome_speed),
                        right = {
                            CommonText(text = String.format(Locale.getDefault(), "%.1fx", displaySpeed))
                        },
                        menuList = mapSpeedMenuList,
                    )

                    // The menu is listed in the order 0, 3, 1, 2, so its position does not equal
                    // the code sent to onMetronomeSound.
                    val mapSoundMenuList = listOf(
                        CommonContextMenuItem(
                            label = stringResource(R.string.metronome_sound_metronome),
                            onClick = { onMetronomeSound(0) },
                        ),

                        CommonContextMenuItem(
                            label = stringResource(R.string.metronome_sound_metronome_no_accent),
                            onClick = { onMetronomeSound(3) },
                        ),
                        CommonContextMenuItem(
                            label = stringResource(R.string.metronome_sound_counting),
                            onClick = { onMetronomeSound(1) },
                        ),
                        CommonContextMenuItem(
                            label = stringResource(R.string.metronome_sound_metronome_counting),
                            onClick = { onMetronomeSound(2) },
                        ),
                    )
                    RowItem(
                        type = FaSolidIcon.triangleInstrument,
                        color = Color(0xFFE83E8C),
                        label = stringResource(R.string.metronome_sound),
                        right = {
                            val text = when (displaySound) {
                                // These codes map back to the same labels the menu uses. Code 0
                                // and any unknown code fall to the plain metronome label.
                                1 -> stringResource(R.string.metronome_sound_counting)
                                2 -> stringResource(R.string.metronome_sound_metronome_counting)
                                3 -> stringResource(R.string.metronome_sound_metronome_no_accent)
                                else -> stringResource(R.string.metronome_sound_metronome)
                            }
                            CommonText(
                                text = text,
                            )
                        },
                        menuList = mapSoundMenuList
                    )
                }
            }
        }
    }
}

/**
 * Lays out one settings row as a coloured 40dp icon tile, a label that fills the remaining width,
 * and the trailing content from right. When menuList is given, tapping anywhere on the row opens a
 * CommonContextMenu at the tap position. Without menuList, the row has no tap handling and no
 * menu.
 */
@Composable
private fun RowItem(
    modifier: Modifier = Modifier,
    type: FaIconType,
    color: Color,
    label: String,
    right: @Composable (() -> Unit),
    menuList: List<CommonContextMenuItem>? = null
) {
    // Each row remembers its own menu state, so opening the speed menu does not affect the sound
    // menu.
    var expanded by remember { mutableStateOf(false) }
    var touchPosition by remember { mutableStateOf(DpOffset.Zero) }

    // The caller's modifier comes first in both branches. pointerInput sits before padding, so tap
    // offsets are measured from the row's outer edge, not from inside the 10dp padding.
    val modifier1 = if (menuList == null) {
        modifier
            .padding(10.dp)
    } else {
        modifier
            .pointerInput(Unit) {
                // Every tap opens the menu and moves it, even when it is already open. Offsets
                // arrive in pixels and are converted to dp in the pointer scope's density.
                detectTapGestures { offset ->
                    expanded = true
                    touchPosition = DpOffset(offset.x.toDp(), offset.y.toDp())
                }
            }
            .padding(10.dp)
    }

    // The Box holds the row and its menu together, so the menu is composed alongside the row it
    // belongs to.
    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = modifier1,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is always tinted with the theme's white, so the tile colour passed in sets
            // the contrast.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .background(color, RoundedCornerShape(4.dp)),
                contentAlignment = Alignment.Center
            ) {
                FaIcon(faIcon = type, tint = CustomTheme.colors.white)
            }

            // weight(1f) lets the label take all free width, which pushes the trailing control to
            // the row's end.
            CommonText(
                label,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 10.dp),
            )

            right()
        }

        // Dismissal only resets expanded; touchPosition keeps the last tap until the next one
        // overwrites it.
        if (menuList != null)
            CommonContextMenu(
                expanded = expanded,
                offset = touchPosition,
                list = menuList,
                onDismissRequest = {
                    expanded = false
                }
            )
    }
}
