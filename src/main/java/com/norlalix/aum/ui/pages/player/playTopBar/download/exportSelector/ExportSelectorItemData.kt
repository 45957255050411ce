/*
 * Holds the background color, icon, name and click callback of one selector item as read-only
 * fields.
 */
package com.norlalix.aum.ui.pages.player.playTopBar.download.exportSelector

import androidx.compose.ui.graphics.Color

import com.norlalix.aum.ui.components.fontawesome.FaIconType

class ExportSelectorItemData(
    val bgcolor: Color,
    val icon: FaIconType,
    val name: String,
    val onClick: () -> Unit,
)
