/*
 * Renders one titled group of export choices: a header row with a small title in the secondary
 * color and an optional trailing slot, above a rounded card with one tappable row per entry. Each
 * row shows the entry's icon on its own colored square, then its name and a right-pointing
 * chevron, and runs that entry's onClick when tapped.
 */
package com.norlalix.aum.ui.pages.player.playTopBar.download.exportSelector

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.theme.CustomTheme

/**
 * right defaults to an empty composable, so the header shows only the title when nothing is
 * passed; an empty list still draws the card, just with no rows.
 */
@Composable
fun ExportSelectorItem(
    title: String,
    right: @Composable () -> Unit = {},
    list: List<ExportSelectorItemData>,
) {
    Column(
        modifier = Modifier.padding(bottom = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CommonText(
                title,
                color = CustomTheme.colors.secondary,
                fontSize = 11.sp
            )
            right()
        }
        // The background is drawn with the same 8dp shape that clip then applies, so row click
        // ripples stay inside the rounded corners.
        Column(
            modifier = Modifier
                .background(
                    CustomTheme.colors.background3,
                    shape = RoundedCornerShape(8.dp)
                )
                .clip(shape = RoundedCornerShape(8.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Rows appear in list order with no dividers between them.
            list.forEach { data ->
                Row(
                    modifier = Modifier
                        .height(60.dp)
                        .clickable { data.onClick() }
                        .padding(start = 10.dp, end = 10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .background(data.bgcolor, shape = RoundedCornerShape(8.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        FaIcon(data.icon, fontSize = 12.sp, color = CustomTheme.colors.white)
                    }
                    // weight(1f) gives the name all leftover width, which pushes the chevron to
                    // the right edge whatever the name's length.
                    CommonText(
                        data.name, modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 10.dp)
                    )
                    FaIcon(FaSolidIcon.angleRight)
                }
            }
        }
    }
}
