/*
 * Shows a bottom sheet for editing the text of an attachment's file. When the sheet content enters
 * composition, the file is read on the IO dispatcher into `state`. The text field edits `state`.
 * Save writes `state` back and then calls `onSaved`, while Cancel only calls `onDismissRequest`.
 */
package com.norlalix.aum.ui.pages.player.viewer.tabView

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.norlalix.aum.R
import com.norlalix.aum.database.AttachmentModel
import com.norlalix.aum.ui.components.CommonBottomSheet
import com.norlalix.aum.ui.components.CommonTextField
import com.norlalix.aum.ui.components.PrimaryButton
import com.norlalix.aum.ui.components.SecondaryButton
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun TextEditSheet(
    visible: Boolean,
    asset: AttachmentModel,
    onSaved: () -> Unit,
    onDismissRequest: () -> Unit
) {
    // The scope is tied to this composable, so its jobs are cancelled when the sheet leaves
    // composition.
    val scope = rememberCoroutineScope()
    // `state` stays empty until the read finishes, so saving before then writes an empty string.
    var state by remember {
        mutableStateOf("")
    }

    // Writes the current text back to the asset's file, then reports success
    fun saveHandle() {
        scope.launch(Dispatchers.IO) {
            // When `existsFile` is null, nothing is written, yet `onSaved` is still called.
            asset.existsFile?.writeText(state)
            // `onSaved` runs on an IO thread, not the main thread.
            onSaved()
        }
    }

    CommonBottomSheet(
        visible = visible,
        title = stringResource(id = R.string.edit),
        icon = FaSolidIcon.penToSquare,
        onDismissRequest = onDismissRequest
    ) {
        // The `Unit` key runs the read once per entry into composition, not on each recomposition.
        LaunchedEffect(Unit) {
            scope.launch(Dispatchers.IO) {
                // `orEmpty` turns a missing file into an empty field.
                state = asset.existsFile?.readText().orEmpty()
            }
        }
        Column(modifier = Modifier.padding(20.dp)) {
            // `weight(1f)` lets the field fill the Column height left above the button row.
            CommonTextField(
                value = state,
                onValueChange = { state = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            )
            // Both buttons have equal weight, so they split the row width around the 10dp spacer.
            Row(modifier = Modifier.padding(top = 20.dp)) {
                SecondaryButton(
                    text = stringResource(id = R.string.cancel),
                    modifier = Modifier.weight(1f),
                    onClick = onDismissRequest
                )
                Spacer(modifier = Modifier.width(10.dp))
                PrimaryButton(
                    text = stringResource(id = R.string.save),
                    modifier = Modifier.weight(1f),
                ) {
                    // Save does not call `onDismissRequest` itself.
                    saveHandle()
                }
            }
        }
    }
}
