/*
 * Draws one group of the chord view: an optional header bar, a wrapping grid of SectionView
 * children that can be collapsed, and a mark editor. Whether a group is collapsed is kept in the
 * caller's chordViewShrinkIdList. A group is open unless its id is in that list, so the caller
 * keeps the state. A long press on the header opens ContextMenu at the touch point. Its edit item
 * opens MarkEditor, and submitting either updates the group's mark or inserts a new one. The
 * number of sections per row is worked out from the width of the first section.
 */
package com.norlalix.aum.ui.pages.player.viewer.chordView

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
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.R
import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.models.Lyrics
import com.norlalix.aum.models.PositionMark
import com.norlalix.aum.ui.components.CommonContextMenu
import com.norlalix.aum.ui.components.CommonContextMenuItem
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.player.MarkEditor
import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun GroupView(
  musicModel: MusicModel,
  group: ChordViewGroup,
  lyricsList: List<Lyrics>,
  current: Int,
  selectingMark: PositionMark?,
  chordViewShrinkIdList: SnapshotStateList<String>,
  onSeekTo: (Int) -> Unit,
  onInsertMark: (MarkModel) -> Unit,
  onUpdateMark: (MarkModel) -> Unit,
  onRemoveMark: (MarkModel) -> Unit,
  onCurrentBeatTime: (Double) -> Unit,
  onUpdatedChordList: () -> Unit,
  onScrollOffset: (Float) -> Unit,
) {
  val density = LocalDensity.current.density
  // Window width converted from pixels to dp. For example, 1080 px at density 2.75 gives about
  // 392.7 dp.
  val containerWidth = LocalWindowInfo.current.containerSize.width / density
  var dpOffset by remember { mutableStateOf(DpOffset.Zero) }
  var expanded by remember { mutableStateOf(false) }
  var isEditing by remember { mutableStateOf(false) }
  var maxItemsInEachRow by remember { mutableStateOf(2) }
  // Reading the SnapshotStateList inside derivedStateOf means that adding or removing this id in
  // onTap recomposes the group.
  val isOpen by remember { derivedStateOf { !chordViewShrinkIdList.contains(group.id) } }
  // The arrow turns from 0° (open) to -90° (collapsed), and the change is animated.
  val rotation by animateFloatAsState(if (isOpen) 0f else -90f)

  // This runs when the group changes. Take the 392.7 dp window with a first section of 4 chords:
  // 367.7 / (4*42+13 = 181) ≈ 2.03, so 2 sections per row. With no sections the value stays at its
  // starting 2.
  LaunchedEffect(group) {
    // 计算行数
    val validWidth = containerWidth - 25f // 除去group间空隙
    group.list.firstOrNull()?.let { section ->
      val sectionWidth = section.list.size * 42 + 13f // 加上section的空隙
      val countInEachRow = validWidth / sectionWidth
      // The count is rounded down to 8, 4, 2 or 1, so a row never holds a count between these
      // values.
      maxItemsInEachRow = if (countInEachRow >= 8) 8 else if (countInEachRow >= 4) 4 else if (countInEachRow >= 2) 2 else 1
    }
  }

  // Untitled groups get no header, so they have no toggle, no context menu and no way to edit the
  // mark.
  if (group.title.isNotEmpty()) {
    Box(contentAlignment = Alignment.TopStart) {
      Column(
        modifier =
          Modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(CustomTheme.colors.card)
            .pointerInput(Unit) {
              // The long press converts the pixel offset to dp inside the pointer scope, so the
              // menu opens where the finger pressed.
              detectTapGestures(
                onLongPress = { offset ->
                  dpOffset = DpOffset(offset.x.toDp(), offset.y.toDp())
                  expanded = true
                },
                onTap = {
                  if (chordViewShrinkIdList.contains(group.id)) {
                    chordViewShrinkIdList.remove(group.id)
                  } else {
                    chordViewShrinkIdList.add(group.id)
                  }
                },
              )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        Row(
          modifier = Modifier.fillMaxSize().padding(horizontal = 20.dp, vertical = 0.dp),
          horizontalArrangement = Arrangement.SpaceBetween,
          verticalAlignment = Alignment.CenterVertically,
        ) {
          CommonText(text = group.title, fontSize = 11.sp)
          // The arrow only shows when there are sections to collapse.
          if (group.list.isNotEmpty()) {
            FaIcon(faIcon = FaSolidIcon.angleDown, modifier = Modifier.rotate(rotation), fontSize = 11.sp)
          }
        }
        HorizontalDivider(thickness = 0.33.dp, color = CustomTheme.colors.line)
      }
    }
    // The menu's visibility follows expanded. Dismissing the menu sets expanded back to false.
    ContextMenu(
      expanded = expanded,
      offset = dpOffset,
      mark = group.mark,
      onEdit = {
        isEditing = true
      },
      onRemove = {
        onRemoveMark(group.mark)
      },
      onDismissRequest = {
        expanded = false
      },
    )
  }
  if (group.list.isNotEmpty()) {
    // Sections grow from zero height or shrink to zero height over 300 ms.
    AnimatedVisibility(
      visible = isOpen,
      enter = expandVertically(
        animationSpec = tween(durationMillis = 300),
        initialHeight = { 0 },
      ),
      exit = shrinkVertically(
        animationSpec = tween(durationMillis = 300),
        targetHeight = { 0 },
      ),
    ) {
      FlowRow(
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 20.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        maxItemsInEachRow = maxItemsInEachRow,
      ) {
        for (section in group.list) {
          SectionView(
            musicModel = musicModel,
            section = section,
            lyricsList = lyricsList,
            current = current,
            selectingMark = selectingMark,
            onSeekTo = onSeekTo,
            onCurrentBeatTime = onCurrentBeatTime,
            onUpdatedChordList = onUpdatedChordList,
            onScrollOffset = onScrollOffset,
          )
        }
      }
    }
  }
  // The editor stays open until it is cancelled or submitted. Both paths clear isEditing.
  if (isEditing) {
    MarkEditor(
      defaultValue = group.mark.title,
      onCancel = {
        isEditing = false
      },
      onSubmit = {
        if (group.mark.id.isNotEmpty()) {
          group.mark.title = it
          onUpdateMark(group.mark)
        } else {
          onInsertMark(MarkModel(title = it, start = group.mark.start))
        }
        isEditing = false
      },
    )
  }
}

/**
 * Builds the menu items for a group's mark and passes them to CommonContextMenu.
 */
@Composable
private fun ContextMenu(
  expanded: Boolean,
  offset: DpOffset,
  mark: MarkModel,
  onEdit: () -> Unit,
  onRemove: () -> Unit,
  onDismissRequest: () -> Unit,
) {
  val context = LocalContext.current
  val list = remember { mutableStateListOf<CommonContextMenuItem>() }
  LaunchedEffect(mark, mark.id) {
    // The list is cleared first, so rebuilding it never duplicates items. The edit item is always
    // added first.
    list.clear()
    list.add(
      CommonContextMenuItem(
        title = context.getString(R.string.modify_project),
        onClick = onEdit,
      ),
    )
    // Delete is only offered for stored marks. The list is rebuilt whenever the mark or its id
    // changes.
    if (mark.id.isNotEmpty()) {
      list.add(
        CommonContextMenuItem(
          title = context.getString(R.string.delete),
          onClick = onRemove,
        ),
      )
    }
  }
  // The list is a SnapshotStateList, so items added by the effect reach the menu without a new
  // list instance.
  CommonContextMenu(expanded = expanded, offset = offset, list = list, onDismissRequest = onDismissRequest)
}
