/*
 * Holds one track's mixer and display settings, with an id built from its name and creation time.
 */
package com.norlalix.aum.ui.pages.player.viewer.tabView.gtpView

class GTPTrackConfig(
    var name: String = "",
    var shortName: String = "",
    var volume: Int = 100,
    var isMute: Boolean = false,
    var isSolo: Boolean = false,
    var index: Int = 0,
    var program: Int = 0,
    var showSheet: Boolean = true,
    var createTime: Long = System.currentTimeMillis(),
) {
    val id get() = "$name-$createTime"

    /**
     * The copy gets a new createTime, so its id usually differs from the original's.
     */
    fun clone() = GTPTrackConfig(
        name = name,
        shortName = shortName,
        volume = volume,
        isMute = isMute,
        isSolo = isSolo,
        index = index,
        program = program,
        showSheet = showSheet,
    )
}
