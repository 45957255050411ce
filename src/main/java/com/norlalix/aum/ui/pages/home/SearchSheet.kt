/*
 * A bottom sheet that searches the given music list by name as the user types and lists the
 * matches as library rows. Each keystroke updates searchKey and starts a delayed search coroutine
 * on the composition's scope. search rebuilds the observable searchList, and the LazyColumn
 * renders it keyed by id. When musicList changes, the search reruns with the current key, and each
 * row keeps its own long-press menu state.
 */
package com.norlalix.aum.ui.pages.home

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.database.TagModel
import com.norlalix.aum.ui.components.CommonBottomSheet
import com.norlalix.aum.ui.components.CommonTextField
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.theme.CustomTheme
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * visible decides whether the sheet is shown, and the callbacks are forwarded unchanged to each
 * row.
 */
@Composable
fun SearchSheet(
    visible: Boolean,
    musicList: List<MusicModel>,
    tagList: List<TagModel>,
    onLoad: (MusicModel) -> Unit,
    onReImport: (MusicModel) -> Unit,
    onDismissRequest: () -> Unit,
) {
    val scope = rememberCoroutineScope()

    // A snapshot state list, so clear and addAll inside search trigger recomposition of the
    // LazyColumn; remember keeps the same list across recompositions.
    val searchList = remember { mutableStateListOf<MusicModel>() }
    var searchKey by remember { mutableStateOf("") }
    // Holds the pending delayed search so the next keystroke can cancel it; it is null until the
    // first edit.
    var job by remember { mutableStateOf<Job?>(null) }

    val keyboard = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }

    // Rebuilds the results from scratch, so repeated calls never accumulate duplicates. An empty
    // key gives an empty list rather than every song. Matching is a case-insensitive substring
    // test on name, so key "lo" matches both "Hello" and "LOVE".
    fun search(key: String) {
        searchList.clear()
        if (key.isNotEmpty()) {
            searchList.addAll(musicList.filter {
                it.name.contains(key, ignoreCase = true)
            })
        }
    }

    // Runs on first composition, where the empty key yields no results, and again whenever a
    // different musicList is passed in, so results reflect the current list.
    LaunchedEffect(musicList) {
        search(searchKey)
    }

    CommonBottomSheet(
        modifier = Modifier.statusBarsPadding(),
        visible = visible,
        extraRight = {
            Row(
                modifier = Modifier
                    .padding(
                        start = 10.dp
                    )
                    .weight(1F)
                    .height(36.dp)
                    .background(
                        color = CustomTheme.colors.background3,
                        shape = RoundedCornerShape(8.dp)
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                FaIcon(
                    FaSolidIcon.magnifyingGlass,
                    tint = CustomTheme.colors.secondary,
                    modifier = Modifier.padding(
                        start = 10.dp,
                        end = 5.dp
                    )
                )
                CommonTextField(
                    searchKey,
                    onValueChange = {
                        searchKey = it
                        // Debounce: restart the pending search on every keystroke
                        job?.cancel()
                        job = scope.launch {
                            // Waits 200 ms, so only the last edit within that window reaches
                            // search. It reads searchKey when it runs instead of the captured
                            // value.
                            delay(100 * 2)
                            search(searchKey)
                        }
                    },
                    modifier = Modifier
                        .weight(1F)
                        .focusRequester(focusRequester),
                    isTransparent = true
                )
            }
        },
        onDismissRequest = onDismissRequest
    ) {
        // Focus the search field and open the keyboard once the sheet is shown
        LaunchedEffect(Unit) {
            // Focus is requested after the same 200 ms wait; if no keyboard controller is
            // available, only focus is requested.
            delay(100 * 2)
            focusRequester.requestFocus()
            keyboard?.show()
        }
        LazyColumn(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            contentPadding = PaddingValues(vertical = 10.dp),
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
        ) {
            // Rows are keyed by id, so ids must be unique within searchList, because LazyColumn
            // rejects duplicate keys.
            items(
                searchList,
                key = { it.id }
            ) { music ->
                var showMenu by remember { mutableStateOf(false) }
                // Stores where the long press landed, converted from pixels to dp, so the row's
                // menu can be placed at that point.
                var menuOffset by remember { mutableStateOf(DpOffset(0.dp, 0.dp)) }

                // onLoad and onReImport are also handed to the row itself, so its menu can trigger
                // them directly.
                LibraryItem(
                    modifier = Modifier
                        .pointerInput(Unit) {
                            // Long press opens this row's menu, and tap tries to load the song.
                            // The detector is keyed on Unit, so it is not restarted on
                            // recomposition.
                            detectTapGestures(
                                onLongPress = { offset ->
                                    menuOffset =
                                        DpOffset(offset.x.toDp(), offset.y.toDp())
                                    showMenu = true
                                },
                                onTap = {
                                    scope.launch {
                                        // Runs in a coroutine on the sheet's scope; onLoad fires
                                        // only when checkComplete returns true, otherwise the tap
                                        // has no effect.
                                        if (music.checkComplete()) onLoad(music)
                                    }
                                }
                            )
                        },
                    item = music,
                    offset = menuOffset,
                    showMenu = showMenu,
                    tagList = tagList,
                    onLoad = onLoad,
                    onReImport = onReImport,
                    onHideMenu = {
                        showMenu = false
                    }
                )
            }
        }
    }
}
