/*
 * Shows a bottom sheet that offers two ways to export an audio file: sharing it with other apps or
 * saving it to the music collection. Each option pairs a localized title with an action. Tapping a
 * row runs that action and then calls onDismissRequest, so the sheet closes after either choice.
 * Rows are stacked from the top, with thin dividers between them.
 */
package com.norlalix.aum.ui.pages.player.playTopBar.download

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R
import com.norlalix.aum.services.ShareUtils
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
    // The dismiss lambda is remembered keyed on onDismissRequest, so CommonBottomSheet gets the
    // same instance across recompositions unless the caller passes a new callback.
    CommonBottomSheet(
        visible = visible,
        onDismissRequest = remember(onDismissRequest) {
            {
                onDismissRequest()
            }
        },
    ) {
        val context = LocalContext.current

        val options =
            listOf(
                ExportOption(stringResource(R.string.share_to_other_apps)) {
                    // When no MIME type can be found for the file, the share uses "audio/mp3".
                    val mimeType = FileUtils.getMimeType(context, exportFile) ?: "audio/mp3"
                    ShareUtils.shareFile(context, exportFile, mimeType)
                },
                ExportOption(stringResource(R.string.save_to_file_directory)) {
                    // A toast appears only when saving returns true; on false nothing is shown,
                    // yet the sheet still closes.
                    if (FileUtils.saveAudioToMusic(context, exportFile)) {
                        Toast.makeText(context, context.getString(R.string.saved_to_music), Toast.LENGTH_SHORT).show()
                    }
                },
            )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            options.forEach { option ->
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(60.dp)
                            .noRippleClickable {
                                // The action runs before dismissal, so it still executes even
                                // though the sheet closes right after.
                                option.onClick()
                                onDismissRequest()
                            },
                    contentAlignment = Alignment.Center,
                ) {
                    CommonText(option.title)
                }
                // No divider follows the final row, so the two options get exactly one divider
                // between them.
                if (option != options.last()) {
                    HorizontalDivider(
                        thickness = 0.33.dp,
                        color = CustomTheme.colors.white20,
                    )
                }
            }
        }
    }
}
