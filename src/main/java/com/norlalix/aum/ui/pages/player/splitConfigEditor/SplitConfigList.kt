/*
 * Shows five toggleable track rows (vocals, guitar, bass, piano, drums) for choosing which stems
 * to split audio into, and reports the combined choice upward. SplitConfigList owns one snapshot
 * list per track, where an empty list means the track is off. Each row keeps its own remembered
 * variant list and calls back with that list to turn on, or with null to turn off. The parent
 * replaces its list's contents, then changeHandle joins all five lists and passes them, with
 * points, to onChange. Variant picks from a row's menu are reported only while that row is on.
 */
package com.norlalix.aum.ui.pages.player.splitConfigEditor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonContextMenuItem
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.theme.CustomTheme

/**
 * The points value is passed through unchanged with every onChange call. isPro is forwarded only
 * to the vocals, guitar and piano rows.
 */
@Composable
fun SplitConfigList(
    points: Int,
    isPro: Boolean,
    onChange: (Int, config: List<String>) -> Unit,
) {
    // Selected stems per track. isNotEmpty() on each list becomes that row's isSelect, so a row
    // counts as selected exactly when its list has items. The lists are remembered without keys,
    // so a new points value does not reset them.
    val vocal = remember { mutableStateListOf<String>() }
    val guitar = remember { mutableStateListOf<String>() }
    val bass = remember { mutableStateListOf<String>() }
    val piano = remember { mutableStateListOf<String>() }
    val drums = remember { mutableStateListOf<String>() }

    Column {
        Header(points)

        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            VocalsItem(vocal.isNotEmpty(), isPro) {
                // Clearing first makes null mean deselect and a non-null list mean replace, not
                // append. For example, switching vocals from ["vocals"] to ["lead_vocals",
                // "instrumental"] leaves exactly those two entries.
                vocal.clear()
                it?.run {
                    vocal.addAll(this)
                }
                // onChange fires after every change, including deselects, with the full current
                // selection. If only bass and drums are on, it receives ["bass", "drums"].
                changeHandle(
                    onChange,
                    points,
                    vocal,
                    guitar,
                    bass,
                    piano,
                    drums
                )
            }
            GuitarItem(guitar.isNotEmpty(), isPro) {
                guitar.clear()
                it?.run {
                    guitar.addAll(this)
                }
                changeHandle(
                    onChange,
                    points,
                    vocal,
                    guitar,
                    bass,
                    piano,
                    drums
                )
            }
            // Bass and drums take no isPro and always pass false for the lock flag.
            BassItem(bass.isNotEmpty()) {
                bass.clear()
                it?.run {
                    bass.addAll(this)
                }
                changeHandle(
                    onChange,
                    points,
                    vocal,
                    guitar,
                    bass,
                    piano,
                    drums
                )
            }
            PianoItem(piano.isNotEmpty(), isPro) {
                piano.clear()
                it?.run {
                    piano.addAll(this)
                }
                changeHandle(
                    onChange,
                    points,
                    vocal,
                    guitar,
                    bass,
                    piano,
                    drums
                )
            }
            DrumsItem(drums.isNotEmpty()) {
                drums.clear()
                it?.run {
                    drums.addAll(this)
                }
                changeHandle(
                    onChange,
                    points,
                    vocal,
                    guitar,
                    bass,
                    piano,
                    drums
                )
            }
        }
    }
}

// Reports all selected stems, in track order, as one flat list.
private fun changeHandle(
    onChange: (Int, config: List<String>) -> Unit,
    points: Int,
    vocal: SnapshotStateList<String>,
    guitar: SnapshotStateList<String>,
    bass: SnapshotStateList<String>,
    piano: SnapshotStateList<String>,
    drums: SnapshotStateList<String>
) =
    onChange(points, vocal + guitar + bass + piano + drums)

@Composable
private fun VocalsItem(
    isSelect: Boolean,
    isPro: Boolean,
    onSelect: (List<String>?) -> Unit
) {
    // Holds the variant last chosen in this row's menu, starting as the single merged stem. The
    // parent copies its elements with addAll and does not keep this list.
    val config = remember { mutableStateListOf("vocals") }
    val mergingButtonItems = listOf(
        CommonContextMenuItem(
            stringResource(R.string.merge_vocal),
            null,
            null,
            null,
            null,
            false,
            false,
            onClick = {
                config.clear()
                config.add("vocals")
                if (isSelect) {
                    // When the row is off, the choice is only stored in config. It is sent on the
                    // next tap that turns the row on.
                    onSelect(config)
                }
            }
        ),
        CommonContextMenuItem(
            stringResource(R.string.lead_vocals_backing_vocals),
            null,
            null,
            if (!isPro) FaSolidIcon.lockKeyhole else null,
            null,
            false,
            false,
            onClick = {
                config.clear()
                config.add("lead_vocals")
                config.add("instrumental")
                if (isSelect) {
                    onSelect(config)
                }
            }
        ),
    )
    val mergingText = "🎙️ ${stringResource(R.string.merge_vocal)}"
    // toList() gives a plain list to compare by content. Only the exact ordered pair
    // ["lead_vocals", "instrumental"] shows the lead/backing label; any other content shows the
    // merged label.
    val mergingSelectText = if (config.toList() == listOf("lead_vocals", "instrumental")) {
        stringResource(R.string.lead_vocals_backing_vocals)
    } else {
        stringResource(R.string.merge_vocal)
    }
    // The vocals row is marked locked only for a non-pro user whose stored variant has two stems.
    // The default single "vocals" entry stays unlocked.
    val mergingLock = !isPro && config.size == 2
    SplitConfigItem(mergingText, mergingButtonItems, mergingSelectText, isSelect, mergingLock) {
        // Tapping the row toggles it. When selected, it sends null to clear the track; otherwise
        // it sends the stored variant.
        if (isSelect) {
            onSelect(null)
        } else {
            onSelect(config)
        }
    }
}

@Composable
private fun GuitarItem(
    isSelect: Boolean,
    isPro: Boolean,
    onSelect: (List<String>?) -> Unit
) {
    // Starts as the single "guitar" stem. Each menu entry overwrites it with one or two fixed stem
    // names.
    val config = remember { mutableStateListOf("guitar") }
    val mergingButtonItems = listOf(
        CommonContextMenuItem(
            stringResource(R.string.guitar),
            null,
            null,
            if (!isPro) FaSolidIcon.lockKeyhole else null,
            null,
            false,
            false,
            onClick = {
                config.clear()
                config.add("guitar")
                if (isSelect) {
                    onSelect(config)
                }
            }
        ),
        CommonContextMenuItem(
            stringResource(R.string.lead_guitar_rhythm_guitar),
            null,
            null,
            if (!isPro) FaSolidIcon.lockKeyhole else null,
            null,
            false,
            false,
            onClick = {
                config.clear()
                config.add("lead")
                config.add("rhythm")
                if (isSelect) {
                    onSelect(config)
                }
            }
        ),
        CommonContextMenuItem(
            stringResource(R.string.acoustic_guitar_electric_guitar),
            null,
            null,
            if (!isPro) FaSolidIcon.lockKeyhole else null,
            null,
            false,
            false,
            onClick = {
                config.clear()
                config.add("ac")
                config.add("eg")
                if (isSelect) {
                    onSelect(config)
                }
            }
        ),
    )
    val mergingText = "🎸 ${stringResource(R.string.guitar)}"
    // The match depends on order, but the menu handlers always add the pairs in the listed order,
    // so the two split labels are reachable.
    val mergingSelectText = when (config.toList()) {
        listOf("lead", "rhythm") -> stringResource(R.string.lead_guitar_rhythm_guitar)
        listOf("ac", "eg") -> stringResource(R.string.acoustic_guitar_electric_guitar)
        else -> stringResource(R.string.guitar)
    }
    // Unlike vocals, the guitar row is locked for every non-pro user whatever variant is stored.
    // All three menu entries show the lock icon for such users.
    val mergingLock = !isPro
    SplitConfigItem(mergingText, mergingButtonItems, mergingSelectText, isSelect, mergingLock) {
        if (isSelect) {
            onSelect(null)
        } else {
            onSelect(config)
        }
    }
}

@Composable
private fun DrumsItem(isSelect: Boolean, onSelect: (List<String>?) -> Unit) {
    // Drums offers no variants, so config stays ["drums"]. It is remembered only so the same list
    // is sent each time.
    val config = remember { mutableStateListOf("drums") }
    // Passing null for the menu items and the selected-variant text gives a plain toggle row with
    // no variant choice.
    SplitConfigItem("🥁 ${stringResource(R.string.drums2)}", null, null, isSelect, false) {
        if (isSelect) {
            onSelect(null)
        } else {
            onSelect(config)
        }
    }
}

@Composable
private fun PianoItem(
    isSelect: Boolean,
    isPro: Boolean,
    onSelect: (List<String>?) -> Unit
) {
    val config = remember { mutableStateListOf("piano") }
    // Piano has one fixed stem but, unlike bass and drums, is locked whenever isPro is false.
    SplitConfigItem(
        "🎹 ${stringResource(R.string.piano)}",
        null,
        null,
        isSelect,
        !isPro
    ) {
        if (isSelect) {
            onSelect(null)
        } else {
            onSelect(config)
        }
    }
}

@Composable
private fun BassItem(isSelect: Boolean, onSelect: (List<String>?) -> Unit) {
    val config = remember { mutableStateListOf("bass") }
    // Same toggle as drums, sending ["bass"] when turned on and null when turned off.
    SplitConfigItem("⚡ ${stringResource(R.string.bass)}", null, null, isSelect, false) {
        if (isSelect) {
            onSelect(null)
        } else {
            onSelect(config)
        }
    }
}

@Composable
private fun Header(points: Int) {
    // SpaceBetween places the title at the start and the trailing Row at the far end, both centred
    // vertically.
    Row(
        modifier = Modifier
            .padding(vertical = 10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CommonText(
            text = stringResource(R.string.audio_track_configuration),
            color = CustomTheme.colors.secondary,
            size = 11.sp
        )
        // This Row has no children, so it draws nothing and the title is effectively the only
        // visible content.
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
        }
    }
}
