package com.norlalix.aum.ui.pages.player.viewer

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The transparent colour keeps the divider's thickness in the layout but draws no visible line.
 */
internal val tabDivider: @Composable () -> Unit = {
    HorizontalDivider(
        color = Color.Transparent,
    )
}
