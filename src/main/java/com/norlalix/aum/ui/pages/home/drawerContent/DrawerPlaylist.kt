/*
 * Shows the drawer's playlists, one row per tag, built from the given tags and music list. Rows
 * can be tapped to select, long-pressed in place to open a menu, or long-press dragged to reorder.
 * A drag that changed the order saves every tag's new position through onSorted. A bottom button
 * opens an input dialog that inserts a new TagModel unless a tag with that title already exists.
 * The rows read one shared list, reorderList, and a reOrdered flag that tells a real move apart
 * from a long press.
 */
package com.norlalix.aum.ui.pages.home.drawerContent

import android.widget.Toast
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.database.TagModel
import com.norlalix.aum.models.DrawerItem
import com.norlalix.aum.models.DrawerPlayListModel
import com.norlalix.aum.ui.components.CommonButton
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.dialog.InputDialog
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.CommonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState
import kotlinx.coroutines.CoroutineScope

/**
 * The highlighted row is the one whose tag id equals selDrawerItem.id, and onSelect receives a
 * DrawerItem built from the tapped row's tag.
 */
@Composable
fun DrawerPlaylist(selDrawerItem: DrawerItem, musicList: List<MusicModel>, tagList: List<TagModel>, onSelect: (DrawerItem)->Unit) {

    val context = LocalContext.current
    // This scope belongs to the composition, so the insert and sort coroutines launched in it are
    // cancelled if the drawer leaves composition.
    val scope = rememberCoroutineScope()

    val showDialog = remember { mutableStateOf(false) }
    // The move callback sets this flag and each drag start clears it, so on drag stop it tells
    // whether any row actually moved.
    val reOrdered = remember { mutableStateOf(false) }
    // This list is the only source of the displayed rows; the LaunchedEffect below replaces it,
    // and the reorder callback swaps in a reordered copy.
    val reorderList = remember { mutableStateOf<List<DrawerPlayListModel>>(ArrayList()) }
    val lazyListState = rememberLazyListState()
    val reorderableLazyColumnState = rememberReorderableLazyListState(lazyListState) { from, to ->
        val _list = reorderList.value.toMutableList()
        // The keys are tag ids, the same keys given to items and ReorderableItem, so positions are
        // found by id; for [A,B,C] with A moved onto C, fromIndex 0 and toIndex 2 turn the list
        // into [B,C,A].
        val fromIndex = _list.indexOfFirst { it.tag.id == from.key }
        val toIndex = _list.indexOfFirst { it.tag.id == to.key }
        _list.add(toIndex, _list.removeAt(fromIndex))
        reOrdered.value = true
        // Assigning a new list rather than mutating the old one is what triggers recomposition of
        // the column.
        reorderList.value = _list
    }

    // Keyed on both inputs, so any change to music or tags rebuilds the rows from scratch and
    // drops any local order not yet saved.
    LaunchedEffect(musicList, tagList) {
        val list = mutableListOf<DrawerPlayListModel>()
        tagList.forEach {
            list.add(CommonUtils.getDrawerPlayList(it, musicList))
        }
        reorderList.value = list
    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = lazyListState,
            contentPadding = PaddingValues(vertical = 10.dp)
        ) {

            items(
                reorderList.value,
                key = { it.tag.id }
            ) { item ->
                ReorderableItem(reorderableLazyColumnState, key = item.tag.id) { _ ->
                    val isLongPress = remember { mutableStateOf(false) }
                    val showMenu = remember { mutableStateOf(false) }
                    // Holds the last press position in dp so DrawerPlayListItem can place its menu
                    // where the finger went down.
                    val offset = remember { mutableStateOf(DpOffset.Zero) }
                    val itemModifier = Modifier
                        .longPressDraggableHandle(
                            onDragStarted = {
                                isLongPress.value = true
                                reOrdered.value = false
                                showMenu.value = false
                            },
                            onDragStopped = {
                                if (reOrdered.value.not()) {
                                    // The drag ended without a move, so the long press is treated
                                    // as a request for the row's menu.
                                    showMenu.value = true
                                } else {
                                    // Saves the whole current order, not just the moved row, so
                                    // every tag gets a consistent position.
                                    onSorted(scope, reorderList.value.map { it.tag.id })
                                    reOrdered.value = false
                                }
                                isLongPress.value = false
                            },
                        )
                        .pointerInput(Unit) {
                            // onPress records the offset for every press, including one that
                            // becomes a long press; a tap is ignored while a long press is active.
                            detectTapGestures(
                                onPress = { pressOffset ->
                                    offset.value = DpOffset(pressOffset.x.toDp(), pressOffset.y.toDp())
                                },
                                onTap = { if (isLongPress.value.not()) onSelect(DrawerItem(item.tag.id, item.tag.title, item.tag)) }
                            )
                        }
                    // The trailing lambda is the item's way to close its menu.
                    DrawerPlayListItem(
                        itemModifier,
                        item,
                        selDrawerItem.id == item.tag.id,
                        offset.value,
                        showMenu.value
                    ) { showMenu.value = false }
                }
            }

            /** bottom space */
            item { Spacer(modifier = Modifier.height(100.dp)) }
        }

        /** button to add playlist */
        CommonButton(
            onClick = { showDialog.value = true },
            modifier = Modifier
                .navigationBarsPadding()
                .align(Alignment.BottomCenter)
                .offset(y = (-40).dp)
                .size(width = 255.dp, height = 60.dp),
            shape = RoundedCornerShape(30.dp),
            containerColor = CustomTheme.colors.background2
        ) {
            Row {
                FaIcon(icon = FaSolidIcon.plus)
            }
            CommonText(
                text = stringResource(R.string.new_playlist),
                modifier = Modifier.padding(start = 20.dp),
                fontWeight = FontWeight.Bold,
            )
        }
    }

    /** add dialog */
    if (showDialog.value) InputDialog(FaSolidIcon.hashtag,
        stringResource(R.string.plz_input_title),
        onCancel = { showDialog.value = false },
        onSubmit = { title ->
            scope.launch {
                // The lookup and insert run in the scope's coroutine, and only the toast is
                // switched to the main thread; the dialog closes at once without waiting for the
                // result.
                if (TagModel.existsByTitle(title)) {
                    withContext(Dispatchers.Main) {
                        Toast.makeText(context, context.getString(R.string.tag_already_exists), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    TagModel(title).insert()
                }
            }
            showDialog.value = false
        }
    )
}


/**
 * Launches one coroutine that walks the ids in display order, giving each found tag its list index
 * as sortOrder, so [C,A,B] stores C=0, A=1, B=2; ids with no matching tag are skipped.
 */
private fun onSorted(scope: CoroutineScope, tagIdList: List<String>) {
    scope.launch {
        tagIdList.withIndex().forEach { idx ->
            TagModel.getById(idx.value)?.let { tagModel ->
                tagModel.sortOrder = idx.index
                tagModel.update()
            }
        }
    }
}
