/*
 * Builds the home screen: a pull-to-refresh wrapper around a scaffold with a top bar and a library
 * list, plus an add sheet and a search sheet, each shown or hidden by a local flag. Pulling down
 * starts a sync and shows the refresh indicator for one second. The caller's load and re-import
 * callbacks are passed on to both the library and the search sheet.
 */
package com.norlalix.aum.ui.pages.home

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.database.TagModel
import com.norlalix.aum.models.DrawerItem
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.importUtils.ImportUtils
import com.norlalix.aum.utils.sync.SyncUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File

/**
 * The library displays showMusicList, while the limit check and both sheets use the full
 * musicList.
 */
@Composable
internal fun HomeContent(
    selDrawerItem: DrawerItem,
    showMusicList: List<MusicModel>,
    musicList: List<MusicModel>,
    tagList: List<TagModel>,
    onLoad: (MusicModel) -> Job,
    onReImport: (MusicModel) -> Job,
    onInput: (File, String, String) -> Unit,
    onToggleShowDrawer: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Collected as state so that each add tap checks the current pro flag.
    val isPro by GlobalData.isPro.collectAsState()
    var showAddOption by remember { mutableStateOf(false) }
    var isRefreshing by remember { mutableStateOf(false) }
    var showSearch by remember { mutableStateOf(false) }

    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = {
            scope.launch { SyncUtils.init(context) }
            scope.launch {
                // The indicator runs in its own coroutine for a fixed 1000 ms, so it does not wait
                // for SyncUtils.init to finish.
                isRefreshing = true
                delay(1000)
                isRefreshing = false
            }
        },
    ) {
        Scaffold(
            topBar = {
                TopBar(
                    selDrawerItem = selDrawerItem,
                    onToggleShowDrawer = onToggleShowDrawer,
                    onSearch = { showSearch = true },
                )
            },
            containerColor = CustomTheme.colors.background,
        ) { paddingValues ->
            Library(
                selDrawerItem = selDrawerItem,
                modifier = Modifier.padding(paddingValues),
                list = showMusicList,
                tagList = tagList,
                onAdd = {
                    if (!ImportUtils.projectLimit(context = context, isPro = isPro, projectSize = musicList.size)) {
                        // The add sheet opens only when projectLimit returns false for the full
                        // list's size. A filtered showMusicList therefore never loosens the limit.
                        showAddOption = true
                    }
                },
                onLoad = { onLoad(it) },
                onReImport = { onReImport(it) },
            )
        }
    }

    // Both sheets sit outside PullToRefreshBox and are always composed. Their visible flags alone
    // decide whether they appear.
    AddOptionSheet(
        visible = showAddOption,
        musicList = musicList,
        onInput = onInput,
        onDismissRequest = { showAddOption = false },
    )

    SearchSheet(
        visible = showSearch,
        musicList = musicList,
        tagList = tagList,
        onLoad = { onLoad(it) },
        onReImport = { onReImport(it) },
        onDismissRequest = { showSearch = false },
    )
}
