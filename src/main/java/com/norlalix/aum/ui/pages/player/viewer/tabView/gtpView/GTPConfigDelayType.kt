/*
 * Names the two delay modes, time and beat, as string constants.
 */
package com.norlalix.aum.ui.pages.player.viewer.tabView.gtpView

object GTPConfigDelayType {
    const val TIME = "time"
    const val BEAT = "beat"
}
