/*
 * Shows a dialog for naming a mark, with one text field, a row of preset mark labels and
 * cancel/confirm buttons. The field's value lives in one `TextFieldValue` state. The field, the
 * preset chips and the confirm button all read and write that state. On first composition the
 * field is loaded with `defaultValue` fully selected, then it is focused and the keyboard is
 * shown. Confirm passes the trimmed text to `onSubmit`, while cancel and dismiss call `onCancel`.
 */
package com.norlalix.aum.ui.pages.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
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
import com.norlalix.aum.ui.theme.CustomTheme
import kotlinx.coroutines.android.awaitFrame

@Composable
fun MarkEditor(
    defaultValue: String = "",
    onCancel: () -> Unit,
    onSubmit: (String) -> Unit,
) {
  // Starts empty and is filled once by the launched effect below, so a later change to
  // `defaultValue` does not reset what the user has typed.
  val text = remember { mutableStateOf(TextFieldValue()) }

  // Labels are resolved again on each composition. Each label serves both as chip text and as the
  // exact string a chip writes into the field.
  val simpleMarks =
      listOf(
          stringResource(id = R.string.verse),
          stringResource(id = R.string.chorus),
          stringResource(id = R.string.bridge),
          stringResource(id = R.string.intro),
          stringResource(id = R.string.outro),
          stringResource(id = R.string.pre_chorus),
          stringResource(id = R.string.break_breakdown))

  val keyboardController = LocalSoftwareKeyboardController.current
  val focusRequester = remember { FocusRequester() }
  LaunchedEffect(Unit) {
    // select the initial text, then focus the field after a few frames
    text.value = TextFieldValue(defaultValue, TextRange(0, defaultValue.length))

    // Waiting three frames lets the dialog content compose and lay out, so the `focusRequester` is
    // attached to the field before focus is requested.
    awaitFrame()
    awaitFrame()
    awaitFrame()

    focusRequester.requestFocus()

    // When no keyboard controller is available, the keyboard is not shown and focus alone is
    // applied.
    keyboardController?.show()
  }
  // Hides the keyboard whenever the dialog leaves composition, whether it closed by cancel,
  // dismiss or submit.
  DisposableEffect(Unit) { onDispose { keyboardController?.hide() } }

  // Dismissing the dialog, for example by tapping outside it, is handled the same way as pressing
  // cancel.
  CommonDialog(
      onDismissRequest = onCancel,
      title = stringResource(R.string.player__edit_simple_mark),
      icon = FaSolidIcon.MapPin) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
          Box(
              Modifier
                  .padding(horizontal = 20.dp, vertical = 20.dp)
                  .fillMaxWidth()
                  .height(60.dp)
                  .background(
                      color = CustomTheme.colors.background3,
                      shape = RoundedCornerShape(12.dp))
                  .padding(horizontal = 4.dp),
              contentAlignment = Alignment.CenterStart) {
                // `onValueChange` stores the whole `TextFieldValue`, so the cursor and selection
                // the user makes are kept along with the text.
                CommonTextField(
                    modifier = Modifier.fillMaxWidth().focusRequester(focusRequester = focusRequester ),
                    value = text.value,
                    singleLine = true,
                    placeholder = stringResource(R.string.player__input_mark_name),
                    onValueChange = { text.value = it },
                    contentPadding = PaddingValues(horizontal = 20.dp))
              }
          HorizontalDivider(
              thickness = 0.33.dp,
              color = CustomTheme.colors.line,
          )

          FlowRow(
              Modifier.padding(20.dp),
              horizontalArrangement = Arrangement.spacedBy(10.dp),
              verticalArrangement = Arrangement.spacedBy(10.dp)) {
                simpleMarks.forEach { key ->
                  val isSelected = text.value.text.trim() == key
                  Box(
                      modifier =
                          Modifier.height(30.dp)
                              .background(
                                  color = if (isSelected) CustomTheme.colors.cursor else CustomTheme.colors.line,
                                  shape = RoundedCornerShape(15.dp))
                              .padding(horizontal = 15.dp),
                      contentAlignment = Alignment.Center) {
                        // Replaces the whole field with the label and puts the cursor at its end,
                        // which also clears the initial selection. A 6-character label gives
                        // `TextRange(6, 6)`. Keying `remember` on the label reuses one lambda per
                        // chip across recompositions.
                        val onClick = remember(key) { { text.value = TextFieldValue(key, TextRange(key.length, key.length)) } }
                        CommonText(
                            key,
                            modifier = Modifier.noRippleClickable(onClick),
                            color = if (isSelected) CustomTheme.colors.primary else CustomTheme.colors.cursor,
                        )
                      }
                }
              }
          HorizontalDivider(
              thickness = 0.33.dp,
              color = CustomTheme.colors.line,
          )

          Row(
              modifier = Modifier.padding(20.dp),
              horizontalArrangement = Arrangement.spacedBy(10.dp),
              verticalAlignment = Alignment.Top) {
                SecondaryButton(
                    text = stringResource(id = R.string.cancel),
                    modifier = Modifier.weight(1f),
                    onClick = onCancel)

                val submitTitle = stringResource(R.string.confirm)
                // Text made only of whitespace leaves confirm disabled. The value sent to
                // `onSubmit` is trimmed the same way, so leading and trailing spaces never reach
                // the caller.
                PrimaryButton(
                    text = submitTitle,
                    modifier = Modifier.weight(1f),
                    enabled = text.value.text.trim().isNotEmpty(),
                    onClick = { onSubmit(text.value.text.trim()) })
              }
        }
      }
}
