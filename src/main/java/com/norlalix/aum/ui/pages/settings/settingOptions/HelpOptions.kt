/*
 * Builds the help section of the settings page as three tappable rows and hands them, with the
 * section's tips text, to SettingOptions for display. Two rows open web pages through the
 * composition's URI handler, and the third only raises the global showFeedback flag.
 */
package com.norlalix.aum.ui.pages.settings.settingOptions

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.pages.app.GlobalData
import kotlinx.coroutines.flow.update

@Composable
fun HelpOptions() {
    // LocalUriHandler.current can only be read inside a composable, so it is read here and
    // captured by the click lambdas below.
    val uriHandler = LocalUriHandler.current
    // The help-center row reads GlobalData.language when tapped, not during composition. It opens
    // the Chinese page only for an exact "zh" or "zh-rMO" and the default page for any other
    // value, such as "en" or "zh-rCN".
    val datas = listOf(
        SettingOptionsItemData(
            iconColor = Color(0xFF32C5FF),
            icon = FaSolidIcon.browser,
            title = stringResource(R.string.setting__official),
            onclick = {
                uriHandler.openUri("https://official.example/")
            }
        ),
        SettingOptionsItemData(
            iconColor = Color(0xFF6C757D),
            icon = FaSolidIcon.circleQuestion,
            title = stringResource(R.string.setting__help_center),
            onclick = {
                val language = GlobalData.language.value
                val url = if (listOf<String>("zh", "zh-rMO").contains(language)) {
                    "https://help.example/zh/"
                } else {
                    "https://help.example/"
                }
                uriHandler.openUri(url)
            }
        ),
        SettingOptionsItemData(
            iconColor = Color(0xFF28A745),
            icon = FaSolidIcon.squareEnvelope,
            title = stringResource(R.string.feedback),
            onclick = {
                GlobalData.showFeedback.update {
                    // This row only sets showFeedback to true. Nothing in this file resets it.
                    true
                }
            }
        )
    )
    val data = SettingOptionsData(
        tips = stringResource(R.string.setting__help),
        options = datas
    )
    SettingOptions(data)
}
