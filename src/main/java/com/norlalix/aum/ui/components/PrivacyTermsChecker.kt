/*
 * Shows a checkbox beside a sentence whose privacy and terms phrases are colored and tappable.
 * Each phrase is located inside the full sentence resource, and its character range is both styled
 * and used to decide which link a tap opens.
 */
package com.norlalix.aum.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import com.norlalix.aum.R
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.CommonUtils

@Composable
fun PrivacyTermsChecker(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) = Row(
    modifier = modifier,
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.CenterVertically
) {
    // The checked state is owned by the caller; this row only forwards taps through
    // onCheckedChange.
    CommonCheckbox(checked = checked, onCheckedChange = onCheckedChange)
    val str = stringResource(R.string.private__read)
    val privacyStr = stringResource(R.string.private__message_private)
    val termsStr = stringResource(R.string.private__message_terms)

    // indexOf returns -1 when the phrase is absent, and clamping to 0 then makes the range cover
    // the sentence's first characters; for example, a 7-character phrase that is not found yields
    // 0 until 7.
    val privacyStrStart = str.indexOf(string = privacyStr).coerceAtLeast(0)
    // Capping at the sentence length keeps addStyle's end inside the text when a missing phrase is
    // longer than the sentence.
    val privacyStrEnd = (privacyStrStart + privacyStr.length).coerceAtMost(str.length)

    val termsStrStart = str.indexOf(string = termsStr).coerceAtLeast(0)
    val termsStrEnd = (termsStrStart + termsStr.length).coerceAtMost(str.length)

    val annotatedString = AnnotatedString.Builder().apply {
        append(str)
        addStyle(
            style = SpanStyle(color = CustomTheme.colors.third),
            start = privacyStrStart,
            end = privacyStrEnd
        )
        addStyle(
            style = SpanStyle(color = CustomTheme.colors.third),
            start = termsStrStart,
            end = termsStrEnd
        )
    }.toAnnotatedString()

    CommonClickableText(text = annotatedString) {
        // Ends are exclusive here, and privacy is tested first, so an offset inside both ranges
        // opens privacy.
        when {
            // it is the tapped character offset; taps outside both ranges match no branch and do
            // nothing.
            it >= privacyStrStart && it < privacyStrEnd -> {
                CommonUtils.openPrivacy()
            }
            it >= termsStrStart && it < termsStrEnd -> {
                CommonUtils.openTerms()
            }
        }
    }
}
