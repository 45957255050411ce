/*
 * Shows a full-screen sheet that opens while GlobalData.gptViewerParam holds a value and closes
 * once it is cleared, either by the close button or by dismissing the sheet. Inside, a WebView
 * loads a bundled HTML page. When the page finishes loading, the file named in the param is read
 * fully into memory, Base64-encoded and passed to a JavaScript function on that page.
 */
package com.norlalix.aum.ui.pages.gptViewer

import android.util.Base64
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.norlalix.aum.ui.components.CommonIconButton
import com.norlalix.aum.ui.components.CommonTopAppBar
import com.norlalix.aum.ui.components.WebViewer
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.pageAnimator.PageBottomToTopSheet
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.theme.CustomTheme
import kotlinx.coroutines.flow.update

@Composable
fun GPTViewer() {
    // Any new value of the flow recomposes the viewer, so a non-null value opens it.
    val param by GlobalData.gptViewerParam.collectAsState()

    // Dismissing the sheet clears the param exactly as the close button does.
    PageBottomToTopSheet(param != null, {GlobalData.gptViewerParam.update {null}}) {
        val context = LocalContext.current
        val safeDrawing = Modifier.systemBarsPadding().navigationBarsPadding()
        Scaffold(safeDrawing, topBar = {
            CommonTopAppBar(leftIcons = {
                CommonIconButton(
                    icon = FaSolidIcon.xmark,
                    shape = RoundedCornerShape(8.dp),
                    onClick = {
                        GlobalData.gptViewerParam.update { null }
                    },
                )
            })
        }, containerColor = CustomTheme.colors.background) { padding ->
            // The page takes the file once it has loaded, so the view is kept until then.
            val webView = remember { mutableStateOf<WebView?>(null) }
            // This relies on onWebView having stored the view before onPageFinished runs; if it
            // has not, the !! throws.
            WebViewer("file:///android_asset/common/beck_core/index.html", Modifier.padding(padding).fillMaxSize(), onWebView = { webView.value = it }, onPageFinished = {
                val webview = webView.value!!
                // Hand the selected file to the page as a Base64 string
                if (param?.file != null) {
                    // The whole file is held in memory. An empty file still sends an empty string.
                    val bytes = param!!.file!!.readBytes()
                    // NO_WRAP keeps the output free of line breaks, and the Base64 alphabet has no
                    // quotes, so the text stays one valid single-quoted JavaScript literal. For
                    // example, 3 bytes become 4 characters. The script's result is ignored.
                    webview.evaluateJavascript("beck.initFileWithBase64('${Base64.encodeToString(bytes, Base64.NO_WRAP)}')") { }
                }
            })
        }
    }
}
