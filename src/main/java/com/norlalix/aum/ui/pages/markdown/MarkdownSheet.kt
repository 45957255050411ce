/*
 * Shows a markdown document from the app's assets in a bottom-to-top sheet whose visibility is
 * driven only by the shared GlobalData.markdownSheetParam flow. A non-null param opens the sheet,
 * and a system dismiss or the close button sets the flow back to null to hide it. When the content
 * enters composition, the asset named by the param is read off the main thread into local state,
 * and that state feeds a scrollable MarkdownText.
 */
package com.norlalix.aum.ui.pages.markdown

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonIconButton
import com.norlalix.aum.ui.components.CommonTopAppBar
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.pageAnimator.PageBottomToTopSheet
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.FileUtils
import dev.jeziellago.compose.markdowntext.MarkdownText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Merupakan Sheet yang berfungsi untuk menampilkan hasil dari Markdown
 * dengan Markdown File berasal dari Asset Manager dengan MarkdownSheetParam
 * */

@Composable
fun MarkdownSheet() {
    // Collected as Compose state so that any write to the flow from elsewhere recomposes this
    // sheet and toggles its visibility.
    val markdownSheetParam by GlobalData.markdownSheetParam.collectAsState()

    PageBottomToTopSheet(
        visible = markdownSheetParam != null,
        onDismissRequest = {
            GlobalData.markdownSheetParam.update { null }
        }
    ) {
        val context = LocalContext.current

        // Starts empty, so the sheet first renders blank text and fills in once the asset read
        // completes.
        var markdown by remember { mutableStateOf("") }

        // Keyed on Unit, so the load runs once per entry of this content into composition and does
        // not rerun if the param changes while the content stays shown.
        LaunchedEffect(Unit) {
            // Uses the param value current when the effect starts; if it is null then, nothing is
            // loaded and the text stays empty.
            markdownSheetParam?.let {
                // The asset read is blocking file I/O, so it runs on the IO dispatcher instead of
                // the UI thread.
                withContext(Dispatchers.IO) {
                    val fromAssets = FileUtils.readAssetFile(context, it.assetName)
                    // Writing the snapshot state triggers a recomposition that renders the loaded
                    // text.
                    markdown = fromAssets
                }
            }
        }

        Scaffold(
            modifier = Modifier
                .systemBarsPadding()
                .navigationBarsPadding(),
            // The bar's only action is the close button, so the top bar offers nothing beyond
            // dismissing the sheet; clearing the param dismisses the sheet.
            topBar = {
                CommonTopAppBar(
                    rightIcons = {
                        CommonIconButton(
                            icon = FaSolidIcon.xmark,
                            shape = RoundedCornerShape(8.dp),
                            onClick = {
                                GlobalData.markdownSheetParam.update { null }
                            }
                        )
                    }
                )
            },
            containerColor = CustomTheme.colors.background
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .verticalScroll(rememberScrollState())
            ) {
                // No top padding is set here because the Scaffold padding already places the text
                // below the top bar.
                MarkdownText(
                    markdown = markdown,
                    modifier = Modifier
                        .padding(
                            start = 20.dp,
                            end = 20.dp,
                            bottom = 20.dp
                        ),
                    fontResource = R.font.plus_jakarta_sans_regular,
                    style = TextStyle(
                        color = CustomTheme.colors.cursor,
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        textAlign = TextAlign.Justify
                    )
                )
            }
        }
    }
}
