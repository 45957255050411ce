/*
 * Shows a modal dialog with one single-line text field and cancel and confirm buttons, then
 * reports the trimmed text through onSubmit. The String-title overload wraps its title and
 * forwards every argument to the AnnotatedString overload, which does all the work. Text lives in
 * one remembered TextFieldValue state. A one-time effect fills that state, optionally selects it,
 * then focuses the field and shows the keyboard. A dispose effect hides the keyboard again when
 * the dialog leaves composition.
 */
package com.norlalix.aum.ui.components.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonTextField
import com.norlalix.aum.ui.components.PrimaryButton
import com.norlalix.aum.ui.components.SecondaryButton
import com.norlalix.aum.ui.components.fontawesome.FaIconType
import com.norlalix.aum.ui.theme.CustomTheme
import kotlinx.coroutines.android.awaitFrame

/**
 * Converts the plain title to an AnnotatedString and delegates, so both overloads share one
 * implementation.
 */
@Composable
fun InputDialog(
    icon: FaIconType? = null,
    title: String = "",
    placeholder: String = "",
    defaultValue: String = "",
    selectAll: Boolean = false,
    emptyEnable: Boolean = false, // 是否允许空提交
    maxLength: Int = -1, // 最大长度，-1 为不限制
    okText: String = stringResource(id = R.string.confirm),
    cancelText: String = stringResource(id = R.string.cancel),
    onCancel: () -> Unit,
    onSubmit: (text: String) -> Unit,
) {
    InputDialog(
        icon,
        AnnotatedString(title),
        placeholder,
        defaultValue,
        selectAll,
        emptyEnable,
        maxLength,
        okText,
        cancelText,
        onCancel,
        onSubmit
    )
}

@Composable
fun InputDialog(
    icon: FaIconType? = null,
    title: AnnotatedString = AnnotatedString(""),
    placeholder: String = "",
    defaultValue: String = "",
    selectAll: Boolean = false,
    emptyEnable: Boolean = false, // 是否允许空提交
    maxLength: Int = -1, // 最大长度，-1 为不限制
    okText: String = stringResource(id = R.string.confirm),
    cancelText: String = stringResource(id = R.string.cancel),
    onCancel: () -> Unit,
    onSubmit: (text: String) -> Unit,
) {
    // Starts empty. The default text is written only by the effect below, so the very first frame
    // shows an empty field.
    val value = remember { mutableStateOf(TextFieldValue()) }
    val keyboard = LocalSoftwareKeyboardController.current
    val focusRequester = remember {
        FocusRequester()
    }

    // Keyed on Unit, so this runs once each time the dialog enters composition. Later changes to
    // defaultValue or selectAll do not refill the field. With defaultValue "abc", selectAll true
    // gives TextRange(0, 3), selecting all three characters. False gives TextRange(3, 3), a caret
    // after the last character.
    LaunchedEffect(Unit) {
        // 填入默认值，按需全选
        value.value = TextFieldValue(
            defaultValue,
            selection = TextRange(if (selectAll) 0 else defaultValue.length, defaultValue.length)
        )

        // 等待3帧后请求焦点并弹出键盘
        awaitFrame()
        // Each awaitFrame suspends until the next frame. The field, which carries the
        // focusRequester modifier, is therefore composed and laid out before focus is requested.
        awaitFrame()
        awaitFrame()
        focusRequester.requestFocus()
        keyboard?.show()
    }

    // Runs on every exit, whether by submit, cancel or outside dismissal. This keeps the keyboard
    // from staying open after the dialog is gone.
    DisposableEffect(Unit) {
        onDispose {
            keyboard?.hide()
        }
    }

    // Dismissing the dialog from outside calls the same onCancel as the cancel button.
    CommonDialog(
        title = title,
        icon = icon,
        onDismissRequest = onCancel
    ) {
        Column(
            Modifier.padding(start = 10.dp, end = 10.dp, top = 10.dp, bottom = 20.dp),
            Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(60.dp)
                    .background(
                        CustomTheme.colors.background3,
                        RoundedCornerShape(12.dp)
                    )
                    .padding(horizontal = 4.dp, vertical = 0.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                // With maxLength -1, every edit is accepted. Otherwise an edit whose resulting
                // text is longer than maxLength is dropped whole, and the previous value stays. It
                // is not cut down to fit. For example, with maxLength 5, pasting "abcdef" into an
                // empty field leaves it empty.
                CommonTextField(
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(focusRequester),
                    value = value.value,
                    placeholderText = placeholder,
                    isSingleLine = true,
                    paddingValues = PaddingValues(
                        horizontal = 20.dp,
                        vertical = 0.dp
                    ),
                    onValueChange = {
                        if (maxLength == -1) {
                            // 无限制
                            value.value = it
                        } else {
                            // 有限制
                            if (it.text.length <= maxLength) {
                                value.value = it
                            }
                        }
                    }
                )
            }
            // Both buttons use weight 1f, so they split the row width equally around the 10dp
            // spacer.
            Row(
                modifier = Modifier.padding(top = 20.dp),
                Arrangement.Start,
                Alignment.Top
            ) {
                // 取消按钮
                SecondaryButton(
                    text = cancelText,
                    modifier = Modifier.weight(
                        1f
                    ), onClick = {
                        onCancel()
                    }
                )
                // The confirm button below passes the trimmed text to onSubmit. It is enabled when
                // emptyEnable is true or the trimmed text is non-empty. Whitespace-only input such
                // as "  " therefore counts as empty and keeps the button disabled unless empty
                // submission is allowed.
                Spacer(modifier = Modifier.width(10.dp))
                // 确定按钮
                PrimaryButton(
                    text = okText,
                    modifier = Modifier.weight(
                        1f
                    ),
                    onClick = {
                        onSubmit(value.value.text.trim())
                    },
                    enabled = (
                        emptyEnable ||
                            value.value.text.trim().isNotEmpty()
                        )
                )
            }
        }
    }
}
