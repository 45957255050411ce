/*
 * Turns JSON strings posted by page scripts into WebViewerMessage objects and passes them to
 * onMessage.
 */
package com.norlalix.aum.ui.components

import android.util.Log
import android.webkit.JavascriptInterface
import com.google.gson.Gson

class WebViewerInterface(val onMessage: (WebViewerMessage) -> Unit) {
    @JavascriptInterface
    fun postMessage(msg: String) {
        Log.d("WebViewer Msg", msg)
        val message = Gson().fromJson(msg, WebViewerMessage::class.java)
        onMessage(message)
    }
}
