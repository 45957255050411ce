package com.norlalix.aum.ui.pages.player.splitConfigSelector

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Shared composable lambdas used by [SplitHeaderWidget].
 */
object ComposableSingletonsSplitHeaderWidgetKt {
    // Empty row content
    internal val `lambda$147789043`: @Composable RowScope.() -> Unit = { }
}
