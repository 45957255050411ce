/*
 * Renders a rounded tab bar for a pager, with a cursor that slides behind the selected tab. The
 * outer Box measures its inner width, and that width divided by the tab count sets the width of
 * every tab and of the cursor. The tab row's indicator is an unstyled Box used only as a probe:
 * its position goes into tabTargetOffset, and animateDpAsState springs the visible cursor toward
 * it. Tapping a tab scrolls the pager, and the row reads pagerState.currentPage, so taps and
 * swipes move the cursor the same way.
 */
package com.norlalix.aum.ui.pages.player.viewer

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SecondaryTabRow
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaIconType
import com.norlalix.aum.ui.theme.CustomTheme
import kotlinx.coroutines.launch

/**
 * Transparent divider, so the tab row draws no line under the tabs.
 */
internal val tabDivider: @Composable () -> Unit = {
    HorizontalDivider(
        color = Color.Transparent,
    )
}

@Composable
fun ViewerTabs(pagerState: PagerState, tabBarList: SnapshotStateList<FaIconType>) {
    // Pixels per dp, used to turn measured pixel sizes and positions into Dp.
    val density = LocalDensity.current.density
    val coroutineScope = rememberCoroutineScope()
    // Target x offset of the cursor, taken from the indicator's position
    val tabTargetOffset = remember { mutableStateOf<Dp>(0f.dp) }
    // A damping ratio of 1 gives no overshoot, so the cursor eases to each new target instead of
    // bouncing past it.
    val tabAnimatedOffset by animateDpAsState(
        targetValue = tabTargetOffset.value,
        animationSpec = spring(dampingRatio = 1f, stiffness = 200f)
    )

    // Width of the tabs container, used to size each tab and the cursor
    val tabContainerWith = remember { mutableStateOf<Dp>(0f.dp) }
    // Shared by the cursor and the tab row so the cursor covers the row's full height.
    val tabMinHeight = 32.dp

    // onSizeChanged comes after padding(2.dp), so it reports the width inside that padding, and
    // the cursor and tabs fill that inner area.
    Box(
        modifier = Modifier
            .padding(vertical = 10.dp)
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .background(CustomTheme.colors.line, RoundedCornerShape(21.dp))
            .padding(2.dp)
            .onSizeChanged(
                onSizeChanged = remember(density) {
                    {
                        // Pixels to dp: 1080 px at density 3.0 gives 360 dp, so with 3 tabs each
                        // tab and the cursor get 120 dp. remember(density) keeps this lambda the
                        // same object until density changes.
                        tabContainerWith.value = (it.width / density).dp
                    }
                }
            )
            .clip(RoundedCornerShape(20.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // Sliding cursor drawn behind the selected tab
        Box(
            modifier = Modifier
                // x is according to the distance from parent
                .offset(x = tabAnimatedOffset, y = 0f.dp)
                .size(
                    width = tabContainerWith.value / tabBarList.size,
                    height = tabMinHeight
                )
                .background(
                    color = CustomTheme.colors.cursor,
                    shape = RoundedCornerShape(20.dp)
                )
        )
        // The indicator Box has no background, so nothing of it is drawn. After layout, its
        // onGloballyPositioned callback copies its x position into tabTargetOffset, and that value
        // drives the cursor.
        SecondaryTabRow(
            selectedTabIndex = pagerState.currentPage,
            containerColor = Color.Transparent,
            indicator = {
                Box(
                    modifier = Modifier
                        .tabIndicatorOffset(
                            pagerState.currentPage,
                            matchContentSize = true
                        )
                        // When the page change, the offset could change
                        .onGloballyPositioned(
                            onGloballyPositioned = remember(density) {
                                {
                                    // -16f is hard code padding
                                    tabTargetOffset.value = (it.positionInParent().x / density - 16f).dp
                                }
                            }
                        )
                )
            },
            divider = tabDivider,
            modifier = Modifier.height(tabMinHeight),
            tabs = {
                for (i in 0 until tabBarList.size) {
                    // The click only starts the pager animation. The selected state and the icon
                    // colour both come from pagerState.currentPage, so they change when the
                    // pager's current page changes.
                    Tab(
                        selected = pagerState.currentPage == i,
                        onClick = {
                            coroutineScope.launch{
                                pagerState.animateScrollToPage(i)
                            }
                        },
                        modifier = Modifier.size(
                            width = tabContainerWith.value / tabBarList.size,
                            height = CustomTheme.appBarHeight
                        ),
                        text = {
                            FaIcon(tabBarList[i], color = if (i == pagerState.currentPage) {
                                CustomTheme.colors.primary
                            } else {
                                CustomTheme.colors.secondary
                            })
                        }
                    )
                }
            }
        )
    }
}
