package com.norlalix.aum.ui.pages.player.viewer

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaRegularIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.theme.CustomTheme

/**
 * Unlike the two add items below, this item has no plus badge.
 */
internal val expandIconItem: @Composable BoxScope.() -> Unit = {
    FaIcon(
        icon = FaRegularIcon.upRightAndDownLeftFromCenter,
        color = CustomTheme.colors.secondary
    )
}
/**
 * The badge is declared first, so the main icon is drawn over it where they overlap. The offset
 * pulls the badge 2dp inward from the top end corner.
 */
internal val addTableItem: @Composable BoxScope.() -> Unit = {
    // Small plus badge in the top end corner of the tool item
    FaIcon(
        modifier = Modifier
            .align(Alignment.TopEnd)
            .offset(x = (-2).dp, y = 2.dp),
        icon = FaSolidIcon.circlePlus,
        size = 8.sp,
        color = CustomTheme.colors.line,
    )
    FaIcon(
        icon = FaRegularIcon.tableCellsHeader,
        color = CustomTheme.colors.secondary
    )
}

/**
 * Uses the same badge size, offset and colour as addTableItem, so both add tools look alike.
 */
internal val addMapItem:  @Composable BoxScope.() -> Unit = {
    // Small plus badge in the top end corner of the tool item
    FaIcon(
        modifier = Modifier
            .align(Alignment.TopEnd)
            .offset(x = (-2).dp, y = 2.dp),
        icon = FaSolidIcon.circlePlus,
        size = 8.sp,
        color = CustomTheme.colors.line,
    )
    FaIcon(
        icon = FaRegularIcon.mapPin,
        color = CustomTheme.colors.secondary
    )
}
