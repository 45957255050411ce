/*
 * Wraps page content in two nested boxes so it stays clear of both the system bars and the
 * on-screen keyboard.
 */
package com.norlalix.aum.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun CommonPagePadding(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = modifier.then(Modifier.systemBarsPadding())
    ) {
        // Nested inside systemBarsPadding, which consumes those insets, so imePadding adds only
        // the keyboard height beyond the navigation bar.
        Box(modifier = Modifier.imePadding()) {
            content()
        }
    }
}
