package com.norlalix.aum.ui.pages.player.splitConfigSelector

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.theme.CustomTheme

/**
 * Full-width section header row of a sheet list, on the sheet's own background.
 */
@Composable
internal fun StickyHeader(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxWidth().background(CustomTheme.colors.bottomSheet.background)) { content() }
}

/**
 * Small secondary-coloured section title, as the "recent" header of the locale sheet.
 */
@Composable
internal fun ListTitle(text: String) {
    CommonText(
        text = text,
        fontSize = 11.sp,
        modifier = Modifier.padding(start = 10.dp, top = 10.dp),
        color = CustomTheme.colors.secondary
    )
}
