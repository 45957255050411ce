package com.norlalix.aum.ui.pages.player.splitConfigSelector

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Shared composable lambdas used by [SplitTabs].
 */
object `ComposableSingletons$SplitTabsKt` {
    /**
     * Transparent, so the divider keeps its space but draws no visible line.
     */
    internal val `lambda$-1493965422`: @Composable () -> Unit = { HorizontalDivider(color = Color.Transparent) }
}
