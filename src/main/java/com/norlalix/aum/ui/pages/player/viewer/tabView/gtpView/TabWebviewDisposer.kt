/*
 * Returned from a DisposableEffect, so the shared TabWebviewCtrl is reset when that effect leaves
 * composition.
 */
package com.norlalix.aum.ui.pages.player.viewer.tabView.gtpView

import androidx.compose.runtime.DisposableEffectResult
import com.norlalix.aum.ui.pages.player.TabWebviewCtrl

class TabWebviewDisposer(private val tabWebviewCtrl: TabWebviewCtrl) : DisposableEffectResult {
    override fun dispose() {
        tabWebviewCtrl.reset()
    }
}
