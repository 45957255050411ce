/*
 * String constants for the two text encodings offered, UTF-8 and GBK.
 */
package com.norlalix.aum.ui.pages.player.viewer.tabView.gtpView

object GTPStringEncoding {
    const val UTF8 = "utf-8"
    const val GBK = "gbk"
}
