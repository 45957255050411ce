/*
 * A small accompanist-webview-like API on android.webkit.WebView: rememberWebViewState(url) holds
 * the page to show, WebView(...) puts a CustomActionWebView into composition through AndroidView and
 * loads that page, and AccompanistWebViewClient serves app files through a WebViewAssetLoader and
 * keeps navigation inside the allowed sites.
 */
package com.norlalix.aum.ui.common

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebViewClient
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.webkit.WebViewAssetLoader

/**
 * The WebView the app's pages are shown in; callers keep it to run scripts and to destroy it.
 */
class CustomActionWebView(context: Context) : android.webkit.WebView(context)

class WebViewState(val url: String) {
    internal var loadedUrl: String? = null
}

@Composable
fun rememberWebViewState(url: String): WebViewState = remember(url) { WebViewState(url) }

/**
 * onCreated runs once on the new view, before the first page loads, so JavaScript interfaces added
 * there are seen by the page.
 */
@Composable
fun WebView(
    state: WebViewState,
    modifier: Modifier = Modifier,
    client: WebViewClient = WebViewClient(),
    onCreated: (CustomActionWebView) -> Unit = {},
) {
    AndroidView(
        factory = { context ->
            CustomActionWebView(context).apply {
                settings.javaScriptEnabled = true
                onCreated(this)
                webViewClient = client
            }
        },
        modifier = modifier,
        update = {
            if (state.loadedUrl != state.url) {
                state.loadedUrl = state.url
                it.loadUrl(state.url)
            }
        },
    )
}

/**
 * Requests the asset loader can serve are answered from app files. When shouldOverrideUrlLoading is
 * set, mailto: and bilibili: links open in another app, http pages of the listed video sites load
 * here, and every other navigation is dropped. onPageFinished runs after each page load.
 */
class AccompanistWebViewClient(
    private val assetLoader: WebViewAssetLoader,
    private val shouldOverrideUrlLoading: Boolean = true,
    private val onPageFinished: () -> Unit = {},
) : WebViewClient() {
    override fun shouldInterceptRequest(view: android.webkit.WebView, request: WebResourceRequest): WebResourceResponse? =
        assetLoader.shouldInterceptRequest(request.url)

    override fun onPageFinished(view: android.webkit.WebView, url: String?) {
        super.onPageFinished(view, url)
        onPageFinished.invoke()
    }

    override fun shouldOverrideUrlLoading(view: android.webkit.WebView, request: WebResourceRequest): Boolean {
        if (!shouldOverrideUrlLoading) return super.shouldOverrideUrlLoading(view, request)
        val url = request.url.toString()
        if (listOf("mailto:", "bilibili:").any { url.startsWith(it, true) }) {
            try {
                view.context.startActivity(Intent(Intent.ACTION_VIEW, request.url))
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
            return true
        }
        val host = request.url.host ?: return true
        if (listOf("douyin.com", "toutiao", "bilibili", "youku", "xiaohongshu").any { host.contains(it, true) } &&
            url.startsWith("http", true)
        ) {
            view.loadUrl(url)
        }
        return true
    }
}
