/*
 * Shows the output-mode picker as a header, a tab row and a two-page pager, and the tab row and
 * pager share one pager state. Page 0 lists presets and page 1 shows a custom list. Both pages
 * report a choice through onSelect as a model name and a track list.
 */
package com.norlalix.aum.ui.pages.player.splitConfigSelector

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R
import com.norlalix.aum.utils.StoreUtils

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SplitTrackWidget(isPro: Boolean, onSelect: (String, List<String>) -> Unit) {
    val currentSplitOutputTab = StoreUtils.splitOutputTab
    val tabCount = 2

    // The stored tab only sets the starting page. It is read when the state is first remembered,
    // and later changes to it do not move the pager.
    val pagerState = rememberPagerState(initialPage = currentSplitOutputTab, pageCount = { tabCount })

    Column(
        modifier = Modifier.padding(horizontal = 0.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SplitHeaderWidget(stringResource(R.string.please_select_output_mode))

        SplitTabs(pagerState)

        HorizontalPager(
            state = pagerState,
            modifier = Modifier.background(Color.Transparent),
            verticalAlignment = Alignment.Top
        ) { page ->
            when (page) {
                0 -> {
                    SplitPresetList(isPro) { item ->
                        onSelect(item.demucsModel, item.customTracks)
                    }
                }

                1 -> {
                    // The nullable model and tracks from this callback are force-unwrapped, so a
                    // null from SplitCustomList throws instead of reaching onSelect.
                    SplitCustomList(0, isPro) { _, demucsModel, customTracks ->
                        onSelect(demucsModel!!, customTracks!!)
                    }
                }
            }
        }
    }
}
