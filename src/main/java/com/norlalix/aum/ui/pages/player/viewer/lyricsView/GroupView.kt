/*
 * Draws one lyrics group as an optional header bar above its animated section list, with a
 * long-press menu and an editor dialog for the group's mark. Whether the group is collapsed is
 * kept outside this composable, in the shared lyricsViewShrinkIdList: the group's id being present
 * means collapsed. A header tap toggles that id, and the derived isExpanded then drives both the
 * arrow rotation and the AnimatedVisibility. Long-pressing the header stores the press position
 * and opens the menu. Choosing edit opens MarkEditor, whose submit either updates the existing
 * mark or inserts a new one.
 */
package com.norlalix.aum.ui.pages.player.viewer.lyricsView

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.R
import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.models.PositionMark
import com.norlalix.aum.ui.components.CommonContextMenuItem
import com.norlalix.aum.ui.components.CommonContextMenu
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.player.MarkEditor
import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun GroupView(
    group: LyricsViewGroup,
    current: Int,
    selectingMark: PositionMark?,
    lyricsViewShrinkIdList: SnapshotStateList<String>,
    showChords: Boolean,
    onSeekTo: (Int) -> Unit,
    onInsertMark: (MarkModel) -> Unit,
    onUpdateMark: (MarkModel) -> Unit,
    onRemoveMark: (MarkModel) -> Unit,
    onScrollOffset: (Float) -> Unit,
) {
    val density = LocalDensity.current.density
    // Holds the long-press position in dp, measured from the header's top-left corner because
    // pointerInput reports local coordinates; ContextMenu uses it as its offset.
    var menuOffset by remember { mutableStateOf(DpOffset(0.dp, 0.dp)) }
    var menuExpanded by remember { mutableStateOf(false) }
    var showMarkEditor by remember { mutableStateOf(false) }
    // derivedStateOf reads the snapshot list, so this recomputes when ids are added or removed,
    // and readers recompose only when the boolean actually flips.
    val isExpanded by remember {
        derivedStateOf { !lyricsViewShrinkIdList.contains(group.id) }
    }
    // 0 degrees while expanded and -90 while collapsed; Compose rotates clockwise for positive
    // values, so the down arrow turns counter-clockwise to point right.
    val arrowRotation by animateFloatAsState(if (isExpanded) 0f else -90f)

    // The header exists only for a titled group, and the trailing .also is part of the same if
    // branch, so the context menu is composed only together with the header.
    if (group.title.isNotEmpty()) Box {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp)
                .background(CustomTheme.colors.card)
                .pointerInput(Unit) {
                    // Runs inside a PointerInputScope, which is a Density, so toDp() converts the
                    // press position from pixels without reading LocalDensity.
                    detectTapGestures(
                        onLongPress = {
                            menuOffset = DpOffset(
                                x = it.x.toDp(),
                                y = it.y.toDp()
                            )
                            menuExpanded = true
                        },
                        onTap = {
                            if (lyricsViewShrinkIdList.contains(group.id)) {
                                // Removing the id makes isExpanded true, so the section list
                                // expands and the arrow turns back to 0.
                                lyricsViewShrinkIdList.remove(group.id)
                            } else {
                                // For example, with id "a" absent, this adds "a", isExpanded
                                // becomes false, the arrow animates to -90 and the section shrinks
                                // to zero height.
                                lyricsViewShrinkIdList.add(group.id)
                            }
                        }
                    )
                }
        ) {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CommonText(
                    text = group.title,
                    fontSize = 11.sp,
                )
                // The arrow appears only when there are lines to collapse, matching the condition
                // on the AnimatedVisibility below.
                if (group.list.isNotEmpty()) FaIcon(
                    faIcon = FaSolidIcon.angleDown,
                    modifier = Modifier.rotate(arrowRotation),
                    fontSize = 11.sp,
                )
            }
            HorizontalDivider(
                thickness = 0.33.dp,
                color = CustomTheme.colors.line,
            )
        }
    }.also {
        // Receives the group's mark itself, so the menu's delete action removes that exact object.
        ContextMenu(
            expanded = menuExpanded,
            offset = menuOffset,
            model = group.mark,
            onEdit = { showMarkEditor = true },
            onRemove = { onRemoveMark(group.mark) },
            onDismissRequest = { menuExpanded = false },
        )
    }


    // Both directions use a 300 ms tween, growing from zero height or shrinking to zero height; an
    // empty list renders nothing, whatever the collapse state.
    if (group.list.isNotEmpty()) AnimatedVisibility(
        visible = isExpanded,
        enter = expandVertically(
            animationSpec = tween(300),
            initialHeight = { 0 },
        ),
        exit = shrinkVertically(
            animationSpec = tween(300),
            targetHeight = { 0 },
        ),
    ) {
        SectionView(
            current = current,
            list = group.list,
            selectingMark = selectingMark,
            showChords = showChords,
            onSeekTo = onSeekTo,
            onScrollOffset = onScrollOffset,
        )
    }

    // The dialog opens prefilled with the mark's current title and closes after either cancel or
    // submit.
    if (showMarkEditor) MarkEditor(
        defaultValue = group.mark.title,
        onCancel = { showMarkEditor = false },
        onSubmit = {
            if (group.mark.id.isNotEmpty()) {
                // A non-empty id marks an already stored mark, so its title is changed in place
                // before the same object is passed on for update.
                group.mark.title = it
                onUpdateMark(group.mark)
            } else {
                // Without an id, a new MarkModel is built from the entered title and the group's
                // start position and handed on for insertion.
                onInsertMark(MarkModel(it, group.mark.start))
            }

            showMarkEditor = false
        },
    )
}

/**
 * Builds the group's menu items in a remembered snapshot list: "modify" is always present, and
 * "delete" appears only for a mark that has an id.
 */
@Composable
private fun ContextMenu(
    expanded: Boolean,
    offset: DpOffset,
    model: MarkModel,
    onEdit: () -> Unit,
    onRemove: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    val context = LocalContext.current
    // Remembering the list keeps it across recompositions, so the items built by the effect
    // persist and CommonContextMenu observes changes to them.
    val list = remember { mutableStateListOf<CommonContextMenuItem>() }

    // The items are rebuilt whenever the model or its id changes. Delete is added only
    // if the model has an id at that moment.
    LaunchedEffect(model, model.id) {
        // Clearing first keeps a rerun of the effect from adding the same items twice.
        list.clear()
        list.add(
            CommonContextMenuItem(
                text = context.getString(R.string.modify_project),
                onClick = onEdit,
            )
        )
        if (model.id.isNotEmpty()) list.add(
            CommonContextMenuItem(
                text = context.getString(R.string.delete),
                onClick = onRemove,
            )
        )
    }

    // Opening and closing the menu are controlled by the caller; the menu only reports dismissal
    // through onDismissRequest.
    CommonContextMenu(
        expanded = expanded,
        offset = offset,
        list = list,
        onDismissRequest = onDismissRequest
    )
}
