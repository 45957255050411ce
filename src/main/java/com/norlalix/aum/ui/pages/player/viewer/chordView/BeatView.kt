/*
 * Draws one beat of a chord chart as a 40dp rounded cell that shows the chord name. The cell is
 * coloured by whether playback is inside the beat or the beat overlaps the selected mark range. A
 * tap seeks to the beat start, and a long press on a non-blank beat opens a context menu at the
 * press point to edit the chord through ChordNameSelector or delete it. Both edits call
 * editChordToBeatInfo on Dispatchers.IO and then onUpdatedChordList so the caller can reload the
 * chords.
 */
package com.norlalix.aum.ui.pages.player.viewer.chordView

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.R
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.models.PositionMark
import com.norlalix.aum.ui.components.CommonContextMenu
import com.norlalix.aum.ui.components.CommonContextMenuItem
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.pages.player.chordNameSelector.ChordNameSelector
import com.norlalix.aum.ui.pages.player.chordNameSelector.editChordToBeatInfo
import com.norlalix.aum.ui.theme.CustomTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun BeatView(
    musicModel: MusicModel,
    beat: ChordViewBeat,
    current: Int,
    selectingMark: PositionMark?,
    onSeekTo: (Int) -> Unit,
    onCurrentBeatTime: (Double) -> Unit,
    onUpdatedChordList: () -> Unit
) {
    // Tied to this composition, so edits still running are cancelled if the beat leaves the
    // screen.
    val scope = rememberCoroutineScope()
    val expanded = remember { mutableStateOf(false) }
    val menuOffset = remember { mutableStateOf(DpOffset.Zero) }
    val showChordNameSelector = remember { mutableStateOf(false) }
    val transparent = Color.Transparent
    val cursor = CustomTheme.colors.cursor
    val line = CustomTheme.colors.line
    val theme = CustomTheme.colors.theme
    val card = CustomTheme.colors.card

    // 背景色
    val beatColor = remember { mutableStateOf(transparent) }
    // コード文字の色
    val chordColor = remember { mutableStateOf(cursor) }

    // Colors are recomputed when current, selectingMark or beat change.
    LaunchedEffect(current, selectingMark, beat) {
        // The beat covers the half-open range start to end: with start 1000 and end 1500, current
        // 1499 is playing and 1500 is not; blank beats never count.
        val isPlaying = !beat.isBlank && current < beat.end && beat.start <= current
        if (isPlaying) { onCurrentBeatTime(beat.time) }
        // A missing mark or null endPosition gives false; endPosition 0 means the range is still
        // open, so the current position serves as its end.
        val isVersing = selectingMark?.endPosition?.let { endPosition ->
            val target = if (selectingMark.endPosition == 0) current else endPosition
            // Overlap test: with position 2000, endPosition 0 and current 3000, a beat 3000–3500
            // is tinted because start equals target, while 1500–2000 is not because end equals
            // position.
            !(beat.start > target || beat.end <= selectingMark.position)
        } ?: false

        // Branch order sets priority: blank beats stay invisible even while selected, and the play
        // cursor wins over the selection tint.
        beatColor.value = when {
            beat.isBlank -> transparent
            isPlaying -> cursor
            isVersing -> theme.copy(alpha = 0.3f)
            else -> line
        }
        chordColor.value = if (isPlaying) card else cursor
    }

    Box {
        Box(
            modifier = Modifier
                .size(40.dp)
                .background(beatColor.value, RoundedCornerShape(4.dp))
                .pointerInput(beat) {
                    detectTapGestures(
                        onLongPress = {
                            if (!beat.isBlank) {
                                // The press point is in pixels relative to the cell, converted to
                                // dp for the menu offset.
                                menuOffset.value = DpOffset(it.x.toDp(), it.y.toDp())
                                expanded.value = true
                            }
                        },
                        onTap = { if (!beat.isBlank) onSeekTo(beat.start) }
                    )
                },
            contentAlignment = Alignment.Center
        ) {
            CommonText(
                text = beat.name,
                color = chordColor.value,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold
            )
        }

        ContextMenu(
            expanded = expanded.value,
            offset = menuOffset.value,
            onEdit = { showChordNameSelector.value = true },
            onRemove = {
                scope.launch(Dispatchers.IO) {
                    // The entry to delete is found by its chordTime together with the old
                    // chordName.
                    editChordToBeatInfo(musicModel, beat.chordTime, beat.chordName, "delete")
                    onUpdatedChordList()
                }
            },
            onDismissRequest = { expanded.value = false }
        )
    }

    if (showChordNameSelector.value) {
        ChordNameSelector(
            defaultValue = beat.chordName,
            onCancel = { showChordNameSelector.value = false },
            onSubmit = {
                scope.launch(Dispatchers.IO) {
                    // The old chordTime is kept and only the name is replaced with the submitted
                    // value.
                    editChordToBeatInfo(musicModel, beat.chordTime, it, "modify")
                    onUpdatedChordList()
                    // The selector stays open until the write and the refresh callback have both
                    // returned.
                    showChordNameSelector.value = false
                }
            }
        )
    }
}

@Composable
private fun ContextMenu(
    expanded: Boolean,
    offset: DpOffset,
    onEdit: () -> Unit,
    onRemove: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // Two fixed entries, edit then delete, with labels from string resources.
    CommonContextMenu(
        expanded = expanded,
        offset = offset,
        list = listOf(
            CommonContextMenuItem(text = stringResource(R.string.edit), onClick = onEdit),
            CommonContextMenuItem(text = stringResource(R.string.delete), onClick = onRemove)
        ),
        onDismissRequest = onDismissRequest
    )
}
