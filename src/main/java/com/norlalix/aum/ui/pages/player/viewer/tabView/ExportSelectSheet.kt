/*
 * Shows a bottom sheet that offers two ways to export one file. The first hands the file to other
 * apps through a share action. The second saves it to the downloads area and shows a short toast
 * when that succeeds. The options are built as a list of title and click-action pairs, then drawn
 * as full-width tappable rows with thin dividers between them. A tap runs the option's action
 * first and then asks the caller to dismiss, so the caller's visible flag decides whether the
 * sheet stays open.
 */
package com.norlalix.aum.ui.pages.player.viewer.tabView

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R
import com.norlalix.aum.services.ShareUtils
import com.norlalix.aum.ui.pages.player.playTopBar.download.ExportOption
import com.norlalix.aum.ui.components.CommonBottomSheet
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.FileUtils
import java.io.File

@Composable
fun ExportSelectSheet(
    visible: Boolean,
    exportFile: File,
    onDismissRequest: () -> Unit,
) {
    CommonBottomSheet(visible = visible, onDismissRequest = onDismissRequest) {

        val context = LocalContext.current

        val options = listOf(
            ExportOption(
                title = stringResource(R.string.share_to_other_apps),
                onClick = {
                    val mimeType = FileUtils.getMimeType(context, exportFile)
                    val mime = mimeType ?: "*/*"
                    ShareUtils.shareFile(context, exportFile, mime)
                },
            ),
            ExportOption(
                title = stringResource(R.string.save_to_file_directory),
                onClick = {
                    val saved = FileUtils.saveFileToDownload(context, exportFile)
                    if (saved) {
                        // The toast appears only when saveFileToDownload reports success. A false
                        // result closes the sheet without any message.
                        Toast.makeText(
                            context,
                            context.getString(R.string.saved_to_download),
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                },
            ),
        )

        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            options.forEach { option ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(60.dp)
                        .noRippleClickable {
                            option.onClick()
                            // Dismissal is requested whether or not the action succeeded.
                            onDismissRequest()
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    CommonText(option.title)
                }
                // The divider is skipped after the final row, so the two options get exactly one
                // divider between them.
                if (option != options.last()) {
                    HorizontalDivider(
                        thickness = 0.33f.dp,
                        color = CustomTheme.colors.white20,
                    )
                }
            }
        }
    }
}
