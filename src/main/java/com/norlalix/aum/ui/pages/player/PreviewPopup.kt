/*
 * Shows a small rounded card with a time label that slides down and fades in when visible becomes
 * true, then slides back up and fades out when it becomes false. Because it extends BoxScope, it
 * can only be called from inside a Box, and the caller decides where it sits.
 */
package com.norlalix.aum.ui.pages.player

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

@Composable
fun BoxScope.PreviewPopup(visible: Boolean) {
    // Enter and exit both use a 200-pixel upward offset, ignoring the content size, so the card
    // enters and leaves along the same path.
    AnimatedVisibility(
        modifier = Modifier.wrapContentSize(),
        visible = visible,
        enter = slideIn { IntOffset(0, -200) } + fadeIn(initialAlpha = 0f),
        exit = slideOut { IntOffset(0, -200) } + fadeOut(),
        content = {
            Surface(
                shape = RoundedCornerShape(8.dp),
                color = MaterialTheme.colors.surface
            ) {
                Text(
                    modifier = Modifier.padding(vertical = 4.dp, horizontal = 12.dp),
                    text = "01:00",
                    style = MaterialTheme.typography.body2
                )
            }
        }
    )
}
