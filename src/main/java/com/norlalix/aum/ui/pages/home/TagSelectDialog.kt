/*
 * Shows a dialog for choosing which tags apply, starting from the ids passed in
 * `selectedTagIdList`, and lets the user create new tags. Tapping a row toggles its id in a local
 * state list, and the check marks redraw from that list. Confirm passes the list to `onSelect` and
 * then calls `onDismissRequest`, while cancel only dismisses. The dashed row opens a nested input
 * dialog whose submit checks the title and inserts a `TagModel` in a coroutine. Existing tags
 * always come from the caller's `tagList`.
 */
package com.norlalix.aum.ui.pages.home

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.norlalix.aum.R
import com.norlalix.aum.database.TagModel
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.PrimaryButton
import com.norlalix.aum.ui.components.SecondaryButton
import com.norlalix.aum.ui.components.dialog.CommonDialog
import com.norlalix.aum.ui.components.dialog.InputDialog
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.dashedBorder
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.theme.CustomTheme

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun TagSelectDialog(
    tagList: List<TagModel>,
    selectedTagIdList: List<String>,
    onSelect: (List<String>) -> Unit,
    onDismissRequest: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Because `remember` has no key, this copies the incoming ids only on first composition, and
    // later changes to `selectedTagIdList` are not read while the dialog stays shown. Order is
    // kept, so preselected ids come first and newly toggled ids are appended in click order.
    val selTagList = remember { mutableStateListOf(*selectedTagIdList.toTypedArray()) }

    // Controls the nested `InputDialog` below, which is drawn outside `CommonDialog` but inside
    // the same composable.
    val showAddDialog = remember { mutableStateOf(false) }

    CommonDialog(
        icon = FaSolidIcon.waveform,
        title = stringResource(R.string.add_to_playlist),
        onDismissRequest = onDismissRequest
    ) {
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The whole dashed row is the tap target, and it only raises the flag, so the input
            // dialog appears on the next recomposition.
            Row(
                modifier = Modifier.padding(bottom = 10.dp)
                    .fillMaxWidth()
                    .height(50.dp)
                    .background(CustomTheme.colors.background2, RoundedCornerShape(4.dp))
                    .dashedBorder(1.dp, CustomTheme.colors.line, 4.dp, 2.dp, 2.dp)
                    .noRippleClickable { showAddDialog.value = true },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                FaIcon(FaSolidIcon.plus)
                CommonText(stringResource(R.string.add_new_playlist), modifier = Modifier.padding(start = 10.dp))
            }
            // With weight 1, the list takes the column height left over between the add row and
            // the button row, so the buttons stay visible.
            LazyColumn(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                items(tagList) { tag ->
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .height(50.dp)
                            .background(CustomTheme.colors.background3, RoundedCornerShape(4.dp))
                            .noRippleClickable {
                                // Toggles membership. For example, with [a, b], tapping b gives
                                // [a] and tapping c gives [a, c].
                                if (selTagList.contains(tag.id)) selTagList.remove(tag.id)
                                else selTagList.add(tag.id)
                            }
                            .padding(horizontal = 20.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CommonText(modifier = Modifier.weight(1f), text = tag.title)
                        // Reading the state list here makes each row recompose when its id is
                        // added or removed.
                        if (selTagList.contains(tag.id)) {
                            FaIcon(FaSolidIcon.check)
                        }
                    }
                }
            }
            Row(modifier = Modifier.padding(top = 20.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                SecondaryButton(modifier = Modifier.weight(1f), text = stringResource(R.string.cancel), onClick = onDismissRequest)
                Spacer(Modifier.width(10.dp))
                // The state list itself is passed in its current order, and the dialog is
                // dismissed right after the callback returns.
                PrimaryButton(modifier = Modifier.weight(1f), text = stringResource(R.string.confirm), onClick = {
                    onSelect(selTagList)
                    onDismissRequest()
                })
            }
        }
    }

    // A new tag is not added to `selTagList` or `tagList` here, so it appears only if the caller
    // supplies an updated `tagList`.
    if (showAddDialog.value) {
        InputDialog(
            icon = FaSolidIcon.hashtag,
            title = stringResource(R.string.plz_input_title),
            onCancel = { showAddDialog.value = false },
            onSubmit = {
                // Insert a new tag unless one with the same title already exists
                scope.launch {
                    // Runs in the composition-bound scope, which is cancelled if this composable
                    // leaves composition before the check or insert finishes. The input dialog is
                    // already closed by then, because the flag is cleared right after launch.
                    val exist = TagModel.existsByTitle(it)
                    if (exist) {
                        // Switches to the main dispatcher so the toast is shown on the main
                        // thread, whichever dispatcher the lookup left the coroutine on.
                        withContext(Dispatchers.Main) {
                            Toast.makeText(context, context.getString(R.string.tag_already_exists), Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        // A title is inserted only when the lookup reports no tag with that title,
                        // and nothing here reports success.
                        TagModel(it).insert()
                    }
                }
                showAddDialog.value = false
            }
        )
    }
}
