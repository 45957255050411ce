/*
 * Controls a page in a CustomActionWebView by turning each Kotlin call into a call on a window
 * function and evaluating it as JavaScript. Every command goes through sendMessage, which drops
 * the script unless a webview is attached and pageFinished is true; both fields are set from
 * outside the class. Arguments are pasted into the script as literals: numbers and Booleans by
 * their string form, and the mark list as JSON. reset destroys the webview and clears both fields,
 * so commands are dropped until a new webview and finished page are set.
 */
package com.norlalix.aum.ui.pages.player

import com.google.gson.Gson
import com.norlalix.aum.database.MarkModel
import com.norlalix.aum.ui.common.CustomActionWebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TabWebviewCtrl {
    /**
     * Subtracted from every seekTo position, e.g. seekTo(1000) sends window.seekTo(890).
     */
    val mainDelay = 110
    var mainCurrent = 0
    var mainIsPlaying = false

    var isPlaying = false
    var webview: CustomActionWebView? = null
    var pageFinished = false

    /**
     * Uses the Main dispatcher because WebView calls must run on the UI thread, so sendMessage can
     * be called from any thread.
     */
    private val scope = CoroutineScope(
        Job() + Dispatchers.Main
    )


    fun play() {
        sendMessage("window.play()")
    }


    fun pause() {
        sendMessage("window.pause()")
        isPlaying = false
    }

    fun seekTo(position: Int) {
        sendMessage("window.seekTo(${position - mainDelay})")
    }


    fun setSpeed(s: Float) {
        sendMessage("window.setSpeed($s)")
    }

    fun setDelay(d: Int) {
        sendMessage("window.setDelay($d)")
    }

    fun setScale(scale: Float) {
        sendMessage("window.setScale($scale)")
    }


    fun setStaveProfile(staveProfile: Int) {
        sendMessage("window.setStaveProfile($staveProfile)")
    }


    fun setStretch(stretch: Float) {
        sendMessage("window.setStretchForce($stretch)")
    }

    fun setMarkList(markList: List<MarkModel>) {
        // Gson's JSON array is also a valid JavaScript array literal, so it is passed inline; an
        // empty list sends window.setMarkList([]).
        val markListString = Gson().toJson(markList)
        sendMessage("window.setMarkList($markListString)")
    }

    fun setMasterVolume(volume: Int) {
        sendMessage("window.setMasterVolume($volume)")
    }

    fun setMasterMute(mute: Boolean) {
        // Kotlin prints a Boolean as true or false, which are also JavaScript literals.
        sendMessage("window.setMasterMute($mute)")
    }

    fun setTrackVolumeByIndex(index: Int, volume: Int) {
        sendMessage("window.setTrackVolumeByIndex($index, $volume)")
    }

    fun setTrackMuteByIndex(index: Int, mute: Boolean) {
        sendMessage("window.setTrackMuteByIndex($index, $mute)")
    }

    fun setTrackSoloByIndex(index: Int, solo: Boolean) {
        sendMessage("window.setTrackSoloByIndex($index, $solo)")
    }

    fun setTrackVisibleByIndex(index: Int, visible: Boolean) {
        sendMessage("window.setTrackVisibleByIndex($index, $visible)")
    }

    fun setTrackVisibleOnlyByIndex(index: Int) {
        sendMessage("window.setTrackVisibleOnlyByIndex($index)")
    }

    fun resetTrackList() {
        sendMessage("window.resetTrackList()")
    }

    fun sendMessage(script: String) {
        // Checked when the call is made: commands sent before the page finishes loading are lost,
        // not queued.
        if (pageFinished && webview != null) {
            println("sendMessage $script")
            // The launched block reads webview again because reset may null it before the
            // coroutine runs; the result callback is ignored.
            scope.launch {
                // The webview may have been reset before this runs
                webview?.evaluateJavascript(script) { }
            }
        }
    }

    fun reset() {
        webview?.destroy()
        webview = null
        // Clearing this with webview blocks later commands until a new page reports it has
        // finished.
        pageFinished = false
    }

    
}
