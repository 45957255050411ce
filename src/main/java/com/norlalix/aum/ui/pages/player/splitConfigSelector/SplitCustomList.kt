/*
 * Builds a custom stem-splitting picker in Compose with five rows (vocals, guitar, bass, piano,
 * drums). Each row turns its stem on or off, and the vocals and guitar rows can also pick a
 * sub-split from a context menu. The parent keeps one state list of chosen track names per stem,
 * seeded once from the stored SplitCustomTracks, and a non-empty list is what marks a row
 * selected. Each row writes its selected flag and track list into the shared SplitCustomTracks
 * object and then reports to the parent. The parent rebuilds the full track list in changeHandle,
 * saves it, and hands it to the caller with a fixed model name. Menu taps on an unselected row
 * only save and do not report.
 */
package com.norlalix.aum.ui.pages.player.splitConfigSelector

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import com.norlalix.aum.ui.pages.player.splitConfigEditor.SplitConfigItem
import com.norlalix.aum.ui.theme.CustomTheme

/**
 * Renders the stem rows and reports every selection change through onSelect, including the initial
 * one, passing points through unchanged.
 */
@Composable
fun SplitCustomList(
    points: Int,
    isPro: Boolean,
    onSelect: (points: Int, model: String?, tracks: List<String>?) -> Unit
) {
    // Loaded once and kept across recompositions; every row mutates this same object, so each
    // later save call persists the edits of all rows together.
    val tracks = remember { SplitCustomTracks.get() }

    // Per-stem chosen track names, where an empty list means the stem is off. Each row's selected
    // flag is derived from these lists rather than stored separately.
    val vocalsChoosed = remember { mutableStateListOf<String>() }
    val guitarChoosed = remember { mutableStateListOf<String>() }
    val bassChoosed = remember { mutableStateListOf<String>() }
    val pianoChoosed = remember { mutableStateListOf<String>() }
    val drumsChoosed = remember { mutableStateListOf<String>() }

    // Keyed on Unit, so it runs once after the first composition: it seeds the lists from the
    // stored selections and reports the starting result, so the caller has a value before any tap.
    LaunchedEffect(Unit) {
        // Only stems whose stored flag is set start selected. An unselected stem's saved variant
        // stays in tracks and still reaches the row through its default values.
        if (tracks.vocals.selected) vocalsChoosed.addAll(tracks.vocals.list)
        if (tracks.guitar.selected) guitarChoosed.addAll(tracks.guitar.list)
        if (tracks.bass.selected) bassChoosed.addAll(tracks.bass.list)
        if (tracks.piano.selected) pianoChoosed.addAll(tracks.piano.list)
        if (tracks.drums.selected) drumsChoosed.addAll(tracks.drums.list)

        changeHandle(
            vocalsChoosed,
            guitarChoosed,
            bassChoosed,
            pianoChoosed,
            drumsChoosed,
            tracks,
            onSelect,
            points
        )
    }

    // The outer column adds side and top padding, and the inner column spaces the rows 10 dp
    // apart.
    Column(
        modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            /**
             * 人声
             */
            val vocalsDefaultValue = tracks.vocals.list.ifEmpty { listOf("vocals") }.toList()
            // The default falls back to the single stem name when nothing is stored, so an empty
            // vocals list gives [vocals]; the row reads it only on its first composition. Each
            // callback replaces this stem's list, where null clears it and turns the row off, and
            // then recomputes the whole result.
            VocalsItem(
                tracks = tracks,
                defaultValues = vocalsDefaultValue,
                selected = vocalsChoosed.isNotEmpty(),
                isPro = isPro,
                onSelect = {
                    vocalsChoosed.clear()
                    if (it != null) vocalsChoosed.addAll(it)
                    changeHandle(
                        vocalsChoosed,
                        guitarChoosed,
                        bassChoosed,
                        pianoChoosed,
                        drumsChoosed,
                        tracks,
                        onSelect,
                        points
                    )
                }
            )
            /**
             * 吉他
             */
            val guitarDefaultValue = tracks.guitar.list.ifEmpty { listOf("guitar") }.toList()
            GuitarItem(
                tracks = tracks,
                defaultValues = guitarDefaultValue,
                selected = guitarChoosed.isNotEmpty(),
                isPro = isPro,
                onSelect = {
                    guitarChoosed.clear()
                    if (it != null) guitarChoosed.addAll(it)
                    changeHandle(
                        vocalsChoosed,
                        guitarChoosed,
                        bassChoosed,
                        pianoChoosed,
                        drumsChoosed,
                        tracks,
                        onSelect,
                        points
                    )
                }
            )
            /**
             * 贝斯
             */
            val bassDefaultValue = tracks.bass.list.ifEmpty { listOf("bass") }.toList()
            // Bass and drums take no isPro, so these two rows never show a lock.
            BassItem(
                tracks = tracks,
                defaultValues = bassDefaultValue,
                selected = bassChoosed.isNotEmpty(),
                onSelect = {
                    bassChoosed.clear()
                    if (it != null) bassChoosed.addAll(it)
                    changeHandle(
                        vocalsChoosed,
                        guitarChoosed,
                        bassChoosed,
                        pianoChoosed,
                        drumsChoosed,
                        tracks,
                        onSelect,
                        points
                    )
                }
            )
            /**
             * 钢琴
             */
            val pianoDefaultValue = tracks.piano.list.ifEmpty { listOf("piano") }.toList()
            PianoItem(
                tracks = tracks,
                defaultValues = pianoDefaultValue,
                selected = pianoChoosed.isNotEmpty(),
                isPro = isPro,
                onSelect = {
                    pianoChoosed.clear()
                    if (it != null) pianoChoosed.addAll(it)
                    changeHandle(
                        vocalsChoosed,
                        guitarChoosed,
                        bassChoosed,
                        pianoChoosed,
                        drumsChoosed,
                        tracks,
                        onSelect,
                        points
                    )
                }
            )
            /**
             * 鼓
             */
            val drumsDefaultValue = tracks.drums.list.ifEmpty { listOf("drums") }.toList()
            DrumsItem(
                tracks = tracks,
                defaultValues = drumsDefaultValue,
                selected = drumsChoosed.isNotEmpty(),
                onSelect = {
                    drumsChoosed.clear()
                    if (it != null) drumsChoosed.addAll(it)
                    changeHandle(
                        vocalsChoosed,
                        guitarChoosed,
                        bassChoosed,
                        pianoChoosed,
                        drumsChoosed,
                        tracks,
                        onSelect,
                        points
                    )
                }
            )
        }
    }
}

/**
 * Merges the per-stem lists into the final track list and persists the shared tracks state; it
 * runs after every change and once at start.
 */
private fun changeHandle(
    vocalsChoosed: SnapshotStateList<String>,
    guitarChoosed: SnapshotStateList<String>,
    bassChoosed: SnapshotStateList<String>,
    pianoChoosed: SnapshotStateList<String>,
    drumsChoosed: SnapshotStateList<String>,
    tracks: SplitCustomTracks,
    onSelect: (points: Int, model: String?, tracks: List<String>?) -> Unit,
    points: Int,
) {
    // The order is fixed whatever order the rows were tapped in: vocals, guitar, bass, piano,
    // drums.
    val choosed = vocalsChoosed + guitarChoosed + bassChoosed + pianoChoosed + drumsChoosed
    tracks.save()
    // When anything is chosen, a trailing other stem is added, so vocals [vocals] plus drums
    // [drums] gives [vocals, drums, other]. With nothing chosen the result is an empty list, not
    // null.
    val finalResult = if (choosed.isNotEmpty()) choosed + listOf("other") else choosed

    // The model name is the same for every combination; only the track list varies.
    onSelect(points, "htdemucs_6s", finalResult)
}

/**
 * 人声
 */
@Composable
private fun VocalsItem(
    tracks: SplitCustomTracks,
    defaultValues: List<String> = listOf("vocals"),
    selected: Boolean,
    isPro: Boolean,
    onSelect: (tracks: List<String>?) -> Unit,
) {
    // The current vocals variant, set from defaultValues only once. It keeps its value while the
    // row is off, so turning the row back on restores the last variant.
    val choosed = remember { mutableStateListOf(*defaultValues.toTypedArray()) }
    // Each menu entry replaces the variant, leaves the selected flag as it is, and writes the list
    // into tracks. If the row is on, the change goes to the parent, whose changeHandle saves it;
    // if the row is off, the parent's list must stay empty, so the entry only saves here.
    val menuItems = listOf(
        CommonContextMenuItem(
            label = stringResource(R.string.merge_vocal),
            onTap = {
                choosed.clear()
                choosed.add("vocals")
                tracks.vocals.selected = selected
                tracks.vocals.list = choosed.toList()

                if (selected) onSelect(choosed) else tracks.save()
            }
        ),
        CommonContextMenuItem(
            label = stringResource(R.string.lead_vocals_backing_vocals),
            icon = if (isPro) null else FaSolidIcon.lockKeyhole,
            onTap = {
                choosed.clear()
                choosed.add("lead_vocals")
                choosed.add("instrumental")
                tracks.vocals.selected = selected
                tracks.vocals.list = choosed.toList()

                if (selected) onSelect(choosed) else tracks.save()
            }
        )
    )

    // Exact list equality picks the label; any other content, including unexpected stored values,
    // falls back to the merged-vocals label.
    val description = if (choosed.toList() == listOf("lead_vocals", "instrumental")) {
        stringResource(R.string.lead_vocals_backing_vocals)
    } else {
        stringResource(R.string.merge_vocal)
    }

    // The lock shows only for non-pro users on the two-part split, the only vocals variant of size
    // 2. Tapping the row flips the stored flag; if the row was on, null clears the parent list,
    // otherwise the current variant is sent.
    SplitConfigItem(
        text = "🎙\uFE0F " + stringResource(R.string.merge_vocal),
        menuItems = menuItems,
        textDescription = description,
        selected = selected,
        showLock = !isPro && choosed.size == 2,
        onSelect = {
            tracks.vocals.selected = !selected
            tracks.vocals.list = choosed.toList()
            if (selected) onSelect(null) else onSelect(choosed)
        }
    )
}

/**
 * 吉他
 */
@Composable
private fun GuitarItem(
    tracks: SplitCustomTracks,
    defaultValues: List<String> = listOf("guitar"),
    selected: Boolean,
    isPro: Boolean,
    onSelect: (tracks: List<String>?) -> Unit,
) {
    // The guitar variant follows the same pattern as vocals: it is seeded once and kept while the
    // row is off.
    val choosed = remember { mutableStateListOf(*defaultValues.toTypedArray()) }
    // All three guitar variants carry the lock icon for non-pro users, unlike vocals, where the
    // merged option has no icon.
    val menuItems = listOf(
        CommonContextMenuItem(
            label = stringResource(R.string.guitar),
            icon = if (isPro) null else FaSolidIcon.lockKeyhole,
            onTap = {
                choosed.clear()
                choosed.add("guitar")
                tracks.guitar.selected = selected
                tracks.guitar.list = choosed.toList()

                if (selected) onSelect(choosed) else tracks.save()
            }
        ),
        CommonContextMenuItem(
            label = stringResource(R.string.lead_guitar_rhythm_guitar),
            icon = if (isPro) null else FaSolidIcon.lockKeyhole,
            onTap = {
                choosed.clear()
                choosed.add("lead")
                choosed.add("rhythm")
                tracks.guitar.selected = selected
                tracks.guitar.list = choosed.toList()

                if (selected) onSelect(choosed) else tracks.save()
            }
        ),
        CommonContextMenuItem(
            label = stringResource(R.string.acoustic_guitar_electric_guitar),
            icon = if (isPro) null else FaSolidIcon.lockKeyhole,
            onTap = {
                choosed.clear()
                choosed.add("ac")
                choosed.add("eg")
                tracks.guitar.selected = selected
                tracks.guitar.list = choosed.toList()

                if (selected) onSelect(choosed) else tracks.save()
            }
        )
    )

    // Maps the two-part variants to their labels; the single-stem list and any other content show
    // the plain guitar label.
    val description = when (choosed.toList()) {
        listOf("lead", "rhythm") -> stringResource(R.string.lead_guitar_rhythm_guitar)
        listOf("ac", "eg") -> stringResource(R.string.acoustic_guitar_electric_guitar)
        else -> stringResource(R.string.guitar)
    }

    // Unlike vocals, the lock shows for every non-pro user whatever the variant.
    SplitConfigItem(
        text = "🎸 " + stringResource(R.string.guitar),
        menuItems = menuItems,
        textDescription = description,
        selected = selected,
        showLock = !isPro,
        onSelect = {
            tracks.guitar.selected = !selected
            tracks.guitar.list = choosed.toList()
            if (selected) onSelect(null) else onSelect(choosed)
        }
    )
}

/**
 * 鼓
 */
@Composable
private fun DrumsItem(
    tracks: SplitCustomTracks,
    defaultValues: List<String> = listOf("drums"),
    selected: Boolean,
    onSelect: (tracks: List<String>?) -> Unit,
) {
    // With no menu here, the list never changes from its default, so the row can only switch the
    // stem on or off.
    val choosed = remember { mutableStateListOf(*defaultValues.toTypedArray()) }

    // Tapping flips the stored flag, then sends null to deselect or the default list to select.
    SplitConfigItem(
        text = "🥁 " + stringResource(R.string.drums2),
        selected = selected,
        onSelect = {
            tracks.drums.selected = !selected
            tracks.drums.list = choosed.toList()
            if (selected) onSelect(null) else onSelect(choosed)
        }
    )
}

/**
 * 钢琴
 */
@Composable
private fun PianoItem(
    tracks: SplitCustomTracks,
    defaultValues: List<String> = listOf("piano"),
    selected: Boolean,
    isPro: Boolean,
    onSelect: (tracks: List<String>?) -> Unit,
) {
    // Piano works like drums but takes isPro so it can show the lock.
    val choosed = remember { mutableStateListOf(*defaultValues.toTypedArray()) }

    // The lock shows for every non-pro user; the toggle flips the stored flag and sends null or
    // the fixed list.
    SplitConfigItem(
        text = "🎹 " + stringResource(R.string.piano),
        selected = selected,
        showLock = !isPro,
        onSelect = {
            tracks.piano.selected = !selected
            tracks.piano.list = choosed.toList()
            if (selected) onSelect(null) else onSelect(choosed)
        }
    )
}

/**
 * 贝斯
 */
@Composable
private fun BassItem(
    tracks: SplitCustomTracks,
    defaultValues: List<String> = listOf("bass"),
    selected: Boolean,
    onSelect: (tracks: List<String>?) -> Unit,
) {
    // Bass keeps a fixed default list like drums and has no lock.
    val choosed = remember { mutableStateListOf(*defaultValues.toTypedArray()) }

    // Tapping flips the stored bass flag, then sends null to deselect or the fixed list to select.
    SplitConfigItem(
        text = "⚡ " + stringResource(R.string.bass),
        selected = selected,
        onSelect = {
            tracks.bass.selected = !selected
            tracks.bass.list = choosed.toList()
            if (selected) onSelect(null) else onSelect(choosed)
        }
    )
}

/**
 * Draws a header row with the points parameter accepted but not read in the body shown.
 */
@Composable
private fun Header(points: Int) {
    // SpaceBetween pushes the title to the start and the inner row to the far end of the
    // full-width row.
    Row(
        modifier = Modifier
            .padding(vertical = 10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The title uses the theme's secondary colour at 11 sp.
        CommonText(
            text = stringResource(R.string.audio_track_configuration),
            color = CustomTheme.colors.secondary,
            fontSize = 11.sp,
        )

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

        }
    }
}
