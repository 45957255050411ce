/*
 * Holds the custom track settings for five stems and persists them as a single JSON string in
 * StoreUtils. save() serializes the whole object with Gson and replaces the stored string. get()
 * rebuilds it, falling back to a default instance when nothing is stored.
 */
package com.norlalix.aum.ui.pages.player.splitConfigSelector

import com.google.gson.Gson
import com.norlalix.aum.utils.StoreUtils

/**
 * drums is the only field whose default passes explicit arguments to SplitCustomTrackItem.
 */
class SplitCustomTracks (
    var vocals : SplitCustomTrackItem = SplitCustomTrackItem(),
    var guitar : SplitCustomTrackItem = SplitCustomTrackItem(),
    var bass : SplitCustomTrackItem = SplitCustomTrackItem(),
    var piano : SplitCustomTrackItem = SplitCustomTrackItem(),
    var drums : SplitCustomTrackItem = SplitCustomTrackItem(false, listOf("drums")),
){

    fun save() {
        val json = Gson().toJson(this)
        StoreUtils.splitOutputCustomTracksStr = json
    }

    companion object {
        fun get() : SplitCustomTracks {
            try {
                val json = StoreUtils.splitOutputCustomTracksStr
                if (!json.isNullOrEmpty()) {
                    return Gson().fromJson(json, SplitCustomTracks::class.java)
                } else {
                    return SplitCustomTracks()
                }
            }catch (e: Exception) {
                e.printStackTrace()
                return SplitCustomTracks()
            }
        }
    }
}
