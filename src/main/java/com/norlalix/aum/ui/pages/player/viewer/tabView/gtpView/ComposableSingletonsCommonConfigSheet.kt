package com.norlalix.aum.ui.pages.player.viewer.tabView.gtpView

import androidx.compose.runtime.Composable

/**
 * Holds the empty composable lambda used by CommonConfigSheet.
 */
@Suppress("unused")
object `ComposableSingletons$CommonConfigSheetKt` {
    /**
     * Empty composable content, held as one shared instance for every use.
     */
    internal val `lambda$733932639`: @Composable () -> Unit = {}
}
