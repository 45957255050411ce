/*
 * Holds one GTP view configuration: text encoding, delay settings with their mode, per-track
 * settings, and master volume and mute.
 */
package com.norlalix.aum.ui.pages.player.viewer.tabView.gtpView

class GTPModel(
    val type: String = "gtp",
    var encoding: String = GTPStringEncoding.UTF8,
    var delay: Int = 0,
    var delayTime: Int = 0,
    var delayBeat: Int = 0,
    var delayType: String = GTPConfigDelayType.TIME,
    var trackList: List<GTPTrackConfig> = listOf(),
    var masterVolume: Int = 100,
    var masterIsMute: Boolean = false,
)
