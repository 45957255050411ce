package com.norlalix.aum.ui.pages.player.playTopBar.download

/**
 * One row of an export sheet: its label and the action it runs.
 */
class ExportOption(
    val title: String,
    val onClick: () -> Unit,
)
