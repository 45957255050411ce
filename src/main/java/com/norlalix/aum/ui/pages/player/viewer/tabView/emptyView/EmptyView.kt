/*
 * Shows a centered placeholder for an empty tab: a fixed-size rounded card with a dashed border
 * and a music-file icon, followed by a bold title and a smaller secondary hint. Only the card
 * reacts to taps, by calling onAdd.
 */
package com.norlalix.aum.ui.pages.player.viewer.tabView.emptyView

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.dashedBorder
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun EmptyView(onAdd: () -> Unit) {
    // The outer column fills the available space and centers its children on both axes, so the
    // card and the two texts sit together as one block in the middle.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The card is fixed at 300 by 200 dp whatever the screen size, and the whole box is the
        // tap target.
        Column(
            modifier = Modifier
                .size(300.dp, 200.dp)
                .background(CustomTheme.colors.card, RoundedCornerShape(12.dp))
                .dashedBorder(1.dp, CustomTheme.colors.line, 12.dp, 4.dp, 4.dp)
                .noRippleClickable {
                    // Only this card forwards taps to onAdd; the title and hint below have no
                    // click handler.
                    onAdd()
                },
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            FaIcon(
                faIcon = FaSolidIcon.fileMusic,
                size = 32.sp,
            )
        }
        // The title sits 15 dp below the card, and the hint text follows 5 dp below the title.
        CommonText(
            text = stringResource(R.string.import_enclosure_title),
            fontSize = 16.sp,
            modifier = Modifier.padding(top = 15.dp),
            fontWeight = FontWeight.Bold
        )
        CommonText(
            text = stringResource(R.string.import_enclosure_tips),
            fontSize = 12.sp,
            color = CustomTheme.colors.secondary,
            modifier = Modifier.padding(top = 5.dp),
        )
    }
}
