/*
 * Hosts a WebView that loads src and serves app assets, resources, internal files and system fonts
 * through a WebViewAssetLoader. Page scripts can send messages back through a bridge object. The
 * onPageFinished callback is wrapped in the client so that it fires only once.
 */
package com.norlalix.aum.ui.components

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.webkit.WebViewAssetLoader
import com.norlalix.aum.ui.common.AccompanistWebViewClient
import com.norlalix.aum.ui.common.CustomActionWebView
import com.norlalix.aum.ui.common.WebView
import com.norlalix.aum.ui.common.rememberWebViewState
import com.norlalix.aum.utils.FileUtils
import com.norlalix.aum.utils.SystemPathHandler

@Composable
fun WebViewer(
    src: String,
    modifier: Modifier = Modifier,
    shouldOverrideUrlLoading: Boolean = true,
    onWebView: (CustomActionWebView) -> Unit = {},
    onMessage: (WebViewerMessage) -> Unit = {},
    onPageFinished: () -> Unit = {}
) {
    val context = LocalContext.current
    val state = rememberWebViewState(src)
    // Because this flag is remembered state, later page loads in the same composition do not fire
    // onPageFinished again.
    var initialized = remember { mutableStateOf(false) }
    val assetLoader = WebViewAssetLoader.Builder()
        .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
        .addPathHandler("/res/", WebViewAssetLoader.ResourcesPathHandler(context))
        .addPathHandler(
            "/files/",
            WebViewAssetLoader.InternalStoragePathHandler(context, FileUtils.filesDir)
        )
        .addPathHandler("/system/fonts/", SystemPathHandler())
        .build()
    // The client is remembered without keys, so it keeps the asset loader and callbacks from the
    // first composition.
    val client = remember {
        AccompanistWebViewClient(
            assetLoader = assetLoader,
            shouldOverrideUrlLoading = shouldOverrideUrlLoading,
            onPageFinished = {
                if (!initialized.value) {
                    initialized.value = true
                    onPageFinished()
                }
            }
        )
    }
    WebView(
        state = state,
        modifier = modifier.fillMaxSize(),
        onCreated = remember(onMessage, onWebView) {
            {
                it.settings.domStorageEnabled = true
                // Page scripts reach WebViewerInterface as the global object android, for example
                // android.postMessage(json).
                it.addJavascriptInterface(
                    WebViewerInterface(onMessage),
                    "android"
                )
                // This is called after the settings and the bridge are in place.
                onWebView(it)
            }
        },
        client = client,
    )
}
