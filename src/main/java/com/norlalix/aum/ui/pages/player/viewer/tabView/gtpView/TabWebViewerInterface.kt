/*
 * Bridge object that page JavaScript calls. Each method either forwards a page event to a callback
 * or answers a query from TabWebviewCtrl. WebView runs these calls on its own background thread
 * rather than the main thread.
 */
package com.norlalix.aum.ui.pages.player.viewer.tabView.gtpView

import android.webkit.JavascriptInterface
import com.google.gson.reflect.TypeToken
import com.google.gson.Gson
import com.norlalix.aum.ui.pages.player.TabWebviewCtrl

internal class TabWebViewerInterface(
    val tabWebviewCtrl: TabWebviewCtrl,
    val onPlayStateChange: (Boolean) -> Unit,
    val onSeekTo: (Int) -> Unit,
    val onPlayerReady: () -> Unit,
    val onUpdateTrackList: (newTrackList: List<GTPTrackConfig>) -> Unit
) {
    @JavascriptInterface
    fun updateTrackList(trackListStr: String) {
        // The TypeToken keeps the List element type that erasure would otherwise hide from Gson.
        // Malformed JSON is caught and printed, and onUpdateTrackList is not called.
        try {
            val newTrackList =
                Gson().fromJson<List<GTPTrackConfig>>(trackListStr, object : TypeToken<List<GTPTrackConfig>>() {}.type)
            onUpdateTrackList(newTrackList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JavascriptInterface
    fun playStateChange(isPlaying: Boolean) {
        onPlayStateChange(isPlaying)
    }

    @JavascriptInterface
    fun seekTo(position: Int) {
        onSeekTo(position)
    }

    @JavascriptInterface
    fun playerReady() {
        onPlayerReady()
    }

    @JavascriptInterface
    fun getMasterCurrent(): Int {
        // Only while playing is the delay subtracted. For example, mainCurrent 5000 with mainDelay
        // 300 returns 4700, while paused it returns 5000 unchanged.
        return if (tabWebviewCtrl.mainIsPlaying) {
            tabWebviewCtrl.mainCurrent - tabWebviewCtrl.mainDelay
        } else {
            tabWebviewCtrl.mainCurrent
        }
    }

    @JavascriptInterface
    fun getMasterIsPlaying(): Boolean {
        return tabWebviewCtrl.mainIsPlaying
    }
}
