/*
 * Keeps composable lambdas for the lyrics locale sheet as values on one object, so each use reads
 * the same instance instead of building a new lambda. Theme colors are read from CustomTheme each
 * time a lambda is composed.
 */
package com.norlalix.aum.ui.pages.player.splitConfigSelector

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.norlalix.aum.R
import com.norlalix.aum.ui.components.CommonText
import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon
import com.norlalix.aum.ui.theme.CustomTheme

/**
 * Shared composable lambdas used by [SelectLyricsLocaleSheet].
 */
object ComposableSingletonsSelectLyricsLocaleSheet {
    /**
     * Has no LazyItemScope receiver, so it can fill a plain composable slot outside a lazy list.
     */
    internal val searchIcon: @Composable () -> Unit = {
        FaIcon(FaSolidIcon.magnifyingGlass, tint = CustomTheme.colors.secondary)
    }

    /**
     * Draws a 0.33 dp hairline in the theme's line color as a lazy list item.
     */
    internal val divider: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(
            thickness = 0.33.dp,
            color = CustomTheme.colors.line
        )
    }

    /**
     * Uses 10 dp start and top padding to inset the small 11 sp label.
     */
    internal val recentHeader: @Composable LazyItemScope.() -> Unit = {
        CommonText(
            text = stringResource(id = R.string.recent),
            fontSize = 11.sp,
            modifier = Modifier.padding(start = 10.dp, top = 10.dp),
            color = CustomTheme.colors.secondary
        )
    }

    /**
     * Draws exactly what divider draws but is kept as its own value.
     */
    internal val recentDivider: @Composable LazyItemScope.() -> Unit = {
        HorizontalDivider(
            thickness = 0.33.dp,
            color = CustomTheme.colors.line
        )
    }
}
