/*
 * Pairs a method name with a string data payload for one message.
 */
package com.norlalix.aum.ui.components

class WebViewerMessage(
    val method: String = "",
    val data: String = "",
)
