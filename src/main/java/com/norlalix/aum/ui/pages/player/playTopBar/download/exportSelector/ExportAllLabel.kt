/*
 * Holds a private composable lambda that draws the localized "export all" string as small 11 sp
 * text in the theme's secondary color.
 */
package com.norlalix.aum.ui.pages.player.playTopBar.download.exportSelector

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.theme.CustomTheme

private val exportAllLabel = @Composable {
    CommonText(
        text = stringResource(R.string.export_all),
        fontSize = 11.sp,
        color = CustomTheme.colors.secondary,
    )
}
