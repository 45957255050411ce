package com.norlalix.aum.ui.pages.player.splitConfigSelector

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonText

/**
 * Shared composable lambdas used by [SplitConfigSelector].
 */
object `ComposableSingletons$SplitConfigSelectorKt` {
    /**
     * Bold label for the option that skips separation and imports directly.
     */
    internal val `lambda$-1067821664`: @Composable () -> Unit = {
        CommonText(
            text = stringResource(id = R.string.skip_separation_and_import_directly),
            fontWeight = FontWeight.Bold
        )
    }
}
