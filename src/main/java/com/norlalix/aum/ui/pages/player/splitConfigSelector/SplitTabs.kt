/*
 * Draws a two-tab selector for preset and custom split settings, bound to a PagerState. It places
 * an animated rounded highlight behind a transparent scrollable tab row. The row's own indicator
 * is kept invisible and only reports its position, which feeds the offset that the highlight
 * animates toward. The outer box's measured width sets how wide each tab and the highlight are.
 * Because selection is read from pagerState.currentPage, both swiping the pager and tapping a tab
 * move the highlight.
 */
package com.norlalix.aum.ui.pages.player.splitConfigSelector

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SecondaryScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.StoreUtils
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SplitTabs(pagerState: PagerState) {

    // Pixels per dp as a float, used to turn the raw pixel width and x position into dp by
    // dividing.
    val density = LocalDensity.current.density

    val scope = rememberCoroutineScope()

    // The tab count comes from this list and splits the measured width evenly.
    val tabTitles = listOf(stringResource(R.string.preset), stringResource(R.string.custom))

    var offset by remember { mutableStateOf(0.dp) }
    // A damping ratio of 1 makes the spring settle without overshoot. A low stiffness makes the
    // highlight glide toward each new offset instead of jumping.
    val indicatorOffset by animateDpAsState(targetValue = offset, spring(dampingRatio = (1f), stiffness = 200f))

    // Starts at 0 dp, so tabs and highlight have zero width until the first onSizeChanged. The
    // width is measured inside the 2 dp padding. For example, 660 px at density 3 gives 220 dp, so
    // each tab is 110 dp.
    var tabWidth by remember { mutableStateOf(0.dp) }
    val tabHeight = 40.dp


    // 外边框容器
    Box(
        modifier = Modifier
            .padding(top = 10.dp)
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .background(CustomTheme.colors.line, RoundedCornerShape(9.dp))
            .padding(2.dp)
            .onSizeChanged { intSize -> tabWidth = (intSize.width / density).dp }

    ) {

        // Drawn before the tab row, so it sits underneath the tab text as the selection highlight.
        Box(
            modifier = Modifier
                .offset(x = indicatorOffset)
                .size(width = tabWidth / tabTitles.size, height = tabHeight)
                .background(
                    CustomTheme.colors.cursor,
                    RoundedCornerShape(8.dp)
                ),
        )

        // The indicator Box draws nothing. Its onGloballyPositioned reports the selected tab's x
        // position, converted to dp and shifted left by 16 dp, into offset for the highlight
        // above.
        SecondaryScrollableTabRow(
            selectedTabIndex = pagerState.currentPage,
            modifier = Modifier
                .height(tabHeight),
            containerColor = Color.Transparent,
            edgePadding = 0.dp,
            indicator = {
                Box(
                    modifier = Modifier.tabIndicatorOffset(
                        pagerState.currentPage,
                        true
                    ).onGloballyPositioned { coordinates ->
                        offset = ( coordinates.positionInParent().x /density - 16f).dp
                    }
                )
            },
            divider = { HorizontalDivider(color = Color.Transparent) }
        ) {
            tabTitles.forEachIndexed { index, title ->
                val interactionSource = remember { MutableInteractionSource() }

                // Each tab's width equals the highlight's width, so the highlight covers exactly
                // one tab.
                Tab(
                    selected = pagerState.currentPage == index,
                    onClick = {
                        scope.launch {
                            pagerState.animateScrollToPage(index)
                            // Runs only after the page animation finishes, because
                            // animateScrollToPage suspends. If the coroutine is cancelled before
                            // then, the index is not stored.
                            StoreUtils.splitOutputTab = index
                        }
                    },
                    modifier = Modifier.size(
                        width = tabWidth / tabTitles.size,
                        height = CustomTheme.appBarHeight
                    ),
                    text = {
                        CommonText(
                            text = title,
                            color = if (index == pagerState.currentPage) CustomTheme.colors.primary else CustomTheme.colors.secondary
                        )
                    },
                    interactionSource = interactionSource
                )
            }
        }
    }
}
