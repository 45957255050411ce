/*
 * Shows a centered empty-library panel with a fixed image and three text lines. The second line
 * runs the caller's onAdd on tap, and the third runs ImportUtils.importAumDemo. Both clickable
 * lines use noRippleClickable, so taps give no ripple feedback. The import call is built from the
 * current context, tagId and selDrawerItem, and is re-created only when one of them changes.
 */
package com.norlalix.aum.ui.pages.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.R
import com.norlalix.aum.models.DrawerItem
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.modifier.noRippleClickable
import com.norlalix.aum.ui.theme.CustomTheme
import com.norlalix.aum.utils.importUtils.ImportUtils

@Composable
fun LibraryPlaceholder(
    modifier: Modifier = Modifier,
    tagId: String?,
    selDrawerItem: DrawerItem,
    onAdd: () -> Unit,
) {
    // The context is read here during composition, because LocalContext.current cannot be read
    // inside the plain click lambda below.
    val context = LocalContext.current
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null contentDescription makes accessibility services skip this image.
        Image(
            painter = painterResource(R.drawable.main_activity_placeholder_dark),
            contentDescription = null,
            modifier = Modifier.size(110.dp, 140.dp),
        )
        CommonText(
            text = stringResource(R.string.main__placeholder_text1),
            modifier = Modifier.padding(top = 20.dp),
            color = CustomTheme.colors.secondary,
            fontSize = 13.sp,
        )

        // Adding is left entirely to the caller; this line only forwards the tap to onAdd.
        CommonText(
            text = stringResource(R.string.main__placeholder_text2),
            modifier = Modifier
                .padding(top = 20.dp)
                .noRippleClickable(onAdd),
            color = CustomTheme.colors.theme,
            fontSize = 13.sp,
            textDecoration = TextDecoration.Underline,
        )

        // Keying remember on context, tagId and selDrawerItem rebuilds the callback whenever one
        // of them changes, so a tap never imports with a stale tag or drawer item.
        val onImport = remember(context, tagId, selDrawerItem) {
            {
                // The fourth argument is 1 only when the selected drawer item's id is exactly
                // "like", and 0 for every other id. tagId is passed through unchanged and may be
                // null.
                ImportUtils.importAumDemo(
                    context,
                    tagId,
                    false,
                    if (selDrawerItem.id == "like") 1 else 0,
                    true
                )
            }
        }
        CommonText(
            text = stringResource(R.string.main__placeholder_text3),
            modifier = Modifier
                .padding(top = 20.dp)
                .noRippleClickable(onImport),
            color = CustomTheme.colors.theme,
            fontSize = 13.sp,
            textDecoration = TextDecoration.Underline,
        )
    }
}
