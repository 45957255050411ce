/*
 * Shows a dialog with a title, optional icon, a selectable text body and a row of buttons, built
 * on CommonDialog. A dismiss request and the cancel button both call the optional onCancel, and
 * the confirm button calls onSubmit.
 */
package com.norlalix.aum.ui.components.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.PrimaryButton
import com.norlalix.aum.ui.components.SecondaryButton
import com.norlalix.aum.ui.components.fontawesome.FaIconType

/**
 * The default button labels come from string resources, which is why they are resolved inside the
 * composable's parameter defaults. When useCancel is false, only the confirm button is shown.
 */
@Composable
fun TextDialog(
    icon: FaIconType? = null,
    title: String = "",
    text: String = "",
    okText: String = stringResource(id = R.string.confirm),
    cancelText: String = stringResource(id = R.string.cancel),
    useCancel: Boolean = true,
    onCancel: (() -> Unit)? = null,
    onSubmit: () -> Unit,
) {
    // The dismiss lambda is remembered per onCancel, so it is rebuilt only when onCancel changes.
    // A null onCancel makes dismissal a no-op at this level.
    CommonDialog(
        icon = icon,
        title = AnnotatedString(title),
        onDismissRequest = remember(onCancel) { { onCancel?.invoke() } },
        content = {
            Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The 20dp bottom padding separates the body text from the button row.
                Box(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 20.dp),
                    contentAlignment = Alignment.TopStart,
                ) { CommonText(text, selectable = true) }

                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Both buttons have weight 1f, so they split the row equally around the 10dp
                    // spacer. Without the cancel button, the confirm button fills the whole width.
                    if (useCancel) {
                        SecondaryButton(
                            text = cancelText,
                            modifier = Modifier.weight(1f),
                            onClick = remember(onCancel) { { onCancel?.invoke() } },
                        )
                        Spacer(modifier = Modifier.width(10.dp))
                    }
                    PrimaryButton(
                        modifier = Modifier.weight(1f),
                        text = okText,
                        onClick = onSubmit
                    )
                }
            }
        }
    )
}
