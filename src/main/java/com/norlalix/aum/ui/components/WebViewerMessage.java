/*
 * Holds a final method and data string pair; the no-argument constructor leaves both empty.
 */
package com.norlalix.aum.ui.components;

public final class WebViewerMessage {

    private final String method;

    private final String data;

    public WebViewerMessage() {
        this.method = "";
        this.data = "";
    }
}
