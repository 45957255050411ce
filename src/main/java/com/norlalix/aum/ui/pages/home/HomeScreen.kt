/*
 * Home page that shows the music list inside a dismissible navigation drawer and passes user
 * actions to the view models. To play a song, it shows a global loading dialog, loads the track on
 * the IO dispatcher, then opens the player page or shows a toast. An import first sets up
 * ImportProgressViewModel, then shows a split configuration selector. Each selector callback hides
 * the selector; confirm and skip also set splitParams and open the import progress page. The
 * drawer position and the selector's visibility are local Compose state.
 */
package com.norlalix.aum.ui.pages.home

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.DismissibleNavigationDrawer
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.norlalix.aum.R
import com.norlalix.aum.database.MusicModel
import com.norlalix.aum.models.PlayTrack
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.pages.app.LoadingDialogParam
import com.norlalix.aum.ui.pages.app.Screen
import com.norlalix.aum.ui.pages.home.drawerContent.DrawerContent
import com.norlalix.aum.ui.pages.importProgress.ImportProgressViewModel
import com.norlalix.aum.ui.pages.importProgress.ImportSplitParams
import com.norlalix.aum.ui.pages.player.PlayerViewModel
import com.norlalix.aum.ui.pages.player.splitConfigSelector.SplitConfigSelector
import com.norlalix.aum.ui.pages.tag.TagScreenViewModel
import com.norlalix.aum.ui.theme.LightTheme
import com.norlalix.aum.utils.reportUtils.ReportUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.update

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun HomeScreen(
    navController: NavHostController,
    homeViewModel: HomeViewModel,
    playerViewModel: PlayerViewModel,
    tagScreenViewModel: TagScreenViewModel,
    importProgressViewModel: ImportProgressViewModel,
){
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // collectAsState turns each view model flow into Compose state, so the page recomposes when
    // the full list, the visible list, the drawer selection or the tags change.
    val musicList = homeViewModel.musicList.collectAsState()
    val showMusicList = homeViewModel.showMusicList.collectAsState()
    val drawerItem = homeViewModel.selDrawerItem.collectAsState()
    val tagList = tagScreenViewModel.tagList.collectAsState()
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)

    // Both are remembered so they survive recomposition; the track list is a snapshot list handed
    // to SplitConfigSelector.
    val showSplitSelector = remember { mutableStateOf(false) }
    val selectedSplitTracks = remember { mutableStateListOf<PlayTrack>() }

    // 记录进页面
    LaunchedEffect(Unit) {
        ReportUtils.log(context, "列表页打开")
    }

    // 导航抽屉返回键
    BackHandler(drawerState.isOpen) {
        coroutineScope.launch {
            drawerState.close()
        }
    }

    // 点击播放
    fun onPlay(music: MusicModel): Job = coroutineScope.launch {
        // The dialog is turned on before loading starts and turned off by setting the param to
        // null, whatever the load result.
        GlobalData.loadingDialogParam.update {
            LoadingDialogParam(
                true,
                true,
                context.getString(R.string.loading),
            )
        }

        // load runs off the main thread; its Boolean result picks the branch below.
        val isLoadSuccess = withContext(Dispatchers.IO) {
            playerViewModel.load(context, music)
        }

        GlobalData.loadingDialogParam.update { null }

        // Navigation and Toast must run on the main thread, so this switches back after the IO
        // work.
        withContext(Dispatchers.Main) {
            if(isLoadSuccess) {
                // 添加到最近播放列表，并跳转播放页面
                homeViewModel.addRecentMusicId(music.id)
                navController.navigate(Screen.Player.route)
            } else {
                // 提示加载失败
                Toast.makeText(
                    context,
                    context.getString(R.string.failed),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    // Re-import runs entirely on IO; this page shows no dialog and reads no result for it.
    fun onReImport(music: MusicModel): Job = coroutineScope.launch(Dispatchers.IO) {
        importProgressViewModel.reImport(context, music)
    }

    // 打开分离配置页面
    fun onOpenSplit(file: File, name: String, source: String) {
        // 选择的抽屉项，如果是“喜欢”，导入的歌曲自动打上喜欢标签
        // 选择的标签列表，导入时自动打上此标签
        val selDrawerItem = drawerItem.value
        // If the selected drawer item has a tag, the tag list holds just that tag, else it is
        // empty. The last argument is 1 only for the drawer item with id "like". For example, a
        // tag drawer item gives listOf(tag) and 0.
        importProgressViewModel.init(
            name,
            file,
            null,
            listOfNotNull(selDrawerItem.tag),
            source,
            if(selDrawerItem.id == "like") 1 else 0
        )

        // 准备待拆分的音轨列表
        selectedSplitTracks.clear()
        // The list is cleared first so tracks from an earlier opening do not remain; then it holds
        // one track, the file's absolute path with type "main".
        selectedSplitTracks.add(PlayTrack(file.absolutePath, "main"))
        // 打开分离配置页面
        showSplitSelector.value = true
    }

    // 切换抽屉开关
    fun onToggleDrawer() {
        // The current drawer state decides the direction, so repeated taps alternate between open
        // and close.
        coroutineScope.launch {
            if(drawerState.isClosed) {
                drawerState.open()
            } else {
                drawerState.close()
            }
        }
    }

    DismissibleNavigationDrawer(
        modifier = Modifier.statusBarsPadding(),
        drawerContent = {
            DrawerContent(
                drawerItem.value,
                musicList.value,
                tagList.value,
            ) {
                // The selection replaces the view model's value, and HomeContent receives it on
                // the next recomposition.
                homeViewModel.selDrawerItem.update { _ -> it }
            }
        },
        drawerState = drawerState,
        content = {
            HomeContent(
                drawerItem.value,
                showMusicList.value,
                musicList.value,
                tagList.value,
                ::onPlay,
                ::onReImport,
                ::onOpenSplit,
                ::onToggleDrawer,
            )
        }
    )

    // The selector is drawn on top of the drawer only while this flag is true.
    if(showSplitSelector.value) {
        LightTheme { // 固定亮色主题
            SplitConfigSelector(
                true,
                selectedSplitTracks,
                { bitRate, outputFormat, model, selTrackTypes, lang ->
                    showSplitSelector.value = false
                    coroutineScope.launch {
                        // splitParams is set before navigating, so the progress page reads the
                        // chosen bit rate, format, model, track types and language.
                        importProgressViewModel.splitParams = (
                            ImportSplitParams(
                                bitRate,
                                outputFormat,
                                model,
                                selTrackTypes,
                                lang
                            )
                        )
                        navController.navigate(Screen.ImportProgress.route)
                    }
                },
                {
                    // Here the progress page opens with splitParams set to null.
                    showSplitSelector.value = false
                    coroutineScope.launch {
                        importProgressViewModel.splitParams = null
                        navController.navigate(Screen.ImportProgress.route)
                    }
                    // This assignment runs at once, so splitParams is already null before the
                    // launched navigation runs.
                    importProgressViewModel.splitParams = null
                },
                {
                    // Dismissing only hides the selector; the import data set in onOpenSplit is
                    // kept.
                    showSplitSelector.value = false
                },
            )
        }
    }
}
