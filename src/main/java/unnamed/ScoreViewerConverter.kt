package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import java.io.File

class ScoreViewerConverter private constructor(
    private val webView: WebView?,
    private val target: Any,

    private val inputFile: File,
    private val inputFileName: String,
    private val mimeType: String,
    private val extension: String,

    private val convertOption: Boolean,

    private val mode: Int,
) {
    constructor(
        webView: WebView,
        loader: AssetLoader,
        inputFile: File,
        inputFileName: String,
        mimeType: String,
        extension: String,
        convertOption: Boolean,
    ): this(
        webView, loader,
        inputFile,
        inputFileName,
        mimeType,
        extension,
        convertOption,
        mode = 0,
    )

    constructor(
        context: Context,
        inputFile: File,
        inputFileName: String,
        mimeType: String,
        extension: String,
        convertOption: Boolean,
    ): this(
        null, context,
        inputFile,
        inputFileName,
        mimeType,
        extension,
        convertOption,
        mode = 1,
    )

    /**
     * The primary constructor stores the AssetLoader or the Context in target, so the mode decides
     * which cast is used here; mode 0 also needs the non-null WebView.
     */
    suspend operator fun invoke(scope: CoroutineScope): Any? = when (mode) {
        0 -> convertWebView(webView!!, target as AssetLoader)
        else -> convertContext(target as Context)
    }

    /**
     * Suspends until the ConvertBridge resumes the continuation; nothing in this method resumes
     * it, so if the page never calls back, the wait ends only on cancellation. The main-looper
     * handler is passed to the bridge.
     */
    suspend fun convertWebView(
        view: WebView,
        loader: AssetLoader,
    ): ConvertResult = suspendCancellableCoroutine { continuation ->
        val handler = Handler(Looper.getMainLooper())
        view.settings.apply {
            javaScriptEnabled = true    // enable js
            allowFileAccess = false     // disable file access
            allowContentAccess = false  // disable content access
        }
        // The client is set before loading, so the page on the appassets.androidplatform.net host
        // is served through the AssetLoader rather than from the network.
        view.webViewClient = LoaderWebViewClient(loader, 1)
        // Added before loadUrl because a JavaScript interface becomes visible to pages loaded
        // after it is added; the page reaches the bridge by the name "android".
        view.addJavascriptInterface(ConvertBridge(
            handler,
            continuation,
            inputFile,
            inputFileName,
            mimeType,
            extension,
            view,
            convertOption,
        ), "android")
        view.loadUrl("https://appassets.androidplatform.net/assets/score_viewer/convert.html")
    }

    suspend fun convertContext(
        context: Context,
    ): ConvertResult {
        // Requests under "/assets/" come from the app assets and those under "/files/" come from
        // the app files directory.
        val handlers: List<Pair<String, RequestPathHandler>> = listOf(
            Pair("/assets/", ContextPathHandler(context, 26)),
            Pair("/files/", FilesPathHandler(context, AppPaths.filesDir)),
        )
        val entries: ArrayList<PathHandlerEntry> = arrayListOf<PathHandlerEntry>().apply {
            for ((path, handler) in handlers) this +=
                PathHandlerEntry(path, handler)
        }
        val loader = AssetLoader(entries)
        // Uses the application context so the WebView does not hold on to the caller's context.
        val webView = WebView(context.applicationContext)
        return try {
            // gives up after 120 seconds
            withTimeout(120000L) {
                // A fresh mode-0 converter with the same inputs does the work on the WebView built
                // here.
                val converter = ScoreViewerConverter(
                    webView = webView,
                    loader = loader,
                    inputFile = inputFile,
                    inputFileName = inputFileName,
                    mimeType = mimeType,
                    extension = extension,
                    convertOption = convertOption,
                )
                // When the limit passes, withTimeout cancels the wait and throws
                // TimeoutCancellationException to the caller.
                converter.convertWebView(webView, loader)
            }
        } finally {
            // destroy and free the webview
            webView.stopLoading()
            // Runs on success, timeout or error, and removes the same "android" name that
            // convertWebView added before the WebView is destroyed.
            webView.removeJavascriptInterface("android")
            webView.destroy()
        }
    }
}
