/*
 * Chooses a layout by the device's smallest screen width. At 600dp or more, it dims the whole
 * screen and centers the content in a rounded card no wider than 375dp; below that, it places the
 * content unchanged. The content lambda is told whether the compact layout was chosen so it can
 * adapt.
 */
package com.norlalix.aum.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp

@Composable
fun JustifyBox(content: @Composable BoxScope.(isMobile: Boolean) -> Unit) {
    val configuration = LocalConfiguration.current
    // Smallest width does not change with orientation, so a phone rotated to landscape still gets
    // the compact layout.
    val screenWidth = configuration.smallestScreenWidthDp
    // Adds 20dp to the system bar inset, keeping the card clear of the navigation bar; only the
    // wide branch uses it.
    val bottomPadding =
        WindowInsets.systemBars.asPaddingValues().calculateBottomPadding() + 20.dp

    val isDesktop = screenWidth >= 600

    if (isDesktop) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black.copy(alpha = 0.3f)), // tối modal phía sau
            contentAlignment = Alignment.Center
        ) {
            // Clip comes after padding, so the rounded corners are cut on the inner area and the
            // padding stays outside the card.
            Box(
                modifier = Modifier
                    .widthIn(max = 375.dp)
                    .padding(top = 20.dp, bottom = bottomPadding)
                    .clip(RoundedCornerShape(12.dp)),
                contentAlignment = Alignment.TopStart
            ) {
                content(false) // isMobile = false
            }
        }
    } else {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            content(true) // isMobile = true
        }
    }
}
