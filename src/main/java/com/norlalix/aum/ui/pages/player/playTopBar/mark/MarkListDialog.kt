/*
 * Presents the player's saved marks in a dialog and sends each action on a mark back to the caller
 * through callbacks. MarkListDialog draws one row per mark: a tap reports the mark as selected and
 * closes the dialog, and a long press opens the private ContextMenu at the press point. Choosing
 * edit stores the mark in selectedMark and raises one of two flags. In the same composition that
 * flag shows either MarkEditor or an InputDialog, and submitting writes the new title into that
 * mark and hands it to onUpdateMark. markList itself is never altered here, and removal and export
 * are only forwarded.
 */
package com.norlalix.aum.ui.pages.player.playTopBar.mark

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import com.norlalix.aum.R
import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.ui.components.CommonContextMenuItem
import com.norlalix.aum.ui.components.CommonContextMenu
import com.norlalix.aum.ui.components.CommonPlaceholder
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.dialog.CommonDialog
import com.norlalix.aum.ui.components.dialog.InputDialog
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaRegularIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.player.MarkEditor
import com.norlalix.aum.ui.theme.CustomTheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds only UI state (menu position, which editor is open, which mark is being edited). Every
 * change to marks leaves through the callbacks. A mark whose end is -1 is treated as a single
 * point, with a pin icon and MarkEditor. Any other end value is treated as an AB range, with an
 * "AB" badge and InputDialog.
 */
@Composable
fun MarkListDialog(
    markList: List<MarkModel>,
    onSelectMark: (MarkModel) -> Unit,
    onUpdateMark: (MarkModel) -> Unit,
    onExport: (MarkModel) -> Unit,
    onRemoveMark: (MarkModel) -> Unit,
    onDismissRequest: () -> Unit,
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Shared by every row. Each long press overwrites it with the press point, and only the row
    // whose contextMenu flag is true shows a menu, so the open menu always uses the latest press.
    var offset by remember {
        mutableStateOf(
            DpOffset(
                x = 0.dp,
                y = 0.dp
            )
        )
    }
    // markEditor and abMarkInput are raised only inside onEdit, right after selectedMark is
    // assigned. Because of that ordering, the !! reads in the two editor dialogs below find a
    // mark.
    var markEditor by remember { mutableStateOf(false) }
    var abMarkInput by remember { mutableStateOf(false) }
    // Stays set after an editor closes and is simply overwritten by the next edit.
    var selectedMark: MarkModel? by remember { mutableStateOf(null) }

    CommonDialog(
        title = stringResource(R.string.private__music_mark_title),
        icon = FaRegularIcon.bookmark,
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(decorFitsSystemWindows = false)
    ) {
        // The fixed 240 dp height keeps the dialog the same size for the placeholder and for any
        // number of marks. Rows that do not fit scroll inside the inner Column.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(240.dp)
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // With no marks, the placeholder replaces the scrolling container, so no rows or menus
            // are composed.
            if (markList.isEmpty()) {
                CommonPlaceholder(
                    faIcon = FaSolidIcon.circleInfo,
                    text = stringResource(R.string.player__no_content),
                    modifier = Modifier.height(240.dp)
                )
            } else {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = CustomTheme.colors.background3,
                            shape = RoundedCornerShape(8.dp)
                        )
                        .border(
                            width = 0.33.dp,
                            color = CustomTheme.colors.background3,
                            shape = RoundedCornerShape(8.dp)
                        )
                        .verticalScroll(rememberScrollState())
                    ,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The contextMenu flag is remembered inside the loop, so each row position
                    // keeps its own open or closed state. Compose ties that state to the call
                    // position in the loop, not to the mark object.
                    markList.forEach { mark ->
                        var contextMenu by remember { mutableStateOf(false) }
                        Box(
                            modifier = Modifier,
                            contentAlignment = Alignment.TopStart
                        ) {
                            // pointerInput is keyed on mark, so the gesture detector restarts when
                            // this row's mark changes and the handlers never act on a previous
                            // mark.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .pointerInput(mark) {
                                        // onLongPress receives the press position in pixels
                                        // relative to the Row. toDp converts it with the pointer
                                        // scope's density, for example a press at x = 300 px on a
                                        // 3.0 density screen becomes 100 dp.
                                        detectTapGestures(
                                            onLongPress = { position ->
                                                offset = DpOffset(position.x.toDp(), position.y.toDp())
                                                contextMenu = true
                                            },
                                            onTap = {
                                                coroutineScope.launch {
                                                    // After a 100 ms pause, onSelectMark and then
                                                    // onDismissRequest both run inside
                                                    // withContext(Dispatchers.Default), not on the
                                                    // thread the composition runs on. Selection is
                                                    // always reported before the dialog is asked to
                                                    // close.
                                                    withContext(Dispatchers.Default) {
                                                        delay(100)
                                                        onSelectMark(mark)
                                                        onDismissRequest()
                                                    }
                                                }
                                            }
                                        )
                                    }
                                ,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Box(
                                    modifier = Modifier
                                        .padding(10.dp)
                                        .size(40.dp)
                                        .border(
                                            width = 0.33.dp,
                                            color = CustomTheme.colors.line,
                                            shape = RoundedCornerShape(8.dp)
                                        ),
                                    contentAlignment = Alignment.Center
                                ) {
                                    // For example, end = -1 shows the pin, while end = 0 or any
                                    // other value shows the "AB" text.
                                    if (mark.end == -1) {
                                        FaIcon(FaRegularIcon.mapPin)
                                    } else {
                                        CommonText(
                                            text = "AB",
                                            fontWeight = FontWeight.Bold
                                        )
                                    }
                                }

                                // weight(1f) lets the title take all remaining width, so the
                                // chevron stays pinned to the right edge whatever the title
                                // length.
                                CommonText(
                                    text = mark.title,
                                    modifier = Modifier.weight(1f)
                                )
                                FaIcon(
                                    icon = FaSolidIcon.angleRight,
                                    modifier = Modifier.padding(end = 20.dp)
                                )
                            }

                            // The divider is drawn at the bottom of every row except one whose
                            // mark equals markList.last(), so the lowest row has no line under it.
                            if (mark != markList.last()) {
                                Box(
                                    modifier = Modifier
                                        .align(Alignment.BottomCenter)
                                        .fillMaxWidth()
                                        .height(0.33.dp)
                                        .background(CustomTheme.colors.line)
                                )
                            }

                            // Declared inside the row's Box next to the Row and given the shared
                            // offset. onEdit chooses the editor from mark.end with the same -1
                            // test the icon uses.
                            ContextMenu(
                                expanded = contextMenu,
                                offset = offset,
                                mark = mark,
                                onEdit = {
                                    selectedMark = mark
                                    if (mark.end == -1)
                                        markEditor = true
                                    else
                                        abMarkInput = true
                                },
                                onExport = {
                                    onExport(mark)
                                },
                                onRemove = {
                                    onRemoveMark(mark)
                                },
                                onDismissRequest = {
                                    contextMenu = false
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    // Submitting assigns the new title directly into the MarkModel instance taken from markList,
    // then passes that same instance to onUpdateMark. Cancelling only lowers the flag and leaves
    // the title as it was.
    if (markEditor) {
        MarkEditor(
            defaultValue = selectedMark!!.title,
            onCancel = {
                markEditor = false
            },
            onSubmit = { title ->
                selectedMark!!.title = title
                onUpdateMark(selectedMark!!)
                markEditor = false
            }
        )
    }

    // Same flow as above for AB marks, but through the generic InputDialog. Its title is built
    // from a bold "AB " span followed by the localized edit label in regular weight.
    if (abMarkInput) {
        InputDialog(
            title = buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        color = CustomTheme.colors.cursor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                ) { append("AB ") }
                withStyle(
                    SpanStyle(
                        color = CustomTheme.colors.cursor,
                        fontSize = 14.sp,
                    )
                ) { append(context.getString(R.string.player__edit_ab_mark)) }
            },
            placeholder = stringResource(R.string.player__input_mark_name),
            defaultValue = selectedMark!!.title,
            onCancel = {
                abMarkInput = false
            },
            onSubmit = { title ->
                selectedMark!!.title = title
                onUpdateMark(selectedMark!!)
                abMarkInput = false
            }
        )
    }
}

/**
 * Builds the menu entries for one mark and passes them, with the row's expanded flag and offset,
 * to CommonContextMenu.
 */
@Composable
private fun ContextMenu(
    expanded: Boolean,
    offset: DpOffset,
    mark: MarkModel,
    onEdit: () -> Unit,
    onExport: () -> Unit,
    onRemove: () -> Unit,
    onDismissRequest: () -> Unit
) {
    val context = LocalContext.current
    // The snapshot list survives recomposition. It starts empty and is filled when the effect
    // below first runs, and CommonContextMenu sees the filled list because the list is observable
    // state.
    val items = remember {
        mutableStateListOf<CommonContextMenuItem>()
    }
    // The list is rebuilt whenever the row's mark changes, so each entry uses the callbacks and the
    // export check for the mark currently shown. The order is
    // always edit, then export for AB marks, then delete.
    LaunchedEffect(mark) {
        // Clearing first makes a rerun for a new mark replace the entries rather than append a
        // second set.
        items.clear()
        items.add(
            element = CommonContextMenuItem(
                text = context.getString(R.string.modify_project),
                onClick = onEdit
            )
        )
        // Only AB marks can be exported
        if (mark.end > 0) {
            // The test is end > 0, so a mark with end = -1 or end = 0 gets a two-entry menu of
            // edit and delete.
            items.add(
                element = CommonContextMenuItem(
                    text = context.getString(R.string.export),
                    onClick = onExport
                )
            )
        }
        items.add(
            element = CommonContextMenuItem(
                text = context.getString(R.string.delete),
                onClick = onRemove
            )
        )
    }
    // expanded and offset pass straight through, so the row alone decides when and where the menu
    // opens. Only the entries depend on the mark.
    CommonContextMenu(
        expanded = expanded,
        offset = offset,
        list = items,
        onDismissRequest = onDismissRequest
    )
}
