/*
 * Draws the player's floating tool buttons over a parent Box and owns the dialogs those buttons
 * open. A private ToolItem puts each 40dp button at the bottom end with a negative offset, which
 * gives slots at -10, -60, -110 and -160 dp, while the exit-loop pill sits apart at the bottom
 * start. Taps only write local state (markModel, chordTime and the show flags) or call the
 * parent's callbacks, and the dialogs at the end appear from that state on the next recomposition.
 * Positions arrive as current in milliseconds. New marks, loop selections and chord edits go back
 * to the parent through onAddMark, onSelectingMark and onUpdatedChordList.
 */
package com.norlalix.aum.ui.pages.player.viewer

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.R
import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.models.PositionMark
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.dialog.InputDialog
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaRegularIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.pages.player.MarkEditor
import com.norlalix.aum.ui.pages.player.chordNameSelector.ChordNameSelector
import com.norlalix.aum.ui.pages.player.chordNameSelector.editChordToBeatInfo
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.CommonUtils
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Content for the show-video button: a single expand icon, centred by ToolItem's content
 * alignment.
 */
internal val expandIconItem: @Composable BoxScope.() -> Unit = {
    FaIcon(
        icon = FaRegularIcon.upRightAndDownLeftFromCenter,
        color = CustomTheme.colors.secondary
    )
}
/**
 * Content for the chord button. The badge is drawn first, so the main table icon paints over it
 * where the two overlap.
 */
internal val addTableItem: @Composable BoxScope.() -> Unit = {
    // Small plus badge in the top end corner of the tool item
    FaIcon(
        modifier = Modifier
            .align(Alignment.TopEnd)
            .offset(x = (-2).dp, y = 2.dp),
        icon = FaSolidIcon.circlePlus,
        size = 8.sp,
        color = CustomTheme.colors.line,
    )
    FaIcon(
        icon = FaRegularIcon.tableCellsHeader,
        color = CustomTheme.colors.secondary
    )
}

/**
 * Content for the add-mark button, built like addTableItem but with a map-pin icon.
 */
internal val addMapItem:  @Composable BoxScope.() -> Unit = {
    // Small plus badge in the top end corner of the tool item
    FaIcon(
        modifier = Modifier
            .align(Alignment.TopEnd)
            .offset(x = (-2).dp, y = 2.dp),
        icon = FaSolidIcon.circlePlus,
        size = 8.sp,
        color = CustomTheme.colors.line,
    )
    FaIcon(
        icon = FaRegularIcon.mapPin,
        color = CustomTheme.colors.secondary
    )
}

@Composable
fun BoxScope.ToolsWidget(
    musicModel: MusicModel,
    pagerState: PagerState,
    isVideo: Boolean,
    showVideo: Boolean,
    current: Int,
    currentBeatTime: Double?,
    selectingMark: PositionMark?,
    onExitLoop: () -> Unit,
    onSelectingMark: (PositionMark?) -> Unit,
    onShowVideo: () -> Unit,
    onAddMark: (markModel: MarkModel) -> Unit,
    onUpdatedChordList: () -> Unit,
) {
    val context: Context = LocalContext.current
    // Scope bound to this composable; the chord submit runs its IO work here, so that work is
    // cancelled if the widget leaves the composition.
    val coroutineScope = rememberCoroutineScope()

    // Each flag controls one dialog further down; taps set it, and that dialog's own cancel or
    // submit clears it.
    var showChordNameSelector by remember { mutableStateOf(false) }
    var showMarkEditor by remember { mutableStateOf(false) }
    var showInputDialog by remember { mutableStateOf(false) }

    // Draft mark shared by both mark dialogs. Every tap that sets showMarkEditor or
    // showInputDialog assigns this first, and the !! reads in the dialogs depend on that order.
    var markModel by remember { mutableStateOf<MarkModel?>(null) }
    // Chord position in seconds, taken when the chord button is tapped, so a later submit uses the
    // time of the tap and not the time of the submit.
    var chordTime by remember { mutableDoubleStateOf(0.0) }

    // Both patterns hold two %02d fields, so the values 3 and 7 render as 03 and 07; they are
    // passed to CommonUtils.durationToMinutesSecondsStr below.
    val defaultFlagNameFormat = "Section %02d'%02d\""
    val defaultLoopNameFormat = "%02d'%02d\""

    // ===== show exit AB loop =====
    val isOnlyMark = selectingMark?.endPosition == 0
    // isOnlyMark is true only when a start exists with endPosition 0, because a null selectingMark
    // compares as null, not 0. The exit pill covers the other case: a loop with both ends set.
    if (selectingMark != null && selectingMark.endPosition != 0) {
        Row(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .offset(x = 10.dp, y = -10.dp)
                .height(40.dp)
                .background(CustomTheme.colors.background3, RoundedCornerShape(4.dp))
                .noRippleClickable {
                    // The parent decides how the loop is cleared; this row only reports the tap.
                    onExitLoop()
                }
                .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            FaIcon(FaRegularIcon.crop, color = CustomTheme.colors.secondary)
            CommonText(
                stringResource(R.string.player__exit_ab_loop),
                modifier = Modifier.padding(start = 5.dp),
                color = CustomTheme.colors.secondary,
            )
        }
    }

    // ===== show video button =====
    if (isVideo && !showVideo) {
        // Takes the -160 slot when the chord button holds -110, and otherwise moves into -110 so
        // no gap is left in the row.
        ToolItem(
            dpOffset = DpOffset(x = if (currentBeatTime != null) (-160).dp else (-110).dp, y = -10.dp),
            noRippleClickable = onShowVideo,
            content = expandIconItem,
        )
    }

    // ===== chord name selector button =====
    currentBeatTime?.let {
        // Shown only while a beat time is known. Because current is in milliseconds, a tap at
        // 83500 stores chordTime as 83.5.
        ToolItem(
            dpOffset = DpOffset(x = -110.dp, y = -10.dp),
            noRippleClickable = {
                chordTime = (current / 1000.0)
                showChordNameSelector = true
            },
            content = addTableItem,
        )
    }

    // ===== ab loop mark =====
    ToolItem(
        dpOffset = DpOffset(x = -60.dp, y = -10.dp),
        noRippleClickable = {
            if (selectingMark != null &&
                selectingMark.id.isEmpty()
            ) {
                // Second tap: a start is already held and its id is empty, so the loop runs from
                // that start to current. The branch checks only the id, so another tap after both
                // ends are set reuses the same start with a new end.
                val startPositionFormat =
                    CommonUtils.durationToMinutesSecondsStr(
                        selectingMark.position.toDuration(DurationUnit.MILLISECONDS),
                        defaultLoopNameFormat
                    )
                val endPositionFormat =
                    CommonUtils.durationToMinutesSecondsStr(
                        current.toDuration(DurationUnit.MILLISECONDS),
                        defaultLoopNameFormat
                    )
                // The two formatted positions are embedded in the string that is passed as the
                // format argument.
                val defaultMarkName = CommonUtils.durationToMinutesSecondsStr(
                    current.toDuration(DurationUnit.MILLISECONDS),
                    "Loop $startPositionFormat - $endPositionFormat"
                )
                // Draft for the loop dialog; start and end are both in milliseconds.
                markModel = MarkModel(
                    title = defaultMarkName,
                    start = selectingMark.position,
                    end = current,
                )
                // Shows the finished A-B range at once, before the name is confirmed; cancelling
                // the dialog clears it again with onSelectingMark(null).
                onSelectingMark(
                    PositionMark(
                        position = selectingMark.position,
                        name = "Loop",
                        endPosition = current,
                    )
                )
                showInputDialog = true
            } else {
                // 設定第一段位置
                onSelectingMark(
                    PositionMark(
                        position = current,
                        name = "Loop",
                        endPosition = 0,
                    )
                )
            }
        },
    ) {
        // The same plus badge as the other add items, passed here as positional arguments.
        FaIcon(
            FaSolidIcon.circlePlus,
            Modifier
                .align(Alignment.TopEnd)
                .offset(x = -2.dp, y = 2.dp),
            8.sp,
            CustomTheme.colors.line,
        )

        // A takes the theme colour while only the start is set, showing that the next tap will set
        // B.
        Row(verticalAlignment = Alignment.Top) {
            CommonText(
                text = "A",
                color = if (isOnlyMark) {
                    CustomTheme.colors.theme
                } else {
                    CustomTheme.colors.secondary
                },
                fontWeight = FontWeight.Bold,
            )
            CommonText(
                text = "B",
                color = CustomTheme.colors.secondary,
                fontWeight = FontWeight.Bold,
            )
        }
    }

    // ===== add mark button =====
    ToolItem(
        dpOffset = DpOffset(x = -10.dp, y = -10.dp),
        noRippleClickable = {
            val defaultTitle = CommonUtils.durationToMinutesSecondsStr(
                current.toDuration(DurationUnit.MILLISECONDS),
                defaultFlagNameFormat
            )
            markModel = MarkModel(
                title = defaultTitle,
                start = current,
            )
            showMarkEditor = true
        },
        content = addMapItem,
    )

    // ===== chord name selector =====
    if (showChordNameSelector) {
        // The selector opens empty and always submits with action "modify". The edit runs on
        // Dispatchers.IO, onUpdatedChordList is called only after editChordToBeatInfo returns, and
        // the selector closes last.
        ChordNameSelector(
            defaultValue = "",
            onCancel = {
                showChordNameSelector = false
            },
            onSubmit = {
                coroutineScope.launch(Dispatchers.IO) {
                    editChordToBeatInfo(
                        musicModel = musicModel,
                        chordTime = chordTime,
                        chordName = it,
                        action = "modify",
                    )
                    onUpdatedChordList()
                    showChordNameSelector = false
                }
            }
        )
    }

    // ===== mark editor =====
    if (showMarkEditor) {
        // On submit, the edited title is written into the draft object itself, and then that same
        // object goes to onAddMark.
        MarkEditor(
            markModel!!.title,
            onCancel = {
                showMarkEditor = false
            },
            onSubmit = {
                markModel!!.title = it
                onAddMark(markModel!!)
                showMarkEditor = false
            }
        )
    }

    // ===== mark editor for add loop =====
    if (showInputDialog) {
        // Naming dialog for a new loop. Cancel also drops the pending selection, while submit
        // keeps it and hands the draft to onAddMark.
        InputDialog(
            title = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = CustomTheme.colors.cursor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append("AB ")
                }
                withStyle(
                    style = SpanStyle(
                        color = CustomTheme.colors.cursor,
                        fontSize = 14.sp
                    )
                ) {
                    // The buildAnnotatedString builder is not a composable scope, so
                    // stringResource cannot be called here; the string comes from the captured
                    // context instead.
                    append(context.getString(R.string.player__edit_ab_mark))
                }
            },
            defaultValue = markModel!!.title,
            placeholder = stringResource(R.string.player__input_mark_name),
            onCancel = {
                onSelectingMark(null)
                showInputDialog = false
            },
            onSubmit = {
                markModel!!.title = it
                onAddMark(markModel!!)
                showInputDialog = false
            }
        )
    }
}

/**
 * Places a 40dp rounded square at the parent's bottom end. A negative x moves it left and a
 * negative y moves it up, so slots 50dp apart leave a 10dp gap between buttons.
 */
@Composable
private fun BoxScope.ToolItem(
    dpOffset: DpOffset,
    noRippleClickable: () -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    Box(
        modifier = Modifier
            .align(Alignment.BottomEnd)
            .offset(x = dpOffset.x, y = dpOffset.y)
            .size(40.dp)
            .background(CustomTheme.colors.background3, RoundedCornerShape(4.dp))
            .noRippleClickable {
                noRippleClickable()
            },
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}
