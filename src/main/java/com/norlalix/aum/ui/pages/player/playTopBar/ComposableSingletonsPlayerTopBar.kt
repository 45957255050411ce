/*
 * Keeps three icon composables as lambdas created once with the object, so the same instances can
 * be passed as slot content on every recomposition.
 */
package com.norlalix.aum.ui.pages.player.playTopBar

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon

object ComposableSingletonsPlayerTopBar {
    /**
     * Leaves the icon at its default size, unlike the two icons below, which set 16.sp.
     */
    internal val backIcon: @Composable () -> Unit = {
        FaIcon(
            icon = FaSolidIcon.AngleLeft,
        )
    }

    internal val musicIcon: @Composable () -> Unit = {
        FaIcon(
            icon = FaSolidIcon.Music,
            fontSize = 16.sp,
        )
    }

    internal val downloadIcon: @Composable () -> Unit = {
        FaIcon(
            icon =  FaSolidIcon.ArrowDownToLine,
            fontSize = 16.sp
        )
    }
}
