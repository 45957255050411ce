/*
 * Renders a full-size, centered empty state: a large icon above a small caption, both in the
 * theme's fourth color, with optional caller content stacked underneath.
 */
package com.norlalix.aum.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaIconType
import com.norlalix.aum.ui.theme.CustomTheme

/**
 * The caller's modifier is applied first, then fillMaxSize and a 60dp bottom padding, which lifts
 * the centered group slightly above the true middle.
 */
@Composable
fun CommonPlaceholder(
    faIcon: FaIconType,
    text: String,
    modifier: Modifier = Modifier,
    extraContents: (@Composable ColumnScope.() -> Unit)? = null
) = Column(
    modifier = modifier.then(Modifier.fillMaxSize().padding(bottom = 60.dp)),
    verticalArrangement = Arrangement.Center,
    horizontalAlignment = Alignment.CenterHorizontally
) {
    FaIcon(faIcon = faIcon, size = 50.sp, tint = CustomTheme.colors.fourth)
    CommonText(
        text = text,
        modifier = Modifier.padding(top = 8.dp),
        color = CustomTheme.colors.fourth,
        fontSize = 12.sp
    )
    // Runs in the column's scope, so extra items sit below the caption, centered horizontally;
    // null adds nothing.
    extraContents?.invoke(this)
}
