/*
 * Shows the strings in a vertical pager that snaps to one item at a time and reports the current
 * page index to the caller. The pager state holds the position, a launched effect turns each
 * change of its current page into a callback, and a custom fling lets one swipe pass many items.
 */
package com.norlalix.aum.ui.pages.player.musicInfoEditor

import androidx.compose.animation.core.exponentialDecay
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.theme.CustomTheme

/**
 * Vertical picker over [items] that reports the index of the current page.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun InfoPicker(
    modifier: Modifier = Modifier,
    items: List<String>,
    initialIndex: Int,
    onValueChange: (Int) -> Unit
) {
    // initialIndex is used only when the state is first created, so later changes to it do not
    // move the pager.
    val pagerState = rememberPagerState(initialPage = initialIndex) {
        items.size
    }

    LaunchedEffect(pagerState) {
        // snapshotFlow emits the starting page once, then only distinct changes, so a repeated
        // index never reaches onValueChange.
        snapshotFlow { pagerState.currentPage }.collect {
            onValueChange.invoke(it)
        }
    }

    // Snap distance of items.size pages lets a single hard fling reach any item, for example from
    // 0 to 9 in a ten-item list.
    val flingBehavior =
        PagerDefaults.flingBehavior(
            state = pagerState,
            pagerSnapDistance = PagerSnapDistance.atMost(items.size),
            decayAnimationSpec = exponentialDecay(frictionMultiplier = 1f)
        )

    VerticalPager(state = pagerState, modifier = modifier, flingBehavior = flingBehavior) {
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            // it is the page index, which is also the position in items.
            CommonText(text = items[it], color = CustomTheme.colors.secondary, fontSize = 11.sp)
        }
    }
}
