/*
 * Shows a label header above a horizontally scrollable row of two fixed-width option cards. Each
 * card is highlighted when quality equals its hard-coded value and passes that value to onSelect
 * when tapped. The widget holds no selection state, so the caller must pass the new quality back
 * in for the highlight to move.
 */
package com.norlalix.aum.ui.pages.player.splitConfigSelector

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.norlalix.aum.R

@Composable
fun SplitEngineWidget(
    isPro: Boolean,
    quality: Int,
    onSelect: (Int) -> Unit
) {
    Column(modifier = Modifier.padding(vertical = 10.dp)) {
        SplitHeaderWidget(stringResource(R.string.ai_engine))

        // Because this padding comes after horizontalScroll, the 20dp inset is part of the
        // scrolled content and scrolls away with the cards.
        Row(
            modifier = Modifier
                .padding(top = 10.dp)
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // If quality is neither 7 nor 2, neither card is highlighted.
            SplitConfigSelectorOptionItem(modifier = Modifier.width(120.dp),
                isSelected = quality == 7,
                title = stringResource(R.string.track_quality_title_3),
                subtitle = stringResource(R.string.high_speed),
                onSelect = { onSelect(7) })
            // Since pro is !isPro, the flag is set only for non-pro users, yet the tap still calls
            // onSelect(2) whatever isPro is.
            SplitConfigSelectorOptionItem(modifier = Modifier.width(120.dp),
                isSelected = quality == 2,
                title = stringResource(R.string.hd),
                subtitle = stringResource(R.string.less_noise),
                pro = !isPro,
                onSelect = { onSelect(2) })
        }
    }
}
