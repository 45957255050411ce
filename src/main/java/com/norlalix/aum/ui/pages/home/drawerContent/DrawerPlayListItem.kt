/*
 * Draws one drawer entry for a tag playlist: a rounded row that is highlighted when selected, with
 * a cover area and the tag title. The caller opens and closes the row's context menu through
 * showMenu and onHideMenu. Choosing a menu entry only sets a local flag, and that flag decides
 * whether the rename input dialog or the delete confirmation dialog is composed below the row.
 * Confirming either dialog starts a coroutine that reloads the tag by id and then calls update or
 * deleteTemp on it.
 */
package com.norlalix.aum.ui.pages.home.drawerContent

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.R
import com.norlalix.aum.database.TagModel
import com.norlalix.aum.models.DrawerPlayListModel
import com.norlalix.aum.ui.components.CommonContextMenu
import com.norlalix.aum.ui.components.CommonContextMenuItem
import com.norlalix.aum.ui.components.CommonImage
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.dialog.InputDialog
import com.norlalix.aum.ui.components.dialog.TextDialog
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.theme.CustomTheme

import kotlinx.coroutines.launch

@Composable
fun DrawerPlayListItem(
    modifier: Modifier = Modifier,
    item: DrawerPlayListModel,
    selected: Boolean,
    offset: DpOffset,
    showMenu: Boolean,
    onHideMenu: () -> Unit,
) {
    // The scope belongs to this composition, so work it launches is cancelled when the item leaves
    // the composition.
    val coroutineScope = rememberCoroutineScope()
    // These flags have no keys, so they survive recomposition but reset if the item leaves and
    // re-enters the composition.
    var showRenameDialog by remember { mutableStateOf(false) }
    var showDeleteDialog by remember { mutableStateOf(false) }
    // The row and the context menu share this Box, so the menu is placed relative to the row.
    Box {
        // Modifier order matters here. The outer 5dp vertical padding comes before height(60.dp),
        // so the row takes 70dp in total while the highlight fills only the inner 60dp. The last
        // horizontal 10dp padding sits inside the highlight and insets the content from its
        // rounded edges.
        Row(
            modifier = modifier
                .padding(horizontal = 10.dp, vertical = 5.dp)
                .fillMaxWidth()
                .height(60.dp)
                .background(
                    color = if (selected) {
                        CustomTheme.colors.line
                    } else {
                        Color.Transparent
                    },
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box {
                val coverModifier = Modifier
                    .size(40.dp)
                    .clip(RoundedCornerShape(8.dp))
                // Only cover counts of 0, 1 and 2 have a branch. Any other count matches none, and
                // the 40dp cover slot stays empty.
                when (item.cover.size) {
                    0 -> {
                        // 默认标签图片
                        Image(
                            painter = painterResource(R.drawable.tag_default_cover),
                            contentDescription = "tag cover",
                            modifier = coverModifier,
                            contentScale = ContentScale.Crop
                        )
                    }

                    1 -> {
                        // 单张封面
                        CommonImage(
                            modifier = coverModifier,
                            src = item.cover[0],
                            placeholder = painterResource(R.drawable.ic_default_cover),
                            contentDescription = "music cover",
                            contentScale = ContentScale.Crop
                        )
                    }

                    // The second cover is drawn first because later Box children stack on top, so
                    // cover[0] ends up in front. The opposite 2° rotations and the ±5dp, ±3dp
                    // offsets fan the two images apart.
                    2 -> {
                        // 两张封面的重叠效果
                        CommonImage(
                            modifier = Modifier
                                .rotate(2f)
                                .offset(5.dp, 3.dp)
                                .then(coverModifier),
                            src = item.cover[1],
                            placeholder = painterResource(R.drawable.ic_default_cover),
                            contentDescription = "music cover 2",
                            contentScale = ContentScale.Crop
                        )
                        CommonImage(
                            modifier = Modifier
                                .rotate(-2f)
                                .offset((-5).dp, (-3).dp)
                                .then(coverModifier),
                            src = item.cover[0],
                            placeholder = painterResource(R.drawable.ic_default_cover),
                            contentDescription = "music cover 1",
                            contentScale = ContentScale.Crop
                        )
                    }
                }
            }

            CommonText(
                modifier = Modifier.padding(start = 10.dp),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                text = item.tag.title
            )
        }
        // This is remembered without keys because it only writes the state flag, so its identity
        // stays stable across recompositions.
        val onRename: () -> Unit = remember {
            {
                showRenameDialog = true
            }
        }

        val onDelete: () -> Unit = remember {
            {
                showDeleteDialog = true
            }
        }
        ContextMenuHandle(
            expanded = showMenu,
            offset = offset,
            onRename = onRename,
            onDelete = onDelete,
            onDismissRequest = onHideMenu,
        )
    }

    // The dialog is composed only while the flag is true, and cancelling or submitting clears the
    // flag.
    if (showRenameDialog) {
        val dialogIcon = FaSolidIcon.penToSquare
        val dialogTitle = stringResource(R.string.rename)
        // The current title goes in as the dialog's defaultValue, and the hint string goes in as
        // its placeholder.
        val dialogPlaceholder = item.tag.title
        val inputHint = stringResource(R.string.plz_input_title)
        val onDismissRequest: () -> Unit = remember {
            {
                showRenameDialog = false
            }
        }
        // The lambda is keyed on item and scope so that the title and id it captures belong to the
        // item currently shown.
        val onConfirm: (String) -> Unit = remember(item, coroutineScope) {
            { newTitle ->
                if (newTitle != item.tag.title) {
                    coroutineScope.launch {
                        // The tag is fetched again by id rather than by changing item.tag. If
                        // getById returns null, nothing is written.
                        val tag = TagModel.getById(item.tag.id)
                        tag?.let {
                            tag.title = newTitle
                            tag.update()
                        }
                    }
                }
                showRenameDialog = false
            }
        }
        InputDialog(
            icon = dialogIcon,
            title = dialogTitle,
            placeholder = inputHint,
            defaultValue = dialogPlaceholder,
            onCancel = onDismissRequest,
            onSubmit = onConfirm,
        )
    }

    if (showDeleteDialog) {
        val deleteIcon = FaSolidIcon.trashCan
        val deleteTitle = stringResource(R.string.delete_project)
        val deleteDesc = stringResource(R.string.delete_project_desc)
        val deleteLabel = stringResource(R.string.delete)

        val onCancel: () -> Unit = remember {
            {
                showDeleteDialog = false
            }
        }
        val onDelete: () -> Unit = remember(coroutineScope, item) {
            {
                coroutineScope.launch {
                    TagModel.getById(item.tag.id)?.deleteTemp()
                    // The dialog is closed inside the coroutine, so it stays visible until the
                    // fetch and deleteTemp have returned. A null result still closes it.
                    showDeleteDialog = false
                }
            }
        }
        TextDialog(
            icon = deleteIcon,
            title = deleteTitle,
            text = deleteDesc,
            okText = deleteLabel,
            onCancel = onCancel,
            onSubmit = onDelete
        )
    }
}

/**
 * Builds a two-entry menu, with rename first and delete second, and resolves the labels from
 * string resources on each composition. Its visibility and position come entirely from the
 * caller's expanded and offset values, and dismissal is passed straight back to the caller.
 */
@Composable
private fun ContextMenuHandle(
    expanded: Boolean,
    offset: DpOffset,
    onRename: () -> Unit,
    onDelete: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    CommonContextMenu(
        expanded = expanded,
        offset = offset,
        list = listOf(
            CommonContextMenuItem(
                label = stringResource(R.string.rename),
                onClick = onRename
            ),
            CommonContextMenuItem(
                label = stringResource(R.string.delete),
                onClick = onDelete
            ),
        ),
        onDismissRequest = onDismissRequest
    )
}
