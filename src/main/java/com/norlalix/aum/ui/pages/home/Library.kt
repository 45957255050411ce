/*
 * Shows a scrollable list of music entries for the selected drawer item, headed by tag info when
 * that item has a tag. On every view except "recent" it also shows an empty-state placeholder and
 * a floating add button. Both add paths go through addHandle, which posts a pro tip to GlobalData
 * instead of calling onAdd when a non-pro user already has three or more entries. Each row keeps
 * its own long-press menu state and position. A tap loads the entry only after checkComplete
 * passes and not while onboarding is at step 1, and moving from a non-tag view to a tag view
 * scrolls back to the top.
 */
package com.norlalix.aum.ui.pages.home

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.database.TagModel
import com.norlalix.aum.models.DrawerItem
import com.norlalix.aum.ui.components.ActiveButton
import com.norlalix.aum.ui.components.OnboardingTooltipBox
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.app.ProTipDialogParam
import com.norlalix.aum.utils.OnboardingUtils
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Composable
fun Library(
    selDrawerItem: DrawerItem,
    modifier: Modifier = Modifier,
    list: List<MusicModel>,
    tagList: List<TagModel>,
    onAdd: () -> Unit,
    onLoad: (MusicModel) -> Unit,
    onReImport: (MusicModel) -> Unit,
) {
    val scope = rememberCoroutineScope()
    val state = rememberLazyListState()
    // Records whether the previous selection was a tag, so the scroll to the top fires only on a
    // change from non-tag to tag, never between two tags.
    var lastSelDrawerItemIsTag by remember { mutableStateOf(false) }
    // Resolved here because stringResource is composable and cannot run inside addHandle, which is
    // called from click callbacks.
    val t1 = stringResource(id = R.string.pro_project_limit)
    // Reruns on each new selection. The flag is written after the check, so the check compares
    // against the previous selection.
    LaunchedEffect(selDrawerItem) {
        if (!lastSelDrawerItemIsTag && selDrawerItem.tag != null) {
            scope.launch {
                state.animateScrollToItem(0)
            }
        }
        lastSelDrawerItemIsTag = selDrawerItem.tag != null
    }
    fun addHandle() {
        // Example: a non-pro user with list.size 3 gets the dialog and onAdd is skipped. With size
        // 2, onAdd runs.
        if (!GlobalData.isPro.value && list.size >= 3) {
            GlobalData.proTipDialogParam.update {
                ProTipDialogParam(t1)
            }
            return
        }
        onAdd()
    }
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = state,
            contentPadding = PaddingValues(vertical = 10.dp)
        ) {
            // The tag header becomes index 0, which is where the scroll to the top lands.
            if (selDrawerItem.tag != null) {
                item {
                    TagInfo(tag = selDrawerItem.tag!!, list)
                }
            }
            // Keying by id keeps each row's remembered showMenu and offset with its entry when the
            // list changes order.
            items(list, key = { it.id }) { item ->
                var showMenu by remember { mutableStateOf(false) }
                var offset by remember { mutableStateOf(DpOffset.Zero) }
                // Only the entry named "Demo" gets true here, tied to onboarding step 1. Its
                // onNext loads that entry directly.
                OnboardingTooltipBox(item.name == "Demo", currentStep = 1, onNext = { onLoad(item) }) {
                    LibraryItem(
                        Modifier.pointerInput(Unit) {
                            detectTapGestures(
                                onLongPress = {
                                    offset = DpOffset(it.x.toDp(), it.y.toDp())
                                    showMenu = true
                                },
                                onTap = {
                                    if (OnboardingUtils.step.value.toInt() == 1) {
                                        // While onboarding is on step 1, taps on rows are ignored.
                                        return@detectTapGestures
                                    }
                                    scope.launch {
                                        // checkComplete is called inside a coroutine, and an entry
                                        // that fails it is not loaded.
                                        if (!item.checkComplete()) return@launch
                                        onLoad(item)
                                    }
                                }
                            )
                        },
                        item = item,
                        offset = offset,
                        showMenu = showMenu,
                        tagList = tagList,
                        onLoad = onLoad,
                        onReImport = onReImport,
                        onHideMenu = { showMenu = false }
                    )
                }
            }
            // The "recent" view gets neither the placeholder nor the trailing spacer, matching the
            // missing add button below.
            if (selDrawerItem.id != "recent") {
                item {
                    if (list.isEmpty()) {
                        // The placeholder sits 100dp down on the "library" view and 60dp down on
                        // other views, and its action goes through the same pro-limit check.
                        LibraryPlaceholder(
                            Modifier.padding(top = if (selDrawerItem.id == "library") 100.dp else 60.dp),
                            selDrawerItem.tag?.id,
                            selDrawerItem
                        ) {
                            addHandle()
                        }
                    } else {
                        // Leaves room below the last row so the floating add button, raised 40dp
                        // from the bottom, does not cover it.
                        Spacer(modifier = Modifier.height(100.dp))
                    }
                }
            }
        }
        if (selDrawerItem.id != "recent") {
            ActiveButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .offset(y = -(40).dp),
                onClick = { addHandle() },
            ) {
                // The icon has a null content description and is drawn white on the button.
                Icon(Icons.Default.Add, null, tint = Color.White)
            }
        }
    }
}
