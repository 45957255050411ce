/*
 * Shows a labeled, single-line input for a configuration name that takes focus and opens the soft
 * keyboard shortly after it appears, and hides the keyboard when it leaves composition. The text
 * is not stored here: `name` is displayed and each edit goes to `onName`, so the caller must feed
 * the new value back in.
 */
package com.norlalix.aum.ui.pages.player.splitConfigEditor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.CommonTextField
import com.norlalix.aum.ui.theme.CustomTheme

import kotlinx.coroutines.delay

@Composable
fun SplitConfigEditInput(name: String, onName: (String) -> Unit) {
    // Can be null when no keyboard controller is available; the `?.` calls then do nothing.
    val keyboard = LocalSoftwareKeyboardController.current
    // 请求焦点
    val requestFocus = remember {
        FocusRequester()
    }
    // The `Unit` key runs this once per entry into composition, not again when `name` changes.
    LaunchedEffect(Unit) {
        // The 200 ms wait gives the text field time to attach its `focusRequester` before focus is
        // requested.
        delay(200)
        requestFocus.requestFocus()
        keyboard?.show()
    }
    // Hiding on dispose keeps the keyboard from staying open after this input is removed.
    DisposableEffect(Unit) {
        onDispose {
            keyboard?.hide()
        }
    }

    Column {
        Row(
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier.padding(vertical = 10.dp)
        ) {
            CommonText(
                text = stringResource(R.string.custom_configuration_name),
                fontSize = 11.sp,
                color = CustomTheme.colors.secondary
            )
        }
        // The 60 dp card fixes the height; the field fills it and centers its single line
        // vertically.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .background(
                    CustomTheme.colors.card, shape = RoundedCornerShape(12.dp)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // Typing only shows if `onName` updates the state that supplies `name`.
            CommonTextField(
                value = name, onValueChange = onName,
                modifier = Modifier
                    .fillMaxSize()
                    .wrapContentHeight(Alignment.CenterVertically)
                    .focusRequester(requestFocus),
                singleLine = true,
                contentPadding = PaddingValues(horizontal = 20.dp, vertical = 0.dp)
            )
        }
    }
}
