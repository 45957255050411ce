/*
 * Lays out a full-width header row with a small secondary-coloured label at the start and an
 * optional trailing slot. SpaceBetween pushes the two apart. With the default empty slot, only the
 * label shows.
 */
package com.norlalix.aum.ui.pages.player.splitConfigSelector

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun SplitHeaderWidget(tips: String, right: @Composable RowScope.() -> Unit = {}) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CommonText(
            tips,
            color = CustomTheme.colors.secondary,
            fontSize = 11.sp
        )

        // Invoking right with this gives the slot the RowScope receiver, so its content can use
        // row-scoped modifiers.
        right.invoke(this)
    }
}
