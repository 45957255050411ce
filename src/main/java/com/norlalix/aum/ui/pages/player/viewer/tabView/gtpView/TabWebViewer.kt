/*
 * Shows the bundled tab viewer page in a WebView and links it to the player. Assets, resources,
 * app files and system fonts are all served from one virtual https origin. A JavaScript bridge
 * named "android" reports playback changes, seeks, readiness and track lists back through the
 * Compose callbacks, and lets the page read the master position from the controller. The
 * onPageFinished callback fires only for the first page that finishes loading.
 */
package com.norlalix.aum.ui.pages.player.viewer.tabView.gtpView

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.webkit.WebViewAssetLoader
import com.norlalix.aum.ui.common.AccompanistWebViewClient
import com.norlalix.aum.ui.common.CustomActionWebView
import com.norlalix.aum.ui.common.WebView
import com.norlalix.aum.ui.common.rememberWebViewState
import com.norlalix.aum.ui.pages.player.TabWebviewCtrl
import com.norlalix.aum.utils.FileUtils
import com.norlalix.aum.utils.SystemPathHandler

@Composable
fun TabWebViewer(
    modifier: Modifier = Modifier,
    shouldOverrideUrlLoading: Boolean = true,
    tabWebviewCtrl: TabWebviewCtrl,
    onWebView: (CustomActionWebView) -> Unit = {},
    onPageFinished: () -> Unit = {},
    onPlayerReady: () -> Unit = {},
    onPlayStateChange: (Boolean) -> Unit,
    onSeekTo: (Int) -> Unit,
    onUpdateTrackList: (newTrackList: List<GTPTrackConfig>) -> Unit,
) {
    val context = LocalContext.current
    // WebViewAssetLoader intercepts this host by default, so the page and its relative links load
    // through the path handlers below rather than from the network.
    val state = rememberWebViewState("https://appassets.androidplatform.net/assets/tab_viewer/index.html")
    val isPageFinished = remember { mutableStateOf(false) }
    // "/files/" maps to FileUtils.filesDir and "/system/fonts/" goes to SystemPathHandler, so the
    // page can reach user files and device fonts under the same origin.
    val assetLoader =
        WebViewAssetLoader.Builder()
            .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
            .addPathHandler("/res/", WebViewAssetLoader.ResourcesPathHandler(context))
            .addPathHandler("/files/", WebViewAssetLoader.InternalStoragePathHandler(context, FileUtils.filesDir))
            .addPathHandler("/system/fonts/", SystemPathHandler())
            .build()
    // Remembered so that the same client, and the isPageFinished flag it closes over, survive
    // recomposition; later page loads in this WebView find the flag set and skip the callback.
    val client = remember {
        AccompanistWebViewClient(
            assetLoader,
            shouldOverrideUrlLoading,
            {
                // Only report the first page load
                if (!isPageFinished.value){
                    // The flag is set before the callback runs, so a repeated finish event cannot
                    // report twice.
                    isPageFinished.value = true
                    onPageFinished()
                }
            }
        )
    }

    // When the view is created, DOM storage is turned on and media may play without a user tap.
    // The bridge is registered as "android" before onWebView receives the view.
    WebView(
        state = state,
        modifier = modifier.fillMaxSize(),
        client = client,
        onCreated = {
            it.settings.domStorageEnabled = true
            it.settings.mediaPlaybackRequiresUserGesture = false
            it.addJavascriptInterface(
                TabWebViewerInterface(tabWebviewCtrl, onPlayStateChange, onSeekTo, onPlayerReady, onUpdateTrackList),
                "android"
            )
            onWebView(it)
        }
    )
}
