package com.norlalix.aum.ui.pages.player.playTopBar.download.exportSelector

object ShareConfig {
    // Free shares of single tracks: exporting is PRO only (ExportUtils.exportLimit), so none.
    const val shareShowFreeTime = 0
}
