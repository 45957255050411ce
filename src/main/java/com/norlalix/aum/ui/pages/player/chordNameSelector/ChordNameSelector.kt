/*
 * Shows a dialog for picking a chord name. A search field filters a grid of entries loaded from
 * getDictList, a tap selects one entry, and Confirm passes that entry's id to onSubmit, while
 * Cancel or dismissing calls onCancel. dictList keeps every entry and is filled once. showDictList
 * is rebuilt from it whenever the field's text changes, and the grid renders that filtered copy.
 * The field opens with defaultValue fully selected, the keyboard is raised a few frames after
 * composition, and it is hidden when the dialog leaves composition.
 */
package com.norlalix.aum.ui.pages.player.chordNameSelector

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp

import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.CommonTextField
import com.norlalix.aum.ui.components.PrimaryButton
import com.norlalix.aum.ui.components.SecondaryButton
import com.norlalix.aum.ui.components.dialog.CommonDialog
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.theme.CustomTheme

import kotlinx.coroutines.android.awaitFrame

/**
 * defaultValue is matched against entry ids to preselect one, and it also seeds the search field;
 * onSubmit receives the chosen entry's id, never the typed text.
 */
@Composable
fun ChordNameSelector(
    defaultValue: String = "",
    onCancel: () -> Unit,
    onSubmit: (String) -> Unit,
) {
    // 全局数据
    val accidentalPosition by GlobalData.accidentalPosition.collectAsState()

    // 内部状态存储
    val dictList = remember { mutableStateListOf<ChordStruct>() }
    // This separate list is what the grid renders, so filtering never removes entries from the
    // full set in dictList.
    val showDictList = remember { mutableStateListOf<ChordStruct>() }
    // The selection stays set even when a later filter hides that entry, so Confirm can still
    // submit an entry that is not visible.
    var selChordStruct by remember { mutableStateOf<ChordStruct?>(null) }
    var textFieldValue by remember { mutableStateOf(TextFieldValue(defaultValue)) }

    // 加载弦名列表
    LaunchedEffect(Unit) {
        // This runs once, keyed on Unit, with the accidentalPosition read at that moment, so a
        // later change of that global value does not reload the list. If no entry id matches
        // defaultValue, the selection stays null.
        dictList.addAll(getDictList(accidentalPosition))
        // 设置当前选中的弦名
        selChordStruct = dictList.firstOrNull { it.id == defaultValue }
    }
    // 按输入筛选弦名
    LaunchedEffect(textFieldValue.text) {
        // The list is cleared first so each run replaces the grid contents instead of appending to
        // the previous results.
        showDictList.clear()
        dictList
            .filter {
                // The match is a case-insensitive substring test on the name. An empty query
                // matches every entry, so the whole list shows; typing "m7" keeps any name
                // containing "m7" or "M7".
                it.name.contains(
                    other = textFieldValue.text,
                    ignoreCase = true
                )
            }
            .let { showDictList.addAll(it) }
    }

    // 当组件首次渲染时弹出键盘
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    // Setting the same text with a full selection leaves textFieldValue.text unchanged, so the
    // filter effect is not relaunched. Selecting everything lets the first keystroke overwrite the
    // default.
    LaunchedEffect(Unit) {
        // 设置当前原始值为文本框内容并用作查询
        textFieldValue = TextFieldValue(
            text = defaultValue,
            selection = TextRange(0, defaultValue.length)
        )

        // 等待三帧后再请求焦点
        awaitFrame()
        awaitFrame()
        awaitFrame()

        // The frame waits above give the dialog time to compose the field and attach
        // focusRequester before focus is requested. After that, the keyboard is shown explicitly.
        focusRequester.requestFocus()
        // 手动显示键盘
        keyboardController?.show()
    }
    // 组件释放时隐藏键盘
    DisposableEffect(Unit) {
        onDispose {
            // keyboardController comes from the first composition and may be null, in which case
            // nothing is hidden.
            keyboardController?.hide()
        }
    }

    CommonDialog(
        icon = FaSolidIcon.penToSquare,
        title = stringResource(R.string.setting__chord),
        onDismissRequest = onCancel,
    ) {
        // GridCells.Adaptive(80.dp) fits as many columns of at least 80dp as the width allows
        // after padding. For example, a 260dp inner width with 10dp gaps fits 3 columns (3×80 +
        // 2×10 = 260). The grid's weight(1f) gives it the height left over by the field, the
        // dividers and the buttons.
        Column {
            // 输入流程
            Box(
                modifier = Modifier
                    .padding(horizontal = 20.dp, vertical = 20.dp)
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(CustomTheme.colors.background3, RoundedCornerShape(12.dp))
                    .padding(horizontal = 4.dp, vertical = 0.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // Each edit writes back into textFieldValue and retriggers filtering, but it never
                // changes the selection.
                CommonTextField(
                    modifier = Modifier.fillMaxWidth()
                        .focusRequester(focusRequester),
                    value = textFieldValue,
                    onValueChange = { textFieldValue = it },
                    autoFocus = true,
                    padding = PaddingValues(horizontal = 20.dp, vertical = 0.dp)
                )
            }

            // 分割线
            HorizontalDivider(
                thickness = 0.33.dp,
                color = CustomTheme.colors.line
            )

            // 查询结果流程
            LazyVerticalGrid(
                modifier = Modifier.weight(1f),
                columns = GridCells.Adaptive(80.dp),
                contentPadding = PaddingValues(20.dp),
                verticalArrangement = Arrangement.spacedBy(space = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(space = 10.dp)
            ) {
                // The selected entry is found by comparing with ==, so ChordStruct's equality
                // decides which cell is highlighted.
                items(showDictList) { struct ->
                    val isSelected = selChordStruct == struct

                    Box(
                        modifier = Modifier.fillMaxWidth()
                            .height(30.dp)
                            .background(
                                color = if (isSelected) CustomTheme.colors.cursor
                                else Color.Transparent,
                                shape = RoundedCornerShape(4.dp)
                            )
                            .border(
                                width = 0.33.dp,
                                color = CustomTheme.colors.line,
                                shape = RoundedCornerShape(4.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        // Only the text label is clickable, not the whole 30dp cell, and a tap
                        // replaces any earlier selection. Confirm stays disabled until an entry is
                        // selected, and its !! relies on that.
                        CommonText(
                            modifier = Modifier.noRippleClickable { selChordStruct = struct },
                            text = struct.name,
                            color = if (isSelected) CustomTheme.colors.primary
                            else CustomTheme.colors.cursor
                        )
                    }
                }
            }

            // 分割线
            HorizontalDivider(
                thickness = 0.33.dp,
                color = CustomTheme.colors.line
            )

            // 底部栏
            Row(
                modifier = Modifier.padding(20.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // 取消按钮
                SecondaryButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.cancel),
                    onClick = onCancel
                )
                // 确认按钮
                PrimaryButton(
                    modifier = Modifier.weight(1f),
                    text = stringResource(R.string.confirm),
                    enabled = selChordStruct != null,
                    onClick = { onSubmit(selChordStruct!!.id) }
                )
            }
        }
    }
}
