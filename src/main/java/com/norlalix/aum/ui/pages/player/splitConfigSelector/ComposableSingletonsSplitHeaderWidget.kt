package com.norlalix.aum.ui.pages.player.splitConfigSelector

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Shared composable lambdas used by [SplitHeaderWidget].
 */
object ComposableSingletonsSplitHeaderWidget {
    // Empty row content
    internal val emptyRight: @Composable RowScope.() -> Unit = { }
}
