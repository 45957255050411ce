/*
 * Draws one card-style row: a coloured square holding an icon, a title, and caller-supplied
 * content pushed to the row's right edge.
 */
package com.norlalix.aum.ui.pages.player.musicInfoEditor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaIconType
import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun MusicInfoRow(
    icon: FaIconType, color: Color, title: String, right: @Composable RowScope.() -> Unit
) {
    // The bottom 10dp padding comes before the background, so it spaces rows apart outside the
    // card, while the later 10dp padding insets the content inside it.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .padding(0.dp, 0.dp, 0.dp, 10.dp)
            .fillMaxWidth()
            .height(50.dp)
            .background(
                CustomTheme.colors.background3, RoundedCornerShape(8.dp)
            )
            .padding(10.dp)
    ) {
        // Inside the fixed 50dp height, the 10dp inner padding on top and bottom leaves 50 - 20 =
        // 30dp, which this 30dp tile fills exactly.
        Box(
            modifier = Modifier
                .size(30.dp)
                .background(color, RoundedCornerShape(4.dp)),
            contentAlignment = Alignment.Center
        ) {
            FaIcon(icon, size = 11.sp, color = CustomTheme.colors.white)
        }
        CommonText(title, modifier = Modifier.padding(10.dp, 0.dp))
        // weight(1f) gives this row all width left after the tile and title, so Arrangement.End
        // pins the right content to the card's far edge.
        Row(Modifier.weight(1f), Arrangement.End, Alignment.Top) {
            right()
        }
    }
}
