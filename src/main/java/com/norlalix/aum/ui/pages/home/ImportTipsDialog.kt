/*
 * Shows a dialog that lists the supported audio and video import types, followed by a sentence
 * whose help phrase is underlined and tappable, and a row with cancel and help buttons. Both the
 * tapped phrase and the help button call openImportHelp, which picks a help page by
 * GlobalData.countryCode and passes it to CommonUtils.openUrl. Only the help button also calls
 * onDismissRequest afterwards.
 */
package com.norlalix.aum.ui.pages.home

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonClickableText
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.PrimaryButton
import com.norlalix.aum.ui.components.SecondaryButton
import com.norlalix.aum.ui.components.dialog.CommonDialog
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.CommonUtils

@Composable
fun ImportTipsDialog(
    onDismissRequest: () -> Unit,
) {
    CommonDialog(
        icon = FaSolidIcon.circleInfo,
        title = stringResource(R.string.import_tips_title),
        onDismissRequest = onDismissRequest,
    ) {
        // Bottom padding is left out because the button Row below adds 20dp on every side.
        Column(
            modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CommonText(
                text = stringResource(R.string.import_tips_support_type),
            )
            CommonText(
                text = stringResource(R.string.import_tips_audio_types),
            )
            CommonText(
                text = stringResource(R.string.import_tips_video_types),
            )
            val text = stringResource(R.string.import_tips_more)
            val highlightText = stringResource(R.string.import_tips_more_import_help)
            // indexOf returns -1 when the localized phrase does not appear in the sentence.
            val index = text.indexOf(highlightText)
            // Keeps the style start from going negative; for example, a phrase found at 20 gives
            // startOffset 20.
            val startOffset = if (index < 0) {
                0
            } else {
                index
            }
            // Keeps the style end within the text; a 10-character phrase at 20 in a 30-character
            // sentence gives endOffset 30.
            val endOffset = if (index + highlightText.length > text.length) {
                text.length
            } else {
                index + highlightText.length
            }
            // The context is read here because CompositionLocal values can only be read during
            // composition, not inside the click lambda.
            val context = LocalContext.current
            CommonClickableText(
                text = buildAnnotatedString {
                    append(text)
                    addStyle(
                        style = SpanStyle(
                            color = CustomTheme.colors.theme,
                            textDecoration = TextDecoration.Underline,
                        ),
                        start = startOffset,
                        end = endOffset,
                    )
                },
                onClickText = { offset ->
                    if (offset >= index && offset < index + highlightText.length) {
                        // Only a tap whose character offset lies in [index, index + phrase length)
                        // opens help, and the dialog stays open.
                        openImportHelp(context)
                    }
                }
            )
        }
        Row(
            modifier = Modifier.padding(20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Both buttons use weight 1f, so they split the row width equally around the 10dp
            // spacer.
            SecondaryButton(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.cancel),
                onClick = onDismissRequest,
            )
            Spacer(modifier = Modifier.width(10.dp))
            val context = LocalContext.current
            // Opens help first and then dismisses, so the dialog closes once the URL has been
            // handed off.
            PrimaryButton(
                modifier = Modifier.weight(1f),
                text = stringResource(R.string.import_tips_help),
                onClick = {
                    openImportHelp(context)
                    onDismissRequest()
                },
            )
        }
    }
}

private fun openImportHelp(context: Context) {
    // The country code is read when the method runs, so the page follows its current value rather
    // than the value at composition time.
    val url = if (GlobalData.countryCode.value == "CN") {
        "https://help.example/import-and-export/text.html"
    } else {
        "https://docs.example/Supported-import-file-formats"
    }
    CommonUtils.openUrl(context, url)
}
