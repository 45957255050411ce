/*
 * Draws a toolbar pinned to the top-right corner of an enclosing Box. Caller-supplied tools come
 * first, followed by a chip showing the selected item's asset title and a down-angle icon, and
 * tapping the chip calls onShowEnclosureListSheet. ToolItem builds 40dp square buttons with the
 * same background and corner radius as the chip, so they can be passed in as content.
 */
package com.norlalix.aum.ui.pages.player.viewer.tabView.topRightToolBar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.pages.player.viewer.tabView.EnclosureItem
import com.norlalix.aum.ui.theme.CustomTheme

/**
 * The BoxScope receiver is needed because align(Alignment.TopEnd) exists only inside a Box.
 */
@Composable
fun BoxScope.TopRightToolBar(
    selItem: EnclosureItem,
    onShowEnclosureListSheet: () -> Unit,
    content: @Composable RowScope.() -> Unit = {},
) {
    // The offset of (-10, 10) moves the row 10dp in from the right edge and 10dp down from the
    // top.
    Row(
        modifier =
            Modifier
                .align(Alignment.TopEnd)
                .offset((-10).dp, 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Caller tools render left of the chip, 10dp apart. The empty default leaves only the
        // chip.
        content()
        Row(
            modifier =
                Modifier
                    .height(40.dp)
                    .background(CustomTheme.colors.background3, RoundedCornerShape(4.dp))
                    .padding(horizontal = 10.dp)
                    .noRippleClickable { onShowEnclosureListSheet() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The title's width is capped at 200dp.
            CommonText(
                text = selItem.asset.title,
                modifier = Modifier.widthIn(max = 200.dp),
            )
            // The icon sits 5dp after the title.
            FaIcon(
                faIcon = FaSolidIcon.angleDown,
                modifier = Modifier.padding(start = 5.dp),
            )
        }
    }
}

@Composable
fun ToolItem(
    onClick: () -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    // The 40dp size matches the chip's 40dp height, so tools and chip line up in the top-aligned
    // row.
    Box(
        modifier =
            Modifier
                .size(40.dp)
                .background(CustomTheme.colors.background3, RoundedCornerShape(4.dp))
                .noRippleClickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}
