/*
 * Shows a horizontal carousel of demo covers and prepares the audio of whichever page is centered.
 * A coroutine tied to the pager state watches the current page, and collectLatest cancels
 * unfinished work when the user swipes on. On an IO thread, each asset-backed track of that page
 * is copied once into the cache, its path is rewritten to the copy, and only then is the item
 * passed to onLoad. Each cover is scaled, lowered, tilted and faded by its distance from the
 * current page.
 */
package com.norlalix.aum.ui.pages.guide.tryMe

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.dp
import com.norlalix.aum.ui.pages.guide.DemoDataItem
import com.norlalix.aum.ui.pages.guide.DemoUtils
import com.norlalix.aum.utils.FileUtils
import java.io.File
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

/**
 * 顶部封面轮播组件
 */

@Composable
fun TryMeSwiper(isPlaying: Boolean, onLoad: (DemoDataItem) -> Unit) {
    val context = LocalContext.current
    val density = LocalDensity.current.density
    val screenWidth = LocalWindowInfo.current.containerSize.width.toFloat()
    val demoDataList = remember { DemoUtils.getDemoDataList() }
    // Five pages, opening on the middle one; pages index demoDataList directly.
    val pagerState = rememberPagerState(initialPage = 2, pageCount = {5})

    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .collectLatest { index ->
                withContext(Dispatchers.IO) {
                    demoDataList[index].playTrackList.forEach {
                        if (it.path.startsWith("common/welcome_demo")) {
                            // Folder uses the 1-based page number, so page 0 goes to
                            // welcome_demo/1.
                            val dir = File(File(context.cacheDir, "welcome_demo"), (index + 1).toString())
                            dir.mkdirs()
                            val file = File(dir, "${it.name}.mp3")
                            if (!file.exists()) {
                                FileUtils.copyAssets(context, it.path, file)
                            }
                            // After this rewrite the path no longer starts with the asset prefix,
                            // so later visits skip the track.
                            it.path = file.absolutePath
                        }
                    }
                    // Stops here if a newer page has cancelled this work, so onLoad never gets an
                    // outdated item.
                    ensureActive()
                    onLoad(demoDataList[index])

                }
            }
    }

    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        HorizontalPager(
            state = pagerState,
            contentPadding = PaddingValues(horizontal = ((screenWidth / density - 260) / 2).dp),
            pageSize = PageSize.Fixed(260.dp),
        ) { pageIndex ->
            TryMeCover(
                Modifier
                    .graphicsLayer {
                        // Example: current page 2 with fraction 0.3 gives page 3 an offset of |(2
                        // - 3) + 0.3| = 0.7.
                        val pageOffset = abs((pagerState.currentPage - pageIndex) + pagerState.currentPageOffsetFraction)
                        // 缩放效果
                        scaleX = 0.9f + (0.1f * (1 - pageOffset))
                        scaleY = scaleX
                        // 垂直错落
                        translationY = (120f * pageOffset)
                        // 倾斜效果
                        rotationZ = (-5 * pageOffset)
                        // Scale is not clamped (offset 2 gives 0.8), but alpha stays between 0.5
                        // and 1.
                        alpha = 0.5f + ((1 - pageOffset.coerceIn(0f, 1f))) * 0.5f
                    },
                demoDataList[pageIndex].cover,
                pagerState.currentPage == pageIndex && isPlaying
            )
        }
    }

}
