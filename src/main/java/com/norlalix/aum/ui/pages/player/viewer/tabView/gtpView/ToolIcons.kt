package com.norlalix.aum.ui.pages.player.viewer.tabView.gtpView

import androidx.compose.runtime.Composable

import com.norlalix.aum.ui.components.fontawesome.FaIcon
import com.norlalix.aum.ui.components.fontawesome.FaSolidIcon

/**
 * Gear icon of the tool button that opens the score settings.
 */
@Composable
fun Settings() = FaIcon(FaSolidIcon.gear)

/**
 * Track-list icon of the tool button that opens the score's track list.
 */
@Composable
fun ListMusic() = FaIcon(FaSolidIcon.listMusic)
