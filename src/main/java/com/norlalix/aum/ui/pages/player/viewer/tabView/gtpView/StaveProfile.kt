package com.norlalix.aum.ui.pages.player.viewer.tabView.gtpView

/**
 * Codes start at 1; no profile here uses 0.
 */
object StaveProfile {
    const val SCORETAB = 1  // scoreTab      （乐谱 + tab ）
    const val SCORE = 2     // score         （仅乐谱）
    const val TAB = 3       // tab           （仅tab）
    const val TABMIXED = 4  // tab-mixed     （mixed tab）
}
