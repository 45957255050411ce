/*
 * Shows a help dialog with three tappable rows: one sets the shared feedback flag, one opens a
 * mail app with a prefilled recipient and subject, and one opens the help site through the URI
 * handler, adding a path segment chosen by the current language. The rows are first built as a
 * list of menu items whose click handlers are remembered across recompositions. They are then
 * drawn inside a scrollable rounded panel in the common dialog. None of the actions closes the
 * dialog; dismissal goes only through the caller's onDismissRequest.
 */
package com.norlalix.aum.ui.pages.home

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonContextMenuItem
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.dialog.CommonDialog
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.pages.app.GlobalData
import com.norlalix.aum.ui.theme.CustomTheme

@Composable
fun HelpDialog(onDismissRequest: () -> Unit) {
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    // The failure text is read during composition because stringResource is composable and cannot
    // run inside the click lambda. It is also a key of the email handler's remember, so a changed
    // text yields a new handler.
    val message = stringResource(R.string.failed)
    // List order is display order, and the final entry is the one drawn without a divider below
    // it.
    val items = listOf(
        CommonContextMenuItem(
            title = stringResource(R.string.leave_us_a_message),
            icon = FaSolidIcon.message,
            onclick = remember {
                {
                    // Only flips shared state; showing any feedback UI is up to whatever observes
                    // showFeedback.
                    GlobalData.showFeedback.value = true
                }
            }),
        CommonContextMenuItem(
            title = stringResource(R.string.email_us),
            icon = FaSolidIcon.envelope,
            onclick = remember(context, message) {
                {
                    // ACTION_SENDTO with a mailto URI resolves only to apps that handle mail
                    // addresses, so the recipient comes from the URI rather than from an extra.
                    val intent =
                        Intent(Intent.ACTION_SENDTO).apply {
                            data = Uri.parse("mailto:support@mail.example")
                            // NEW_TASK lets startActivity succeed when the Context from
                            // LocalContext is not an Activity.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            putExtra(Intent.EXTRA_SUBJECT, "To AudioJam")
                        }
                    // startActivity throws ActivityNotFoundException when no app handles mailto.
                    // Catching Exception turns that, or any other launch failure, into a short
                    // toast instead of a crash.
                    try {
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        ),
        CommonContextMenuItem(
            title = stringResource(R.string.setting__help_center),
            icon = FaSolidIcon.circleInfo,
            onclick = remember(uriHandler) {
                {
                    // Chinese locales get the localized help pages
                    uriHandler.openUri(
                        "https://help.example/" + if (listOf(
                                "zh",
                                "zh-rMO"
                            ).contains(GlobalData.language.value)
                        ) "zh/" else ""
                    )
                }
            }),
    )
    // The dialog supplies the title, icon and dismiss handling, and this lambda fills its body.
    CommonDialog(
        title = stringResource(R.string.setting__help),
        icon = FaSolidIcon.messages,
        onDismissRequest = onDismissRequest
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // verticalScroll keeps every row reachable when the dialog is shorter than the panel.
            // The border uses the same color as the fill, so the rounded edge blends in.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(CustomTheme.colors.background3, RoundedCornerShape(8.dp))
                    .border(0.33.dp, CustomTheme.colors.background3, RoundedCornerShape(8.dp))
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                for (item in items) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .noRippleClickable(remember(item) {
                                {
                                    item.onclick()
                                }
                            }),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier
                                .padding(10.dp)
                                .size(40.dp)
                                .background(CustomTheme.colors.cursor, RoundedCornerShape(8.dp))
                                .border(0.33.dp, CustomTheme.colors.line, RoundedCornerShape(8.dp)),
                            contentAlignment = Alignment.Center
                        ) {
                            // Each item in this list sets an icon, which the non-null assertion
                            // requires; an item built without one would throw here.
                            FaIcon(
                                item.icon!!,
                                color = CustomTheme.colors.background3
                            )
                        }
                        // weight(1f) gives the title all remaining width, which pushes the chevron
                        // to the row's right edge.
                        CommonText(
                            item.title,
                            modifier = Modifier.weight(1f)
                        )
                        FaIcon(FaSolidIcon.angleRight, modifier = Modifier.padding(end = 20.dp))
                    }
                    // Comparing against the last element draws dividers only between rows, never
                    // after the final one.
                    if (item != items.last()) {
                        HorizontalDivider(thickness = 0.33.dp, color = CustomTheme.colors.line)
                    }
                }
            }
        }
    }
}
